// Stand-in for Android-PickerView 4.x (not served here): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/** A wheel for each field setType enables; the fields not shown keep the initial date's values. */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private Calendar mSelected;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected View createContent(Context context) {
        mSelected = (Calendar) (mPickerOptions.date == null ? Calendar.getInstance() : mPickerOptions.date).clone();
        clamp(mSelected);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            mWheels[i] = null;
            if (i >= mPickerOptions.type.length || !mPickerOptions.type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (field == Calendar.MONTH) {
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return String.valueOf(value + 1);
                    }
                });
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    set(field, newVal);
                }
            });
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
        refresh();
        return row;
    }

    private void set(int field, int value) {
        if (field == Calendar.DAY_OF_MONTH) {
            mSelected.set(field, value);
        } else {
            int day = mSelected.get(Calendar.DAY_OF_MONTH);
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            mSelected.set(field, value);
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp(mSelected);
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = mWheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            boolean year = field == Calendar.YEAR;
            // In the stub only the year wheel takes its bounds from the range, and a month or day
            // outside it is pulled back by clamp; the library narrows the month and day wheels
            // themselves in the boundary years.
            wheel.setMinValue(year ? (mPickerOptions.startDate == null ? 1900 : mPickerOptions.startDate.get(field)) : mSelected.getActualMinimum(field));
            wheel.setMaxValue(year ? (mPickerOptions.endDate == null ? 2100 : mPickerOptions.endDate.get(field)) : mSelected.getActualMaximum(field));
            wheel.setValue(mSelected.get(field));
        }
    }

    private void clamp(Calendar calendar) {
        if (mPickerOptions.startDate != null && calendar.before(mPickerOptions.startDate)) {
            calendar.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null && calendar.after(mPickerOptions.endDate)) {
            calendar.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        }
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(mSelected.getTime(), submit);
        }
    }
}
