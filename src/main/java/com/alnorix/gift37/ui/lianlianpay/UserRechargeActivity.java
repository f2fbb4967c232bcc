/*
 * Tops up the user's wallet from a linked bank card. The screen prefills and checks an amount,
 * takes the chosen card from chooseBankCardItem, and enables the button only when both are
 * present. A tap creates a trade order; once it returns, BindCardPwdActivity.inputPwd is called,
 * and the card password comes back as a PAY_PWD BankCardPwdEvent. bankcardToPay then joins the
 * order's txnSeqno, the amount and the card into a payment request. The reply either needs an SMS
 * check through the base class dialog, reported back in validationSmsResult, or goes straight to
 * bankcardPaySuccess, which opens LianlianStatusActivity with the paid amount.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.util.CharacterOperationUtils;
import com.module.common.util.EditTextUtils;
import com.module.common.util.KeyBoardUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.CustomCommonButton;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.LianlianResultBean;
import com.alnorix.gift37.bean.PaymentBankCardBean;
import com.alnorix.gift37.bean.QueryAcctInfoBean;
import com.alnorix.gift37.bean.QueryLinkedAcctBean;
import com.alnorix.gift37.bean.TradeCreateBean;
import com.alnorix.gift37.bean.ValidationSmsBean;
import com.alnorix.gift37.bean.req.ReqPaymentBankcard;
import com.alnorix.gift37.bean.req.ReqTradeCreateRecharge;
import com.alnorix.gift37.event.BankCardPwdEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.base.BaseLianLianPayActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserRechargeActivity extends BaseLianLianPayActivity {


    /**
     * Intent extra key written by rechange and read in initData.
     */
    private static final String LIANLIAN_RESULT_BEAN = "lianlianResultBean";

    /**
     * 用户充值
     *
     * @param context
     * @param lianlianResultBean
     */
    public static void rechange(Context context, LianlianResultBean lianlianResultBean) {
        // The bean is read back with getSerializableExtra; when the extra is absent the amount
        // field starts empty.
        Intent intent = new Intent(context, UserRechargeActivity.class);
        intent.putExtra(LIANLIAN_RESULT_BEAN, lianlianResultBean);
        context.startActivity(intent);
    }

    //充值按钮
    @BindView(R.id.next_ccb)
    CustomCommonButton nextCcb;

    //充值金额
    @BindView(R.id.recharge_money_et)
    EditText rechargeMoneyEt;

    //充值银行卡信息
    @BindView(R.id.bankcard_info_tv)
    TextView bankcardInfoTv;

    //选择充值银行卡
    @BindView(R.id.choose_bankcard_ll)
    LinearLayout chooseBankcardLl;

    @BindView(R.id.balance_tv)
    TextView balanceTv;

    /**
     * Brings the initial amount in and is reused as the result passed to LianlianStatusActivity on
     * success.
     */
    private LianlianResultBean lianlianResultBean;

    //充值金额
    private String money;

    //银行卡号
    private String bankCardCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_recharge;
    }

    @Override
    protected void init() {
        initEvent();
        initData();
    }

    private void initData() {
        if (getIntent().getSerializableExtra(LIANLIAN_RESULT_BEAN) != null) {
            lianlianResultBean = (LianlianResultBean) getIntent().getSerializableExtra(LIANLIAN_RESULT_BEAN);
            money = lianlianResultBean.getMoney();
            // A zero amount is not prefilled; any other amount is written formatted, with the
            // cursor placed by setValueAndSelection.
            if (0 != CharacterOperationUtils.getDoubleumber(money)) {
                EditTextUtils.setValueAndSelection(rechargeMoneyEt, MoneyUtils.formatterAmount2(money));
            }
        }

        //弹出软键盘
        rechargeMoneyEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybord(mActivity, rechargeMoneyEt);
            }
        }, 100);
        // The false argument marks this automatic load, while a tap on the card row passes true;
        // what the flag changes is decided in the base class.
        queryLinkedacct(false, LianlianResultBean.OperatorType.RECHARGE);
    }

    /**
     * 点击事件
     */
    private void initEvent() {
        // Each amount change re-runs isDataOk, so the button follows both the amount and the card
        // choice.
        EditTextUtils.setEditForMoney(rechargeMoneyEt, new EditTextUtils.MoneyListener() {
            @Override
            public void getMoney(String money) {
                nextCcb.setEnabled(isDataOk());
            }
        });
        chooseBankcardLl.setOnClickListener((v) -> queryLinkedacct(true, LianlianResultBean.OperatorType.RECHARGE));
        nextCcb.setOnClickListener((v) -> {
            // Checked again at click time, which also refreshes money from the field just before
            // the order is created.
            if (isDataOk()) {
                tradecreateRecharge();
            }
        });
    }

    /**
     * 检查数据是否完善
     */
    private boolean isDataOk() {
        // Side effect: money is overwritten with the trimmed text on every check, and
        // tradecreateRecharge and bankcardToPay send that value. For example, 12.50 with a card
        // chosen returns true; the same text with no card yet returns false.
        money = rechargeMoneyEt.getText().toString().trim();
        if (0 == CharacterOperationUtils.getDoubleumber(money)) {
            return false;
        }
        if (TextUtils.isEmpty(bankCardCode)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Set by a successful trade creation and read in bankcardToPay for txnSeqno.
     */
    private TradeCreateBean.TradeCreateBeanInfo tradeCreateBeanInfo;

    private void tradecreateRecharge() {
        loading.show();
        ReqTradeCreateRecharge reqTradeCreateRecharge = new ReqTradeCreateRecharge();
        reqTradeCreateRecharge.goodsName = mActivity.getResources().getString(R.string.create_recharge_user);
        reqTradeCreateRecharge.tradeOrderAmount = money;
        RetrofitUtils.getApiService()
                .tradeCreateRecharge(reqTradeCreateRecharge)
                .compose(RxUtils.ioToMain())
                .as(this.bindLifecycle())
                .subscribe(new ApiObserver<TradeCreateBean>() {

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        return false;
                    }

                    @Override
                    public void onSuccess(TradeCreateBean tradeCreateBean) {
                        tradeCreateBeanInfo = tradeCreateBean.getData();
                        // The password step starts only when the order data is present; a reply
                        // without data ends the flow here once loading closes.
                        if (tradeCreateBeanInfo != null) {
                            BindCardPwdActivity.inputPwd(mActivity);
                        }
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }
                });
    }

    /**
     * Created in getBankCardPwdEvent and completed in bankcardToPay before paymentBankcard sends
     * it.
     */
    private ReqPaymentBankcard reqPaymentBankcard;

    private PaymentBankCardBean.PaymentBankCardBeanInfo paymentBankCardBeanInfo;

    private void paymentBankcard() {
        loading.show();
        RetrofitUtils.getApiService()
                .paymentBankcard(reqPaymentBankcard)
                .compose(RxUtils.ioToMain())
                .as(this.bindLifecycle())
                .subscribe(new ApiObserver<PaymentBankCardBean>() {

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        return false;
                    }

                    @Override
                    public void onSuccess(PaymentBankCardBean paymentBankCardBean) {
                        paymentBankCardBeanInfo = paymentBankCardBean.getData();
                        if (paymentBankCardBeanInfo != null) {
                            // needSmsValid picks the branch: true opens the SMS dialog with the
                            // transaction number, token and local amount; false treats the payment
                            // as finished at once.
                            if (paymentBankCardBeanInfo.isNeedSmsValid()) {
                                //需要校验短信验证码
                                showCheckSmsDialog(paymentBankCardBeanInfo.getTxnSeqno(), paymentBankCardBeanInfo.getToken(), money, "");
                            } else {
                                //无需校验短信验证码
                                bankcardPaySuccess(money);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }
                });


    }

    @Override
    protected void sendCodeAgain() {
    }

    /**
     * Main-thread subscriber that reacts only to PAY_PWD; the event supplies the random key and
     * password, and a new request object is built each time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBankCardPwdEvent(BankCardPwdEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case PAY_PWD:
                reqPaymentBankcard = new ReqPaymentBankcard();
                reqPaymentBankcard.randomKey = event.getRandomKey();
                reqPaymentBankcard.password = event.getPwd();
                bankcardToPay();
                break;
            default:
                break;
        }
    }

    /**
     * 使用银行卡支付
     */
    private void bankcardToPay() {
        // Expects tradeCreateBeanInfo from an earlier successful tradecreateRecharge; inputPwd is
        // only called once it is set.
        reqPaymentBankcard.txnSeqno = tradeCreateBeanInfo.getTxnSeqno();
        reqPaymentBankcard.totalAmount = money;
        reqPaymentBankcard.bankCardCode = bankCardCode;
        // The whole amount goes to a single pay method, so its amount equals totalAmount: for
        // 12.50 both fields carry 12.50.
        List<ReqPaymentBankcard.PayMethodsRequestsBean> payMethodsRequestsBeanList = new ArrayList<>();
        // PayMethodsRequestsBean is an inner class, so creating it needs an enclosing
        // ReqPaymentBankcard instance; a separate new one serves that purpose.
        ReqPaymentBankcard.PayMethodsRequestsBean payMethodsRequestsBean1 = new ReqPaymentBankcard().new PayMethodsRequestsBean();
        payMethodsRequestsBean1.method = "AGRT_DEBIT_CARD";
        payMethodsRequestsBean1.amount = money;
        payMethodsRequestsBeanList.add(payMethodsRequestsBean1);
        reqPaymentBankcard.payMethodsRequests = payMethodsRequestsBeanList;
        paymentBankcard();
    }

    /**
     * Opts into the base class's event binding, which getBankCardPwdEvent depends on.
     */
    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    protected void chooseBankCardItem(QueryLinkedAcctBean.QueryLinkedAcctBeanInfo queryLinkedAcctBeanInfo) {
        // The label joins the bank name, the debit-card text and the card number as formatted by
        // StringUtils.formatBankCard.
        bankcardInfoTv.setText(queryLinkedAcctBeanInfo.getBankNameNew() + mActivity.getResources().getString(R.string.debit_card) + StringUtils.formatBankCard(queryLinkedAcctBeanInfo.getBankCardCode()));
        bankCardCode = queryLinkedAcctBeanInfo.getBankCardCode();
        nextCcb.setEnabled(isDataOk());
        // The button state is recomputed because the card may have been the last missing input;
        // the account query then runs through the base class.
        queryAcctinfo();
    }

    @Override
    protected void balanceResult(List<QueryAcctInfoBean.QueryAcctBean.AccountInfoResponsesBean> channelBalanceListBeans, String nomral_pay, String not_nomral_pay, String supply_balance) {
        // Only supply_balance is shown, after the wallet-balance label; the channel list and the
        // other two amounts are not used here.
        balanceTv.setText(mActivity.getResources().getString(R.string.wallet_balance) + MoneyUtils.getFormatMoney(supply_balance));
    }

    @Override
    protected void validationSmsResult(ValidationSmsBean.ValidationSmsBeanInfo validationSmsBeanInfo) {
        // After SMS validation the amount comes from the server reply, not from the local money
        // field.
        bankcardPaySuccess(validationSmsBeanInfo.getTotalAmount());
    }

    /**
     * 用户充值成功
     * @param totalAmount
     */
    private void bankcardPaySuccess(String totalAmount) {
        // Writes the paid amount into the bean passed in at start, then opens the status screen
        // and closes this one.
        lianlianResultBean.setMoney(totalAmount);
        LianlianStatusActivity.start(mActivity, lianlianResultBean);
        finish();
    }


}
