/*
 * Assigns SearchActivity's five view fields from the layout and sends clicks on the search icon,
 * the cancel text and the clear-history area to onViewClicked. Each of those three clickable views
 * is kept in its own field so unbind can remove its listener. The listeners are ButterKnife
 * DebouncingOnClickListener instances, which suppress rapid repeated clicks. The one-argument
 * constructor searches the window's decor view.
 */
package com.alnorix.gift37.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnorix.gift37.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View searchImageClickView;

  private View cancelTvClickView;

  private View clearSearchClickView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the method, so a missing view reports everything
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.search_image, "field 'searchImage' and method 'onViewClicked'");
    target.searchImage = Utils.castView(view, R.id.search_image, "field 'searchImage'", ImageView.class);
    searchImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchHistoryRv = Utils.findRequiredViewAsType(source, R.id.search_history_rv, "field 'searchHistoryRv'", RecyclerView.class);
    target.historyRl = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'historyRl'", RelativeLayout.class);
    // clear_search_rl has a click handler but no field, so clearSearchClickView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.clear_search_rl, "method 'onViewClicked'");
    clearSearchClickView = view;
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
    SearchActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchImage = null;
    target.searchEt = null;
    target.cancelTv = null;
    target.searchHistoryRv = null;
    target.historyRl = null;

    // Listeners are removed from the views, not just the references dropped, so the views can no
    // longer call into the released activity.
    searchImageClickView.setOnClickListener(null);
    searchImageClickView = null;
    cancelTvClickView.setOnClickListener(null);
    cancelTvClickView = null;
    clearSearchClickView.setOnClickListener(null);
    clearSearchClickView = null;
  }
}
