/*
 * Wires the five @BindView fields of AddBankCardActivity to views found by id, under either the
 * window's decor view or a given root, and clears them again on unbind. findRequiredViewAsType
 * looks up each id and casts the view to the field's type.
 */
package com.alnorix.gift37.ui.lianlianpay;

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

public class AddBankCardActivity_ViewBinding implements Unbinder {
    private AddBankCardActivity target;

    @UiThread
    public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
        // The one-argument form searches the whole window, and a view missing from the layout
        // makes findRequiredViewAsType throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
        this.target = target;

        target.accountNameNol = Utils.findRequiredViewAsType(source, R.id.account_name_nol, "field 'accountNameNol'", NormalOptionItemLayout.class);
        target.bankcardNumberNol = Utils.findRequiredViewAsType(source, R.id.bankcard_number_nol, "field 'bankcardNumberNol'", NormalOptionItemLayout.class);
        target.nextCcb = Utils.findRequiredViewAsType(source, R.id.next_ccb, "field 'nextCcb'", CustomCommonButton.class);
        target.showErrorLl = Utils.findRequiredViewAsType(source, R.id.show_error_ll, "field 'showErrorLl'", LinearLayout.class);
        target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBankCardActivity target = this.target;
        // A second unbind throws because the first one nulled target; clearing target also drops
        // this binding's reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accountNameNol = null;
        target.bankcardNumberNol = null;
        target.nextCcb = null;
        target.showErrorLl = null;
        target.msgTv = null;
    }
}
