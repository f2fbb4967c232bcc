/*
 * Binds the activity's ten @BindView fields to views in its layout and clears them again, as
 * ButterKnife view binding does. The constructor looks each view up by id, requiring it to exist
 * with the expected type, and unbind nulls the same fields.
 */
package com.alnorix.gift37.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.alnorix.gift37.R;

public class OpenOrUpVipPayActivity_ViewBinding implements Unbinder {
  private OpenOrUpVipPayActivity target;

  @UiThread
  public OpenOrUpVipPayActivity_ViewBinding(OpenOrUpVipPayActivity target) {
    // Activity form: the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenOrUpVipPayActivity_ViewBinding(OpenOrUpVipPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.alipayFlt = Utils.findRequiredViewAsType(source, R.id.alipay_flt, "field 'alipayFlt'", FrameLayout.class);
    target.wechatFlt = Utils.findRequiredViewAsType(source, R.id.wechat_flt, "field 'wechatFlt'", FrameLayout.class);
    target.fastFlt = Utils.findRequiredViewAsType(source, R.id.fast_flt, "field 'fastFlt'", FrameLayout.class);
    target.balanceFlt = Utils.findRequiredViewAsType(source, R.id.balance_flt, "field 'balanceFlt'", FrameLayout.class);
    target.startPayCcb = Utils.findRequiredViewAsType(source, R.id.start_pay_ccb, "field 'startPayCcb'", CustomCommonButton.class);
    target.chooseLl = Utils.findRequiredViewAsType(source, R.id.choose_ll, "field 'chooseLl'", LinearLayout.class);
    target.chooseBankcardTv = Utils.findRequiredViewAsType(source, R.id.choose_bankcard_tv, "field 'chooseBankcardTv'", TextView.class);
    target.fastCheckIv = Utils.findRequiredViewAsType(source, R.id.fast_check_iv, "field 'fastCheckIv'", ImageView.class);
    target.fastRightIv = Utils.findRequiredViewAsType(source, R.id.fast_right_iv, "field 'fastRightIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenOrUpVipPayActivity target = this.target;
    // Binding is one-shot: target is cleared before the fields, so a second unbind throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity must not touch these views after unbind.
    target.moneyTv = null;
    target.alipayFlt = null;
    target.wechatFlt = null;
    target.fastFlt = null;
    target.balanceFlt = null;
    target.startPayCcb = null;
    target.chooseLl = null;
    target.chooseBankcardTv = null;
    target.fastCheckIv = null;
    target.fastRightIv = null;
  }
}
