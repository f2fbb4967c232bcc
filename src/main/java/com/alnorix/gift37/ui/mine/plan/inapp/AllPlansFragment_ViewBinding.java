/*
 * Fills `AllPlansFragment`'s view fields from an inflated layout by id and routes taps on
 * `default_tv` and `popularity_tv` to `onViewClicked` through debouncing listeners. `unbind`
 * undoes both the field assignments and the listeners. Each required lookup throws if the id is
 * absent or the view has the wrong type.
 */
package com.alnorix.gift37.ui.mine.plan.inapp;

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

public class AllPlansFragment_ViewBinding implements Unbinder {
  private AllPlansFragment target;

  /**
   * Both clickable views are kept here only so `unbind` can detach their listeners later.
   */
  private View view2131296520;

  private View view2131296986;

  @UiThread
  public AllPlansFragment_ViewBinding(final AllPlansFragment target, View source) {
    this.target = target;

    View view;
    target.plansRv = Utils.findRequiredViewAsType(source, R.id.plans_rv, "field 'plansRv'", RecyclerView.class);
    target.crlyt = Utils.findRequiredViewAsType(source, R.id.crlyt, "field 'crlyt'", CustomRefreshLayout.class);
    // One view serves as both the `defaultTv` field and the click source, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.default_tv, "field 'defaultTv' and method 'onViewClicked'");
    target.defaultTv = Utils.castView(view, R.id.default_tv, "field 'defaultTv'", TextView.class);
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popularity_tv, "field 'popularityTv' and method 'onViewClicked'");
    target.popularityTv = Utils.castView(view, R.id.popularity_tv, "field 'popularityTv'", TextView.class);
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPlansFragment target = this.target;
    // Unbinding is allowed once; a second call finds `target` null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plansRv = null;
    target.crlyt = null;
    target.defaultTv = null;
    target.popularityTv = null;
    target.flytContent = null;

    // Clearing the listeners stops the views from holding the fragment through the click
    // callbacks.
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;
  }
}
