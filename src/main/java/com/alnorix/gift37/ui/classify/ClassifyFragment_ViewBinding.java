/*
 * Connects ClassifyFragment's annotated view fields to views found under a given root and routes
 * clicks on the search layout to onViewClicked. unbind reverses both steps and may run only once.
 */
package com.alnorix.gift37.ui.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnorix.gift37.R;

public class ClassifyFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ClassifyFragment target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View searchLayoutView;

    @UiThread
    public ClassifyFragment_ViewBinding(final ClassifyFragment target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent, naming the quoted field in the message.
        target.classifyStatusBar = Utils.findRequiredView(source, R.id.classify_status_bar, "field 'classifyStatusBar'");
        target.leftRecyclerview = Utils.findRequiredViewAsType(source, R.id.left_recyclerview, "field 'leftRecyclerview'", RecyclerView.class);
        target.rightRecyclerview = Utils.findRequiredViewAsType(source, R.id.right_recyclerview, "field 'rightRecyclerview'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onViewClicked'");
        target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        searchLayoutView = view;
        // Repeated clicks arriving in quick succession are dropped before onViewClicked is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
    }

        @Override
    @CallSuper
    public void unbind() {
        ClassifyFragment target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classifyStatusBar = null;
        target.leftRecyclerview = null;
        target.rightRecyclerview = null;
        target.searchLayout = null;
        target.flytContent = null;

        // Detaching the listener drops its reference to the fragment.
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
    }
}
