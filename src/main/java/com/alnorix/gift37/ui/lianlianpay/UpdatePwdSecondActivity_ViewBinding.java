/*
 * Butter Knife binding for UpdatePwdSecondActivity: the constructor looks up the six annotated
 * views by ID and assigns them to the activity's package-visible fields, and unbind sets those
 * fields back to null.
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

public class UpdatePwdSecondActivity_ViewBinding implements Unbinder {
  private UpdatePwdSecondActivity target;

  @UiThread
  public UpdatePwdSecondActivity_ViewBinding(UpdatePwdSecondActivity target) {
    // With only an activity given, the window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdSecondActivity_ViewBinding(UpdatePwdSecondActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the ID is missing from the layout or the
    // view has another type.
    target.bankPhoneNol = Utils.findRequiredViewAsType(source, R.id.bank_phone_nol, "field 'bankPhoneNol'", NormalOptionItemLayout.class);
    target.codeNol = Utils.findRequiredViewAsType(source, R.id.code_nol, "field 'codeNol'", NormalOptionItemLayout.class);
    target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    target.nextCcb = Utils.findRequiredViewAsType(source, R.id.next_ccb, "field 'nextCcb'", CustomCommonButton.class);
    target.showErrorLl = Utils.findRequiredViewAsType(source, R.id.show_error_ll, "field 'showErrorLl'", LinearLayout.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdSecondActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankPhoneNol = null;
    target.codeNol = null;
    target.getCodeTv = null;
    target.nextCcb = null;
    target.showErrorLl = null;
    target.msgTv = null;
  }
}
