/*
 * Runs the order payment screen. It reads the order passed to start, shows its pay amount, and
 * counts down to the order's invalid time. The user picks one of four options, kept as the
 * selected state of four FrameLayouts. The pay button fills the shared ReqToPay from that choice
 * and hands it to toPay. The bank card route instead opens password entry, whose BankCardPwdEvent
 * becomes a balance or bank card payment. Every success callback ends in getOrderQuery, and
 * allPaySuccess moves on to the success screen. The countdown closes the screen when it runs out,
 * and the back-press dialog uses its time.
 */
package com.alnorix.gift37.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.bean.TimeBean;
import com.module.common.common.VerCodeCountDownTimer;
import com.module.common.common.VerCodeCountListener;
import com.module.common.ui.base.BasePayActivity;
import com.module.common.util.DateUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.StatusBarUtil;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.CreateOrderBean;
import com.alnorix.gift37.bean.LianlianResultBean;
import com.alnorix.gift37.bean.PaymentBalanceBean;
import com.alnorix.gift37.bean.PaymentBankCardBean;
import com.alnorix.gift37.bean.QueryLinkedAcctBean;
import com.alnorix.gift37.bean.TradeCreateBean;
import com.alnorix.gift37.bean.ValidationSmsBean;
import com.alnorix.gift37.bean.req.ReqPaymentBalance;
import com.alnorix.gift37.bean.req.ReqPaymentBankcard;
import com.alnorix.gift37.bean.req.ReqToPay;
import com.alnorix.gift37.event.BankCardPwdEvent;
import com.alnorix.gift37.event.PaySuccessEvent;
import com.alnorix.gift37.event.RefreshListBankcardEvent;
import com.alnorix.gift37.ui.base.BaseLianLianPayActivity;
import com.alnorix.gift37.ui.lianlianpay.AddBankCardActivity;
import com.alnorix.gift37.ui.lianlianpay.BindCardPwdActivity;
import com.alnorix.gift37.ui.mine.order.OrderDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Detail 订单支付界面
 */

public class OrderPayActivity extends BaseLianLianPayActivity implements VerCodeCountListener {

