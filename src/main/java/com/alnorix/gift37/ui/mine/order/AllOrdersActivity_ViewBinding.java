/*
 * Looks up the four views of AllOrdersActivity by id, assigns them to its fields, and clears those
 * fields when the binding is released.
 */
package com.alnorix.gift37.ui.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;

public class AllOrdersActivity_ViewBinding implements Unbinder {
  private AllOrdersActivity target;

  @UiThread
  public AllOrdersActivity_ViewBinding(AllOrdersActivity target) {
    // Uses the window's decor view as the root, so the ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllOrdersActivity_ViewBinding(AllOrdersActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the binding fail here
    // rather than leaving a null field.
    target.tlytTab = Utils.findRequiredViewAsType(source, R.id.tlyt_tab, "field 'tlytTab'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    target.ntblyt = Utils.findRequiredViewAsType(source, R.id.ntblyt, "field 'ntblyt'", NormalTitleBarLayout.class);
    target.llytTab = Utils.findRequiredViewAsType(source, R.id.llyt_tab, "field 'llytTab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrdersActivity target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlytTab = null;
    target.vpOrder = null;
    target.ntblyt = null;
    target.llytTab = null;
  }
}
