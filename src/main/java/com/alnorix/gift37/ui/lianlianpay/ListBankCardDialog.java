/*
 * Bottom-anchored dialog with a window animation whose title depends on the operation type. Cards
 * arrive through setData, which hands the list to the adapter. A tap on a card dismisses the sheet
 * first, then passes the card to the listener if one is set. The add link dismisses the sheet and
 * opens AddBankCardActivity with the dialog's context.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.LianlianResultBean;
import com.alnorix.gift37.bean.QueryLinkedAcctBean;
import com.alnorix.gift37.ui.adapter.ListBankCardAdapter;

import java.util.List;

/**
 * Bottom sheet listing the linked bank cards for a payment, recharge or withdrawal. Tapping a card
 * hands it to the listener and closes the sheet; the last row adds a new card.
 */
public class ListBankCardDialog extends Dialog {

    private ListBankCardAdapter adapter;
    private ChooseBankcardListener chooseBankcardListener;

    public ListBankCardDialog(Context context, LianlianResultBean.OperatorType operatorType) {
        super(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_bankcard, null);
        setContentView(view);
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomInOutAnimation);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike CheckSmsDialog, a touch outside the window closes this sheet.
        setCanceledOnTouchOutside(true);

        TextView titleTv = view.findViewById(R.id.title_tv);
        if (operatorType == LianlianResultBean.OperatorType.RECHARGE) {
            titleTv.setText("选择充值银行卡");
        } else if (operatorType == LianlianResultBean.OperatorType.CASH) {
            titleTv.setText("选择提现银行卡");
        } else {
            // Any other type, null included, gets the payment title.
            titleTv.setText("选择支付银行卡");
        }
        view.findViewById(R.id.close_tv).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.add_bankcard_tv).setOnClickListener(v -> {
            dismiss();
            // Uses the context passed to the constructor, which outlives the dismissed dialog.
            AddBankCardActivity.addBankcard(context);
        });
        RecyclerView bankcardRv = view.findViewById(R.id.bankcard_rv);
        bankcardRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ListBankCardAdapter();
        // The listener runs after the sheet is dismissed, and a null listener means the tap only
        // closes it.
        adapter.setClickItemListener(info -> {
            dismiss();
            if (chooseBankcardListener != null) {
                chooseBankcardListener.bankcardCallBack(info);
            }
        });
        bankcardRv.setAdapter(adapter);
    }

    public void setChooseBankcardListener(ChooseBankcardListener listener) {
        this.chooseBankcardListener = listener;
    }

    public void setData(List<QueryLinkedAcctBean.QueryLinkedAcctBeanInfo> list) {
        // Hands the list to the adapter, replacing whatever cards it showed before.
        adapter.setNewData(list);
    }

    public interface ChooseBankcardListener {
        void bankcardCallBack(QueryLinkedAcctBean.QueryLinkedAcctBeanInfo queryLinkedAcctBeanInfo);
    }
}