    /**
     * Intent extra key shared by start and initData, so the order written by one is the order read
     * by the other.
     */
    private static final String CREATE_ORDERBEAN_INFO = "createOrderBeanInfo";
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.remain_time_tv)
    TextView remainTimeTv;
    @BindView(R.id.alipay_flt)
    FrameLayout alipayFlt;
    @BindView(R.id.wechat_flt)
    FrameLayout wechatFlt;
    @BindView(R.id.fast_flt)
    FrameLayout fastFlt;
    @BindView(R.id.balance_flt)
    FrameLayout balanceFlt;
    @BindView(R.id.start_pay_ccb)
    CustomCommonButton startPayCcb;
    @BindView(R.id.choose_ll)
    LinearLayout chooseLl;
    @BindView(R.id.choose_bankcard_tv)
    TextView chooseBankcardTv;
    @BindView(R.id.fast_check_iv)
    ImageView fastCheckIv;
    @BindView(R.id.fast_right_iv)
    ImageView fastRightIv;

    /**
     * Created only when the intent carries an order, so it can be null, which onDestroy checks
     * before cancelling.
     */
    private VerCodeCountDownTimer verCodeCountDownTimer;
    /**
     * Latest remaining time from onTimeTick; it stays null until the first tick, and onBackPressed
     * treats null as no countdown and lets back close the screen at once.
     */
    private TimeBean timeBean;
    private CreateOrderBean.CreateOrderBeanInfo createOrderBeanInfo;
    /**
     * One request object for all paths: initData sets tradeNo and payType, each pay click rewrites
     * payType, and every success callback passes this same object to getOrderQuery.
     */
    private ReqToPay reqToPay;
    private String orderNo;
    /**
     * Kept after it is built so sendCodeAgain can submit the identical bank card payment again.
     */
    private ReqPaymentBankcard reqPaymentBankcard;
    /**
     * Set by createConsumptionResult; once non-null, a bank card pay click goes straight to
     * password entry, and the password event takes txnSeqno and totalAmount from it.
     */
    private TradeCreateBean.TradeCreateBeanInfo tradeCreateBeanInfo;
    /**
     * Null until chooseBankCardItem runs; while null, a bank card pay click shows
     * addBankCardDialog instead of paying.
     */
    private String bankCardCode;
    private String totalMoney;
    /**
     * Set by a tap on fastFlt so that needOpenAccount opens the add-card screen only in answer to
     * that tap and not on a list refresh; cleared as soon as it is used.
     */
    private boolean clickFastFlt = false;
    /**
     * When true, choosing to leave in the back dialog only finishes, without opening the order
     * detail.
     */
    private boolean fromOrderList = false;

    /**
     * The order goes in as a Serializable extra, matching getSerializableExtra in initData.
     */
    public static void start(Context context, CreateOrderBean.CreateOrderBeanInfo createOrderBeanInfo) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra(CREATE_ORDERBEAN_INFO, createOrderBeanInfo);
        context.startActivity(intent);
    }


    @Override
    protected void onPayResult(BasePayActivity.PayModeType type, BasePayActivity.PayResultType resultType, String msg) {
        // Only SUCCESS continues, by querying the order through getOrderQuery; FAIL and CANCEL
        // only show a toast and leave the screen open for another try.
        switch (resultType) {
            case SUCCESS:
                // 支付成功后查询订单状态
                getOrderQuery(reqToPay);
                break;
            case FAIL:
                ToastUtils.showShort(mActivity.getResources().getString(R.string.pay_fail));
                break;
            case CANCEL:
                ToastUtils.showShort(mActivity.getResources().getString(R.string.pay_cancel));
                break;
            default:
                break;
        }
    }


    @Override
    protected boolean shouldBindEvent() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void setStatusBar() {
        // Picks one of two status bar helper overloads by whether the API level is below 23.
        if (Build.VERSION.SDK_INT < 23) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        } else {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        }
    }

    @Override
    protected void init() {
        initEvent();
        initData();
    }

    private void initData() {

        // Without this extra, orderNo stays null, no timer starts and no amount is shown, but the
        // screen still opens with alipayFlt selected.
        if (getIntent().getSerializableExtra(CREATE_ORDERBEAN_INFO) != null) {
            createOrderBeanInfo = (CreateOrderBean.CreateOrderBeanInfo) getIntent().getSerializableExtra(CREATE_ORDERBEAN_INFO);
            orderNo = createOrderBeanInfo.getTradeNo();
            fromOrderList = createOrderBeanInfo.isFromOrderList();
            // The amount is formatted once into totalMoney, and the display text is derived from
            // that formatted string.
            totalMoney = MoneyUtils.formatterAmount2(createOrderBeanInfo.getPayAmount());
            moneyTv.setText(MoneyUtils.getFormatMoney(totalMoney));
            // Timer length is DateUtils.getBetweenTime of the order's invalid time, with a tick
            // every 1000; its callbacks arrive in onTimeTick and onTimeFinished.
            verCodeCountDownTimer = new VerCodeCountDownTimer(DateUtils.getBetweenTime(createOrderBeanInfo.getTradeInvalidTime()), 1000L);
            verCodeCountDownTimer.setVerCodeCountListener(this);
            verCodeCountDownTimer.start();
        }

        reqToPay = new ReqToPay();
        // alipayFlt starts selected to match payType "1" set below, so the pay button works before
        // any option is tapped.
        alipayFlt.setSelected(true);
        wechatFlt.setSelected(false);
        balanceFlt.setSelected(false);
        fastFlt.setSelected(false);

        reqToPay.payType = "1";
        reqToPay.tradeNo = orderNo;

    }


    private void initEvent() {
        // Each of the four listeners selects its own FrameLayout and clears the other three, so at
        // most one option is selected when the pay button reads them.
        alipayFlt.setOnClickListener(view -> {
            alipayFlt.setSelected(true);
            wechatFlt.setSelected(false);
            balanceFlt.setSelected(false);
            fastFlt.setSelected(false);
        });
        wechatFlt.setOnClickListener(view -> {
            alipayFlt.setSelected(false);
            wechatFlt.setSelected(true);
            balanceFlt.setSelected(false);
            fastFlt.setSelected(false);
        });
        balanceFlt.setOnClickListener(view -> {
            alipayFlt.setSelected(false);
            wechatFlt.setSelected(false);
            balanceFlt.setSelected(true);
            fastFlt.setSelected(false);
        });
        fastFlt.setOnClickListener(view -> {
            alipayFlt.setSelected(false);
            wechatFlt.setSelected(false);
            balanceFlt.setSelected(false);
            fastFlt.setSelected(true);
            clickFastFlt = true;
            // fastRightIv is visible only after isOpenAccount(true); then the tap queries linked
            // accounts behind the loading dialog, and needOpenAccount can open the add-card screen
            // because clickFastFlt is now set.
            if (fastRightIv.getVisibility() == View.VISIBLE) {
                loading.show();
                queryLinkedacct(false, LianlianResultBean.OperatorType.PAY);
            }

        });
        // The only queryLinkedacct call here that passes true; the others pass false.
        chooseLl.setOnClickListener(view -> {
            queryLinkedacct(true, LianlianResultBean.OperatorType.PAY);
        });
        //支付
        startPayCcb.setOnClickListener(view -> {
            // alipayFlt, wechatFlt and balanceFlt set payType "1", "2" and "0"; balance also sets
            // orderType "3" before toPay.
            if (alipayFlt.isSelected()) {
                reqToPay.payType = "1";
                toPay(reqToPay);
            } else if (wechatFlt.isSelected()) {
                reqToPay.payType = "2";
                toPay(reqToPay);
            } else if (balanceFlt.isSelected()) {
                reqToPay.payType = "0";
                reqToPay.orderType = "3";
                toPay(reqToPay);
            } else if (fastFlt.isSelected()) {
                // Three stages: with no card chosen, ask the user to bind one; with a trade
                // already created, go to password entry; otherwise call toPay like balance and
                // wait for createConsumptionResult to store the trade and open password entry.
                if (bankCardCode == null) {
                    addBankCardDialog();
                } else if (tradeCreateBeanInfo != null) {
                    BindCardPwdActivity.inputPwd(mActivity);
                } else {
                    reqToPay.payType = "0";
                    reqToPay.orderType = "3";
                    toPay(reqToPay);
                }
            }

        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from reaching a screen that is gone; the null check covers an
        // intent that had no order.
        if (verCodeCountDownTimer != null) {
            verCodeCountDownTimer.cancel();
        }
    }

    @Override
    public void onTimeFinished() {
        // The timer can fire after destruction, so it returns before touching views or finishing
        // again.
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showShort(mActivity.getResources().getString(R.string.loss_order_title));
        // Sets the time label to the remain_pay_time_zero text after the toast, then closes the
        // screen.
        remainTimeTv.setText(mActivity.getResources().getString(R.string.remain_pay_time_zero));
        finish();
    }

    @Override
    public void onTimeTick(long l) {

        if (isDestroyed()) {
            return;
        }
        // Caches the converted tick so onBackPressed can show the same remaining time; a null
        // result leaves the label unchanged.
        timeBean = DateUtils.getTimeBean(l);
        if (timeBean != null) {
            remainTimeTv.setText(mActivity.getResources().getString(R.string.remain_pay_time) + timeBean.getOftenTime2());
        }
    }


    /**
     * 点击返回键
     */
    @Override
    public void onBackPressed() {
        // Non-null only after at least one tick. The dialog can't be dismissed by an outside touch
        // or back, so the user must pick a button.
        if (timeBean != null) {
            //如果没超时，则需要确认是否退出支付
            CustomDialog.defaultSet(
                    new MaterialDialog.Builder(this)
                            .title(mActivity.getResources().getString(R.string.resure_cancel_pay))
                            .negativeText(mActivity.getResources().getString(R.string.cancel_pay))
                            .positiveText(mActivity.getResources().getString(R.string.continue_pay))
                            .content(mActivity.getResources().getString(R.string.at_order_time1) + timeBean.getOftenTime3(mActivity) + mActivity.getResources().getString(R.string.at_order_time2))
                            .canceledOnTouchOutside(false)
                            .cancelable(false)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Leaving payment: unless the screen came from the order list,
                                    // the order detail is opened so the unpaid order stays
                                    // reachable.
                                    if (!fromOrderList) {
                                        OrderDetailActivity.start(mActivity, orderNo);
                                    }
                                    finish();
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                // Continue does nothing, so the screen and its timer keep running.
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                }
                            }))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshListBankcardEvent(RefreshListBankcardEvent event) {
        if (event == null) {
            return;
        }
        // Re-queries linked accounts with false, so chooseBankCardItem or needOpenAccount can
        // refresh the card row after the card list changes.
        queryLinkedacct(false, LianlianResultBean.OperatorType.PAY);
    }


    @Override
    protected void chooseBankCardItem(QueryLinkedAcctBean.QueryLinkedAcctBeanInfo bank) {
        // A chosen card shows the check mark and card row and hides the arrow; the label is the
        // bank name followed by the formatted card code.
        isOpenAccount(false);
        chooseBankcardTv.setText(bank.getBankNameNew() + StringUtils.formatBankCard(bank.getBankCardCode()));
        bankCardCode = bank.getBankCardCode();
    }

    @Override
    protected void needOpenAccount() {
        // Shows the arrow and hides the card row, so the next fastFlt tap queries again.
        isOpenAccount(true);
        if (clickFastFlt) {
            clickFastFlt = false;
            AddBankCardActivity.openBankcard(mActivity);

        }
    }

    private void isOpenAccount(boolean openAccount) {
        // The three views flip together: true shows only fastRightIv; false shows fastCheckIv and
        // chooseLl.
        fastCheckIv.setVisibility(openAccount ? View.GONE : View.VISIBLE);
        fastRightIv.setVisibility(openAccount ? View.VISIBLE : View.GONE);
        chooseLl.setVisibility(openAccount ? View.GONE : View.VISIBLE);
    }

    /**
     * 提示用户绑定银行卡弹窗
     */
    private void addBankCardDialog() {
        // Can't be dismissed by touch or back; cancel does nothing, and bind opens
        // AddBankCardActivity.
        CustomDialog.defaultSet(new MaterialDialog.Builder(this)
                .negativeText(mActivity.getResources().getString(R.string.cancel_title))
                .positiveText(mActivity.getResources().getString(R.string.goto_bind))
                .title(mActivity.getResources().getString(R.string.bind_card_title))
                .content(mActivity.getResources().getString(R.string.bind_card_pay_continue))
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //绑定银行卡
                        AddBankCardActivity.openBankcard(mActivity);
                    }
                }))
                .show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBankCardPwdEvent(BankCardPwdEvent event) {
        if (event == null) {
            return;
        }
        // Only PAY_PWD is handled, and both requests take txnSeqno and totalAmount from
        // tradeCreateBeanInfo; the balance branch breaks early, so the bank card request is built
        // only when balanceFlt isn't selected.
        switch (event.getType()) {
            case PAY_PWD:
                if (balanceFlt.isSelected()) {
                    ReqPaymentBalance reqPaymentBalance = new ReqPaymentBalance();
                    reqPaymentBalance.txnSeqno = tradeCreateBeanInfo.getTxnSeqno();
                    reqPaymentBalance.totalAmount = tradeCreateBeanInfo.getTotalAmount();
                    reqPaymentBalance.randomKey = event.getRandomKey();
                    reqPaymentBalance.password = event.getPwd();
                    paymentBalance(reqPaymentBalance);
                    break;
                }
                // Stored in the field so sendCodeAgain can resend it with the same password data
                // and card code.
                reqPaymentBankcard = new ReqPaymentBankcard();
                reqPaymentBankcard.randomKey = event.getRandomKey();
                reqPaymentBankcard.password = event.getPwd();
                reqPaymentBankcard.txnSeqno = tradeCreateBeanInfo.getTxnSeqno();
                reqPaymentBankcard.totalAmount = tradeCreateBeanInfo.getTotalAmount();
                reqPaymentBankcard.bankCardCode = bankCardCode;
                paymentBankcard(reqPaymentBankcard);
                break;
            default:
                break;
        }

    }


    @Override
    protected void createConsumptionResult(TradeCreateBean.TradeCreateBeanInfo tradeCreateBeanInfo) {
        // Kept so a later pay click or the password event reuses this trade, then password entry
        // opens.
        this.tradeCreateBeanInfo = tradeCreateBeanInfo;
        BindCardPwdActivity.inputPwd(mActivity);
    }

    @Override
    protected void bankcardPaySuccess(PaymentBankCardBean.PaymentBankCardBeanInfo paymentBankCardBeanInfo) {
        // Card, balance and SMS results all end in the same getOrderQuery with the shared
        // reqToPay.
        getOrderQuery(reqToPay);

    }

    @Override
    protected void balanceToPayResult(PaymentBalanceBean.PaymentBalanceBeanInfo data) {
        getOrderQuery(reqToPay);
    }

    @Override
    protected void validationSmsResult(ValidationSmsBean.ValidationSmsBeanInfo validationSmsBeanInfo) {
        getOrderQuery(reqToPay);
    }

    @Override
    protected void sendCodeAgain() {
        // Resends only once a bank card request has been built; otherwise it does nothing.
        if (reqPaymentBankcard != null) {
            paymentBankcard(reqPaymentBankcard);
        }
    }

    @Override
    protected void allPaySuccess() {
        //订单支付成功，跳转到支付成功页面
        if (isDestroyed()) {
            return;
        }
        // Posts PaySuccessEvent(0) to subscribers, opens the success screen with the same order,
        // then finishes so back does not return to payment.
        EventBus.getDefault().post(new PaySuccessEvent(0));
        OrderPaySuccessActivity.start(mActivity, createOrderBeanInfo);
        finish();
    }
}
