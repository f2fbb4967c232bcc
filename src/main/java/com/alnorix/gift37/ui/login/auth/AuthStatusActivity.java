/*
 * Shows the company-verification review state saved in UserInfo and makes the single confirm
 * button do what that state needs. init() creates a loading dialog, ties the title bar's right
 * action to a logout confirmation, and calls setView(). setView() picks one of three looks from
 * getIsPassAuthentication(). In the pending state it only makes the button refresh. When passed,
 * it shows success and leads to the membership page. For any other value it shows the rejection
 * reason and opens AuthScanActivity. refresh() fetches fresh user info, saves it and runs
 * setView() again.
 */
package com.alnorix.gift37.ui.login.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.aspect.SingleClick;
import com.alnorix.gift37.bean.GetUserInfoBean;
import com.alnorix.gift37.manager.AppManager;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.viph5.VipH5Activity;

public class AuthStatusActivity extends BaseActivity {

    @BindView(R.id.ntlyt)
    NormalTitleBarLayout ntlyt;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ccb_confirm)
    CustomCommonButton ccbConfirm;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    /**
     * Created once in init() and reused by every refresh(): it is shown before the request and
     * dismissed in onFinish.
     */
    Dialog mDlgLoading;

    public static void start(Context context) {
        // Takes no extras, because the screen reads everything from the saved user info.
        context.startActivity(new Intent(context, AuthStatusActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {

        // Created before setView() so that the pending-state button can show it when refresh()
        // runs.
        mDlgLoading = CustomDialog.loading(mActivity, "刷新中...");
        ntlyt.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting happens only in this callback, after the user answers the confirmation
                // dialog.
                CustomDialog.alert(mActivity, "是否退出账号？", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AppManager.getInstance().quit();
                    }
                }).show();
            }
        });

        setView();
    }

    /**
     * Reads the saved UserInfo on each call instead of taking a parameter, so a call after
     * refresh() sees the newly saved data. Each branch replaces the button's click listener, so
     * after a status change only the new action remains.
     */
    final void setView() {
        UserInfo info = BaseDataManager.getInstance().readUserInfo(mActivity);
        //0 未审核   1审核成功  其他审核失败
        if (info.getIsPassAuthentication() == 0) {
            // In the pending state the image and texts keep whatever the layout or an earlier call
            // set; only the button action changes.
            ccbConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        } else if (info.getIsPassAuthentication() == 1) {//审核成功
            ivStatus.setImageResource(R.mipmap.auth_success);
            tvContentTitle.setText("企业认证审核通过");
            tvContent.setText("您的认证资料已审核通过\n请申请加入会员即可采购礼品");
            ccbConfirm.setText("加入会员");
            ccbConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipH5Activity.start(mActivity, true);
                    // Finishing removes this screen, so pressing back from the membership page
                    // does not return here.
                    finish();
                }
            });
        } else {
            ivStatus.setImageResource(R.mipmap.auth_fail);
            tvContentTitle.setText("企业认证审核未通过，请修改认证资料");
            // An empty or blank reason is replaced by a fixed placeholder, so the coloured part
            // always has text.
            SpannableString spannableString = new SpannableString("原因如下\n" + (
                    TextUtils.isEmpty(info.getRejectReason().trim()) ?
                            "未知" :
                            info.getRejectReason().trim()));
            // Colouring starts at index 4, the newline after the four-character prefix, and runs
            // to the end, so only the reason is red. For example, a 3-character reason gives a
            // length of 8 and a span from 4 to 8.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D83F41")), 4, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
            ccbConfirm.setText("修改认证资料");
            ccbConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens AuthScanActivity and finishes this screen so it is not left behind it.
                    AuthScanActivity.start(mActivity);
                    finish();
                }
            });
        }
    }


    /**
     * Any limit on repeated calls comes from the SingleClick annotation, with an interval of 10 *
     * 1000; nothing in this method checks for it.
     */
    @SingleClick(needAlert = true, timeInterval = 10 * 1000)
    private void refresh() {
        mDlgLoading.show();
        // onSuccess changes views, so the chain relies on the ioToMain() transformer to deliver
        // results on the main thread.
        RetrofitUtils.getApiService()
                .getUserInfo()
                .compose(RxUtils.<GetUserInfoBean>ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<GetUserInfoBean>() {
                    @Override
                    public void onSuccess(GetUserInfoBean data) {
                        UserInfo info = data.getData();
                        ToastUtils.showShort("刷新成功");
                        // Saved before setView() because setView() reads the saved copy, not this
                        // local value.
                        BaseDataManager.getInstance().saveUserInfo(mActivity, info);
                        setView();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // No failure-specific handling here; the loading dialog is dismissed only
                        // in onFinish.
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        mDlgLoading.dismiss();
                    }

                });
    }

}
