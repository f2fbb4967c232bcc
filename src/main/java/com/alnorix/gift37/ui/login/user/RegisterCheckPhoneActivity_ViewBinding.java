/*
 * Binds the views of the phone-check registration screen into the activity's fields, and routes
 * taps on the get-code text and the next button to the activity's single onViewClicked. unbind
 * undoes all of this. The constructor looks up each view under the given root and fails if an id
 * is missing or has the wrong type. The two clickable views are also kept in this object so that
 * unbind can detach their listeners. unbind may run only once, because a second call finds target
 * already null and throws.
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

public class RegisterCheckPhoneActivity_ViewBinding implements Unbinder {
  private RegisterCheckPhoneActivity target;

  /**
   * Copy of the clickable get-code view, kept only so that unbind can remove its listener after
   * the activity's own field is cleared.
   */
  private View tvGetCodeView;

  private View ccbNextView;

  @UiThread
  public RegisterCheckPhoneActivity_ViewBinding(RegisterCheckPhoneActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterCheckPhoneActivity_ViewBinding(final RegisterCheckPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    // The string names the field in the error raised when the view is absent or has another type.
    target.ntlyt = Utils.findRequiredViewAsType(source, R.id.ntlyt, "field 'ntlyt'", NormalTitleBarLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llytError = Utils.findRequiredViewAsType(source, R.id.llyt_error, "field 'llytError'", LinearLayout.class);
    target.nulytPhone = Utils.findRequiredViewAsType(source, R.id.nulyt_phone, "field 'nulytPhone'", NormalUserEditLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debounced listener drops rapid repeat taps. Both clickable views forward to the same
    // onViewClicked, which tells them apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nulytCode = Utils.findRequiredViewAsType(source, R.id.nulyt_code, "field 'nulytCode'", NormalUserEditLayout.class);
    view = Utils.findRequiredView(source, R.id.ccb_next, "field 'ccbNext' and method 'onViewClicked'");
    target.ccbNext = Utils.castView(view, R.id.ccb_next, "field 'ccbNext'", CustomCommonButton.class);
    ccbNextView = view;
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
    RegisterCheckPhoneActivity target = this.target;
    // Nulling target straight after this check makes a second unbind fail at once instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntlyt = null;
    target.tvError = null;
    target.llytError = null;
    target.nulytPhone = null;
    target.tvGetCode = null;
    target.nulytCode = null;
    target.ccbNext = null;

    // Detaching the listeners releases the anonymous listeners' references to the activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ccbNextView.setOnClickListener(null);
    ccbNextView = null;
  }
}
