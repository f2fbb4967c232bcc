/*
 * Assigns the activity's search field, result list, refresh layout and content frame from its
 * layout, and sets them back to null on unbind. The one-argument constructor looks them up under
 * the window's decor view. findRequiredViewAsType throws when an id is missing or the view has the
 * wrong type.
 */
package com.alnorix.gift37.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomRefreshLayout;
import com.alnorix.gift37.R;

public class SearchAfterSaleResultActivity_ViewBinding implements Unbinder {
  private SearchAfterSaleResultActivity target;

  @UiThread
  public SearchAfterSaleResultActivity_ViewBinding(SearchAfterSaleResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAfterSaleResultActivity_ViewBinding(SearchAfterSaleResultActivity target,
      View source) {
    this.target = target;

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.search_result_rv, "field 'searchResultRv'", RecyclerView.class);
    target.searchResultCrl = Utils.findRequiredViewAsType(source, R.id.search_result_crl, "field 'searchResultCrl'", CustomRefreshLayout.class);
    target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAfterSaleResultActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchResultRv = null;
    target.searchResultCrl = null;
    target.flytContent = null;
  }
}
