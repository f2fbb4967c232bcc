/*
 * Finds each of the activity's twelve annotated views by id, assigns it to the matching field, and
 * sets those fields back to null on unbind. The one-argument constructor searches the window's
 * decor view, while the two-argument one accepts any root view. Every lookup is required, so a
 * missing id or a view of the wrong type fails during binding instead of at a later use.
 */
package com.alnorix.gift37.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomRefreshLayout;
import com.alnorix.gift37.R;

public class OrderResureActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null value here means the bindings were already cleared.
   */
  private OrderResureActivity target;

  @UiThread
  public OrderResureActivity_ViewBinding(OrderResureActivity target) {
    // Uses the decor view as root, so every id must be found somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderResureActivity_ViewBinding(OrderResureActivity target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.selectAddressFlt = Utils.findRequiredViewAsType(source, R.id.select_address_flt, "field 'selectAddressFlt'", FrameLayout.class);
    target.orderResureCrl = Utils.findRequiredViewAsType(source, R.id.order_resure_crl, "field 'orderResureCrl'", CustomRefreshLayout.class);
    target.shoppingsRv = Utils.findRequiredViewAsType(source, R.id.shoppings_rv, "field 'shoppingsRv'", RecyclerView.class);
    target.gotoPayCcb = Utils.findRequiredViewAsType(source, R.id.goto_pay_ccb, "field 'gotoPayCcb'", CustomCommonButton.class);
    target.shoppingMoneyTv = Utils.findRequiredViewAsType(source, R.id.shopping_money_tv, "field 'shoppingMoneyTv'", TextView.class);
    target.expressFeeTv = Utils.findRequiredViewAsType(source, R.id.express_fee_tv, "field 'expressFeeTv'", TextView.class);
    target.logisticsFeeTv = Utils.findRequiredViewAsType(source, R.id.logistics_fee_tv, "field 'logisticsFeeTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'totalMoneyTv'", TextView.class);
    target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderResureActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views.
    target.nameTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.selectAddressFlt = null;
    target.orderResureCrl = null;
    target.shoppingsRv = null;
    target.gotoPayCcb = null;
    target.shoppingMoneyTv = null;
    target.expressFeeTv = null;
    target.logisticsFeeTv = null;
    target.totalMoneyTv = null;
    target.flytContent = null;
  }
}
