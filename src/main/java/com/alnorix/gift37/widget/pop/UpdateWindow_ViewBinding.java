/*
 * ButterKnife binder for UpdateWindow, found by ButterKnife.bind through its class name. The
 * constructor looks up each bound id in the inflated view and assigns it to the window's
 * package-visible fields. It also wires the update button to commitUpdateNotification through a
 * debouncing listener. unbind nulls every field and detaches that listener, and can succeed only
 * once per binder.
 */
package com.alnorix.gift37.widget.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnorix.gift37.R;

public class UpdateWindow_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind and used as the marker that the bindings are already cleared.
     */
    private UpdateWindow target;

    /**
     * Kept apart from target.updateBtn so unbind can still detach the listener after the target's
     * fields are nulled.
     */
    private View updateBtnView;

    @UiThread
    public UpdateWindow_ViewBinding(final UpdateWindow target, View source) {
        this.target = target;

        // Throws IllegalStateException if the id is absent or the view is not of the given class.
        // The quoted string only names the field in that error.
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
        target.updateLayout = Utils.findRequiredViewAsType(source, R.id.update_layout, "field 'updateLayout'", LinearLayout.class);
        target.updateImage = Utils.findRequiredViewAsType(source, R.id.update_image, "field 'updateImage'", ImageView.class);
        target.updateTitle = Utils.findRequiredViewAsType(source, R.id.update_title, "field 'updateTitle'", TextView.class);
        target.updateContentTitle = Utils.findRequiredViewAsType(source, R.id.update_content_title, "field 'updateContentTitle'", TextView.class);
        target.updateContentTv = Utils.findRequiredViewAsType(source, R.id.update_content_tv, "field 'updateContentTv'", TextView.class);
        target.svUpdate = Utils.findRequiredViewAsType(source, R.id.sv_update, "field 'svUpdate'", ScrollView.class);
        View view;
        // One lookup serves both the field and the click wiring, so the error text names both.
        view = Utils.findRequiredView(source, R.id.update_btn, "field 'updateBtn' and method 'commitUpdateNotification'");
        target.updateBtn = Utils.castView(view, R.id.update_btn, "field 'updateBtn'", Button.class);
        updateBtnView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so rapid taps yield one commit call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.commitUpdateNotification(clicked);
            }
        });

        target.updateProgress = Utils.findRequiredViewAsType(source, R.id.update_progress, "field 'updateProgress'", SeekBar.class);
        target.leftValue = Utils.findRequiredViewAsType(source, R.id.left_value, "field 'leftValue'", TextView.class);
        target.rightValue = Utils.findRequiredViewAsType(source, R.id.right_value, "field 'rightValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateWindow target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.progressLayout = null;
        target.updateLayout = null;
        target.updateImage = null;
        target.updateTitle = null;
        target.updateContentTitle = null;
        target.updateContentTv = null;
        target.svUpdate = null;
        target.updateBtn = null;
        target.updateProgress = null;
        target.leftValue = null;
        target.rightValue = null;

        // Removes the anonymous listener, which captures the window, so the button no longer
        // refers back to it.
        updateBtnView.setOnClickListener(null);
        updateBtnView = null;
    }
}
