/*
 * Binds the eight view fields of SixPwdPayLayout.ViewHolder to views found by id under a source
 * view, and clears them again on unbind. The constructor does every lookup at once, and each
 * binding can be unbound only once.
 */
package com.alnorix.gift37.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.passguard.PassGuardEdit;

import com.alnorix.gift37.R;

public class SixPwdPayLayout$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. Null afterwards marks the binding as cleared.
   */
  private SixPwdPayLayout.ViewHolder target;

  @UiThread
  public SixPwdPayLayout$ViewHolder_ViewBinding(SixPwdPayLayout.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type. The
    // layout must therefore contain all eight ids.
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.oneTv = Utils.findRequiredViewAsType(source, R.id.one_tv, "field 'oneTv'", TextView.class);
    target.twoTv = Utils.findRequiredViewAsType(source, R.id.two_tv, "field 'twoTv'", TextView.class);
    target.threeTv = Utils.findRequiredViewAsType(source, R.id.three_tv, "field 'threeTv'", TextView.class);
    target.fourTv = Utils.findRequiredViewAsType(source, R.id.four_tv, "field 'fourTv'", TextView.class);
    target.fiveTv = Utils.findRequiredViewAsType(source, R.id.five_tv, "field 'fiveTv'", TextView.class);
    target.sixTv = Utils.findRequiredViewAsType(source, R.id.six_tv, "field 'sixTv'", TextView.class);
    target.pwdPayEt = Utils.findRequiredViewAsType(source, R.id.pwd_pay_et, "field 'pwdPayEt'", PassGuardEdit.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SixPwdPayLayout.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLl = null;
    target.oneTv = null;
    target.twoTv = null;
    target.threeTv = null;
    target.fourTv = null;
    target.fiveTv = null;
    target.sixTv = null;
    target.pwdPayEt = null;
  }
}
