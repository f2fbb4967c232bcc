/*
 * Binds the delivery-address screen's views into the activity's fields and sends clicks on the
 * area row and the confirm button to its onViewClicked. The constructor looks up each view by id
 * through Utils, which fails when a required view is missing. It keeps the two clickable views so
 * unbind can detach their listeners. unbind may run only once; it then clears the target and those
 * views.
 */
package com.alnorix.gift37.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.NormalOptionItemLayout;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;

public class DeliveryAddressActivity_ViewBinding implements Unbinder {
  private DeliveryAddressActivity target;

  private View viewNoilytArea;

  private View viewCcbConfirm;

  @UiThread
  public DeliveryAddressActivity_ViewBinding(DeliveryAddressActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryAddressActivity_ViewBinding(final DeliveryAddressActivity target, View source) {
    this.target = target;

    View view;
    target.ntblTitle = Utils.findRequiredViewAsType(source, R.id.ntbl_title, "field 'ntblTitle'", NormalTitleBarLayout.class);
    target.noilytContact = Utils.findRequiredViewAsType(source, R.id.noilyt_contact, "field 'noilytContact'", NormalOptionItemLayout.class);
    target.noilytPhone = Utils.findRequiredViewAsType(source, R.id.noilyt_phone, "field 'noilytPhone'", NormalOptionItemLayout.class);
    // The area row is fetched as a plain View first, so one reference can take the click listener
    // and be kept in viewNoilytArea for unbind.
    view = Utils.findRequiredView(source, R.id.noilyt_area, "field 'noilytArea' and method 'onViewClicked'");
    target.noilytArea = Utils.castView(view, R.id.noilyt_area, "field 'noilytArea'", NormalOptionItemLayout.class);
    viewNoilytArea = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one another before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noilytAddress = Utils.findRequiredViewAsType(source, R.id.noilyt_address, "field 'noilytAddress'", NormalOptionItemLayout.class);
    view = Utils.findRequiredView(source, R.id.ccb_confirm, "field 'ccbConfirm' and method 'onViewClicked'");
    target.ccbConfirm = Utils.castView(view, R.id.ccb_confirm, "field 'ccbConfirm'", CustomCommonButton.class);
    viewCcbConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressActivity target = this.target;
    // A second unbind finds target null and throws, instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntblTitle = null;
    target.noilytContact = null;
    target.noilytPhone = null;
    target.noilytArea = null;
    target.noilytAddress = null;
    target.ccbConfirm = null;

    viewNoilytArea.setOnClickListener(null);
    viewNoilytArea = null;
    viewCcbConfirm.setOnClickListener(null);
    viewCcbConfirm = null;
  }
}
