/*
 * Connects SendAfterSalesActivity to the views of its layout. Five fields are filled from a root
 * view by their ids, and unbind sets them back to null once. A second unbind throws.
 */
package com.alnorix.gift37.ui.aftersales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.alnorix.gift37.R;

public class SendAfterSalesActivity_ViewBinding implements Unbinder {
  private SendAfterSalesActivity target;

  @UiThread
  public SendAfterSalesActivity_ViewBinding(SendAfterSalesActivity target) {
    // Uses the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendAfterSalesActivity_ViewBinding(SendAfterSalesActivity target, View source) {
    this.target = target;

    target.goodsIv = Utils.findRequiredViewAsType(source, R.id.goods_iv, "field 'goodsIv'", ImageView.class);
    target.applyForRefundCcb = Utils.findRequiredViewAsType(source, R.id.apply_for_refund_ccb, "field 'applyForRefundCcb'", CustomCommonButton.class);
    target.refundRg = Utils.findRequiredViewAsType(source, R.id.refund_rg, "field 'refundRg'", RadioGroup.class);
    target.freightRg = Utils.findRequiredViewAsType(source, R.id.freight_rg, "field 'freightRg'", RadioGroup.class);
    target.notOnlyRefundLl = Utils.findRequiredViewAsType(source, R.id.not_only_refund_ll, "field 'notOnlyRefundLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendAfterSalesActivity target = this.target;
    // A null target means unbind has already run, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsIv = null;
    target.applyForRefundCcb = null;
    target.refundRg = null;
    target.freightRg = null;
    target.notOnlyRefundLl = null;
  }
}
