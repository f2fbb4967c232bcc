/*
 * Lists linked bank cards where the chosen card expands. A chosen row is 150dp tall, shows its
 * last four digits in a centre panel and gets all four corners rounded. Other rows are 80dp with
 * the digits on the right and only two corner radii set. Tapping the chosen row toggles it,
 * tapping another moves the choice there, and after each tap ClickItemListener.showDeleteBank
 * receives whether the tapped row ended up chosen.
 */
package com.alnorix.gift37.ui.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.module.common.util.BitmapUtils;
import com.module.common.util.DensityUtils;
import com.module.common.util.GradientDrawableUtils;
import com.module.common.util.StringUtils;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.QueryLinkedAcctBean;

/**
 * 已经配置好银行卡信息的adapter
 */
public class ListBankCardAdapterTemp extends BaseQuickAdapter<QueryLinkedAcctBean.QueryLinkedAcctBeanInfo, BaseViewHolder> {
    public ClickItemListener clickItemListener;
    /**
     * Index of the last tapped row; it starts at 0, so it is treated as the previous choice until
     * the first tap.
     */
    private int currentPosition;
    /**
     * Only scratch space for the row's layout params during convert.
     */
    private ViewGroup.LayoutParams lp;


    public ListBankCardAdapterTemp() {
        super(R.layout.item_list_bankcard);
    }

    @Override
    protected void convert(BaseViewHolder holder, QueryLinkedAcctBean.QueryLinkedAcctBeanInfo queryLinkedAcctBeanInfo) {
        final int position = holder.getAdapterPosition();
        final LinearLayout cardLl = holder.getView(R.id.card_ll);
        final LinearLayout rightCardLl = holder.getView(R.id.right_card_ll);
        final LinearLayout centerCardLl = holder.getView(R.id.center_card_ll);
        final RoundedImageView bank_iv = holder.getView(R.id.bank_iv);
        holder.setText(R.id.bank_name_tv, queryLinkedAcctBeanInfo.getBankNameNew());
        holder.setText(R.id.center_bankcard_tv, StringUtils.getBankCardLastFour(queryLinkedAcctBeanInfo.getBankCardCode()));
        BitmapUtils.displayNetworkImg(mContext, queryLinkedAcctBeanInfo.getBankIcon(), bank_iv);
        // Height follows the bean's chosen flag, so changing the flag and calling
        // notifyItemChanged resizes the row: 150dp when chosen, 80dp otherwise.
        if (queryLinkedAcctBeanInfo.isChoosed()) {
            lp = cardLl.getLayoutParams();
            lp.height = DensityUtils.dp2px(mContext, 150);
            cardLl.setLayoutParams(lp);
        } else {
            lp = cardLl.getLayoutParams();
            lp.height = DensityUtils.dp2px(mContext, 80);
            cardLl.setLayoutParams(lp);
        }
        // When chosen, the right-hand text is cleared and its panel made INVISIBLE, so it keeps
        // its space, while the centre panel is shown; unchosen, the centre panel is GONE and takes
        // no space.
        holder.setText(R.id.right_bankcard_tv, queryLinkedAcctBeanInfo.isChoosed() ? "" : StringUtils.getBankCardLastFour(queryLinkedAcctBeanInfo.getBankCardCode()));
        rightCardLl.setVisibility(queryLinkedAcctBeanInfo.isChoosed() ? View.INVISIBLE : View.VISIBLE);
        centerCardLl.setVisibility(queryLinkedAcctBeanInfo.isChoosed() ? View.VISIBLE : View.GONE);
        // Tags the row with its bean so the asynchronous palette callback can detect a rebind
        // before applying colour.
        cardLl.setTag(R.id.card_ll, queryLinkedAcctBeanInfo);
        Glide.with(mContext).asBitmap().load(queryLinkedAcctBeanInfo.getBankIcon()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        if (cardLl.getTag(R.id.card_ll) != queryLinkedAcctBeanInfo) {
                            return;
                        }
                        int color = palette.getDominantColor(mContext.getResources().getColor(R.color.white));
                        // Reads the flag when the colour arrives rather than at bind time: chosen
                        // rows get radii {5,5,5,5}, others {5,5,0,0}.
                        if (queryLinkedAcctBeanInfo.isChoosed()) {
                            cardLl.setBackground(GradientDrawableUtils.createRectangleDrawable(mContext, color, new float[]{5, 5, 5, 5}));
                        } else {
                            cardLl.setBackground(GradientDrawableUtils.createRectangleDrawable(mContext, color, new float[]{5, 5, 0, 0}));
                        }
                    }
                });
            }
        });
        cardLl.setOnClickListener(v -> {
            // Tapping the same row flips its flag: row 2 tapped twice is chosen and then unchosen,
            // and currentPosition stays 2.
            if (currentPosition == position) {
                getData().get(position).setChoosed(!getData().get(position).isChoosed());
                notifyItemChanged(position);
                currentPosition = position;
            } else {
                // A stored index past the end of a shrunk list is skipped instead of indexing out
                // of range.
                if (currentPosition < getData().size()) {
                    getData().get(currentPosition).setChoosed(false);
                    notifyItemChanged(currentPosition);
                }
                currentPosition = position;
                getData().get(position).setChoosed(true);
                notifyItemChanged(position);
            }
            if (clickItemListener != null) {
                // Reports the tapped row's flag after the change, so a second tap on the same card
                // sends false.
                clickItemListener.showDeleteBank(getData().get(position).isChoosed());
            }
        });

    }


    public void setClickItemListener(ClickItemListener listener) {
        this.clickItemListener = listener;
    }


    /**
     * Receives a single flag rather than the bean; the caller must track which card is chosen
     * itself.
     */
    public interface ClickItemListener {
        /**
         * 删除
         *
         * @param isChoose 是否选中
         */
        void showDeleteBank(boolean isChoose);

    }
}
