/*
 * Renders each plan item's title, teacher, popularity and image from `item_plans`. Tapping an item
 * opens `PlanDetailActivity` with the ids of every currently loaded item and the tapped position.
 */
package com.alnorix.gift37.ui.mine.plan.inapp;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.util.BitmapUtils;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.PlanListBean;
import com.alnorix.gift37.ui.mine.plan.PlanDetailActivity;

public class PlansAdapter extends BaseQuickAdapter<PlanListBean.PlanListItem, BaseViewHolder> {

    public PlansAdapter() {
        super(R.layout.item_plans);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanListBean.PlanListItem item) {
        helper.setText(R.id.tv_title, item.getTitleName());
        helper.setText(R.id.tv_teacher, item.getTeacherName());
        helper.setText(R.id.tv_populer, "人气:" + item.getPopularityIndex());
        BitmapUtils.displayNetworkImg(mContext, item.getMarketingplanPic(), (ImageView) helper.getView(R.id.iv_goods));
        helper.itemView.setOnClickListener(v -> {
            // Ids and position are read at click time, so items appended by later pages are
            // included and the index matches the current list.
            String[] ids = new String[mData.size()];
            for(int i =0;i<mData.size();i++) {
                ids[i] = mData.get(i).getId();
            }
            PlanDetailActivity.start(mContext, ids, helper.getAdapterPosition(),true);
        });
    }

}
