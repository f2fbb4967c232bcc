/*
 * Fills the @BindView fields of OrderPayActivity from a root view and clears them again. The
 * constructor looks up each of the eleven views by id and casts it to its field's type. unbind
 * nulls the same fields and may run only once.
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

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.remainTimeTv = Utils.findRequiredViewAsType(source, R.id.remain_time_tv, "field 'remainTimeTv'", TextView.class);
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
    OrderPayActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTv = null;
    target.remainTimeTv = null;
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
