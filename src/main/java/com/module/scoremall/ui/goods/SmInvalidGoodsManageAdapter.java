/*
 * Binds managed goods rows showing redeemed count, stock, image, name, a struck-through old price
 * and the current price, each with a selection toggle. Tapping the toggle flips the item's
 * selected flag, redraws the list and reports the row position to the listener. Valid goods also
 * open SmSetOrChangeGoodsPointsActivity on a row tap, while invalid goods can be neither selected
 * nor opened.
 */
package com.module.scoremall.ui.goods;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.util.BitmapUtils;
import com.module.scoremall.R;
import com.module.scoremall.bean.GetManageGoodsList;

public class SmInvalidGoodsManageAdapter extends BaseQuickAdapter<GetManageGoodsList.ManageGoodsItem, SmInvalidGoodsManageAdapter.ViewHolder> {
    private OnItemSelectedChangedListener mListener;

    public SmInvalidGoodsManageAdapter() {
        super(R.layout.sm_listitem_goods_invalid);
    }

    @Override
    protected void convert(final ViewHolder helper, final GetManageGoodsList.ManageGoodsItem item) {
        helper.ivSelected.setSelected(item.isSelected());
        helper.tvHasGet.setText("已兑：" + item.getNum());
        helper.tvStock.setText("库存：" + item.getGoodsNum());
        BitmapUtils.displayNetworkImg(mContext, item.getMainImg(), helper.ivGoodsImg);
        helper.tvTitle.setText(item.getGoodsName());
        helper.tvOldPrice.setText("商品价格：" + item.getFormatOldPrice() + "元");
        helper.tvOldPrice.getPaint().setAntiAlias(true);
        // OR adds the strike-through flag without clearing the paint's other flags.
        helper.tvOldPrice.getPaint().setFlags(helper.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.tvNewPrice.setText("商品价格：" + item.getFormatPrice() + "元");

        helper.ivSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                // The position is read from the holder at click time, so it stays current even if
                // rows moved after binding.
                int position = helper.getAdapterPosition();
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onChanged(position);
                }
            }
        });
        // Both branches set the enabled state and row listener explicitly, because a recycled
        // holder keeps whatever the previous item set; passing null removes a stale row click.
        if (item.isInvalidGoods()) {// 无效商品
            helper.ivSelected.setEnabled(false);
            helper.itemView.setOnClickListener(null);
        } else {// 有效商品
            helper.ivSelected.setEnabled(true);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SmSetOrChangeGoodsPointsActivity.start(mContext, item.getGoodsId(), item.getMainImg(), item.getGoodsName(), 3);
                }
            });
        }
    }

    public void setItemSelectedChangedListener(OnItemSelectedChangedListener listener) {
        mListener = listener;
    }

    /**
     * Reports selection changes only; convert skips the call when no listener is set.
     */
    public interface OnItemSelectedChangedListener {
        void onChanged(int itemPos);
    }


    /**
     * Looks up the row's views once per holder, so convert doesn't search for them on every bind.
     */
    static class ViewHolder extends BaseViewHolder {
        ImageView ivSelected, ivGoodsImg;
        TextView tvHasGet, tvStock, tvTitle, tvOldPrice, tvNewPrice;

        ViewHolder(View view) {
            super(view);
            ivSelected = view.findViewById(R.id.iv_selected);
            tvHasGet = view.findViewById(R.id.tv_has_get);
            ivGoodsImg = view.findViewById(R.id.iv_goods_img);
            tvStock = view.findViewById(R.id.tv_stock);
            tvTitle = view.findViewById(R.id.tv_title);
            tvOldPrice = view.findViewById(R.id.tv_old_price);
            tvNewPrice = view.findViewById(R.id.tv_new_price);
        }
    }
}
