/*
 * Connects DeleteBankCardActivity's five view fields to the views of its layout, and clears them
 * again. The one-argument constructor uses the activity window's decor view as the search root.
 * The two-argument constructor then looks up each view by id and casts it to the field's type;
 * findRequiredViewAsType throws if an id is missing or the view has another type. unbind() nulls
 * every field and the stored target, so a second call throws IllegalStateException.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.module.common.widget.CustomCommonButton;
import com.alnorix.gift37.R;

public class DeleteBankCardActivity_ViewBinding implements Unbinder {
  private DeleteBankCardActivity target;

  @UiThread
  public DeleteBankCardActivity_ViewBinding(DeleteBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteBankCardActivity_ViewBinding(DeleteBankCardActivity target, View source) {
    this.target = target;

    target.unbindCcb = Utils.findRequiredViewAsType(source, R.id.unbind_ccb, "field 'unbindCcb'", CustomCommonButton.class);
    target.bankIv = Utils.findRequiredViewAsType(source, R.id.bank_iv, "field 'bankIv'", RoundedImageView.class);
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
    target.centerBankcardTv = Utils.findRequiredViewAsType(source, R.id.center_bankcard_tv, "field 'centerBankcardTv'", TextView.class);
    target.cardLl = Utils.findRequiredViewAsType(source, R.id.card_ll, "field 'cardLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unbindCcb = null;
    target.bankIv = null;
    target.bankNameTv = null;
    target.centerBankcardTv = null;
    target.cardLl = null;
  }
}
