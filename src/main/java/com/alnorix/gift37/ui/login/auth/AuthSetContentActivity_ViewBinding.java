/*
 * Connects the views of the authentication content screen to fields of AuthSetContentActivity and
 * sends clicks on six of them to its single onViewClicked(View) handler. The two-argument
 * constructor does the work. It looks up each view by id under the given root and casts it to the
 * field's type. For clickable views it also keeps a private reference so unbind() can later remove
 * the listener. unbind() may run only once: it nulls the activity's fields, removes every listener
 * and leaves the binding unusable.
 */
package com.alnorix.gift37.ui.login.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.NormalOptionItemLayout;
import com.alnorix.gift37.R;

public class AuthSetContentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null in unbind(), which is how a second unbind() call is
   * detected.
   */
  private AuthSetContentActivity target;

  /**
   * These views are kept only so unbind() can remove the click listeners the constructor
   * installed; tvRightView has no matching field on the activity.
   */
  private View ivBackView;
  private View noilytLineView;
  private View noilytAddressView;
  private View ccbSubmitView;
  private View ivCloseView;
  private View tvRightView;

  @UiThread
  public AuthSetContentActivity_ViewBinding(AuthSetContentActivity target) {
    // Uses the window's decor view as the root so every id in the activity's content can be found;
    // the content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthSetContentActivity_ViewBinding(final AuthSetContentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is missing, so a layout
    // without any of these ids fails at bind time; the description string only names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All six listeners forward to the same onViewClicked(View), which has to tell the views apart
    // by id; the debouncing listener drops a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound through findRequiredViewAsType get a field but no listener.
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", Toolbar.class);
    target.ctlTitle = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'ctlTitle'", CollapsingToolbarLayout.class);
    target.aplTitle = Utils.findRequiredViewAsType(source, R.id.apl_title, "field 'aplTitle'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.noilyt_line, "field 'noilytLine' and method 'onViewClicked'");
    target.noilytLine = Utils.castView(view, R.id.noilyt_line, "field 'noilytLine'", NormalOptionItemLayout.class);
    noilytLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noilytName = Utils.findRequiredViewAsType(source, R.id.noilyt_name, "field 'noilytName'", NormalOptionItemLayout.class);
    target.noilytNumber = Utils.findRequiredViewAsType(source, R.id.noilyt_number, "field 'noilytNumber'", NormalOptionItemLayout.class);
    target.noilytPeople = Utils.findRequiredViewAsType(source, R.id.noilyt_people, "field 'noilytPeople'", NormalOptionItemLayout.class);
    target.noilytPhone = Utils.findRequiredViewAsType(source, R.id.noilyt_phone, "field 'noilytPhone'", NormalOptionItemLayout.class);
    view = Utils.findRequiredView(source, R.id.noilyt_address, "field 'noilytAddress' and method 'onViewClicked'");
    target.noilytAddress = Utils.castView(view, R.id.noilyt_address, "field 'noilytAddress'", NormalOptionItemLayout.class);
    noilytAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noilytRegisterAddress = Utils.findRequiredViewAsType(source, R.id.noilyt_register_address, "field 'noilytRegisterAddress'", NormalOptionItemLayout.class);
    view = Utils.findRequiredView(source, R.id.ccb_submit, "field 'ccbSubmit' and method 'onViewClicked'");
    target.ccbSubmit = Utils.castView(view, R.id.ccb_submit, "field 'ccbSubmit'", CustomCommonButton.class);
    ccbSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flytEdtAlert = Utils.findRequiredViewAsType(source, R.id.flyt_edt_alert, "field 'flytEdtAlert'", FrameLayout.class);
    // tv_right is looked up only to attach its click listener, so there is no activity field for
    // unbind() to clear.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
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
    AuthSetContentActivity target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its reference to the activity first.
    this.target = null;

    target.ivBack = null;
    target.tlTitle = null;
    target.ctlTitle = null;
    target.aplTitle = null;
    target.noilytLine = null;
    target.noilytName = null;
    target.noilytNumber = null;
    target.noilytPeople = null;
    target.noilytPhone = null;
    target.noilytAddress = null;
    target.noilytRegisterAddress = null;
    target.ccbSubmit = null;
    target.vLine = null;
    target.ivClose = null;
    target.flytEdtAlert = null;

    // The anonymous listeners capture the activity, so detaching them and releasing the saved
    // views stops the views from keeping the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    noilytLineView.setOnClickListener(null);
    noilytLineView = null;
    noilytAddressView.setOnClickListener(null);
    noilytAddressView = null;
    ccbSubmitView.setOnClickListener(null);
    ccbSubmitView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
