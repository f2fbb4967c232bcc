/*
 * ButterKnife binding for ChangePwdActivity. The constructor looks up each @BindView field by id
 * under a root view and wires the confirm button to onViewClicked. unbind clears those fields and
 * the click listener, so the binding no longer holds the activity's views.
 */
package com.alnorix.gift37.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.NormalUserEditLayout;
import com.alnorix.gift37.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Held only so unbind can remove the click listener set in the constructor.
   */
  private View ccbConfirmView;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // With no root given, views are looked up from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    target.nulytPasswordOld = Utils.findRequiredViewAsType(source, R.id.nulyt_password_old, "field 'nulytPasswordOld'", NormalUserEditLayout.class);
    target.nulytPasswordNew = Utils.findRequiredViewAsType(source, R.id.nulyt_password_new, "field 'nulytPasswordNew'", NormalUserEditLayout.class);
    target.nulytPasswordAgain = Utils.findRequiredViewAsType(source, R.id.nulyt_password_again, "field 'nulytPasswordAgain'", NormalUserEditLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ccb_confirm, "field 'ccbConfirm' and method 'onViewClicked'");
    target.ccbConfirm = Utils.castView(view, R.id.ccb_confirm, "field 'ccbConfirm'", CustomCommonButton.class);
    ccbConfirmView = view;
    // The debounced listener forwards taps to onViewClicked, which runs checkConfirm and then
    // submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nulytPasswordOld = null;
    target.nulytPasswordNew = null;
    target.nulytPasswordAgain = null;
    target.ccbConfirm = null;
    target.tvAlert = null;

    ccbConfirmView.setOnClickListener(null);
    ccbConfirmView = null;
  }
}
