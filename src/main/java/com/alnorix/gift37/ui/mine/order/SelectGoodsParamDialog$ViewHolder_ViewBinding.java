/*
 * Looks up each view of the goods-parameter dialog's ViewHolder inside a root view, stores it into
 * the holder's fields, and lets unbind clear them again. The constructor does all the lookups at
 * once, and unbind reverses them field for field. The holder reference kept in between is the only
 * state, and it makes unbind usable just once per binding.
 */
package com.alnorix.gift37.ui.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.UsefulImageView;
import com.alnorix.gift37.R;

public class SelectGoodsParamDialog$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set in the constructor and set to null by
   * unbind, which is how a second unbind is detected.
   */
  private SelectGoodsParamDialog.ViewHolder target;

  /**
   * Must run on the UI thread because it touches views. Each lookup uses the id from R, and the
   * quoted field name serves only for the error text. A lookup fails with an exception if the view
   * is absent or not of the requested class, so the layout must contain all twenty-seven ids
   * listed.
   */
  @UiThread
  public SelectGoodsParamDialog$ViewHolder_ViewBinding(SelectGoodsParamDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", UsefulImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.flytGoodsTitle = Utils.findRequiredViewAsType(source, R.id.flyt_goods_title, "field 'flytGoodsTitle'", FrameLayout.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.flytShopcartTitle = Utils.findRequiredViewAsType(source, R.id.flyt_shopcart_title, "field 'flytShopcartTitle'", FrameLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.ivSub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'ivSub'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.numOperateLayout = Utils.findRequiredViewAsType(source, R.id.num_operate_layout, "field 'numOperateLayout'", LinearLayout.class);
    target.rvExpress = Utils.findRequiredViewAsType(source, R.id.rv_express, "field 'rvExpress'", RecyclerView.class);
    target.tvExpressPrice = Utils.findRequiredViewAsType(source, R.id.tv_express_price, "field 'tvExpressPrice'", TextView.class);
    target.llytExpressEcOption = Utils.findRequiredViewAsType(source, R.id.llyt_express_ec_option, "field 'llytExpressEcOption'", LinearLayout.class);
    target.expressPriceLayout = Utils.findRequiredViewAsType(source, R.id.express_price_layout, "field 'expressPriceLayout'", FrameLayout.class);
    target.tvTotalWeight = Utils.findRequiredViewAsType(source, R.id.tv_total_weight, "field 'tvTotalWeight'", TextView.class);
    target.tvExpressDesc = Utils.findRequiredViewAsType(source, R.id.tv_express_desc, "field 'tvExpressDesc'", TextView.class);
    target.llytExpressDesc = Utils.findRequiredViewAsType(source, R.id.llyt_express_desc, "field 'llytExpressDesc'", LinearLayout.class);
    target.ccbConfirm = Utils.findRequiredViewAsType(source, R.id.ccb_confirm, "field 'ccbConfirm'", CustomCommonButton.class);
    target.ccbAdd = Utils.findRequiredViewAsType(source, R.id.ccb_add, "field 'ccbAdd'", TextView.class);
    target.ccbBuy = Utils.findRequiredViewAsType(source, R.id.ccb_buy, "field 'ccbBuy'", TextView.class);
    target.llytAddAndBuy = Utils.findRequiredViewAsType(source, R.id.llyt_add_and_buy, "field 'llytAddAndBuy'", LinearLayout.class);
  }

  /**
   * Drops the holder's view references so the holder no longer keeps the inflated views reachable.
   * Subclasses overriding it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectGoodsParamDialog.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view fields so the binding is marked spent, while the local
    // copy is still used below.
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvStock = null;
    target.flytGoodsTitle = null;
    target.tvPrice2 = null;
    target.tvType = null;
    target.tvExpress = null;
    target.flytShopcartTitle = null;
    target.ivClose = null;
    target.rvType = null;
    target.ivSub = null;
    target.tvNum = null;
    target.ivAdd = null;
    target.tvMsg = null;
    target.numOperateLayout = null;
    target.rvExpress = null;
    target.tvExpressPrice = null;
    target.llytExpressEcOption = null;
    target.expressPriceLayout = null;
    target.tvTotalWeight = null;
    target.tvExpressDesc = null;
    target.llytExpressDesc = null;
    target.ccbConfirm = null;
    target.ccbAdd = null;
    target.ccbBuy = null;
    target.llytAddAndBuy = null;
  }
}
