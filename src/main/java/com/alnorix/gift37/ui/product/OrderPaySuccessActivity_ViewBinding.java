/*
 * Fills the three @BindView fields of OrderPaySuccessActivity by id from a root view and clears
 * them on unbind. Each view must exist with the expected type.
 */
package com.alnorix.gift37.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.alnorix.gift37.R;

public class OrderPaySuccessActivity_ViewBinding implements Unbinder {
  private OrderPaySuccessActivity target;

  @UiThread
  public OrderPaySuccessActivity_ViewBinding(OrderPaySuccessActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPaySuccessActivity_ViewBinding(OrderPaySuccessActivity target, View source) {
    this.target = target;

    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.backCcb = Utils.findRequiredViewAsType(source, R.id.back_ccb, "field 'backCcb'", CustomCommonButton.class);
    target.seeOrderCcb = Utils.findRequiredViewAsType(source, R.id.see_order_ccb, "field 'seeOrderCcb'", CustomCommonButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPaySuccessActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTv = null;
    target.backCcb = null;
    target.seeOrderCcb = null;
  }
}
