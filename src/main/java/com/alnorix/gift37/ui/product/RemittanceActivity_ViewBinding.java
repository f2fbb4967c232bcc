/*
 * Injects the five bound views of RemittanceActivity into its fields and sets them back to null on
 * unbind. The one-argument constructor searches from the window's decor view, and each binding can
 * be unbound only once.
 */
package com.alnorix.gift37.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomRefreshLayout;
import com.alnorix.gift37.R;

public class RemittanceActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is how a second unbind is detected.
     */
    private RemittanceActivity target;

    @UiThread
    public RemittanceActivity_ViewBinding(RemittanceActivity target) {
        // Searching from the decor view covers the whole window content, so the activity's layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemittanceActivity_ViewBinding(RemittanceActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the error
        // names the field.
        target.remittanceCrl = Utils.findRequiredViewAsType(source, R.id.remittance_crl, "field 'remittanceCrl'", CustomRefreshLayout.class);
        target.somethingCcb = Utils.findRequiredViewAsType(source, R.id.something_ccb, "field 'somethingCcb'", CustomCommonButton.class);
        target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
        target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
        target.resultInfoTv = Utils.findRequiredViewAsType(source, R.id.result_info_tv, "field 'resultInfoTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemittanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a repeated call fails at the
        // check above instead of clearing twice.
        this.target = null;

        target.remittanceCrl = null;
        target.somethingCcb = null;
        target.stateIv = null;
        target.resultTv = null;
        target.resultInfoTv = null;
    }
}
