/*
 * Binds marketing plan items to rows showing a title, a popularity label prefixed with "人气:" and a
 * network image. Tapping a row builds an array of the ids of every item loaded at that moment, in
 * list order. It then opens PlanDetailActivity with that array and the tapped row's position.
 */
package com.alnorix.gift37.ui.mine.plan.start;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.util.BitmapUtils;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.PlanListBean;
import com.alnorix.gift37.ui.mine.plan.PlanDetailActivity;

public class PlanStartAdapter extends BaseQuickAdapter<PlanListBean.PlanListItem, BaseViewHolder> {

	public PlanStartAdapter() {
		super(R.layout.item_plan_start);
	}

	@Override
	protected void convert(final BaseViewHolder holder, final PlanListBean.PlanListItem item) {
		holder.setText(R.id.tv_title, item.getTitleName());
		holder.setText(R.id.tv_populer, "人气:" + item.getPopularityIndex());
		BitmapUtils.displayNetworkImg(mContext, item.getMarketingplanPic(), (ImageView) holder.getView(R.id.iv_goods));
		holder.itemView.setOnClickListener(view -> {
			// The ids are collected at tap time, so any pages appended later are included.
			// getAdapterPosition equals the index into mData only while the adapter has no header
			// views; footers come after the data and do not shift it.
			String[] datas = new String[mData.size()];
			for (int i = 0; i < mData.size(); i++) {
				datas[i] = mData.get(i).getId();
			}
			PlanDetailActivity.start(mContext, datas, holder.getAdapterPosition(), false);
		});
	}
}
