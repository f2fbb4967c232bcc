/*
 * Connects SearchPlansResultActivity's four view fields to the views with matching ids, and clears
 * them on unbind. Each lookup must find a view of the stated type.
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

public class SearchPlansResultActivity_ViewBinding implements Unbinder {
  private SearchPlansResultActivity target;

  @UiThread
  public SearchPlansResultActivity_ViewBinding(SearchPlansResultActivity target) {
    // Uses the window's decor view as the root, so the ids must lie anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPlansResultActivity_ViewBinding(SearchPlansResultActivity target, View source) {
    this.target = target;

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.crlyt = Utils.findRequiredViewAsType(source, R.id.search_result_crl, "field 'crlyt'", CustomRefreshLayout.class);
    target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.search_result_rv, "field 'searchResultRv'", RecyclerView.class);
    target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPlansResultActivity target = this.target;
    // A second unbind throws. target is set to null before the fields are cleared, so only the
    // first call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.crlyt = null;
    target.searchResultRv = null;
    target.flytContent = null;
  }
}
