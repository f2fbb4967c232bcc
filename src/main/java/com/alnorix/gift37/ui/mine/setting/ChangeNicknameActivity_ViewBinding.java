/*
 * Binds ChangeNicknameActivity's two annotated fields to views found under a root view. It routes
 * clicks on the confirm button to onViewClicked through a DebouncingOnClickListener. unbind
 * reverses this by clearing the fields and the listener, and a second call throws.
 */
package com.alnorix.gift37.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.NormalUserEditLayout;
import com.alnorix.gift37.R;

public class ChangeNicknameActivity_ViewBinding implements Unbinder {
  private ChangeNicknameActivity target;

  /**
   * Holds the confirm view on its own so that unbind can still detach its listener after the
   * target's fields are nulled.
   */
  private View view7f090090;

  @UiThread
  public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNicknameActivity_ViewBinding(final ChangeNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.nulytAccount = Utils.findRequiredViewAsType(source, R.id.nulyt_account, "field 'nulytAccount'", NormalUserEditLayout.class);
    // The view is fetched untyped first because it serves both the field assignment and the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.ccb_confirm, "field 'ccbConfirm' and method 'onViewClicked'");
    target.ccbConfirm = Utils.castView(view, R.id.ccb_confirm, "field 'ccbConfirm'", CustomCommonButton.class);
    view7f090090 = view;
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
    ChangeNicknameActivity target = this.target;
    // Guards against a double unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nulytAccount = null;
    target.ccbConfirm = null;

    // Removing the listener stops later clicks from calling onViewClicked on the released
    // activity.
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
  }
}
