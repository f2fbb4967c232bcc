/*
 * Wires HomeFragment's fields to views found by id under source, and routes clicks on the search
 * box, the scan button and the message button to the fragment's single onViewClicked method,
 * passing the clicked view. Each clickable view is also kept in a field of this class, so that
 * unbind can detach its listener after the fragment's own fields are nulled. The constructor must
 * run before unbind, and unbind may run only once.
 */
package com.alnorix.gift37.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.ImageTextView;
import com.alnorix.gift37.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Holds the search view only so unbind can remove its listener; scanViewView and msgViewView
   * serve the same purpose for the other two buttons.
   */
  private View searchLayoutView;

  private View scanViewView;

  private View msgViewView;

  /**
   * Every lookup is required, so a missing id or a view of another type makes the whole binding
   * throw.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View so the listener can be attached,
    // then cast for the typed field.
    View view;
    target.homeFragment = Utils.findRequiredViewAsType(source, R.id.home_fragment, "field 'homeFragment'", FrameLayout.class);
    target.homeStatusBar = Utils.findRequiredView(source, R.id.home_status_bar, "field 'homeStatusBar'");
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    searchLayoutView = view;
    // A debouncing listener ignores a click that arrives right after one it has just accepted, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchOutLayout = Utils.findRequiredViewAsType(source, R.id.search_out_layout, "field 'searchOutLayout'", LinearLayout.class);
    target.homeTopRecyclerview = Utils.findRequiredViewAsType(source, R.id.home_top_recyclerview, "field 'homeTopRecyclerview'", RecyclerView.class);
    target.homeTablayout = Utils.findRequiredViewAsType(source, R.id.home_tablayout, "field 'homeTablayout'", TabLayout.class);
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
    target.topRefreshLayout = Utils.findRequiredViewAsType(source, R.id.top_refreshLayout, "field 'topRefreshLayout'", CustomRefreshLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.homeBgImage = Utils.findRequiredViewAsType(source, R.id.home_bg_image, "field 'homeBgImage'", ImageView.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.lianlianIv = Utils.findRequiredViewAsType(source, R.id.lianlian_iv, "field 'lianlianIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.scan_view, "field 'scanView' and method 'onViewClicked'");
    target.scanView = Utils.castView(view, R.id.scan_view, "field 'scanView'", ImageTextView.class);
    scanViewView = view;
    // All three handlers call the same method, so only the passed view tells the fragment which
    // button was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_view, "field 'msgView' and method 'onViewClicked'");
    target.msgView = Utils.castView(view, R.id.msg_view, "field 'msgView'", ImageTextView.class);
    msgViewView = view;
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
    HomeFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every field lets the views be released while the fragment object lives on.
    target.homeFragment = null;
    target.homeStatusBar = null;
    target.searchLayout = null;
    target.searchOutLayout = null;
    target.homeTopRecyclerview = null;
    target.homeTablayout = null;
    target.homeViewpager = null;
    target.topRefreshLayout = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.homeBgImage = null;
    target.topLine = null;
    target.lianlianIv = null;
    target.scanView = null;
    target.msgView = null;

    // Listeners are removed through the saved views because the fragment's fields were nulled just
    // above; this also drops each listener's reference to the fragment.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    scanViewView.setOnClickListener(null);
    scanViewView = null;
    msgViewView.setOnClickListener(null);
    msgViewView = null;
  }
}
