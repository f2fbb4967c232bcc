/*
 * Assigns the activity's voucher image view and submit button from its layout, and sets them back
 * to null on unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType throws if either id is absent or has the wrong type.
 */
package com.alnorix.gift37.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.alnorix.gift37.R;

public class UnlinePayActivity_ViewBinding implements Unbinder {
  private UnlinePayActivity target;

  @UiThread
  public UnlinePayActivity_ViewBinding(UnlinePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnlinePayActivity_ViewBinding(UnlinePayActivity target, View source) {
    this.target = target;

    target.uploadVoucherIv = Utils.findRequiredViewAsType(source, R.id.upload_voucher_iv, "field 'uploadVoucherIv'", ImageView.class);
    target.submitCcb = Utils.findRequiredViewAsType(source, R.id.submit_ccb, "field 'submitCcb'", CustomCommonButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlinePayActivity target = this.target;
    // unbind works once; a second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadVoucherIv = null;
    target.submitCcb = null;
  }
}
