/*
 * Connects AfterSalesedActivity to the views of its layout. The constructor looks up each view by
 * id in a root view and stores it in the matching field of the activity. unbind sets all of those
 * fields back to null and can run only once. The single-argument constructor uses the activity
 * window's decor view as the root, so the layout must already be set when it is called.
 */
package com.alnorix.gift37.ui.aftersales;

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

import com.module.common.widget.CustomRefreshLayout;
import com.alnorix.gift37.R;

public class AfterSalesedActivity_ViewBinding implements Unbinder {
  private AfterSalesedActivity target;

  @UiThread
  public AfterSalesedActivity_ViewBinding(AfterSalesedActivity target) {
    // Uses the decor view as the root, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSalesedActivity_ViewBinding(AfterSalesedActivity target, View source) {
    this.target = target;

    target.afterDetailCrl = Utils.findRequiredViewAsType(source, R.id.after_detail_crl, "field 'afterDetailCrl'", CustomRefreshLayout.class);
    target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.stateInfoTv = Utils.findRequiredViewAsType(source, R.id.state_info_tv, "field 'stateInfoTv'", TextView.class);
    target.shoppingsRv = Utils.findRequiredViewAsType(source, R.id.shoppings_rv, "field 'shoppingsRv'", RecyclerView.class);
    target.refundAmountTv = Utils.findRequiredViewAsType(source, R.id.refund_amount_tv, "field 'refundAmountTv'", TextView.class);
    target.itemMoneyTv = Utils.findRequiredViewAsType(source, R.id.item_money_tv, "field 'itemMoneyTv'", TextView.class);
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.refund_reason_tv, "field 'reasonTv'", TextView.class);
    target.shoppingMoneyTv = Utils.findRequiredViewAsType(source, R.id.shopping_money_tv, "field 'shoppingMoneyTv'", TextView.class);
    target.freightMoneyTv = Utils.findRequiredViewAsType(source, R.id.freight_money_tv, "field 'freightMoneyTv'", TextView.class);
    target.refundTimeTv = Utils.findRequiredViewAsType(source, R.id.refund_time_tv, "field 'refundTimeTv'", TextView.class);
    target.checkTimeTv = Utils.findRequiredViewAsType(source, R.id.check_time_tv, "field 'checkTimeTv'", TextView.class);
    target.orderTv = Utils.findRequiredViewAsType(source, R.id.refund_order_tv, "field 'orderTv'", TextView.class);
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.paymentLl = Utils.findRequiredViewAsType(source, R.id.payment_ll, "field 'paymentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are reset, so a second call finds null and
    // throws instead of resetting again.
    AfterSalesedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds its views after unbind.
    target.afterDetailCrl = null;
    target.flytContent = null;
    target.stateIv = null;
    target.stateTv = null;
    target.stateInfoTv = null;
    target.shoppingsRv = null;
    target.refundAmountTv = null;
    target.itemMoneyTv = null;
    target.reasonTv = null;
    target.shoppingMoneyTv = null;
    target.freightMoneyTv = null;
    target.refundTimeTv = null;
    target.checkTimeTv = null;
    target.orderTv = null;
    target.itemNameTv = null;
    target.paymentLl = null;
  }
}
