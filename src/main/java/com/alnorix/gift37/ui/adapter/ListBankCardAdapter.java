/*
 * Lists linked bank cards, each row showing bank name, icon and the last four digits of the card
 * number, with the card background tinted by the bank icon's dominant colour. A tap marks that
 * card as chosen, clears the previous choice, and hands the chosen bean, stamped with the list
 * size, to ClickItemListener.showDeleteBank.
 */
package com.alnorix.gift37.ui.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.module.common.util.BitmapUtils;
import com.module.common.util.GradientDrawableUtils;
import com.module.common.util.StringUtils;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.QueryLinkedAcctBean;

public class ListBankCardAdapter extends BaseQuickAdapter<QueryLinkedAcctBean.QueryLinkedAcctBeanInfo, BaseViewHolder> {
    public ClickItemListener clickItemListener;
    /**
     * Index of the last tapped row; it starts at 0, so the first tap also clears item 0's chosen
     * flag.
     */
    private int currentPosition;
    /**
     * The last bean handed to the listener. convert's parameter shadows it, so the click lambda
     * reaches it through this.
     */
    private QueryLinkedAcctBean.QueryLinkedAcctBeanInfo queryLinkedAcctBeanInfo;

    public ListBankCardAdapter() {
        super(R.layout.item_list_bankcard);
    }

    @Override
    protected void convert(BaseViewHolder holder, QueryLinkedAcctBean.QueryLinkedAcctBeanInfo queryLinkedAcctBeanInfo) {
        // Captured at bind time; the click lambda uses this index to look the bean up again in
        // getData().
        final int position = holder.getAdapterPosition();
        final LinearLayout cardLl = holder.getView(R.id.card_ll);
        final LinearLayout rightCardLl = holder.getView(R.id.right_card_ll);
        final LinearLayout centerCardLl = holder.getView(R.id.center_card_ll);
        final RoundedImageView bank_iv = holder.getView(R.id.bank_iv);
        holder.setText(R.id.bank_name_tv, queryLinkedAcctBeanInfo.getBankNameNew());
        BitmapUtils.displayNetworkImg(mContext, queryLinkedAcctBeanInfo.getBankIcon(), bank_iv);
        holder.setText(R.id.right_bankcard_tv, StringUtils.getBankCardLastFour(queryLinkedAcctBeanInfo.getBankCardCode()));
        // Tags the row with its bean so the asynchronous colour callback can tell whether the row
        // has since been rebound to another card.
        cardLl.setTag(R.id.card_ll, queryLinkedAcctBeanInfo);
        Glide.with(mContext).asBitmap().load(queryLinkedAcctBeanInfo.getBankIcon()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        // Drops the colour when the row now shows a different bean, so a recycled
                        // row is not painted with another bank's colour.
                        if (cardLl.getTag(R.id.card_ll) != queryLinkedAcctBeanInfo) {
                            return;
                        }
                        // Falls back to white when the palette finds no dominant colour.
                        int color = palette.getDominantColor(mContext.getResources().getColor(R.color.white));
                        cardLl.setBackground(GradientDrawableUtils.createRectangleDrawable(mContext, color, new float[]{5, 5, 0, 0}));
                    }
                });
            }
        });
        cardLl.setOnClickListener(v -> {
            // The stored index may lie past the end if the list has shrunk, for example after a
            // deletion; it is then skipped instead of indexing out of range.
            if (currentPosition < getData().size()) {
                getData().get(currentPosition).setChoosed(false);
                notifyItemChanged(currentPosition);
            }
            currentPosition = position;
            getData().get(position).setChoosed(true);
            notifyItemChanged(position);
            if (clickItemListener != null) {
                this.queryLinkedAcctBeanInfo = getData().get(position);
                // Lets the listener know how many cards are linked, e.g. whether the chosen one is
                // the last.
                this.queryLinkedAcctBeanInfo.setTotal(getData().size());
                clickItemListener.showDeleteBank(this.queryLinkedAcctBeanInfo);
            }
        });

    }


    public void setClickItemListener(ClickItemListener listener) {
        this.clickItemListener = listener;
    }


    public interface ClickItemListener {

        void showDeleteBank(QueryLinkedAcctBean.QueryLinkedAcctBeanInfo queryLinkedAcctBeanInfo);

    }
}
