/*
 * Connects the six @BindView fields of ChangePhoneCheckCodeActivity to views in a view tree, and
 * clears them again on unbind.
 */
package com.alnorix.gift37.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.NormalOptionItemLayout;
import com.alnorix.gift37.R;

public class ChangePhoneCheckCodeActivity_ViewBinding implements Unbinder {
    private ChangePhoneCheckCodeActivity target;

    @UiThread
    public ChangePhoneCheckCodeActivity_ViewBinding(ChangePhoneCheckCodeActivity target) {
        // Without an explicit root, the views are looked up under the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneCheckCodeActivity_ViewBinding(ChangePhoneCheckCodeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in the message.
        target.newPhoneNol = Utils.findRequiredViewAsType(source, R.id.new_phone_nol, "field 'newPhoneNol'", NormalOptionItemLayout.class);
        target.codeNol = Utils.findRequiredViewAsType(source, R.id.code_nol, "field 'codeNol'", NormalOptionItemLayout.class);
        target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        target.ccbNext = Utils.findRequiredViewAsType(source, R.id.ccb_next, "field 'ccbNext'", CustomCommonButton.class);
        target.showErrorLl = Utils.findRequiredViewAsType(source, R.id.show_error_ll, "field 'showErrorLl'", LinearLayout.class);
        target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneCheckCodeActivity target = this.target;
        // A second unbind call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newPhoneNol = null;
        target.codeNol = null;
        target.getCodeTv = null;
        target.ccbNext = null;
        target.showErrorLl = null;
        target.msgTv = null;
    }
}
