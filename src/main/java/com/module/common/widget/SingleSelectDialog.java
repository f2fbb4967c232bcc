/*
 * Shows a one-wheel list picker and reports the index of the confirmed item through
 * OnSelectedListener. Items come from a raw List, given either at construction or later through
 * setData. The two-argument constructor starts with an empty list, so setData must supply items
 * before show has anything to offer.
 */
package com.module.common.widget;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.module.common.R;
import com.module.common.util.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取单项对话框
 */
public class SingleSelectDialog {
    private Activity mActivity;
    private OptionsPickerView mOptionsPickerView;

    public interface OnSelectedListener {
        /**
         * @param index 选中项索引
         */
        void onSelected(int index);
    }

    public SingleSelectDialog(Activity activity, List data, OnSelectedListener listener) {
        mActivity = activity;
        mOptionsPickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first wheel is filled, so options1 is the index into the list last
                // passed to setPicker; the other two indices are ignored.
                listener.onSelected(options1);
            }
        })
                .setSubmitText("完成")
                .setCancelText("取消")
                .setTitleBgColor(0xffffffff)
                .setTitleColor(activity.getResources().getColor(R.color.gray_43))
                .setTextColorOut(activity.getResources().getColor(R.color.text_hint))
                .setLineSpacingMultiplier(2.5f)
                .setSubmitColor(activity.getResources().getColor(R.color.blue_108EE9))
                .setCancelColor(activity.getResources().getColor(R.color.text_hint))
                .setDividerColor(activity.getResources().getColor(R.color.color_line))
                .setTextColorCenter(activity.getResources().getColor(R.color.gray_43))
                .setContentTextSize(16)
                .build();
        // The list is shown by reference, and each item appears as the picker's text for it.
        mOptionsPickerView.setPicker(data);
    }

    public SingleSelectDialog(Activity activity, final OnSelectedListener listener) {
        this(activity, new ArrayList(), listener);
    }

    /**
     * 更新数据
     *
     * @param data 数据
     */
    public void setData(List data) {
        // Swaps in new items, so any index reported after this refers to the new list.
        mOptionsPickerView.setPicker(data);
    }

    /**
     * 显示弹窗
     */
    public void show() {
        KeyBoardUtils.closeKeybord(mActivity);
        mOptionsPickerView.show();
    }

    /**
     * 隐藏弹窗
     */
    public void dismiss() {
        mOptionsPickerView.dismiss();
    }

}
