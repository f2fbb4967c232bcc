/*
 * Binds ForgetPwdCheckPhoneActivity's view fields to views found by id under a root view. It also
 * sends clicks on the get-code text and the next button to the activity's onViewClicked(View). The
 * constructor fills the fields and installs the listeners, and keeps the two clickable views in
 * view7f090559 and view7f090095 so that unbind can detach their listeners later. unbind may run
 * only once: it nulls the fields and the listeners so nothing here still refers to the activity's
 * views.
 */
package com.alnorix.gift37.ui.login.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.NormalUserEditLayout;
import com.alnorix.gift37.R;

public class ForgetPwdCheckPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value afterwards marks the binding as
   * released.
   */
  private ForgetPwdCheckPhoneActivity target;

  private View view7f090559;

  private View view7f090095;

  @UiThread
  public ForgetPwdCheckPhoneActivity_ViewBinding(ForgetPwdCheckPhoneActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdCheckPhoneActivity_ViewBinding(final ForgetPwdCheckPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.ntlyt = Utils.findRequiredViewAsType(source, R.id.ntlyt, "field 'ntlyt'", NormalTitleBarLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llytError = Utils.findRequiredViewAsType(source, R.id.llyt_error, "field 'llytError'", LinearLayout.class);
    target.nulytPhone = Utils.findRequiredViewAsType(source, R.id.nulyt_phone, "field 'nulytPhone'", NormalUserEditLayout.class);
    // findRequiredView fails with this description if the id is absent. The text names both the
    // field and the click method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view7f090559 = view;
    // Both clickable views share one handler, and the activity tells them apart by the View it
    // receives. DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nulytCode = Utils.findRequiredViewAsType(source, R.id.nulyt_code, "field 'nulytCode'", NormalUserEditLayout.class);
    view = Utils.findRequiredView(source, R.id.ccb_next, "field 'ccbNext' and method 'onViewClicked'");
    target.ccbNext = Utils.castView(view, R.id.ccb_next, "field 'ccbNext'", CustomCommonButton.class);
    view7f090095 = view;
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
    ForgetPwdCheckPhoneActivity target = this.target;
    // A second call to unbind reaches this check and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntlyt = null;
    target.tvError = null;
    target.llytError = null;
    target.nulytPhone = null;
    target.tvGetCode = null;
    target.nulytCode = null;
    target.ccbNext = null;

    // The anonymous listeners capture target, so they are removed from the views as well as nulled
    // here.
    view7f090559.setOnClickListener(null);
    view7f090559 = null;
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
  }
}
