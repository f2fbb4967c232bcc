/*
 * Butter Knife binding for PlanStartMainActivity. It fills the three view fields from the source
 * root and attaches three debouncing click listeners. The login and home buttons call
 * onViewClicked(View). The source root itself gets a listener that calls the no-argument
 * onViewClicked. unbind clears the fields, detaches all three listeners, and throws if called
 * twice.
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
import com.alnorix.gift37.R;

public class PlanStartMainActivity_ViewBinding implements Unbinder {
  private PlanStartMainActivity target;

  private View view2131296403;

  /**
   * The root view itself, kept so unbind can remove the listener placed on it.
   */
  private View viewSource;

  private View view2131296401;

  @UiThread
  public PlanStartMainActivity_ViewBinding(PlanStartMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanStartMainActivity_ViewBinding(final PlanStartMainActivity target, View source) {
    this.target = target;

    View view;
    target.rvLine = Utils.findRequiredViewAsType(source, R.id.rv_line, "field 'rvLine'", RecyclerView.class);
    target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ccb_login, "field 'ccbLogin' and method 'onViewClicked'");
    target.ccbLogin = Utils.castView(view, R.id.ccb_login, "field 'ccbLogin'", CustomCommonButton.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The listener goes on the root, which makes it clickable; touches not consumed by a child
    // reach it and call the empty handler.
    view = source;
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The home button is bound for its click only; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.ccb_home, "method 'onViewClicked'");
    view2131296401 = view;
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
    PlanStartMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLine = null;
    target.flytContent = null;
    target.ccbLogin = null;

    // Each stored view loses its listener before being dropped, so none of them keeps a reference
    // to the activity.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
  }
}
