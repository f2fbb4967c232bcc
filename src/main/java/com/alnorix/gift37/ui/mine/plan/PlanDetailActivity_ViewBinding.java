/*
 * Binds PlanDetailActivity's four view fields from its window's decor view or from a given view,
 * and clears them on unbind. Each field is required, so a missing id or a wrong view type fails
 * when the binding is built.
 */
package com.alnorix.gift37.ui.mine.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.ProgressWebView;
import com.alnorix.gift37.R;

public class PlanDetailActivity_ViewBinding implements Unbinder {
  private PlanDetailActivity target;

  @UiThread
  public PlanDetailActivity_ViewBinding(PlanDetailActivity target) {
    // The one-argument form searches the whole window, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanDetailActivity_ViewBinding(PlanDetailActivity target, View source) {
    this.target = target;

    target.ntlyt = Utils.findRequiredViewAsType(source, R.id.ntlyt, "field 'ntlyt'", NormalTitleBarLayout.class);
    target.pwvContent = Utils.findRequiredViewAsType(source, R.id.pwv_content, "field 'pwvContent'", ProgressWebView.class);
    target.giftCcb = Utils.findRequiredViewAsType(source, R.id.gift_ccb, "field 'giftCcb'", CustomCommonButton.class);
    target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDetailActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntlyt = null;
    target.pwvContent = null;
    target.giftCcb = null;
    target.flytContent = null;
  }
}
