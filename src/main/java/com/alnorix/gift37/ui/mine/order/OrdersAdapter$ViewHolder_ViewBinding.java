/*
 * Binds the sixteen view fields of OrdersAdapter.ViewHolder to the views with matching ids under a
 * source view, and later clears them. The constructor stores the holder and fills each field
 * through Utils.findRequiredViewAsType, which fails if a required id is absent or the view has
 * another type. unbind() nulls the stored target first and then every field, so a second call
 * finds no target and throws. The field list here must stay in step with the @BindView fields in
 * OrdersAdapter.ViewHolder.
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
import com.alnorix.gift37.R;

public class OrdersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind(), which marks this binding as spent.
   */
  private OrdersAdapter.ViewHolder target;

  @UiThread
  public OrdersAdapter$ViewHolder_ViewBinding(OrdersAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view is missing or has the
    // wrong type.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llytDelete = Utils.findRequiredViewAsType(source, R.id.llyt_delete, "field 'llytDelete'", LinearLayout.class);
    target.flytGoods = Utils.findRequiredViewAsType(source, R.id.flyt_goods, "field 'flytGoods'", FrameLayout.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSkuName = Utils.findRequiredViewAsType(source, R.id.tv_sku_name, "field 'tvSkuName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvLeftMsg = Utils.findRequiredViewAsType(source, R.id.tv_left_msg, "field 'tvLeftMsg'", TextView.class);
    target.llytLeftMsg = Utils.findRequiredViewAsType(source, R.id.llyt_left_msg, "field 'llytLeftMsg'", LinearLayout.class);
    target.ccbOne = Utils.findRequiredViewAsType(source, R.id.ccb_one, "field 'ccbOne'", CustomCommonButton.class);
    target.ccbTwo = Utils.findRequiredViewAsType(source, R.id.ccb_two, "field 'ccbTwo'", CustomCommonButton.class);
    target.ccbThree = Utils.findRequiredViewAsType(source, R.id.ccb_three, "field 'ccbThree'", CustomCommonButton.class);
    target.flytOption = Utils.findRequiredViewAsType(source, R.id.flyt_option, "field 'flytOption'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersAdapter.ViewHolder target = this.target;
    // Guards against a second unbind(): after the first call the target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked as spent even if a later step fails.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.tvOrderNumber = null;
    target.tvStatus = null;
    target.llytDelete = null;
    target.flytGoods = null;
    target.rvGoods = null;
    target.ivMore = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvSkuName = null;
    target.tvNum = null;
    target.tvLeftMsg = null;
    target.llytLeftMsg = null;
    target.ccbOne = null;
    target.ccbTwo = null;
    target.ccbThree = null;
    target.flytOption = null;
  }
}
