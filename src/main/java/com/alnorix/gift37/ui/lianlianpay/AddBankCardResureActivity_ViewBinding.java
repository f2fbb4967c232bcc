/*
 * Connects the activity's ten view fields to views by resource id when constructed, and sets them
 * all back to null on unbind.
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

public class AddBankCardResureActivity_ViewBinding implements Unbinder {
    private AddBankCardResureActivity target;

    @UiThread
    public AddBankCardResureActivity_ViewBinding(AddBankCardResureActivity target) {
        // The one-argument form searches from the window's decor view, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBankCardResureActivity_ViewBinding(AddBankCardResureActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has a different type, so the layout must contain each of these ids.
        target.bankCardInfoNol = Utils.findRequiredViewAsType(source, R.id.bank_card_info_nol, "field 'bankCardInfoNol'", NormalOptionItemLayout.class);
        target.personcardNameNol = Utils.findRequiredViewAsType(source, R.id.personcard_name_nol, "field 'personcardNameNol'", NormalOptionItemLayout.class);
        target.cardIdNol = Utils.findRequiredViewAsType(source, R.id.card_id_nol, "field 'cardIdNol'", NormalOptionItemLayout.class);
        target.bankPhoneNol = Utils.findRequiredViewAsType(source, R.id.bank_phone_nol, "field 'bankPhoneNol'", NormalOptionItemLayout.class);
        target.codeNol = Utils.findRequiredViewAsType(source, R.id.code_nol, "field 'codeNol'", NormalOptionItemLayout.class);
        target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        target.readUserLl = Utils.findRequiredViewAsType(source, R.id.read_user_ll, "field 'readUserLl'", LinearLayout.class);
        target.nextCcb = Utils.findRequiredViewAsType(source, R.id.next_ccb, "field 'nextCcb'", CustomCommonButton.class);
        target.showErrorLl = Utils.findRequiredViewAsType(source, R.id.show_error_ll, "field 'showErrorLl'", LinearLayout.class);
        target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBankCardResureActivity target = this.target;
        // Clearing target first makes unbind single-use; a second call throws instead of touching
        // a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bankCardInfoNol = null;
        target.personcardNameNol = null;
        target.cardIdNol = null;
        target.bankPhoneNol = null;
        target.codeNol = null;
        target.getCodeTv = null;
        target.readUserLl = null;
        target.nextCcb = null;
        target.showErrorLl = null;
        target.msgTv = null;
    }
}
