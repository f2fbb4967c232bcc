/*
 * Binds the five view fields of UpdatePwdFirstActivity by id and clears them on unbind. The
 * one-argument constructor uses the activity's decor view as the search root, and a missing or
 * wrongly typed view makes the lookup fail.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.NormalOptionItemLayout;
import com.alnorix.gift37.R;

public class UpdatePwdFirstActivity_ViewBinding implements Unbinder {
  private UpdatePwdFirstActivity target;

  @UiThread
  public UpdatePwdFirstActivity_ViewBinding(UpdatePwdFirstActivity target) {
    // Passes the whole window's decor view as the root to the two-argument constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdFirstActivity_ViewBinding(UpdatePwdFirstActivity target, View source) {
    this.target = target;

    target.bankcardNumberNol = Utils.findRequiredViewAsType(source, R.id.bankcard_number_nol, "field 'bankcardNumberNol'", NormalOptionItemLayout.class);
    target.nextCcb = Utils.findRequiredViewAsType(source, R.id.next_ccb, "field 'nextCcb'", CustomCommonButton.class);
    target.accountNameNol = Utils.findRequiredViewAsType(source, R.id.account_name_nol, "field 'accountNameNol'", NormalOptionItemLayout.class);
    target.showErrorLl = Utils.findRequiredViewAsType(source, R.id.show_error_ll, "field 'showErrorLl'", LinearLayout.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdFirstActivity target = this.target;
    // Calling unbind a second time throws, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the activity no longer holds references to its views.
    target.bankcardNumberNol = null;
    target.nextCcb = null;
    target.accountNameNol = null;
    target.showErrorLl = null;
    target.msgTv = null;
  }
}
