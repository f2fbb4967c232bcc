/*
 * Binds goods list items to the itemview_home_good card: image, struck-through market price,
 * role-dependent prices, a purchase-level tag, a tagged title and an optional sold-out badge. The
 * user role comes from the UserInfo read once in the constructor, so a later role change is not
 * reflected until a new adapter is built. Tapping a card opens product detail for that goods id.
 * The sold-out badge needs both setShowSoldOut(true) and an item status of 3.
 */
package com.alnorix.gift37.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.util.BitmapUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.TagTextView;
import com.module.common.widget.UsefulImageView;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.GoodsListBean;
import com.alnorix.gift37.ui.product.ProductDetailActivity;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsListBean.GoodsListItem, BaseViewHolder> {

    /**
     * Used for image loading, string lookup and starting the product detail screen.
     */
    private Activity context;
    /**
     * Read once at construction. convert dereferences it for every row, so it must not be null.
     */
    UserInfo userInfo;
    /**
     * Defaults to false, so the sold-out badge stays hidden until it is enabled.
     */
    private boolean showSoldOut = false;

    public GoodsListAdapter(Activity context) {
        this(context, null);
    }

    public GoodsListAdapter(Activity context, @Nullable List<GoodsListBean.GoodsListItem> data) {
        super(R.layout.itemview_home_good, data);
        this.context = context;
        userInfo = BaseDataManager.getInstance().readUserInfo(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.GoodsListItem item) {
        TextView levelTagTv = helper.getView(R.id.level_tag_tv);
        UsefulImageView goodsImage = helper.getView(R.id.goods_image);
        BitmapUtils.displayNetworkImg2(context, item.getMainImg(), goodsImage);
        LinearLayout standardLayout = helper.getView(R.id.standard_layout);
        TextView standardPriceTv = helper.getView(R.id.standard_price_tv);
        TextView expensivePriceTv = helper.getView(R.id.expensive_price_tv);
        TextView deletePriceTv = helper.getView(R.id.delete_price_tv);
        TextView soldOutTv = helper.getView(R.id.sold_out_tv);

        deletePriceTv.getPaint().setAntiAlias(true);//抗锯齿
        // OR-ing keeps the paint's existing flags. On a recycled view the bit is already set, so
        // repeating this does nothing.
        deletePriceTv.getPaint().setFlags(deletePriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        deletePriceTv.setText("¥" + MoneyUtils.formatterAmount2(item.getMarketPrice()));
        // NORMAL and NOT_LODDEG_IN users see "¥?" here. Every other role sees the formatted honor
        // price.
        expensivePriceTv.setText("¥" + (userInfo.getRole() == UserInfo.Role.NORMAL || userInfo.getRole() == UserInfo.Role.NOT_LODDEG_IN ? "?" : MoneyUtils.formatterAmount2(item.getHonorPrice())));

        // Diamond members never see the tag. Standard members see "standard buy" only when
        // procurementTarget is not "1". All other roles always see it: "expensive buy" for target
        // "1", "standard buy" otherwise. For example, role NORMAL with target "1" gives a visible
        // tag with expensive_bg. Every branch sets visibility, so recycled rows do not keep a
        // stale state.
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
        // Target "1" hides the whole standard-price row. Otherwise the row shows the standard
        // price, or "¥?" for NOT_LODDEG_IN and NORMAL users.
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

        // The listener is replaced on every bind, so a recycled row opens the item it currently
        // shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductDetailActivity.start(context, item.getGoodsId());
            }
        });
        TagTextView goodsName = helper.getView(R.id.goods_name);
        goodsName.setContentAndTagStyle(StringUtils.filterNull(item.getTitleName()), item.getList());
        // Both branches set visibility, so a recycled row never keeps an old badge.
        if (showSoldOut && item.getStatus() == 3) {
            soldOutTv.setVisibility(View.VISIBLE);
        } else {
            soldOutTv.setVisibility(View.GONE);
        }
    }

    public boolean isShowSoldOut() {
        return showSoldOut;
    }

    /**
     * No notify call is made here, so only rows bound afterwards reflect the new setting.
     */
    public void setShowSoldOut(boolean showSoldOut) {
        this.showSoldOut = showSoldOut;
    }

}
