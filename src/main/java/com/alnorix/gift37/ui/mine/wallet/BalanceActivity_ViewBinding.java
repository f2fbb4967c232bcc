/*
 * Connects BalanceActivity's eight @BindView fields and its onViewClicked handler to views in a
 * layout, and undoes that on unbind. The constructor finds each id from the given root and assigns
 * it to the activity's field. It also puts a debouncing click listener on each of the three
 * FrameLayouts, which forwards to onViewClicked. It keeps its own references to those three views
 * so unbind can still remove the listeners after the activity's fields are nulled. unbind works
 * only once; a second call throws IllegalStateException.
 */
package com.alnorix.gift37.ui.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.CustomRefreshLayout;
import com.alnorix.gift37.R;

public class BalanceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private BalanceActivity target;

  private View flytStartDateView;

  private View flytEndDateView;

  private View flytTypeView;

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target) {
    // With no explicit root, views are searched from the activity window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or of another
    // type. The layout must therefore contain every id bound here, with matching types.
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    // One lookup serves both the field and the click listener; castView then checks the
    // FrameLayout type.
    view = Utils.findRequiredView(source, R.id.flyt_start_date, "field 'flytStartDate' and method 'onViewClicked'");
    target.flytStartDate = Utils.castView(view, R.id.flyt_start_date, "field 'flytStartDate'", FrameLayout.class);
    // Kept here because unbind nulls target.flytStartDate before it clears this view's listener.
    flytStartDateView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // debounced, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flyt_end_date, "field 'flytEndDate' and method 'onViewClicked'");
    target.flytEndDate = Utils.castView(view, R.id.flyt_end_date, "field 'flytEndDate'", FrameLayout.class);
    flytEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flyt_type, "field 'flytType' and method 'onViewClicked'");
    target.flytType = Utils.castView(view, R.id.flyt_type, "field 'flytType'", FrameLayout.class);
    flytTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rclvBalance = Utils.findRequiredViewAsType(source, R.id.rclv_balance, "field 'rclvBalance'", RecyclerView.class);
    target.crlyt = Utils.findRequiredViewAsType(source, R.id.crlyt, "field 'crlyt'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceActivity target = this.target;
    // Clearing target first is what makes a repeated unbind fail at the null check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartDate = null;
    target.flytStartDate = null;
    target.tvEndDate = null;
    target.flytEndDate = null;
    target.tvType = null;
    target.flytType = null;
    target.rclvBalance = null;
    target.crlyt = null;

    // Removing the listeners releases the anonymous classes that captured the final target.
    flytStartDateView.setOnClickListener(null);
    flytStartDateView = null;
    flytEndDateView.setOnClickListener(null);
    flytEndDateView = null;
    flytTypeView.setOnClickListener(null);
    flytTypeView = null;
  }
}
