/*
 * Finds the title bar and two buttons in a view tree and stores them into the activity's fields.
 * Clicks on both buttons go to the activity's single onViewClicked handler through debouncing
 * listeners. unbind clears those fields and listeners, and it can succeed only once per binding
 * object.
 */
package com.alnorix.gift37.ui.login.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
  private RegisterSuccessActivity target;

  private View ccbReturnView;
  private View ccbToAuthView;

  @UiThread
  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.ntlyt = Utils.findRequiredViewAsType(source, R.id.ntlyt, "field 'ntlyt'", NormalTitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.ccb_return, "field 'ccbReturn' and method 'onViewClicked'");
    target.ccbReturn = Utils.castView(view, R.id.ccb_return, "field 'ccbReturn'", CustomCommonButton.class);
    // Keeps the raw view so unbind can still detach its listener after the activity's field has
    // been cleared.
    ccbReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ccb_to_auth, "field 'ccbToAuth' and method 'onViewClicked'");
    target.ccbToAuth = Utils.castView(view, R.id.ccb_to_auth, "field 'ccbToAuth'", CustomCommonButton.class);
    ccbToAuthView = view;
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
    RegisterSuccessActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntlyt = null;
    target.ccbReturn = null;
    target.ccbToAuth = null;

    ccbReturnView.setOnClickListener(null);
    ccbReturnView = null;
    ccbToAuthView.setOnClickListener(null);
    ccbToAuthView = null;
  }
}
