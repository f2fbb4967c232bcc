/*
 * Compound view that lets the user choose a start and an end day, each shown as yyyy-MM-dd. The
 * range starts as the widest allowed: from a fixed first day set in code to the end of today.
 * Tapping either half opens a SelectDateDialog bounded so the start can't pass the end and the end
 * can't precede the start. Each pick updates the calendar and its label, then tells the optional
 * listener which side changed.
 */
package com.module.scoremall.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.util.DateUtils;
import com.module.common.widget.SelectDateDialog;
import com.module.scoremall.R;

import java.util.Calendar;

public class DateSelectView extends RelativeLayout {

	private View itemView;
	private Context context;
	/**
	 * min and max are the outer bounds, and start and end hold the current choice; all four are
	 * reassigned to whatever the DateUtils normalizers return.
	 */
	Calendar minCalendar, startCalendar, endCalendar, maxCalendar;
	private LinearLayout startTimeLayout, endTimeLayout;
	private TextView timeSelect, startTimeTv, endTimeTv;
	private OnDateSelectedListener onDateSelectedListener;

	public DateSelectView(Context context) {
		this(context, null);
	}

	public DateSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DateSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(context);
	}

	private void initView(final Context context) {
		itemView = LayoutInflater.from(context).inflate(R.layout.sm_itemview_date_select, this);
		timeSelect = (TextView) itemView.findViewById(R.id.time_select);
		startTimeLayout = (LinearLayout) itemView.findViewById(R.id.start_time_layout);
		endTimeLayout = (LinearLayout) itemView.findViewById(R.id.end_time_layout);
		startTimeTv = (TextView) itemView.findViewById(R.id.start_time_tv);
		endTimeTv = (TextView) itemView.findViewById(R.id.end_time_tv);

		// The lower bound is snapped to the first moment of its day and the upper bound to the end
		// of today, so the whole of the last day is included.
		minCalendar = Calendar.getInstance();
		minCalendar.set(2019, 0, 1);
		minCalendar = DateUtils.getCalendarFirstOfDay(minCalendar);
		maxCalendar = Calendar.getInstance();
		maxCalendar = DateUtils.getCalendarEndOfDay(maxCalendar);

		// The start and end copy the bound times into their own Calendar instances, so moving them
		// later leaves the bounds unchanged.
		startCalendar = Calendar.getInstance();
		startCalendar.setTime(minCalendar.getTime());
		endCalendar = Calendar.getInstance();
		endCalendar.setTime(maxCalendar.getTime());

		startTimeTv.setText(DateUtils.getStrTime(startCalendar.getTime(), "yyyy-MM-dd"));
		endTimeTv.setText(DateUtils.getStrTime(endCalendar.getTime(), "yyyy-MM-dd"));

		startTimeLayout.setOnClickListener(view -> {
			// The context is cast to Activity, so this view must be inflated with an Activity
			// context. The start picker is limited to between minCalendar and the current end.
			SelectDateDialog dateDialog = new SelectDateDialog((Activity) context, startCalendar, minCalendar, endCalendar, new SelectDateDialog.OnDateSelectedListener() {
				@Override
				public void onDateSelected(long time) {
					startCalendar.setTimeInMillis(time);
					startCalendar = DateUtils.getCalendarFirstOfDay(startCalendar);
					startTimeTv.setText(DateUtils.getStrTime(Long.valueOf(time), "yyyy-MM-dd"));
					// Type 1 tells the listener the start changed, and 2 means the end.
					if(onDateSelectedListener != null) onDateSelectedListener.onSelected(startCalendar, endCalendar, 1);
				}
			});
			dateDialog.show();
		});
		endTimeLayout.setOnClickListener(view -> {
			// The end picker is limited to between the current start and maxCalendar.
			SelectDateDialog dateDialog = new SelectDateDialog((Activity) context,endCalendar, startCalendar, maxCalendar, new SelectDateDialog.OnDateSelectedListener() {
				@Override
				public void onDateSelected(long time) {
					endCalendar.setTimeInMillis(time);
					endCalendar = DateUtils.getCalendarEndOfDay(endCalendar);
					endTimeTv.setText(DateUtils.getStrTime(Long.valueOf(time), "yyyy-MM-dd"));
					if(onDateSelectedListener != null) onDateSelectedListener.onSelected(startCalendar, endCalendar, 2);
				}
			});
			dateDialog.show();
		});
	}

	/**
	 * Both getters read the normalized calendars, so the range runs from start of day to end of
	 * day.
	 */
	public long getStartTimeInMilli() {
		return startCalendar.getTimeInMillis();
	}

	public long getEndTimeInMilli() {
		return endCalendar.getTimeInMillis();
	}

	public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
		this.onDateSelectedListener = onDateSelectedListener;
	}

	public interface OnDateSelectedListener {
		void onSelected(Calendar startCalendar, Calendar endCalendar, int type);
	}
}
