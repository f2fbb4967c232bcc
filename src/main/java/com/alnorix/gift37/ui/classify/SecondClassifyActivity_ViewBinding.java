/*
 * Connects SecondClassifyActivity's four annotated view fields to views under a root view, and
 * unbind sets them back to null exactly once.
 */
package com.alnorix.gift37.ui.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;

public class SecondClassifyActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind so that a second call can be detected.
     */
    private SecondClassifyActivity target;

    @UiThread
    public SecondClassifyActivity_ViewBinding(SecondClassifyActivity target) {
        // Without an explicit root, the views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecondClassifyActivity_ViewBinding(SecondClassifyActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, naming the field
        // in the message.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.tlytTab = Utils.findRequiredViewAsType(source, R.id.tlyt_tab, "field 'tlytTab'", TabLayout.class);
        target.vpSecondClassify = Utils.findRequiredViewAsType(source, R.id.vp_second_classify, "field 'vpSecondClassify'", ViewPager.class);
        target.ntblyt = Utils.findRequiredViewAsType(source, R.id.ntblyt, "field 'ntblyt'", NormalTitleBarLayout.class);
    }

        @Override
    @CallSuper
    public void unbind() {
        SecondClassifyActivity target = this.target;
        // Calling unbind twice throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.tlytTab = null;
        target.vpSecondClassify = null;
        target.ntblyt = null;
    }
}
