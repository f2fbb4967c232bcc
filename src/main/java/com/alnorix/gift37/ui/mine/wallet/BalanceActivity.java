/*
 * Lets the user pick a start date, an end date and an income/expense type for a balance detail
 * list, and sets up that list's RecyclerView. init builds the three dialogs once. onViewClicked,
 * reached from the three FrameLayout click targets, only shows those dialogs, so init must have
 * run before any click. The two date listeners share mDateStart and mDateEnd, where 0 means not
 * yet chosen, and each checks the other so the start stays before the end. The adapter starts
 * empty and nothing here fills it.
 */
package com.alnorix.gift37.ui.mine.wallet;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.common.ui.base.BaseActivity;
import com.module.common.util.DateUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.BottomPopupDialog;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.SelectDateDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.ui.adapter.BalanceDetailAdapter;

import java.util.Calendar;

public class BalanceActivity extends BaseActivity {

    @BindView(R.id.tv_start_date)
    TextView         tvStartDate;
    @BindView(R.id.flyt_start_date)
    FrameLayout      flytStartDate;
    @BindView(R.id.tv_end_date)
    TextView         tvEndDate;
    @BindView(R.id.flyt_end_date)
    FrameLayout      flytEndDate;
    @BindView(R.id.tv_type)
    TextView         tvType;
    @BindView(R.id.flyt_type)
    FrameLayout      flytType;
    @BindView(R.id.rclv_balance)
    RecyclerView     rclvBalance;
    @BindView(R.id.crlyt)
    CustomRefreshLayout crlyt;

    private SelectDateDialog     mDlgDateStart;
    private SelectDateDialog     mDlgDateEnd;
    private BottomPopupDialog    mDlgType;
    private BalanceDetailAdapter mAdapter;
    /**
     * Stored start from DateUtils.getDayStartTime. It stays 0 until a start date is accepted, and
     * while it is 0 the end-date check ignores it.
     */
    private long                 mDateStart = 0;
    /**
     * Stored end from DateUtils.getDayEndTime. It stays 0 until an end date is accepted, and while
     * it is 0 the start-date check ignores it.
     */
    private long                 mDateEnd   = 0;
    /**
     * Option labels for mDlgType, indexed by the position the dialog reports.
     */
    private String[] TYPES = new String[]{"收入", "支出"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init() {
        // Both date dialogs get the same bounds: a calendar one year back and the current time.
        Calendar calendarMin = Calendar.getInstance();
        calendarMin.add(Calendar.YEAR, -1);
        // 创建开始时间选择对话框
        mDlgDateStart = new SelectDateDialog(mActivity, calendarMin, Calendar.getInstance(), new SelectDateDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(long date) {
                // A refused pick returns before anything is stored, so the previous start and its
                // label stay. Example: with mDateEnd 1000, a converted start of 1000 is refused
                // because 1000 >= 1000, while 999 is stored.
                long dateChange = DateUtils.getDayStartTime(date);
                if (dateChange >= mDateEnd && mDateEnd != 0) {
                    ToastUtils.showShort("起始日期不得大于终止日期");
                    return;
                }
                mDateStart = dateChange;
                // The label formats the raw picked millis as yyyy-MM-dd, while the field keeps the
                // converted value.
                tvStartDate.setText(DateUtils.getStrTime(date, "yyyy-MM-dd"));
            }
        });
        // 创建结束时间选择对话框
        mDlgDateEnd = new SelectDateDialog(mActivity, calendarMin, Calendar.getInstance(), new SelectDateDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(long date) {
                // Mirror of the start check: with mDateStart 1000, a converted end of 1000 is
                // refused because 1000 <= 1000, while 1001 is stored.
                long dateChange = DateUtils.getDayEndTime(date);
                if (dateChange <= mDateStart && mDateStart != 0) {
                    ToastUtils.showShort("终止日期不得小于起始日期");
                    return;
                }
                mDateEnd = dateChange;
                tvEndDate.setText(DateUtils.getStrTime(date, "yyyy-MM-dd"));
            }
        });
        mDlgType = new BottomPopupDialog(mActivity, TYPES, new BottomPopupDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(BottomPopupDialog dialog, int position) {
                // Only the label text changes; the chosen type is not kept in any field.
                tvType.setText(TYPES[position]);
                dialog.dismiss();
            }
        });

        // Vertical list with BalanceDetailAdapter and wallet_detail_divider drawn between rows,
        // the same setup WalletActivity uses.
        rclvBalance.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BalanceDetailAdapter();
        rclvBalance.setAdapter(mAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.wallet_detail_divider));
        rclvBalance.addItemDecoration(decoration);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance;
    }

    @OnClick({R.id.flyt_start_date, R.id.flyt_end_date, R.id.flyt_type})
    public void onViewClicked(View view) {
        // Each case shows a dialog created in init; a click before init ran would hit a null
        // field.
        switch (view.getId()) {
            case R.id.flyt_start_date:
                mDlgDateStart.show();
                break;
            case R.id.flyt_end_date:
                mDlgDateEnd.show();
                break;
            case R.id.flyt_type:
                mDlgType.show();
                break;
            default:
                break;
        }
    }
}
