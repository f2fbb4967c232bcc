/*
 * Binds the set-account screen's views into the activity's fields: the title bar, the error row,
 * the three input layouts, the hint text, the agreement checkbox and the two agreement links. Taps
 * on the register button, the checkbox and both links go to the activity's single onViewClicked.
 * Each lookup fails if its id is missing under the root or has the wrong type. The four clickable
 * views are also kept in this object, because unbind must detach their listeners after it clears
 * the activity's fields. unbind may run only once.
 */
package com.alnorix.gift37.ui.login.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.NormalUserEditLayout;
import com.alnorix.gift37.R;

public class RegisterSetAccountActivity_ViewBinding implements Unbinder {
  private RegisterSetAccountActivity target;

  /**
   * Private copies of the four clickable views, read only by unbind to remove their listeners.
   */
  private View ccbRegisterView;

  private View ivCheckView;

  private View tvArgeement1View;

  private View tvArgeement2View;

  @UiThread
  public RegisterSetAccountActivity_ViewBinding(RegisterSetAccountActivity target) {
    // The search root is the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSetAccountActivity_ViewBinding(final RegisterSetAccountActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the view is found untyped, cast to its field type, saved
    // here, and then given a listener.
    View view;
    // The quoted field name appears in the error raised when the id is missing or the view has
    // another type.
    target.ntlyt = Utils.findRequiredViewAsType(source, R.id.ntlyt, "field 'ntlyt'", NormalTitleBarLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llytError = Utils.findRequiredViewAsType(source, R.id.llyt_error, "field 'llytError'", LinearLayout.class);
    target.nulytAccount = Utils.findRequiredViewAsType(source, R.id.nulyt_account, "field 'nulytAccount'", NormalUserEditLayout.class);
    target.nulytPassword = Utils.findRequiredViewAsType(source, R.id.nulyt_password, "field 'nulytPassword'", NormalUserEditLayout.class);
    view = Utils.findRequiredView(source, R.id.ccb_register, "field 'ccbRegister' and method 'onViewClicked'");
    target.ccbRegister = Utils.castView(view, R.id.ccb_register, "field 'ccbRegister'", CustomCommonButton.class);
    ccbRegisterView = view;
    // The debounced listener drops rapid repeat taps. All four listeners forward to the one
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nulytInviteCode = Utils.findRequiredViewAsType(source, R.id.nulyt_invite_code, "field 'nulytInviteCode'", NormalUserEditLayout.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    ivCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_argeement1, "field 'tvArgeement1' and method 'onViewClicked'");
    target.tvArgeement1 = Utils.castView(view, R.id.tv_argeement1, "field 'tvArgeement1'", TextView.class);
    tvArgeement1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_argeement2, "field 'tvArgeement2' and method 'onViewClicked'");
    target.tvArgeement2 = Utils.castView(view, R.id.tv_argeement2, "field 'tvArgeement2'", TextView.class);
    tvArgeement2View = view;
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
    RegisterSetAccountActivity target = this.target;
    // A second call throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field on the activity, so the activity must not touch these views after
    // unbind.
    target.ntlyt = null;
    target.tvError = null;
    target.llytError = null;
    target.nulytAccount = null;
    target.nulytPassword = null;
    target.ccbRegister = null;
    target.nulytInviteCode = null;
    target.tvAlert = null;
    target.ivCheck = null;
    target.tvArgeement1 = null;
    target.tvArgeement2 = null;

    // Removing the listeners releases the anonymous listeners' hold on the activity.
    ccbRegisterView.setOnClickListener(null);
    ccbRegisterView = null;
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
    tvArgeement1View.setOnClickListener(null);
    tvArgeement1View = null;
    tvArgeement2View.setOnClickListener(null);
    tvArgeement2View = null;
  }
}
