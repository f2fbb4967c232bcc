/*
 * Connects SecondClassifyFragment's annotated view fields to views looked up by id in the given
 * root view. The three sort headers also get debounced click listeners that forward to
 * onViewClicked. unbind later nulls those fields and detaches the listeners, and it may run only
 * once.
 */
package com.alnorix.gift37.ui.classify;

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

public class SecondClassifyFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a second unbind call is detected.
     */
    private SecondClassifyFragment target;

    /**
     * Header views are kept so unbind can remove their click listeners.
     */
    private View salesNumberView;
    private View priceView;
    private View vipLevelView;

    @UiThread
    public SecondClassifyFragment_ViewBinding(final SecondClassifyFragment target, View source) {
        this.target = target;

        // findRequiredView* throws if the id is missing from the layout or the view has the wrong
        // type, so layout and field types must match.
        target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.sales_number_tv, "field 'salesNumberTv' and method 'onViewClicked'");
        target.salesNumberTv = Utils.castView(view, R.id.sales_number_tv, "field 'salesNumberTv'", TextView.class);
        salesNumberView = view;
        // The debouncing listener drops clicks that come right after an accepted one, so a quick
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.price_tv, "field 'priceTv' and method 'onViewClicked'");
        target.priceTv = Utils.castView(view, R.id.price_tv, "field 'priceTv'", TextView.class);
        priceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_level_tv, "field 'vipLevelTv' and method 'onViewClicked'");
        target.vipLevelTv = Utils.castView(view, R.id.vip_level_tv, "field 'vipLevelTv'", TextView.class);
        vipLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rclvSecondClassify = Utils.findRequiredViewAsType(source, R.id.rclv_second_classify, "field 'rclvSecondClassify'", RecyclerView.class);
        target.crlyt = Utils.findRequiredViewAsType(source, R.id.crlyt, "field 'crlyt'", CustomRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecondClassifyFragment target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flytContent = null;
        target.salesNumberTv = null;
        target.priceTv = null;
        target.vipLevelTv = null;
        target.rclvSecondClassify = null;
        target.crlyt = null;

        // Removing the listeners drops the anonymous listeners that hold the fragment.
        salesNumberView.setOnClickListener(null);
        salesNumberView = null;
        priceView.setOnClickListener(null);
        priceView = null;
        vipLevelView.setOnClickListener(null);
        vipLevelView = null;
    }
}
