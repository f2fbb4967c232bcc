/*
 * Binds each member entry to a list row showing the mobile number, the registration date and the
 * free points. Tapping a row opens the member detail screen for that member's id.
 */
package com.module.scoremall.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.util.DateUtils;
import com.module.common.util.StringUtils;
import com.module.scoremall.R;
import com.module.scoremall.bean.SmMemberManageBean;
import com.module.scoremall.ui.member.SmMemberDetailActivity;
import com.module.scoremall.utils.DigitalCalculateUtils;

import java.util.List;

public class SmMemberManagerAdapter extends BaseQuickAdapter<SmMemberManageBean.SmMemberManageItem, BaseViewHolder> {
    private Context context;

    public SmMemberManagerAdapter(Context context) {
        this(context, null);
    }

    public SmMemberManagerAdapter(Context context, @Nullable List<SmMemberManageBean.SmMemberManageItem> data) {
        super(R.layout.sm_itemview_member_manager, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, SmMemberManageBean.SmMemberManageItem item) {
        // The creation time goes through Long.valueOf, is formatted as "yyyy-MM-dd", and is then
        // substituted into the sm_register_time string through String.format.
        viewHolder.setText(R.id.member_phone_tv, StringUtils.filterNull(item.getMobile()))
                .setText(R.id.register_time_tv, String.format(context.getResources().getString(R.string.sm_register_time), DateUtils.getStrTime(Long.valueOf(item.getCreateTime()), "yyyy-MM-dd")))
                .setText(R.id.score_tv, DigitalCalculateUtils.formatScore(item.getPointsFree()));

        // The listener is replaced on every bind and captures the current item, so a recycled row
        // always opens the member it now shows.
        viewHolder.itemView.setOnClickListener(v -> SmMemberDetailActivity.start(context, item.getMemberId()));
    }
}
