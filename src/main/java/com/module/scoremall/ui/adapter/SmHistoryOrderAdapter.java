/*
 * Binds each order record from the score mall to one history row, showing its creation time,
 * status label, goods image, name, attributes, quantity, points, freight and amount. Before any
 * click handler runs, the order number is stored as the tag on both the row and the logistics
 * button. The click handlers read the order number back from the view tag, so the row opens the
 * order detail screen and the button opens the logistics screen. The nested holder looks up every
 * child view once when it is created, and convert then only writes to those fields.
 */
package com.module.scoremall.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.util.BitmapUtils;
import com.module.common.util.CommonUiManager;
import com.module.common.util.DateUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.scoremall.R;
import com.module.scoremall.bean.FindOrdersBean;
import com.module.scoremall.ui.order.SmOrderDetailActivity;
import com.module.scoremall.utils.DigitalCalculateUtils;

import java.util.List;

public class SmHistoryOrderAdapter extends BaseQuickAdapter<FindOrdersBean.RecordsBean, SmHistoryOrderAdapter.ViewHolder> {
    private Context context;

    public SmHistoryOrderAdapter(Context context) {
        this(context, null);
    }

    public SmHistoryOrderAdapter(Context context, @Nullable List<FindOrdersBean.RecordsBean> data) {
        super(R.layout.sm_itemview_history_order, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, FindOrdersBean.RecordsBean item) {
        // Holders are recycled, and only status "30" turns this button on, so it is hidden first;
        // without this a row reused from a "30" order would keep showing the button.
        viewHolder.seeLogisticsCcb.setVisibility(View.GONE);

        viewHolder.orderTimeTv.setText(DateUtils.getStrTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // The listeners below read the order number from the view tag instead of capturing the
        // item, so each tag must be set on every bind before a click can happen.
        viewHolder.itemLl.setTag(StringUtils.filterNull(item.getOrderNo()));
        viewHolder.seeLogisticsCcb.setTag(StringUtils.filterNull(item.getOrderNo()));

        BitmapUtils.displayNetworkImg(mContext, item.getMainImg(), viewHolder.goodsIv);
        // Status codes arrive as strings. "40" and "50" share one label, and an unknown code
        // clears the label text.
        switch (item.getOrderStatus()) {
            case "10":
                viewHolder.statusTv.setText("待确认");
                break;
            case "20":
                viewHolder.statusTv.setText("待发货");
                break;
            case "30":
                viewHolder.statusTv.setText("待收货");
                // Only "30" (awaiting receipt) offers the logistics button.
                viewHolder.seeLogisticsCcb.setVisibility(View.VISIBLE);
                break;
            case "40":
            case "50":
                viewHolder.statusTv.setText("已完成");
                break;
            case "-1":
                viewHolder.statusTv.setText("已取消");
                break;
            default:
                viewHolder.statusTv.setText("");
                break;
        }

        viewHolder.nameTv.setText(StringUtils.filterNull(item.getGoodsName()));
        viewHolder.typeTv.setText(StringUtils.filterNull(item.getAttrProperty()));
        // The quantity is prefixed with "X", so a quantity of 3 shows as "X3".
        viewHolder.numberTv.setText("X" + StringUtils.filterNull(item.getQuantity()));
        // The formatted points are followed by the points label, and freight uses MoneyUtils
        // formatting after its label.
        viewHolder.integralTv.setText(DigitalCalculateUtils.formatScore(item.getPoints()) + "积分");
        viewHolder.freightTv.setText("运费：" + MoneyUtils.getFormatMoney(item.getSupplyFee()));

        MoneyUtils.setBigSmallPrice(viewHolder.shoppingMoneyTv, item.getAmount(), 0.8f);

        // 查看物流
        viewHolder.seeLogisticsCcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is cast to String, which holds because it is set from
                // StringUtils.filterNull during convert.
                CommonUiManager.startLogisticsInfoActivity(mContext, (String) view.getTag(), CommonUiManager.ComeFrom.SCORE_MALL);
            }
        });

        viewHolder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap opens the order detail for the order number stored in the row tag.
                SmOrderDetailActivity.start(mContext, (String) v.getTag());
            }
        });
    }

    /**
     * Each child view is resolved once per holder, so convert does no lookups when a row is
     * rebound.
     */
    static class ViewHolder extends BaseViewHolder {
        private LinearLayout itemLl;
        private TextView orderTimeTv;
        private TextView statusTv;
        private ImageView goodsIv;
        private TextView nameTv;
        private TextView typeTv;
        private TextView numberTv;
        private TextView integralTv;
        private TextView freightTv;
        private CustomCommonButton seeLogisticsCcb;
        private TextView shoppingMoneyTv;

        public ViewHolder(View view) {
            super(view);

            // Each id must exist in sm_itemview_history_order with the cast type, or construction
            // fails with a ClassCastException or convert hits a null view.
            itemLl = (LinearLayout) view.findViewById(R.id.item_ll);
            orderTimeTv = (TextView) view.findViewById(R.id.order_time_tv);
            statusTv = (TextView) view.findViewById(R.id.status_tv);
            goodsIv = (ImageView) view.findViewById(R.id.goods_iv);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            typeTv = (TextView) view.findViewById(R.id.type_tv);
            numberTv = (TextView) view.findViewById(R.id.number_tv);
            integralTv = (TextView) view.findViewById(R.id.integral_tv);
            freightTv = (TextView) view.findViewById(R.id.freight_tv);
            seeLogisticsCcb = (CustomCommonButton) view.findViewById(R.id.see_logistics_ccb);
            shoppingMoneyTv = (TextView) view.findViewById(R.id.shopping_money_tv);
        }
    }

}
