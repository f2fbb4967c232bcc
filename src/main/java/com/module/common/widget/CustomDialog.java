/*
 * Provides static factories for the app's common dialogs, most of them built with the
 * MaterialDialogs builder. Each builder chain passes through defaultSet, which applies shared
 * content and button colors, and then build() returns the dialog without showing it. The loading
 * variants return a Gift37LoadingDialog made from the context and a message. setDialog wraps a
 * layout resource in a plain Dialog styled with R.style.dialog. Callers show, update and dismiss
 * what they get back.
 */
package com.module.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.R;

import java.text.DecimalFormat;
import java.util.List;

public class CustomDialog {
    /**
     * Every color is read through the builder's own context. The same builder is returned so the
     * call chains straight into build(), and the colors are set before the dialog is built.
     */
    public static MaterialDialog.Builder defaultSet(MaterialDialog.Builder builder) {
        return builder.contentColor(builder.getContext().getResources().getColor(R.color.gray_43))
                .neutralColor(builder.getContext().getResources().getColor(R.color.blue_108EE9))
                .negativeColor(builder.getContext().getResources().getColor(R.color.gray_888))
                .positiveColor(builder.getContext().getResources().getColor(R.color.blue_108EE9));
    }

    public static Dialog loading(Context context) {
        // Calls the two-argument variant with a fixed default message.
        return loading(context, "加载中...");
    }

    public static Dialog loading(Context context, String msg) {
        return new Gift37LoadingDialog(context, msg);
    }

    /**
     * Builds a determinate progress bar whose maximum is maxSize, with the progress numbers shown.
     * Back and outside touches cannot close it, so the caller must dismiss it when the upload
     * ends.
     */
    public static MaterialDialog upload(Context context, int maxSize) {
        return defaultSet(new MaterialDialog.Builder(context)
                .content("上传中...")
                .contentGravity(GravityEnum.CENTER)
                .progress(false, maxSize, true)
                .canceledOnTouchOutside(false)
                .cancelable(false)).build();
    }

    /**
     * Same as the other upload dialog, but the positive button carries the cancel label and runs
     * singleButtonCallback. That callback is the only way the user can leave the dialog.
     */
    public static MaterialDialog upload(Context context, int maxSize, MaterialDialog.SingleButtonCallback singleButtonCallback) {
        return defaultSet(new MaterialDialog.Builder(context)
                .content("上传中...")
                .contentGravity(GravityEnum.CENTER)
                .progress(false, maxSize, true)
                .positiveText("取消")
                .onPositive(singleButtonCallback)
                .canceledOnTouchOutside(false)
                .cancelable(false)).build();
    }

    public static MaterialDialog download(Context context, long maxSize) {
        // Divides the byte count by 1,000,000 and formats it with at most two decimals and no
        // forced leading zero. For example, 2,500,000 becomes "2.5MB" and 500,000 becomes ".5MB".
        String maxSizeValue = new DecimalFormat(".##").format(maxSize / 1000000f) + "MB";
        return defaultSet(new MaterialDialog.Builder(context)
                .content("下载中...请勿关闭客户端")
                .contentGravity(GravityEnum.CENTER)
                .progressNumberFormat(maxSizeValue)
                .progress(false, (int) maxSize, true)
                .canceledOnTouchOutside(false)
                .cancelable(false)).build();
    }

    /**
     * Uses the default confirm and cancel labels. Only the positive button has a callback.
     */
    public static MaterialDialog alert(Context context, String msg, MaterialDialog.SingleButtonCallback singleButtonCallback) {
        return alert(context, msg, "确定", "取消", singleButtonCallback);
    }

    public static MaterialDialog alert(Context context, String msg, String positive, MaterialDialog.SingleButtonCallback callback) {
        return defaultSet(new MaterialDialog.Builder(context)
                .content(msg)
                .positiveText(positive)
                .onPositive(callback)).build();
    }

    /**
     * The neutural text goes on the negative button, which gets no callback of its own.
     */
    public static MaterialDialog alert(Context context, String msg, String positive, String neutural, MaterialDialog.SingleButtonCallback callback) {
        return defaultSet(new MaterialDialog.Builder(context)
                .content(msg)
                .positiveText(positive)
                .negativeText(neutural)
                .onPositive(callback)).build();
    }

