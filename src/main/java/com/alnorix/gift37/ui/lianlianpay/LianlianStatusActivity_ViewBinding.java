/*
 * Connects LianlianStatusActivity's four view fields to its layout, and clears them again. The
 * one-argument constructor searches from the window's decor view. Each lookup by id throws if the
 * view is missing or has another type. unbind() nulls the fields and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;

public class LianlianStatusActivity_ViewBinding implements Unbinder {
  private LianlianStatusActivity target;

  @UiThread
  public LianlianStatusActivity_ViewBinding(LianlianStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LianlianStatusActivity_ViewBinding(LianlianStatusActivity target, View source) {
    this.target = target;

    target.titleNol = Utils.findRequiredViewAsType(source, R.id.title_nol, "field 'titleNol'", NormalTitleBarLayout.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'infoTv'", TextView.class);
    target.nextCcb = Utils.findRequiredViewAsType(source, R.id.next_ccb, "field 'nextCcb'", CustomCommonButton.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LianlianStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleNol = null;
    target.infoTv = null;
    target.nextCcb = null;
    target.statusIv = null;
  }
}
