/*
 * Binds the six view fields of ListBankCardTempActivity to their views by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any given root. Each lookup fails if the view is missing or has the
 * wrong type.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;

public class ListBankCardTempActivity_ViewBinding implements Unbinder {
  private ListBankCardTempActivity target;

  @UiThread
  public ListBankCardTempActivity_ViewBinding(ListBankCardTempActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListBankCardTempActivity_ViewBinding(ListBankCardTempActivity target, View source) {
    this.target = target;

    target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
    target.titleNol = Utils.findRequiredViewAsType(source, R.id.title_nol, "field 'titleNol'", NormalTitleBarLayout.class);
    target.crlyt = Utils.findRequiredViewAsType(source, R.id.crlyt, "field 'crlyt'", CustomRefreshLayout.class);
    target.bankCardRv = Utils.findRequiredViewAsType(source, R.id.bankcard_rv, "field 'bankCardRv'", RecyclerView.class);
    target.addRl = Utils.findRequiredViewAsType(source, R.id.add_rl, "field 'addRl'", RelativeLayout.class);
    target.unbindCcb = Utils.findRequiredViewAsType(source, R.id.unbind_ccb, "field 'unbindCcb'", CustomCommonButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListBankCardTempActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is set to null right after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views, even while the
    // activity object itself may still be held.
    target.flytContent = null;
    target.titleNol = null;
    target.crlyt = null;
    target.bankCardRv = null;
    target.addRl = null;
    target.unbindCcb = null;
  }
}
