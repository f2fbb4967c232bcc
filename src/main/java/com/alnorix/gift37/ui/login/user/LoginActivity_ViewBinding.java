/*
 * Binds LoginActivity's views for ButterKnife: the constructor finds each required view by id,
 * stores it in the activity's fields, and attaches debouncing click listeners that forward to
 * onViewClicked. Missing views or wrong types make the Utils lookups throw while binding. unbind
 * undoes all of this once; a second call throws.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * References to the three clicked views are kept here so unbind can detach their listeners,
   * including tv_forgot_pwd, which has no field on the activity.
   */
  private View viewCcbLogin;

  private View viewLlytRegister;

  private View viewTvForgotPwd;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    target.ntlyt = Utils.findRequiredViewAsType(source, R.id.ntlyt, "field 'ntlyt'", NormalTitleBarLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llytError = Utils.findRequiredViewAsType(source, R.id.llyt_error, "field 'llytError'", LinearLayout.class);
    target.nulytAccount = Utils.findRequiredViewAsType(source, R.id.nulyt_account, "field 'nulytAccount'", NormalUserEditLayout.class);
    target.nulytPassword = Utils.findRequiredViewAsType(source, R.id.nulyt_password, "field 'nulytPassword'", NormalUserEditLayout.class);
    // ccb_login is both a field and a click target, so it is found once, cast into the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.ccb_login, "field 'ccbLogin' and method 'onViewClicked'");
    target.ccbLogin = Utils.castView(view, R.id.ccb_login, "field 'ccbLogin'", CustomCommonButton.class);
    viewCcbLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_register, "field 'llytRegister' and method 'onViewClicked'");
    target.llytRegister = Utils.castView(view, R.id.llyt_register, "field 'llytRegister'", LinearLayout.class);
    viewLlytRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_forgot_pwd is bound only for clicks; nothing on the activity stores it.
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "method 'onViewClicked'");
    viewTvForgotPwd = view;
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
    LoginActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginLayout = null;
    target.ntlyt = null;
    target.tvError = null;
    target.llytError = null;
    target.nulytAccount = null;
    target.nulytPassword = null;
    target.ccbLogin = null;
    target.llytRegister = null;

    // Removing the listeners stops the views from holding callbacks that point back at the
    // activity.
    viewCcbLogin.setOnClickListener(null);
    viewCcbLogin = null;
    viewLlytRegister.setOnClickListener(null);
    viewLlytRegister = null;
    viewTvForgotPwd.setOnClickListener(null);
    viewTvForgotPwd = null;
  }
}
