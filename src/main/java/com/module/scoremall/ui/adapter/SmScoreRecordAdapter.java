/*
 * Binds each points-usage record to a row showing the order time, the member's mobile number, the
 * member name and the points spent. When the member name is empty, the sm_member string resource
 * is shown instead.
 */
package com.module.scoremall.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.util.DateUtils;
import com.module.common.util.StringUtils;
import com.module.scoremall.R;
import com.module.scoremall.bean.FindOrdersBean;
import com.module.scoremall.utils.DigitalCalculateUtils;

import java.util.List;

/**
 * 功能：积分使用记录适配器
 */

public class SmScoreRecordAdapter extends BaseQuickAdapter<FindOrdersBean.RecordsBean, BaseViewHolder> {
    private Context context;

    public SmScoreRecordAdapter(Context context) {
        this(context, null);
    }

    public SmScoreRecordAdapter(Context context, @Nullable List<FindOrdersBean.RecordsBean> data) {
        super(R.layout.sm_itemview_score_record, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, FindOrdersBean.RecordsBean item) {
        // The points get a leading "-" because each row is a deduction, so a formatted value "120"
        // shows as "-120"; the time is formatted as "yyyy-MM-dd HH:mm:ss" and substituted into
        // sm_order_time.
        viewHolder.setText(R.id.order_time_tv, String.format(context.getResources().getString(R.string.sm_order_time), DateUtils.getStrTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss")))
                .setText(R.id.member_phone_tv, StringUtils.filterNull(item.getMobile()))
                .setText(R.id.member_tv, StringUtils.isEmpty(item.getMemberName()) ? context.getResources().getString(R.string.sm_member) : item.getMemberName())
                .setText(R.id.score_tv, "-" + DigitalCalculateUtils.formatScore(item.getPoints()));
    }
}
