/*
 * Binds each score-mall order record into a list row showing the order number, product image,
 * status label, name, attributes, quantity, points, freight and amount. An edit mode switched by
 * setOpen shows a selection icon on every row. Tapping the icon flips the record's selected flag,
 * redraws the list and reports the record through SelectInterface. Tapping the row or the
 * logistics button opens the order detail or the logistics info, using the order number stored in
 * the view tag.
 */
package com.module.scoremall.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.BitmapUtils;
import com.module.common.util.CommonUiManager;
import com.module.common.util.DensityUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.scoremall.R;
import com.module.scoremall.bean.FindOrdersBean;
import com.module.scoremall.utils.DigitalCalculateUtils;

/**
 * 商品全部订单适配器
 */

public class SmOrdersAdapter extends BaseQuickAdapter<FindOrdersBean.RecordsBean, SmOrdersAdapter.ViewHolder> {


	/**
	 * Edit mode flag; it is read on every bind, so setOpen redraws all rows to apply it.
	 */
	private boolean isOpen = false;
	public SelectInterface selectInterface;

	/**
	 * The activity argument is not kept; only the row layout is registered.
	 */
	public SmOrdersAdapter(BaseActivity mActivity) {
		super(R.layout.sm_item_allorders);
	}

	/**
	 * 是否是编辑状态
	 */
	public void setOpen(boolean open) {
		isOpen = open;
		notifyDataSetChanged();
	}

	@Override
	protected void convert(ViewHolder viewHolder, FindOrdersBean.RecordsBean teamOrder) {


		// In edit mode the 10 dp left padding is dropped (0 instead of 10 dp) so the selection
		// icon sits at the edge.
		if (isOpen) {
			viewHolder.itemLl.setPadding(0, 0, DensityUtils.dp2px(mContext, 10), 0);
		} else {
			viewHolder.itemLl.setPadding(DensityUtils.dp2px(mContext, 10), 0, DensityUtils.dp2px(mContext, 10), 0);
		}
		viewHolder.selectedIv.setVisibility(isOpen ? View.VISIBLE : View.GONE);
		viewHolder.selectedIv.setSelected(teamOrder.isSelected());


		// 查看物流
		viewHolder.seeLogisticsCcb.setVisibility(View.GONE);
		viewHolder.orderNumberTv.setText("订单号：" + StringUtils.filterNull(teamOrder.getOrderNo()));
		// The tags hold the order number that the click listeners read, so a reused row always
		// opens the record it currently shows.
		viewHolder.itemLl.setTag(StringUtils.filterNull(teamOrder.getOrderNo()));
		viewHolder.seeLogisticsCcb.setTag(StringUtils.filterNull(teamOrder.getOrderNo()));
		// 商品图片
		BitmapUtils.displayNetworkImg(mContext, teamOrder.getMainImg(), viewHolder.goodsIv);
		// 订单状态
		switch (teamOrder.getOrderStatus()) {
			case "-1": // 取消
				viewHolder.statusTv.setText("已取消");
				break;
			case "10": // 待确认
				viewHolder.statusTv.setText("待确认");
				break;
			case "20": // 待发货
				viewHolder.statusTv.setText("待发货");
				break;
			case "30": // 待收货
				viewHolder.statusTv.setText("待收货");
				// 待收货，显示查看物流按钮
				viewHolder.seeLogisticsCcb.setVisibility(View.VISIBLE);
				break;
			case "40":
			case "50": // 完成
				viewHolder.statusTv.setText("已完成");
				break;

		}
		viewHolder.nameTv.setText(StringUtils.filterNull(teamOrder.getGoodsName()));
		viewHolder.typeTv.setText(StringUtils.filterNull(teamOrder.getAttrProperty()));
		viewHolder.numberTv.setText("X" + StringUtils.filterNull(teamOrder.getQuantity()));
		viewHolder.integralTv.setText(DigitalCalculateUtils.formatScore(teamOrder.getPoints()) + "积分");
		viewHolder.freightTv.setText("运费：" + MoneyUtils.getFormatMoney(teamOrder.getSupplyFee()));
		MoneyUtils.setBigSmallPrice(viewHolder.shoppingMoneyTv, teamOrder.getAmount(), 0.8f);

		// Listeners are attached again on each bind, replacing any set for the record the holder
		// showed before.
		viewHolder.seeLogisticsCcb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUiManager.startLogisticsInfoActivity(mContext, (String) v.getTag(), CommonUiManager.ComeFrom.SCORE_MALL);
			}
		});

		viewHolder.itemLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SmOrderDetailActivity.start(mContext, (String) view.getTag());
			}
		});

		viewHolder.selectedIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The flag is stored on the record itself, so it survives rebinding; the whole
				// list is redrawn before the callback gets the already toggled record.
				teamOrder.setSelected(!teamOrder.isSelected());
				SmOrdersAdapter.this.notifyDataSetChanged();
				if (selectInterface != null) {
					selectInterface.showSelectData(teamOrder);
				}
			}
		});
	}

	/**
	 * 选中状态变化回调
	 */
	public interface SelectInterface {
		void showSelectData(FindOrdersBean.RecordsBean teamOrder);
	}


	public void setSelectInterface(SelectInterface selectInterface) {
		this.selectInterface = selectInterface;
	}

	/**
	 * Looks up each row view once when the holder is created, so convert only sets values on them.
	 */
	static class ViewHolder extends BaseViewHolder {
		private LinearLayout itemLl;
		private TextView orderNumberTv;
		private TextView statusTv;
		private ImageView goodsIv;
		private TextView nameTv;
		private TextView typeTv;
		private TextView numberTv;
		private TextView integralTv; // 积分
		private TextView freightTv;
		private CustomCommonButton seeLogisticsCcb;
		private TextView shoppingMoneyTv;
		private ImageView selectedIv;

		public ViewHolder(View view) {
			super(view);
			itemLl = (LinearLayout) view.findViewById(R.id.item_ll);
			orderNumberTv = (TextView) view.findViewById(R.id.order_number_tv);
			statusTv = (TextView) view.findViewById(R.id.status_tv);
			goodsIv = (ImageView) view.findViewById(R.id.goods_iv);
			nameTv = (TextView) view.findViewById(R.id.name_tv);
			typeTv = (TextView) view.findViewById(R.id.type_tv);
			numberTv = (TextView) view.findViewById(R.id.number_tv);
			integralTv = (TextView) view.findViewById(R.id.integral_tv);
			freightTv = (TextView) view.findViewById(R.id.freight_tv);
			seeLogisticsCcb = (CustomCommonButton) view.findViewById(R.id.see_logistics_ccb);
			shoppingMoneyTv = (TextView) view.findViewById(R.id.shopping_money_tv);
			selectedIv = (ImageView) view.findViewById(R.id.selected_iv);
		}
	}

}
