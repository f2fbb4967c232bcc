/*
 * Connects WalletActivity's eleven @BindView fields and its onViewClicked handler to views in a
 * layout. The constructor looks up each id from the given root and fills the activity's fields.
 * For recharge, withdraw and balance_detail_layout it also sets a debouncing listener that
 * forwards the clicked view to onViewClicked. Those three views are also held here so unbind can
 * remove their listeners after the activity's fields are nulled. unbind works only once; a second
 * call throws IllegalStateException.
 */
package com.alnorix.gift37.ui.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.risenumber.RiseNumberTextView;
import com.alnorix.gift37.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
   */
  private WalletActivity target;

  /**
   * Own reference, because unbind nulls target.recharge before removing this view's listener; the
   * two fields below serve the same purpose.
   */
  private View rechargeView;

  private View withdrawView;

  private View balanceDetailLayoutView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // With no root given, lookup starts at the window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field text if the id is absent or of another type, so the
    // layout and the field types must agree.
    target.walletTitle = Utils.findRequiredViewAsType(source, R.id.wallet_title, "field 'walletTitle'", NormalTitleBarLayout.class);
    target.walletFrameLayout = Utils.findRequiredViewAsType(source, R.id.wallet_framelayout, "field 'walletFrameLayout'", FrameLayout.class);
    target.walletTopImage = Utils.findRequiredViewAsType(source, R.id.wallet_top_image, "field 'walletTopImage'", AppCompatImageView.class);
    target.moneyLabelImage = Utils.findRequiredViewAsType(source, R.id.money_label_image, "field 'moneyLabelImage'", AppCompatImageView.class);
    target.myBalanceTitle = Utils.findRequiredViewAsType(source, R.id.my_balance_title, "field 'myBalanceTitle'", TextView.class);
    target.myBalance = Utils.findRequiredViewAsType(source, R.id.my_balance, "field 'myBalance'", RiseNumberTextView.class);
    // One lookup feeds both the field, through castView's type check, and the click listener.
    view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onViewClicked'");
    target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", TextView.class);
    rechargeView = view;
    // All three listeners call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw, "field 'withdraw' and method 'onViewClicked'");
    target.withdraw = Utils.castView(view, R.id.withdraw, "field 'withdraw'", TextView.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_detail_layout, "field 'balanceDetailLayout' and method 'onViewClicked'");
    target.balanceDetailLayout = Utils.castView(view, R.id.balance_detail_layout, "field 'balanceDetailLayout'", RelativeLayout.class);
    balanceDetailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before touching any field means a repeated call stops at the check above.
    this.target = null;

    target.walletTitle = null;
    target.walletFrameLayout = null;
    target.walletTopImage = null;
    target.moneyLabelImage = null;
    target.myBalanceTitle = null;
    target.myBalance = null;
    target.recharge = null;
    target.withdraw = null;
    target.balanceDetailLayout = null;
    target.recyclerView = null;
    target.refresh = null;

    // Removing the listeners releases the anonymous classes that still hold the activity.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    balanceDetailLayoutView.setOnClickListener(null);
    balanceDetailLayoutView = null;
  }
}
