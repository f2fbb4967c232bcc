/*
 * Looks up the required frame layout under source into HomeGoodsFragment's homePageFragment field,
 * and nulls that field on unbind.
 */
package com.alnorix.gift37.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnorix.gift37.R;

public class HomeGoodsFragment_ViewBinding implements Unbinder {
  private HomeGoodsFragment target;

  @UiThread
  public HomeGoodsFragment_ViewBinding(HomeGoodsFragment target, View source) {
    this.target = target;

    target.homePageFragment = Utils.findRequiredViewAsType(source, R.id.home_page_fragment, "field 'homePageFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGoodsFragment target = this.target;
    // A second unbind throws because the first clears target; the views that the fragment found
    // after inflating its stub are not cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homePageFragment = null;
  }
}
