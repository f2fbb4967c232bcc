/*
 * Butter Knife binding for PlanStartContentListActivity. The constructor finds each required view
 * under the source root, assigns it to the activity's field, and throws if a view is missing or
 * has the wrong type. It also sends clicks on the login button to onViewClicked through a
 * debouncing listener. unbind clears the fields and that listener, and a second call throws
 * because target is already null.
 */
package com.alnorix.gift37.ui.mine.plan.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;

public class PlanStartContentListActivity_ViewBinding implements Unbinder {
  private PlanStartContentListActivity target;

  /**
   * Keeps the login button so unbind can detach its listener after the activity's field is
   * cleared.
   */
  private View view2131296403;

  @UiThread
  public PlanStartContentListActivity_ViewBinding(PlanStartContentListActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanStartContentListActivity_ViewBinding(final PlanStartContentListActivity target,
      View source) {
    this.target = target;

    View view;
    target.ntlyt = Utils.findRequiredViewAsType(source, R.id.ntlyt, "field 'ntlyt'", NormalTitleBarLayout.class);
    target.plansRv = Utils.findRequiredViewAsType(source, R.id.plans_rv, "field 'plansRv'", RecyclerView.class);
    target.crlyt = Utils.findRequiredViewAsType(source, R.id.crlyt, "field 'crlyt'", CustomRefreshLayout.class);
    target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ccb_login, "field 'ccbLogin' and method 'onViewClicked'");
    target.ccbLogin = Utils.castView(view, R.id.ccb_login, "field 'ccbLogin'", CustomCommonButton.class);
    view2131296403 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.vAnchor = Utils.findRequiredView(source, R.id.v_anchor, "field 'vAnchor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanStartContentListActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntlyt = null;
    target.plansRv = null;
    target.crlyt = null;
    target.flytContent = null;
    target.ccbLogin = null;
    target.vAnchor = null;

    // Detaching the listener drops its reference to the activity held by the anonymous class.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}
