/*
 * Butter Knife binding for UserRechargeActivity: the constructor finds the five annotated views by
 * ID and assigns them to the activity's fields, and unbind sets them back to null.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.alnorix.gift37.R;

public class UserRechargeActivity_ViewBinding implements Unbinder {
  private UserRechargeActivity target;

  @UiThread
  public UserRechargeActivity_ViewBinding(UserRechargeActivity target) {
    // Without an explicit source view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRechargeActivity_ViewBinding(UserRechargeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is absent from the layout or the view has
    // another type.
    target.nextCcb = Utils.findRequiredViewAsType(source, R.id.next_ccb, "field 'nextCcb'", CustomCommonButton.class);
    target.rechargeMoneyEt = Utils.findRequiredViewAsType(source, R.id.recharge_money_et, "field 'rechargeMoneyEt'", EditText.class);
    target.bankcardInfoTv = Utils.findRequiredViewAsType(source, R.id.bankcard_info_tv, "field 'bankcardInfoTv'", TextView.class);
    target.chooseBankcardLl = Utils.findRequiredViewAsType(source, R.id.choose_bankcard_ll, "field 'chooseBankcardLl'", LinearLayout.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRechargeActivity target = this.target;
    // Unbinding twice fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextCcb = null;
    target.rechargeMoneyEt = null;
    target.bankcardInfoTv = null;
    target.chooseBankcardLl = null;
    target.balanceTv = null;
  }
}
