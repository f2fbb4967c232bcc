/*
 * Connects ShopCartFragment's view fields to the views with matching ids under a root view passed
 * in by the caller, and sets them back to null on unbind. There is no constructor that finds the
 * root by itself, so the fragment's inflated view has to be supplied. Each lookup is required, so
 * a missing id or a view of another type stops the constructor. The layout must therefore contain
 * all nineteen ids.
 */
package com.alnorix.gift37.ui.shopcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;

public class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  @UiThread
  public ShopCartFragment_ViewBinding(ShopCartFragment target, View source) {
    this.target = target;

    // Fetched as a plain View with no type check, unlike the other fields, so any kind of view
    // with this id is accepted.
    target.shopCartStatusBar = Utils.findRequiredView(source, R.id.shop_cart_status_bar, "field 'shopCartStatusBar'");
    target.vipUpdateLl = Utils.findRequiredViewAsType(source, R.id.vip_update_ll, "field 'vipUpdateLl'", LinearLayout.class);
    target.usefulCartRv = Utils.findRequiredViewAsType(source, R.id.useful_cart_rv, "field 'usefulCartRv'", RecyclerView.class);
    target.unUsefulNumberTv = Utils.findRequiredViewAsType(source, R.id.un_useful_number_tv, "field 'unUsefulNumberTv'", TextView.class);
    target.clearTv = Utils.findRequiredViewAsType(source, R.id.clear_tv, "field 'clearTv'", TextView.class);
    target.unUsefulCartRv = Utils.findRequiredViewAsType(source, R.id.un_useful_cart_rv, "field 'unUsefulCartRv'", RecyclerView.class);
    target.nslvContent = Utils.findRequiredViewAsType(source, R.id.nslv_content, "field 'nslvContent'", NestedScrollView.class);
    target.unUsefullLl = Utils.findRequiredViewAsType(source, R.id.un_usefull_ll, "field 'unUsefullLl'", LinearLayout.class);
    target.crlyt = Utils.findRequiredViewAsType(source, R.id.crlyt, "field 'crlyt'", CustomRefreshLayout.class);
    target.checkAllIv = Utils.findRequiredViewAsType(source, R.id.check_all_iv, "field 'checkAllIv'", ImageView.class);
    target.checkAllLl = Utils.findRequiredViewAsType(source, R.id.check_all_ll, "field 'checkAllLl'", LinearLayout.class);
    target.sumMoneyTv = Utils.findRequiredViewAsType(source, R.id.sum_money_tv, "field 'sumMoneyTv'", TextView.class);
    target.showTotalLl = Utils.findRequiredViewAsType(source, R.id.show_total_ll, "field 'showTotalLl'", LinearLayout.class);
    target.deleteCcb = Utils.findRequiredViewAsType(source, R.id.delete_ccb, "field 'deleteCcb'", CustomCommonButton.class);
    target.buyCcb = Utils.findRequiredViewAsType(source, R.id.buy_ccb, "field 'buyCcb'", CustomCommonButton.class);
    target.cartBottomLl = Utils.findRequiredViewAsType(source, R.id.cart_bottom_ll, "field 'cartBottomLl'", LinearLayout.class);
    target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
    target.ntlyt = Utils.findRequiredViewAsType(source, R.id.ntlyt, "field 'ntlyt'", NormalTitleBarLayout.class);
    target.tvVipReduceMoney = Utils.findRequiredViewAsType(source, R.id.tv_vip_reduce_money, "field 'tvVipReduceMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartFragment target = this.target;
    // Clearing target right after this check makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here. The fragment must not use these views
    // between unbind and the next binding. A newly bound field has to be added both here and in
    // the constructor.
    target.shopCartStatusBar = null;
    target.vipUpdateLl = null;
    target.usefulCartRv = null;
    target.unUsefulNumberTv = null;
    target.clearTv = null;
    target.unUsefulCartRv = null;
    target.nslvContent = null;
    target.unUsefullLl = null;
    target.crlyt = null;
    target.checkAllIv = null;
    target.checkAllLl = null;
    target.sumMoneyTv = null;
    target.showTotalLl = null;
    target.deleteCcb = null;
    target.buyCcb = null;
    target.cartBottomLl = null;
    target.flytContent = null;
    target.ntlyt = null;
    target.tvVipReduceMoney = null;
  }
}
