/*
 * Finds each view of the order detail screen by its resource id and stores it in the matching
 * field of an OrderDetailActivity, then nulls those fields again in unbind. The one-argument
 * constructor searches from the activity window's decor view, and the two-argument constructor
 * searches from any given root view. The held target reference records whether bindings are live.
 * unbind must follow a successful bind, and it may run only once.
 */
package com.alnorix.gift37.ui.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomRefreshLayout;
import com.alnorix.gift37.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings were already
   * released.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    // Otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    // Stores the target before any lookup. If a lookup then throws, the constructor does not
    // complete.
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class. The quoted field name is only used to make that error message readable.
    target.orderDetailCrl = Utils.findRequiredViewAsType(source, R.id.order_detail_crl, "field 'orderDetailCrl'", CustomRefreshLayout.class);
    target.shoppingsRv = Utils.findRequiredViewAsType(source, R.id.shoppings_rv, "field 'shoppingsRv'", RecyclerView.class);
    target.copyCcb = Utils.findRequiredViewAsType(source, R.id.copy_ccb, "field 'copyCcb'", CustomCommonButton.class);
    target.gotoBuyCcb = Utils.findRequiredViewAsType(source, R.id.goto_buy_ccb, "field 'gotoBuyCcb'", CustomCommonButton.class);
    target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.order_id_tv, "field 'orderIdTv'", TextView.class);
    target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.shoppingMoneyTv = Utils.findRequiredViewAsType(source, R.id.shopping_money_tv, "field 'shoppingMoneyTv'", TextView.class);
    target.expressFeeTv = Utils.findRequiredViewAsType(source, R.id.express_fee_tv, "field 'expressFeeTv'", TextView.class);
    target.logisticsFeeTv = Utils.findRequiredViewAsType(source, R.id.logistics_fee_tv, "field 'logisticsFeeTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'totalMoneyTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    // Typed as a plain ViewGroup, so any layout container placed under bottom_gv satisfies the
    // lookup.
    target.bottomGv = Utils.findRequiredViewAsType(source, R.id.bottom_gv, "field 'bottomGv'", ViewGroup.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.stateInfoTv = Utils.findRequiredViewAsType(source, R.id.state_info_tv, "field 'stateInfoTv'", TextView.class);
    target.cancelOrderCcb = Utils.findRequiredViewAsType(source, R.id.cancel_order_ccb, "field 'cancelOrderCcb'", CustomCommonButton.class);
    target.notPaidLl = Utils.findRequiredViewAsType(source, R.id.not_paid_ll, "field 'notPaidLl'", LinearLayout.class);
    target.deliveredLl = Utils.findRequiredViewAsType(source, R.id.delivered_ll, "field 'deliveredLl'", LinearLayout.class);
    target.seeLogisticsCcb = Utils.findRequiredViewAsType(source, R.id.see_logistics_ccb, "field 'seeLogisticsCcb'", CustomCommonButton.class);
    target.resureGetgoodsCcb = Utils.findRequiredViewAsType(source, R.id.resure_getgoods_ccb, "field 'resureGetgoodsCcb'", CustomCommonButton.class);
    target.payAmountTitleTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_title_tv, "field 'payAmountTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Guards against a second unbind. The first call nulls target, so a repeat call reaches this
    // check and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears this object's own reference first, so the binding no longer points at the activity
    // once unbind returns.
    this.target = null;

    // From here every bound field is nulled. Activity code that touches these views after unbind
    // will get a NullPointerException rather than a stale view.
    target.orderDetailCrl = null;
    target.shoppingsRv = null;
    target.copyCcb = null;
    target.gotoBuyCcb = null;
    target.orderIdTv = null;
    target.flytContent = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.shoppingMoneyTv = null;
    target.expressFeeTv = null;
    target.logisticsFeeTv = null;
    target.totalMoneyTv = null;
    target.createTimeTv = null;
    target.bottomGv = null;
    target.stateIv = null;
    target.stateTv = null;
    target.stateInfoTv = null;
    target.cancelOrderCcb = null;
    target.notPaidLl = null;
    target.deliveredLl = null;
    target.seeLogisticsCcb = null;
    target.resureGetgoodsCcb = null;
    target.payAmountTitleTv = null;
  }
}
