/*
 * Connects SearchGoodsResultActivity's fields to views in its layout and routes clicks on the
 * three sort headers to onViewClicked. The constructor looks up each required view by id, casts it
 * to the field's type and assigns it to the target. The three headers are also kept in this
 * class's view fields, so unbind can detach their listeners. unbind clears every field it set and
 * may run only once.
 */
package com.alnorix.gift37.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.CustomRefreshLayout;
import com.alnorix.gift37.R;

public class SearchGoodsResultActivity_ViewBinding implements Unbinder {
  private SearchGoodsResultActivity target;

  /**
   * Holds the sales header so unbind can remove its click listener; the next two fields do the
   * same for the price and member-level headers.
   */
  private View view2131297081;

  private View view2131296989;

  private View view2131297726;

  @UiThread
  public SearchGoodsResultActivity_ViewBinding(SearchGoodsResultActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGoodsResultActivity_ViewBinding(final SearchGoodsResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchResultCrl = Utils.findRequiredViewAsType(source, R.id.search_result_crl, "field 'searchResultCrl'", CustomRefreshLayout.class);
    target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.search_result_rv, "field 'searchResultRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sales_number_tv, "field 'salesNumberTv' and method 'onViewClicked'");
    target.salesNumberTv = Utils.castView(view, R.id.sales_number_tv, "field 'salesNumberTv'", TextView.class);
    view2131297081 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding the clicked view
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_tv, "field 'priceTv' and method 'onViewClicked'");
    target.priceTv = Utils.castView(view, R.id.price_tv, "field 'priceTv'", TextView.class);
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_level_tv, "field 'vipLevelTv' and method 'onViewClicked'");
    target.vipLevelTv = Utils.castView(view, R.id.vip_level_tv, "field 'vipLevelTv'", TextView.class);
    view2131297726 = view;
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
    SearchGoodsResultActivity target = this.target;
    // A second call throws IllegalStateException, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flytContent = null;
    target.searchEt = null;
    target.searchResultCrl = null;
    target.searchResultRv = null;
    target.salesNumberTv = null;
    target.priceTv = null;
    target.vipLevelTv = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view2131297081.setOnClickListener(null);
    view2131297081 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131297726.setOnClickListener(null);
    view2131297726 = null;
  }
}
