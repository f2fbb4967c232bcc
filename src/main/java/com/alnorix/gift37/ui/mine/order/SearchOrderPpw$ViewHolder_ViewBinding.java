/*
 * Connects the search popup's ViewHolder fields to views in the inflated popup layout, and clears
 * them again. The constructor fills all three fields at once, and unbind may be called only once.
 */
package com.alnorix.gift37.ui.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnorix.gift37.R;

public class SearchOrderPpw$ViewHolder_ViewBinding implements Unbinder {
  private SearchOrderPpw.ViewHolder target;

  @UiThread
  public SearchOrderPpw$ViewHolder_ViewBinding(SearchOrderPpw.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, so the layout
    // must keep these ids.
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOrderPpw.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
    target.tvCancel = null;
    target.vBg = null;
  }
}
