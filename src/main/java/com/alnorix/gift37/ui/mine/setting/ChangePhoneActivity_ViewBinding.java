/*
 * Looks up the six views of ChangePhoneActivity under a root view and assigns them to the
 * annotated fields. It attaches no listeners, because the activity sets its own click handlers in
 * initEvent. unbind nulls all six fields and throws if it is called a second time.
 */
package com.alnorix.gift37.ui.mine.setting;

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

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, so a layout that
    // lacks any of these ids fails here instead of at first use.
    target.oldPhoneNol = Utils.findRequiredViewAsType(source, R.id.old_phone_nol, "field 'oldPhoneNol'", NormalOptionItemLayout.class);
    target.codeNol = Utils.findRequiredViewAsType(source, R.id.code_nol, "field 'codeNol'", NormalOptionItemLayout.class);
    target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    target.ccbNext = Utils.findRequiredViewAsType(source, R.id.ccb_next, "field 'ccbNext'", CustomCommonButton.class);
    target.showErrorLl = Utils.findRequiredViewAsType(source, R.id.show_error_ll, "field 'showErrorLl'", LinearLayout.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // The first unbind clears target, so a repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPhoneNol = null;
    target.codeNol = null;
    target.getCodeTv = null;
    target.ccbNext = null;
    target.showErrorLl = null;
    target.msgTv = null;
  }
}
