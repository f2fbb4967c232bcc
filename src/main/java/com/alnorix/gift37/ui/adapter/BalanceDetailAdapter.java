/*
 * Binds balance history entries to rows of the itemview_balance_detail layout, one row per entry.
 * convert fills in the title, date, change amount and resulting balance.
 */
package com.alnorix.gift37.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.util.StringUtils;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.BalanceDetailBean;

import java.util.List;

public class BalanceDetailAdapter extends BaseQuickAdapter<BalanceDetailBean.BalanceDetailInfo, BaseViewHolder> {

    public BalanceDetailAdapter() {
        // Starts with null data, which BaseQuickAdapter treats as an empty list until data is
        // supplied.
        super(R.layout.itemview_balance_detail, null);
    }

    public BalanceDetailAdapter(@Nullable List<BalanceDetailBean.BalanceDetailInfo> data) {
        super(R.layout.itemview_balance_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceDetailBean.BalanceDetailInfo item) {
        // Each value goes through filterNull before it is shown. The balance line puts the
        // balance_point string in front of the filtered balance.
        helper.setText(R.id.title, StringUtils.filterNull(item.getTitle()))
                .setText(R.id.date, StringUtils.filterNull(item.getDate()))
                .setText(R.id.detail_amount, StringUtils.filterNull(item.getDetailAmount()))
                .setText(R.id.balance_amount, mContext.getResources().getString(R.string.balance_point) + StringUtils.filterNull(item.getBalanceAmount()));
    }

}
