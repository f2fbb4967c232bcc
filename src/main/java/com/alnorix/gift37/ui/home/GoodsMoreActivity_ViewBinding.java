/*
 * Connects GoodsMoreActivity's two view fields to views looked up by id, and clears those fields
 * again on unbind.
 */
package com.alnorix.gift37.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;

public class GoodsMoreActivity_ViewBinding implements Unbinder {
  private GoodsMoreActivity target;

  @UiThread
  public GoodsMoreActivity_ViewBinding(GoodsMoreActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsMoreActivity_ViewBinding(GoodsMoreActivity target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent or the view is not of the expected type, so a
    // layout without both views fails here.
    target.ntblyt = Utils.findRequiredViewAsType(source, R.id.ntblyt, "field 'ntblyt'", NormalTitleBarLayout.class);
    target.moreGoodFramelayout = Utils.findRequiredViewAsType(source, R.id.more_good_framelayout, "field 'moreGoodFramelayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsMoreActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntblyt = null;
    target.moreGoodFramelayout = null;
  }
}
