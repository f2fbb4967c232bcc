/*
 * Binds ForgetPwdCheckAccountActivity's five view fields from its window and forwards debounced
 * clicks on the next button to onViewClicked(), which takes no argument. unbind() clears those
 * fields, removes the one listener it set and throws if called a second time.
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

public class ForgetPwdCheckAccountActivity_ViewBinding implements Unbinder {
  private ForgetPwdCheckAccountActivity target;

  /**
   * Kept only so unbind() can detach the listener set on the next button.
   */
  private View viewCcbNext;

  @UiThread
  public ForgetPwdCheckAccountActivity_ViewBinding(ForgetPwdCheckAccountActivity target) {
    // Searches the whole decor view; a missing id makes Butter Knife throw instead of leaving a
    // field null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdCheckAccountActivity_ViewBinding(final ForgetPwdCheckAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.ntlyt = Utils.findRequiredViewAsType(source, R.id.ntlyt, "field 'ntlyt'", NormalTitleBarLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llytError = Utils.findRequiredViewAsType(source, R.id.llyt_error, "field 'llytError'", LinearLayout.class);
    target.nulytAccount = Utils.findRequiredViewAsType(source, R.id.nulyt_account, "field 'nulytAccount'", NormalUserEditLayout.class);
    view = Utils.findRequiredView(source, R.id.ccb_next, "field 'ccbNext' and method 'onViewClicked'");
    target.ccbNext = Utils.castView(view, R.id.ccb_next, "field 'ccbNext'", CustomCommonButton.class);
    viewCcbNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's handler has no parameter; this
        // listener is attached only to the next button.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdCheckAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared, which the check above relies on for a
    // repeated call.
    this.target = null;

    target.ntlyt = null;
    target.tvError = null;
    target.llytError = null;
    target.nulytAccount = null;
    target.ccbNext = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    viewCcbNext.setOnClickListener(null);
    viewCcbNext = null;
  }
}
