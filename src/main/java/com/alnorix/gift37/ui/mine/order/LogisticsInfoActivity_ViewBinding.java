/*
 * Connects LogisticsInfoActivity to its layout: the constructor finds each view by id under a root
 * view, stores it in the matching activity field, and routes clicks on copy_tv to onViewClicked.
 * unbind reverses this by nulling every field and detaching the click listener; it may run only
 * once per binding.
 */
package com.alnorix.gift37.ui.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnorix.gift37.R;

public class LogisticsInfoActivity_ViewBinding implements Unbinder {
  private LogisticsInfoActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View copyTvView;

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target) {
    // Without an explicit root, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsInfoActivity_ViewBinding(final LogisticsInfoActivity target, View source) {
    this.target = target;

    View view;
    target.logisticsFrameLayout = Utils.findRequiredViewAsType(source, R.id.logistics_frameLayout, "field 'logisticsFrameLayout'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.expressNameTv = Utils.findRequiredViewAsType(source, R.id.express_name_tv, "field 'expressNameTv'", TextView.class);
    // A required lookup; if the layout lacks copy_tv, Butter Knife throws with this description
    // instead of returning null.
    view = Utils.findRequiredView(source, R.id.copy_tv, "field 'copyTv' and method 'onViewClicked'");
    target.copyTv = Utils.castView(view, R.id.copy_tv, "field 'copyTv'", TextView.class);
    copyTvView = view;
    // Butter Knife's debouncing listener drops repeated clicks that fire in quick succession, so
    // one tap copies once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.expressNumTv = Utils.findRequiredViewAsType(source, R.id.express_num_tv, "field 'expressNumTv'", TextView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.tvSkuName = Utils.findRequiredViewAsType(source, R.id.tv_sku_name, "field 'tvSkuName'", TextView.class);
    target.productNumTv = Utils.findRequiredViewAsType(source, R.id.product_num_tv, "field 'productNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsInfoActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logisticsFrameLayout = null;
    target.recyclerView = null;
    target.expressNameTv = null;
    target.copyTv = null;
    target.expressNumTv = null;
    target.productImage = null;
    target.productNameTv = null;
    target.tvSkuName = null;
    target.productNumTv = null;

    copyTvView.setOnClickListener(null);
    copyTvView = null;
  }
}
