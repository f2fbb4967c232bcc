/*
 * Runs the wallet withdrawal screen: it shows the withdrawable balance passed in the intent, lets
 * the user pick a linked bank card through queryLinkedacct from the base class, and takes an
 * amount either typed in or filled from the whole balance. Confirm opens BindCardPwdActivity to
 * collect the payment password. The password comes back as a BankCardPwdEvent on the main thread,
 * which fills the shared reqWithdrawal and calls withdrawal. The server reply either completes at
 * once or asks for SMS validation through showCheckSmsDialog, whose result arrives in
 * validationSmsResult. Both paths end in withDrawSuccess, which opens the status screen and closes
 * this one.
 */
package com.alnorix.gift37.ui.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.util.EditTextUtils;
import com.module.common.util.KeyBoardUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.CustomCommonButton;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.LianlianResultBean;
import com.alnorix.gift37.bean.QueryLinkedAcctBean;
import com.alnorix.gift37.bean.ValidationSmsBean;
import com.alnorix.gift37.bean.WithdrawBean;
import com.alnorix.gift37.bean.req.ReqWithdrawal;
import com.alnorix.gift37.event.BankCardPwdEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.base.BaseLianLianPayActivity;
import com.alnorix.gift37.ui.lianlianpay.BindCardPwdActivity;
import com.alnorix.gift37.ui.lianlianpay.LianlianStatusActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseLianLianPayActivity {
    @BindView(R.id.iv_select_bank_icon)
    ImageView ivSelectBankIcon;
    @BindView(R.id.iv_select_bank_name)
    TextView ivSelectBankName;
    @BindView(R.id.iv_select_bank_right_icon)
    ImageView ivSelectBankRightIcon;
    @BindView(R.id.flyt_select_bank)
    FrameLayout flytSelectBank;
    @BindView(R.id.tv_withdraw_left_times)
    TextView tvWithdrawLeftTimes;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ccb_confirm)
    CustomCommonButton ccbConfirm;
    /**
     * Trimmed amount text. Each isDataOk call refreshes it, the password event reads it to build
     * the request, and the SMS dialog receives it.
     */
    private String money;
    private String mobile;
    private String withdrawBalance;
    /**
     * Raw code of the chosen card. Only chooseBankCardItem sets it, so it stays null until a card
     * has been chosen.
     */
    private String bankCardNumber;
    /**
     * Created once in initData and reused for every attempt; each PAY_PWD event overwrites all
     * five fields it sets before sending.
     */
    private ReqWithdrawal reqWithdrawal;
    /**
     * Filled only in withDrawSuccess and then handed to the status screen.
     */
    private LianlianResultBean lianlianResultBean;
    private WithdrawBean.WithdrawBeanInfo withdrawBeanInfo;

    /**
     * The balance travels as a string extra under the key withdrawBalance, which initData reads
     * back; a caller that leaves it out gets a null withdrawBalance.
     */
    public static void start(Context context, String withdrawBalance) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("withdrawBalance",withdrawBalance);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    protected void init() {
        initEvent();
        initData();
    }


    private void initEvent() {
        //输入值的监听
        EditTextUtils.setEditForMoney(edtMoney, new EditTextUtils.MoneyListener() {
            @Override
            public void getMoney(String value) {
                ccbConfirm.setEnabled(isDataOk());
            }
        });
    }

    private void initData() {
        lianlianResultBean=new LianlianResultBean();
        withdrawBalance = getIntent().getStringExtra("withdrawBalance");
        // The label is the localized prefix followed by MoneyUtils' formatted form of the raw
        // extra.
        tvBalance.setText(mActivity.getResources().getString(R.string.withdraw_balance) + MoneyUtils.getFormatMoney(withdrawBalance));
        // Posting with a 100 ms delay runs the keyboard request after init has returned, not
        // during it.
        edtMoney.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybord(mActivity,edtMoney);
            }
        },100);
        // Loads the linked cards at start-up with false as the first argument; a tap on the bank
        // row repeats the call with true.
        queryLinkedacct(false, LianlianResultBean.OperatorType.CASH);
        reqWithdrawal = new ReqWithdrawal();
    }

    @Override
    protected void validationSmsResult(ValidationSmsBean.ValidationSmsBeanInfo validationSmsBeanInfo) {
        withDrawSuccess(validationSmsBeanInfo.getTotalAmount());
    }

    @Override
    protected void sendCodeAgain() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @OnClick({R.id.flyt_select_bank, R.id.tv_all, R.id.ccb_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flyt_select_bank://选择提现银行卡
                queryLinkedacct(true, LianlianResultBean.OperatorType.CASH);
                break;
            case R.id.tv_all://全部提现
                // Fills the field with the whole balance as formatted by formatterAmount2, and
                // places the cursor through setValueAndSelection.
                String formatterAmount2 = MoneyUtils.formatterAmount2(withdrawBalance);
                EditTextUtils.setValueAndSelection(edtMoney,formatterAmount2);
                break;
            case R.id.ccb_confirm://确定提现
                // Nothing is sent here. The request is built and sent later, in
                // getBankCardPwdEvent, once the password screen answers.
                if(isDataOk()){
                    BindCardPwdActivity.inputPwd(mActivity);
                }
                break;
        }
    }

    private void withdrawal() {
        // loading is shown here and dismissed in onFinish.
        loading.show();
        RetrofitUtils.getApiService().withdrawal(reqWithdrawal)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<WithdrawBean>() {
                    @Override
                    public void onSuccess(WithdrawBean result) {
                        withdrawBeanInfo = result.getData();
                        // A reply whose data is null leaves the screen open after loading is
                        // dismissed.
                        if(withdrawBeanInfo!=null){
                            // The SMS dialog gets the reply's transaction number and token plus
                            // the typed amount; the flow continues in validationSmsResult.
                            if(withdrawBeanInfo.isNeedSmsValid()){
                                showCheckSmsDialog(withdrawBeanInfo.getTxnSeqno(),withdrawBeanInfo.getToken(),money,"");
                            }else {//提现成功
                                withDrawSuccess(withdrawBeanInfo.getTotalAmount());
                            }
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }
                });
    }

    private boolean isDataOk() {
        // Caches the trimmed field text in money as a side effect. The confirm flow relies on this
        // to keep money current before the request is built.
        money = edtMoney.getText().toString().trim();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBankCardPwdEvent(BankCardPwdEvent bankCardPwdEvent) {
        if (bankCardPwdEvent != null) {
            switch (bankCardPwdEvent.getType()) {
                case PAY_PWD:
                    reqWithdrawal.bankCardCode = bankCardNumber;
                    reqWithdrawal.totalAmount = MoneyUtils.formatterAmount2(money);
                    reqWithdrawal.payerType="USER";
                    reqWithdrawal.randomKey = bankCardPwdEvent.getRandomKey();
                    reqWithdrawal.password = bankCardPwdEvent.getPwd();
                    withdrawal();
                    break;
            }
        }
    }

    /**
     * Records the amount, the CASH operation and the WALLET source on the shared result bean,
     * opens the status screen with it, then finishes so back navigation does not return to this
     * form.
     */
    private void withDrawSuccess(String withDrawSuccessMoney) {
        lianlianResultBean.setMoney(withDrawSuccessMoney);
        lianlianResultBean.setOperatorType(LianlianResultBean.OperatorType.CASH);
        lianlianResultBean.setRechargeFromType(LianlianResultBean.RechargeFromType.WALLET);
        LianlianStatusActivity.start(mActivity,lianlianResultBean);
        finish();
    }

    @Override
    protected void chooseBankCardItem(QueryLinkedAcctBean.QueryLinkedAcctBeanInfo data) {
        // The label joins the bank name, the debit-card string and the code as formatted by
        // StringUtils.formatBankCard. The raw code is kept for the request.
        ivSelectBankName.setText(data.getBankNameNew()+mActivity.getResources().getString(R.string.debit_card)+ StringUtils.formatBankCard(data.getBankCardCode()));
        bankCardNumber = data.getBankCardCode();
        mobile = data.getBankMobile();
        ccbConfirm.setEnabled(isDataOk());
    }

}
