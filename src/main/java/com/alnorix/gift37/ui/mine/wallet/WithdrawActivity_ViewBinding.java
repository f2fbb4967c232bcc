/*
 * Wires WithdrawActivity's annotated fields and its click method to views found under a source
 * view, and undoes that wiring on unbind. The constructor finds each required view, casts it and
 * stores it in the target. It gives the three clickable views a debouncing listener that forwards
 * to onViewClicked, and keeps those three views here so unbind can detach their listeners. unbind
 * works once only; a second call throws IllegalStateException.
 */
package com.alnorix.gift37.ui.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.alnorix.gift37.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View view7f090174;

  private View view7f090541;

  private View view7f090090;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // The single-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type.
    target.ivSelectBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_bank_icon, "field 'ivSelectBankIcon'", ImageView.class);
    target.ivSelectBankName = Utils.findRequiredViewAsType(source, R.id.iv_select_bank_name, "field 'ivSelectBankName'", TextView.class);
    target.ivSelectBankRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_bank_right_icon, "field 'ivSelectBankRightIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.flyt_select_bank, "field 'flytSelectBank' and method 'onViewClicked'");
    target.flytSelectBank = Utils.castView(view, R.id.flyt_select_bank, "field 'flytSelectBank'", FrameLayout.class);
    view7f090174 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap on
    // confirm yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWithdrawLeftTimes = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_left_times, "field 'tvWithdrawLeftTimes'", TextView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    view7f090541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ccb_confirm, "field 'ccbConfirm' and method 'onViewClicked'");
    target.ccbConfirm = Utils.castView(view, R.id.ccb_confirm, "field 'ccbConfirm'", CustomCommonButton.class);
    view7f090090 = view;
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
    WithdrawActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once rather than touch released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectBankIcon = null;
    target.ivSelectBankName = null;
    target.ivSelectBankRightIcon = null;
    target.flytSelectBank = null;
    target.tvWithdrawLeftTimes = null;
    target.edtMoney = null;
    target.tvAll = null;
    target.tvBalance = null;
    target.ccbConfirm = null;

    // Removing the listeners stops the saved views from holding references back to the activity.
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
    view7f090541.setOnClickListener(null);
    view7f090541 = null;
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
  }
}
