/*
 * Binds each managed goods item into a list row. The row's controls depend on one status set for
 * the whole adapter and on whether batch mode is on. Status 1 rows show a delist button and hide
 * the points link. Rows with any other status show a list button plus a link that opens
 * SmSetOrChangeGoodsPointsActivity in mode 2. Selection taps flip the item's own flag. Selection
 * and operate taps are reported by adapter position to an OnItemSelectedChangedListener, if the
 * host has set one.
 */
package com.module.scoremall.ui.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.util.BitmapUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.scoremall.R;
import com.module.scoremall.bean.GetManageGoodsList;

public class SmValidGoodsManageAdapter extends BaseQuickAdapter<GetManageGoodsList.ManageGoodsItem, SmValidGoodsManageAdapter.ViewHolder> {

    private boolean mBatch = false; // 批量操作状态，默认：false-非批量
    private int mGoodsStatus; // 1-已上架，2-已下架
    private OnItemSelectedChangedListener mListener;

    public SmValidGoodsManageAdapter(int goodsStatus) {
        super(R.layout.sm_listitem_goods_valid);
        mGoodsStatus = goodsStatus;
    }

    /**
     * This does not redraw rows, so the new status appears only as rows are bound again.
     */
    public void setGoodsStatus(int goodsStatus) {
        mGoodsStatus = goodsStatus;
    }

    /**
     * Redraws all rows so every selection icon appears or hides at the same time.
     */
    public void setBatchStatus(boolean batch) {
        mBatch = batch;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final ViewHolder helper, final GetManageGoodsList.ManageGoodsItem item) {
        helper.ivSelected.setVisibility(mBatch ? View.VISIBLE : View.GONE);
        helper.ivSelected.setSelected(item.isSelected());

        helper.tvHasGet.setText("已兑：" + item.getNum());
        helper.tvStock.setText("库存：" + item.getGoodsNum());
        helper.tvGoodsStatus.setText(mGoodsStatus == 1 ? "已上架" : "已下架");

        BitmapUtils.displayNetworkImg(mContext, item.getMainImg(), helper.ivGoodsImg);

        helper.tvGoodsStatus.setBackgroundResource(mGoodsStatus == 1 ? R.drawable.sm_shape_goods_status_up : R.drawable.sm_shape_goods_status_down);
        helper.ccbOption.setText(mGoodsStatus == 1 ? "下架" : "上架");
        // Both controls are re-enabled first because a recycled holder may still be disabled from
        // an earlier invalid item.
        helper.ccbOption.setEnabled(true);
        helper.ivSelected.setEnabled(true);
        // Only invalid goods in status 2 lock both controls. For example, status 2 with an invalid
        // item disables both, while status 1 never disables them.
        if (mGoodsStatus == 2 && item.isInvalidGoods()) {
            helper.ccbOption.setEnabled(false);
            helper.ivSelected.setEnabled(false);
        }

        helper.tvTitle.setText(item.getGoodsName());
        helper.tvPrice.setText("商品价格：" + item.getFormatPrice() + "元");
        helper.tvScore.setText(item.getFormatPoints());

        helper.ivSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected flag lives on the data item, so the choice survives scrolling and
                // rebinding.
                item.setSelected(!item.isSelected());
                // The position is read before the whole list is redrawn. The position
                // can be RecyclerView.NO_POSITION if the row is no longer bound.
                int position = helper.getAdapterPosition();
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onChanged(position);
                }
            }
        });

        helper.ccbOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOperate(helper.getAdapterPosition());
                }
            }
        });

        // On-sale rows use INVISIBLE rather than GONE, so the link keeps its space and the row
        // layout stays the same.
        if (mGoodsStatus == 1) {
            helper.tvGoodsChangePoint.setVisibility(View.INVISIBLE);
        } else {
            helper.tvGoodsChangePoint.setVisibility(View.VISIBLE);
            helper.tvGoodsChangePoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmSetOrChangeGoodsPointsActivity.start(mContext, item.getGoodsId(), item.getMainImg(), item.getGoodsName(), 2);
                }
            });
        }
    }

    public void setItemSelectedChangedListener(OnItemSelectedChangedListener listener) {
        mListener = listener;
    }

    static class ViewHolder extends BaseViewHolder {
        ImageView ivSelected, ivGoodsImg;
        TextView tvHasGet, tvStock, tvGoodsStatus, tvTitle, tvPrice, tvScore, tvGoodsChangePoint;
        CustomCommonButton ccbOption;

        ViewHolder(View view) {
            super(view);
            ivSelected = view.findViewById(R.id.iv_selected);
            tvHasGet = view.findViewById(R.id.tv_has_get);
            ivGoodsImg = view.findViewById(R.id.iv_goods_img);
            tvGoodsStatus = view.findViewById(R.id.tv_goods_status);
            ccbOption = view.findViewById(R.id.ccb_option);
            tvStock = view.findViewById(R.id.tv_stock);
            tvTitle = view.findViewById(R.id.tv_title);
            tvPrice = view.findViewById(R.id.tv_price);
            tvScore = view.findViewById(R.id.tv_score);
            tvGoodsChangePoint = view.findViewById(R.id.tv_goods_change_point);
        }
    }

    /**
     * onChanged fires after a selection toggle and onOperate after an option-button tap; each
     * receives the row's adapter position.
     */
    public interface OnItemSelectedChangedListener {
        void onChanged(int position);

        void onOperate(int position);
    }
}
