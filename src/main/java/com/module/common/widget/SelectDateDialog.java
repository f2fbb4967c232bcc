/*
 * Wraps a date picker whose confirm button reports the chosen moment as epoch milliseconds through
 * OnDateSelectedListener. The three constructors build the same styled picker and differ only in
 * range and starting value. The first sets neither, the second sets a start and end bound and
 * opens on the current time, and the third sets the bounds plus a caller-chosen starting value.
 * show closes the soft keyboard and then opens the picker; no dismiss method is offered here.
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

public class SelectDateDialog {
    /**
     * Kept only so show can close the keyboard for this activity.
     */
    private Activity mActivity;
    private TimePickerView mTimePickerView;

    public interface OnDateSelectedListener {
        /**
         * @param millis 毫秒
         */
        void onDateSelected(long millis);
    }

    /**
     * No range or initial date is set, so the picker keeps the library's own defaults.
     */
    public SelectDateDialog(Activity activity, final OnDateSelectedListener listener) {
        mActivity = activity;
        mTimePickerView = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Date.getTime gives milliseconds since the epoch, the unit the listener
                // documents; listener must be non-null by the time a date is confirmed.
                listener.onDateSelected(date.getTime());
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
    }

    /**
     * Limits selection to the span from startDate to endDate. It opens at Calendar.getInstance(),
     * which is the time the dialog was constructed, not the time it is shown.
     */
    public SelectDateDialog(Activity activity, Calendar startDate, Calendar endDate, final
    OnDateSelectedListener listener) {
        mActivity = activity;
        mTimePickerView = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                listener.onDateSelected(date.getTime());
            }
        }).setRangDate(startDate, endDate).setDate(Calendar.getInstance())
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
    }

    /**
     * Works like the range constructor, but selectDate sets the value the wheels open on, which
     * should fall inside startDate to endDate.
     */
    public SelectDateDialog(Activity activity, Calendar selectDate, Calendar startDate, Calendar endDate, final
    OnDateSelectedListener listener) {
        mActivity = activity;
        mTimePickerView = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                listener.onDateSelected(date.getTime());
            }
        }).setRangDate(startDate, endDate).setDate(selectDate)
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
    }

    /**
     * The picker is built once in the constructor, so every call to show reuses the same instance.
     */
    public void show() {
        KeyBoardUtils.closeKeybord(mActivity);
        mTimePickerView.show();
    }
}
