/*
 * Binds home goods items to the itemview_home_good card and sets each card's margins from its
 * adapter position. Prices and the purchase-level tag follow the role in the UserInfo read once at
 * construction: NORMAL and NOT_LODDEG_IN users see "?" instead of member prices, and diamond
 * members see no tag. Items with procurementTarget "1" hide the standard-price row. The sold-out
 * badge shows whenever an item's status is 3, with no switch to turn it off. Tapping a card opens
 * product detail for its goods id.
 */
package com.alnorix.gift37.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.util.BitmapUtils;
import com.module.common.util.DeviceUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.TagTextView;
import com.module.common.widget.UsefulImageView;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.HomeGoodsBean;
import com.alnorix.gift37.ui.product.ProductDetailActivity;

import java.util.List;

public class HomeGoodsAdapter extends BaseQuickAdapter<HomeGoodsBean.HomeGoodInfo, BaseViewHolder> {

    private Activity context;
    /**
     * Snapshot read in the constructor. convert calls getRole on it for every row without a null
     * check.
     */
    UserInfo userInfo;

    public HomeGoodsAdapter( Activity context) {
        this(context,null);
    }

    public HomeGoodsAdapter( Activity context,@Nullable List<HomeGoodsBean.HomeGoodInfo> data) {
        super(R.layout.itemview_home_good, data);
        this.context = context;
        userInfo = BaseDataManager.getInstance().readUserInfo(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGoodsBean.HomeGoodInfo item) {
        // Items in the first row get a larger top margin
        boolean isTop = helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1;

        LinearLayout fatherLayout = helper.getView(R.id.father_layout);
        // The cast requires the card's root to be laid out directly by a RecyclerView. Any other
        // parent params type would throw ClassCastException.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) fatherLayout.getLayoutParams();
        // Sides are 4.5dp and the bottom is 4dp. The top is 19dp for positions 0 and 1 and 5dp for
        // others, so position 2 gets 5dp. These are reset on every bind, so a recycled top card
        // loses its extra margin.
        lp.setMargins(DeviceUtils.dp2px(4.5f), DeviceUtils.dp2px(isTop ? 19.0f : 5.0f), DeviceUtils.dp2px(4.5f), DeviceUtils.dp2px(4.0f));
        // Assigning the params again makes the view lay out with the new margins.
        fatherLayout.setLayoutParams(lp);

        TextView levelTagTv = helper.getView(R.id.level_tag_tv);
        UsefulImageView goodsImage = helper.getView(R.id.goods_image);
        BitmapUtils.displayNetworkImg2(context, item.getGoodsImg(), goodsImage);
        LinearLayout standardLayout = helper.getView(R.id.standard_layout);
        TextView standardPriceTv = helper.getView(R.id.standard_price_tv);
        TextView expensivePriceTv = helper.getView(R.id.expensive_price_tv);
        TextView deletePriceTv = helper.getView(R.id.delete_price_tv);
        TextView soldOutTv = helper.getView(R.id.sold_out_tv);

        deletePriceTv.getPaint().setAntiAlias(true);//抗锯齿
        // Adds the strike-through bit without clearing other paint flags. Repeating it on a
        // recycled view changes nothing.
        deletePriceTv.getPaint().setFlags(deletePriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        deletePriceTv.setText("¥" + MoneyUtils.formatterAmount2(item.getMarketPrice()));
        // Only NORMAL and NOT_LODDEG_IN users get "¥?"; all other roles see the formatted honor
        // price.
        expensivePriceTv.setText("¥" + (userInfo.getRole() == UserInfo.Role.NORMAL || userInfo.getRole() == UserInfo.Role.NOT_LODDEG_IN ? "?" : MoneyUtils.formatterAmount2(item.getHonorPrice())));

        // A standard member viewing an item with target "1" gets no tag, while a NORMAL user
        // viewing the same item gets the expensive_bg tag. Each branch sets visibility, so
        // recycled rows do not keep an old tag.
        if (userInfo.getRole() == UserInfo.Role.MEMBER_DIAMOND) {
            levelTagTv.setVisibility(View.GONE);
        } else if (userInfo.getRole() == UserInfo.Role.MEMBER_STANDARD) {
            if ("1".equals(item.getProcurementTarget())) {
                levelTagTv.setVisibility(View.GONE);
            } else {
                levelTagTv.setBackgroundResource(R.drawable.standard_bg);
                levelTagTv.setText(context.getString(R.string.standard_buy));
                levelTagTv.setVisibility(View.VISIBLE);
            }
        } else {
            levelTagTv.setVisibility(View.VISIBLE);
            if ("1".equals(item.getProcurementTarget())) {
                levelTagTv.setBackgroundResource(R.drawable.expensive_bg);
                levelTagTv.setText(context.getString(R.string.expensive_buy));
            } else {
                levelTagTv.setBackgroundResource(R.drawable.standard_bg);
                levelTagTv.setText(context.getString(R.string.standard_buy));
            }
        }
        // Hides the standard-price row for target "1". Otherwise the row shows the price only to
        // roles other than NOT_LODDEG_IN and NORMAL.
        if ("1".equals(item.getProcurementTarget())) {
            standardLayout.setVisibility(View.GONE);
        } else {
            standardLayout.setVisibility(View.VISIBLE);
            if (userInfo.getRole() != UserInfo.Role.NOT_LODDEG_IN && userInfo.getRole() != UserInfo.Role.NORMAL) {
                standardPriceTv.setText("¥" + MoneyUtils.formatterAmount2(item.getStandardPrice()));
            } else {
                standardPriceTv.setText("¥" + "?");
            }
        }

        // Rebinding replaces the lambda, so a recycled row opens the goods id of its current item.
        helper.itemView.setOnClickListener(view -> ProductDetailActivity.start(context, item.getGoodsId()));
        TagTextView goodsName = helper.getView(R.id.goods_name);
        goodsName.setContentAndTagStyle(StringUtils.filterNull(item.getGoodsName()), item.getTagNameList());
        // Status 3 alone controls the badge, and both branches set visibility so recycled rows
        // stay correct.
        if (item.getStatus() == 3) {
            soldOutTv.setVisibility(View.VISIBLE);
        } else {
            soldOutTv.setVisibility(View.GONE);
        }
    }
}
