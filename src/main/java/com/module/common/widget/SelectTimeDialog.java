/*
 * Wraps an hour-and-minute picker and reports the confirmed time as epoch milliseconds through
 * OnTimeSelectedListener. Both constructors build the same styled picker; the second also sets the
 * value the wheels open on. show closes the soft keyboard before opening the picker.
 */
package com.module.common.widget;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.module.common.R;
import com.module.common.util.KeyBoardUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 选取时间对话框
 */
public class SelectTimeDialog {
    /**
     * Held only so show can close the keyboard for this activity.
     */
    private Activity mActivity;
    private TimePickerView mTimePickerView;

    public interface OnTimeSelectedListener {
        void onTimeSelected(long millis);
    }

    public SelectTimeDialog(Activity activity, final OnTimeSelectedListener listener) {
        mActivity = activity;
        mTimePickerView = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The result is a full epoch timestamp that still carries the picker's year, month
                // and day, not an offset within a day. Callers that want only the hour and minute
                // must extract them.
                listener.onTimeSelected(date.getTime());
            }
        })
                .setSubmitText("完成")
                .setCancelText("取消")
                .setTitleBgColor(0xffffffff)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setTitleColor(activity.getResources().getColor(R.color.gray_43))
                .setTextColorOut(activity.getResources().getColor(R.color.text_hint))
                .setLineSpacingMultiplier(2.5f)
                .setSubmitColor(activity.getResources().getColor(R.color.blue_108EE9))
                .setCancelColor(activity.getResources().getColor(R.color.text_hint))
                .setDividerColor(activity.getResources().getColor(R.color.color_line))
                .setTextColorCenter(activity.getResources().getColor(R.color.gray_43))
                .setContentTextSize(16)
                .build();
    }

    public SelectTimeDialog(Activity activity, Calendar selectDate, final
    OnTimeSelectedListener listener) {
        mActivity = activity;
        mTimePickerView = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                listener.onTimeSelected(date.getTime());
            }
        }).setDate(selectDate)
                .setSubmitText("完成")
                .setCancelText("取消")
                .setTitleBgColor(0xffffffff)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setTitleColor(activity.getResources().getColor(R.color.gray_43))
                .setTextColorOut(activity.getResources().getColor(R.color.text_hint))
                .setLineSpacingMultiplier(2.5f)
                .setSubmitColor(activity.getResources().getColor(R.color.blue_108EE9))
                .setCancelColor(activity.getResources().getColor(R.color.text_hint))
                .setDividerColor(activity.getResources().getColor(R.color.color_line))
                .setTextColorCenter(activity.getResources().getColor(R.color.gray_43))
                .setContentTextSize(16)
                .build();
    }

    /**
     * 显示弹窗
     */
    public void show() {
        KeyBoardUtils.closeKeybord(mActivity);
        mTimePickerView.show();
    }
}