    public static MaterialDialog alert(Context context, String title, String msg, String positive, String neutural, MaterialDialog.SingleButtonCallback callback) {
        return defaultSet(new MaterialDialog.Builder(context)
                .title(title)
                .content(msg)
                .positiveText(positive)
                .negativeText(neutural)
                .onPositive(callback)).build();
    }

    /**
     * Unlike the other alerts, this dialog cannot be cancelled by back or outside touch, so the
     * user has to pick one of the two buttons, and each has its own callback.
     */
    public static MaterialDialog alert(Context context, String title, String msg, String positive, String neutural, MaterialDialog.SingleButtonCallback negativeCallback, MaterialDialog.SingleButtonCallback callback) {
        return defaultSet(new MaterialDialog.Builder(context)
                .title(title)
                .content(msg)
                .positiveText(positive)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeText(neutural)
                .onNegative(negativeCallback)
                .onPositive(callback)).build();
    }

    public static MaterialDialog select(Context context, List<String> options, MaterialDialog.ListCallback callback) {
        return defaultSet(new MaterialDialog.Builder(context)
                .items(options)
                .itemsCallback(callback)).build();
    }

    public static MaterialDialog select(Context context, String title, List<String> options, MaterialDialog.ListCallback callback) {
        return defaultSet(new MaterialDialog.Builder(context)
                .title(title)
                .items(options)
                .itemsCallback(callback)).build();
    }

    /**
     * The items are fixed in the order take photo, album, cancel, so the callback receives
     * positions 0, 1 and 2. Cancel is a list item rather than a button, so the callback has to
     * handle position 2 itself.
     */
    public static MaterialDialog selectPhoto(Context context, MaterialDialog.ListCallback callback) {
        return defaultSet(new MaterialDialog.Builder(context)
                .items("拍照", "相册", "取消")
                .itemsCallback(callback)).build();
    }

    /**
     * defaultSelect holds the indices that start checked. alwaysCallMultiChoiceCallback runs the
     * callback on every toggle, not only when the positive button is pressed.
     */
    public static MaterialDialog multiSelect(Context context, String title, List<String> options, Integer[] defaultSelect, MaterialDialog.ListCallbackMultiChoice callback) {
        return defaultSet(new MaterialDialog.Builder(context)
                .title(title)
                .positiveText("确定")
                .items(options)
                .itemsCallbackMultiChoice(defaultSelect, callback)
                .alwaysCallMultiChoiceCallback()
                .canceledOnTouchOutside(false)).build();
    }

    /**
     * defaultSelect is the index that starts selected. Unlike multiSelect, this dialog closes on
     * an outside touch.
     */
    public static MaterialDialog singleSelect(Context context, String title, List<String> options, int defaultSelect, MaterialDialog.ListCallbackSingleChoice callback) {
        return defaultSet(new MaterialDialog.Builder(context)
                .title(title)
                .items(options)
                .itemsCallbackSingleChoice(defaultSelect, callback)
                .canceledOnTouchOutside(true)).build();
    }

    /**
     * Input length is limited to the range from minLength to maxLength. With autoDismiss(false),
     * pressing a button does not close the dialog, so the negative button dismisses explicitly and
     * the positive callback has to dismiss the dialog itself, for example after checking the
     * input.
     */
    public static MaterialDialog inputDialog(Context context, String title, String hint, String value, int inputType, int minLength, int maxLength, MaterialDialog.SingleButtonCallback callback) {
        return defaultSet(new MaterialDialog.Builder(context)
                .title(title)
                .inputRange(minLength, maxLength)
                .autoDismiss(false)
                .negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Needed because autoDismiss is off; without it, cancel would leave the
                        // dialog open.
                        dialog.dismiss();
                    }
                })
                .positiveText("确定")
                .inputType(inputType)
                .input(hint, value, new MaterialDialog.InputCallback() {

                    @Override
                    public void onInput(@NonNull MaterialDialog materialDialog, CharSequence str) {
                    }
                })
                .onPositive(callback)).build();
    }

    /**
     * The local class captures the final layout id and calls setContentView in onCreate, which
     * runs when the dialog is first created or shown. The layout's views are therefore only
     * available after that point. The dialog is returned unshown.
     */
    public static Dialog setDialog(final Activity activity, final int layout) {
        class SomethingDialog extends Dialog {
            protected SomethingDialog(Context context) {
                super(context, R.style.dialog);
            }

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // 设置内容区域为自定义
                setContentView(layout);
            }
        }

        Dialog dialog = new SomethingDialog(activity);
        return dialog;
    }
}
