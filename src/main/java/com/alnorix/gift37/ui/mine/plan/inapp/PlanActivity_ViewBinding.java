/*
 * Assigns `PlanActivity`'s four view fields by id from a root view, which defaults to the window's
 * decor view. `unbind` nulls them and throws if called twice. No click listeners are attached, so
 * there is nothing else to detach.
 */
package com.alnorix.gift37.ui.mine.plan.inapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;

public class PlanActivity_ViewBinding implements Unbinder {
  private PlanActivity target;

  @UiThread
  public PlanActivity_ViewBinding(PlanActivity target) {
    // The one-argument form searches the whole window, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanActivity_ViewBinding(PlanActivity target, View source) {
    this.target = target;

    target.ntblyt = Utils.findRequiredViewAsType(source, R.id.ntblyt, "field 'ntblyt'", NormalTitleBarLayout.class);
    target.tlytTab = Utils.findRequiredViewAsType(source, R.id.tlyt_tab, "field 'tlytTab'", TabLayout.class);
    target.vpPlan = Utils.findRequiredViewAsType(source, R.id.vp_plan, "field 'vpPlan'", ViewPager.class);
    target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanActivity target = this.target;
    // A second `unbind` finds `target` already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntblyt = null;
    target.tlytTab = null;
    target.vpPlan = null;
    target.flytContent = null;
  }
}
