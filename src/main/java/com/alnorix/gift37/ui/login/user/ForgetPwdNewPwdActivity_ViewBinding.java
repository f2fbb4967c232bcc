/*
 * Binds ForgetPwdNewPwdActivity's view fields to views found by id under a root view. It sends
 * clicks on the submit button to the activity's no-argument onViewClicked. The button is kept in
 * view7f09009b so that unbind can remove its listener. unbind may run only once: it clears target
 * first, then nulls each bound field and the stored button.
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

public class ForgetPwdNewPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private ForgetPwdNewPwdActivity target;

  private View view7f09009b;

  @UiThread
  public ForgetPwdNewPwdActivity_ViewBinding(ForgetPwdNewPwdActivity target) {
    // Looks up views under the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdNewPwdActivity_ViewBinding(final ForgetPwdNewPwdActivity target, View source) {
    this.target = target;

    View view;
    target.ntlyt = Utils.findRequiredViewAsType(source, R.id.ntlyt, "field 'ntlyt'", NormalTitleBarLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llytError = Utils.findRequiredViewAsType(source, R.id.llyt_error, "field 'llytError'", LinearLayout.class);
    target.nulytPassword = Utils.findRequiredViewAsType(source, R.id.nulyt_password, "field 'nulytPassword'", NormalUserEditLayout.class);
    target.nulytPasswordAgain = Utils.findRequiredViewAsType(source, R.id.nulyt_password_again, "field 'nulytPasswordAgain'", NormalUserEditLayout.class);
    // The description names both the field and the click method, so a missing id is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.ccb_submit, "field 'ccbSubmit' and method 'onViewClicked'");
    target.ccbSubmit = Utils.castView(view, R.id.ccb_submit, "field 'ccbSubmit'", CustomCommonButton.class);
    view7f09009b = view;
    // DebouncingOnClickListener drops quick repeat taps, so a double tap does not call
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdNewPwdActivity target = this.target;
    // Throws on a second call instead of clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntlyt = null;
    target.tvError = null;
    target.llytError = null;
    target.nulytPassword = null;
    target.nulytPasswordAgain = null;
    target.ccbSubmit = null;

    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
  }
}
