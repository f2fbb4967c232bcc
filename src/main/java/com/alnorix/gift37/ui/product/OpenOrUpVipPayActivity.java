/*
 * Lets the user pay for a VIP order described by a LianlianResultBean passed in the launching
 * intent. There are four pay options (alipayFlt, wechatFlt, balanceFlt, fastFlt), and only one is
 * selected at a time. The selected flag decides the payType and orderType written into the
 * inherited reqSubmitH5Order before submitH5Order is called. For the card path, overridden
 * callbacks form a chain: createConsumptionResult stores the trade and opens the password screen,
 * then the returned BankCardPwdEvent builds a ReqPaymentBankcard from that trade and the chosen
 * bankCardCode. A successful card payment, SMS validation or pay result all lead to
 * getOrderStatus, and allPaySuccess ends the flow by broadcasting success and closing this screen
 * and VipH5Activity.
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
import com.module.common.ui.base.BasePayActivity;
import com.module.common.util.MoneyUtils;
import com.module.common.util.StatusBarUtil;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.alnorix.gift37.AppContext;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.LianlianResultBean;
import com.alnorix.gift37.bean.PaymentBankCardBean;
import com.alnorix.gift37.bean.QueryLinkedAcctBean;
import com.alnorix.gift37.bean.TradeCreateBean;
import com.alnorix.gift37.bean.ValidationSmsBean;
import com.alnorix.gift37.bean.req.ReqPaymentBankcard;
import com.alnorix.gift37.event.BankCardPwdEvent;
import com.alnorix.gift37.event.PaySuccessEvent;
import com.alnorix.gift37.event.RefreshListBankcardEvent;
import com.alnorix.gift37.ui.base.BaseLianLianPayActivity;
import com.alnorix.gift37.ui.lianlianpay.AddBankCardActivity;
import com.alnorix.gift37.ui.lianlianpay.BindCardPwdActivity;
import com.alnorix.gift37.ui.lianlianpay.LianlianStatusActivity;
import com.alnorix.gift37.ui.viph5.VipH5Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenOrUpVipPayActivity extends BaseLianLianPayActivity {

    /**
     * Intent extra key shared by start, which writes the bean, and initData, which reads it back,
     * so both must use this same constant.
     */
    private final static String LIANLIAN_RESULT_BEAN = "lianlianResultBean";

    @BindView(R.id.money_tv)
    TextView moneyTv;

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
     * Set only in initData from the intent extra; read again when choosing the order type and when
     * opening the status screen.
     */
    private LianlianResultBean lianlianResultBean;

    private String money;

    /**
     * Last card payment request, kept so sendCodeAgain can resend it unchanged; null until a
     * PAY_PWD event arrives.
     */
    private ReqPaymentBankcard reqPaymentBankcard;

    /**
     * Card code reported by chooseBankCardItem; while it is null, paying with fastFlt opens the
     * bind-card dialog instead of submitting.
     */
    private String bankCardCode;

    /**
     * Trade received in createConsumptionResult; getBankCardPwdEvent reads its txnSeqno and
     * totalAmount, so it must be set before the password event comes back.
     */
    private TradeCreateBean.TradeCreateBeanInfo tradeCreateBeanInfo;

    /**
     * True only between a fastFlt tap and the next needOpenAccount, so the add-card screen opens
     * after a user's tap but not after the query in initData or a refresh event.
     */
    private boolean clickFastFlt = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_openorup_vip_pay;
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        // Below Android M the two-argument overload is used; M and later pass an extra 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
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
        // Without the extra nothing is set: the amount stays blank, the option flags are not
        // initialised and no account query runs.
        if (null != getIntent().getSerializableExtra(LIANLIAN_RESULT_BEAN)) {
            lianlianResultBean = (LianlianResultBean) getIntent().getSerializableExtra(LIANLIAN_RESULT_BEAN);
            money = lianlianResultBean.getMoney();
            moneyTv.setText(MoneyUtils.getFormatMoney(money));
            // Alipay is the default choice; every option listener below sets its own flag true and
            // the other three false.
            alipayFlt.setSelected(true);
            wechatFlt.setSelected(false);
            balanceFlt.setSelected(false);
            fastFlt.setSelected(false);
            //为提交h5订单传值
            reqSubmitH5Order.roleId = (lianlianResultBean.getItemId());
            reqSubmitH5Order.payType = ("1");
            reqSubmitH5Order.consumType = (lianlianResultBean.getH5Type());

            // The query passes false, like the refresh and fastFlt queries; only the card-row tap
            // passes true.
            queryLinkedacct(false, LianlianResultBean.OperatorType.PAY);
        }

    }

    private void initEvent() {
        alipayFlt.setOnClickListener(v -> {
            alipayFlt.setSelected(true);
            wechatFlt.setSelected(false);
            balanceFlt.setSelected(false);
            fastFlt.setSelected(false);
        });
        wechatFlt.setOnClickListener(v -> {
            alipayFlt.setSelected(false);
            wechatFlt.setSelected(true);
            balanceFlt.setSelected(false);
            fastFlt.setSelected(false);
        });
        balanceFlt.setOnClickListener(v -> {
            alipayFlt.setSelected(false);
            wechatFlt.setSelected(false);
            balanceFlt.setSelected(true);
            fastFlt.setSelected(false);
        });
        fastFlt.setOnClickListener(v -> {
            alipayFlt.setSelected(false);
            wechatFlt.setSelected(false);
            balanceFlt.setSelected(false);
            fastFlt.setSelected(true);
            clickFastFlt = true;
            // fastRightIv is visible only after needOpenAccount called isOpenAccount(true), so a
            // tap then re-queries the account, and because clickFastFlt is set, a still-missing
            // account opens AddBankCardActivity.
            if (fastRightIv.getVisibility() == View.VISIBLE) {
                loading.show();
                queryLinkedacct(false, LianlianResultBean.OperatorType.PAY);
            }
        });

        // The card row is visible only after a linked card was reported through
        // isOpenAccount(false).
        chooseLl.setOnClickListener(v -> queryLinkedacct(true, LianlianResultBean.OperatorType.PAY));

        startPayCcb.setOnClickListener(v -> {
            // payType follows the selected option: alipay gives 1, wechat 2, balance or card 0; if
            // none is selected, payType keeps the value it already had.
            if (alipayFlt.isSelected()) {
                reqSubmitH5Order.payType = ("1");
            } else if (wechatFlt.isSelected()) {
                reqSubmitH5Order.payType = ("2");
            } else if (balanceFlt.isSelected() || fastFlt.isSelected()) {
                // The balance is paid through the same Lianlian order as a card, without choosing one.
                if (fastFlt.isSelected() && bankCardCode == null) {
                    addBankCardDialog();
                    return;
                }
                // For payType 0 the order type comes from vipType: 1 gives 4, 2 gives 5, and any
                // other value leaves orderType as it was.
                reqSubmitH5Order.payType = ("0");
                if ("1".equals(lianlianResultBean.getVipType())) {
                    reqSubmitH5Order.orderType = ("4");
                } else if ("2".equals(lianlianResultBean.getVipType())) {
                    reqSubmitH5Order.orderType = ("5");
                }
            }
            // The same reqSubmitH5Order is later passed to getOrderStatus, so its fields stay as
            // submitted here.
            submitH5Order(reqSubmitH5Order);
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshListBankcardEvent(RefreshListBankcardEvent postingThreadEvent) {
        // Any non-null refresh event re-runs the account query with false.
        if (null != postingThreadEvent)    //刷新银行卡接口
            queryLinkedacct(false, LianlianResultBean.OperatorType.PAY);
    }

    @Override
    protected void chooseBankCardItem(QueryLinkedAcctBean.QueryLinkedAcctBeanInfo item) {
        // A linked card exists, so show the check icon and card row and hide the arrow.
        isOpenAccount(false);
        // The label is the bank name followed by the card number as formatted by
        // StringUtils.formatBankCard.
        chooseBankcardTv.setText(item.getBankNameNew() + StringUtils.formatBankCard(item.getBankCardCode()));
        bankCardCode = item.getBankCardCode();
    }

    @Override
    protected void needOpenAccount() {
        isOpenAccount(true);
        // Opens the add-card screen only when this query came from a fastFlt tap; the flag is
        // cleared first so later refreshes do not reopen it.
        if (clickFastFlt) {
            clickFastFlt = false;
            AddBankCardActivity.openBankcard(mActivity);
        }
    }

    /**
     * open true means no linked account: arrow shown, check icon and card row hidden; false is the
     * reverse.
     */
    private void isOpenAccount(boolean open) {
        fastCheckIv.setVisibility(open ? View.GONE : View.VISIBLE);
        fastRightIv.setVisibility(open ? View.VISIBLE : View.GONE);
        chooseLl.setVisibility(open ? View.GONE : View.VISIBLE);
    }

    /**
     * Shown when the card option is paid without a known card; back and outside taps cannot
     * dismiss it, and only the positive button opens AddBankCardActivity.
     */
    private void addBankCardDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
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
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AddBankCardActivity.openBankcard(mActivity);
                    }
                });
        CustomDialog.defaultSet(builder).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBankCardPwdEvent(BankCardPwdEvent postingThreadEvent) {
        if (null != postingThreadEvent) {
            // Only PAY_PWD events start a payment; other types are ignored.
            switch (postingThreadEvent.getType()) {
                case PAY_PWD:
                    // A new request is built for each password entry, joining the entered password
                    // and randomKey with the stored trade and card, and is kept for sendCodeAgain.
                    reqPaymentBankcard = new ReqPaymentBankcard();
                    reqPaymentBankcard.randomKey = (postingThreadEvent.getRandomKey());
                    reqPaymentBankcard.password = (postingThreadEvent.getPwd());
                    reqPaymentBankcard.txnSeqno = (tradeCreateBeanInfo.getTxnSeqno());
                    reqPaymentBankcard.totalAmount = (tradeCreateBeanInfo.getTotalAmount());
                    reqPaymentBankcard.bankCardCode = (bankCardCode);
                    paymentBankcard(reqPaymentBankcard);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void createConsumptionResult(TradeCreateBean.TradeCreateBeanInfo item) {
        tradeCreateBeanInfo = item;
        // The trade is stored before the password screen opens because the event it sends back
        // reads it.
        BindCardPwdActivity.inputPwd(mActivity);
    }

    @Override
    protected void bankcardPaySuccess(PaymentBankCardBean.PaymentBankCardBeanInfo item) {
        // Card payment, SMS validation and a successful pay result all resolve by querying order
        // status with the same submitted request.
        getOrderStatus(reqSubmitH5Order);
    }

    @Override
    protected void validationSmsResult(ValidationSmsBean.ValidationSmsBeanInfo item) {
        getOrderStatus(reqSubmitH5Order);
    }

    @Override
    protected void sendCodeAgain() {
        // Resends only if a card payment was already attempted; otherwise nothing happens.
        if (null != reqPaymentBankcard) {
            paymentBankcard(reqPaymentBankcard);
        }
    }

    @Override
    protected void allPaySuccess() {
        // If the activity is already destroyed, nothing is posted and no screen is started.
        if (isDestroyed()) return;
        // Order: broadcast success, open the result screen with the same bean, close
        // VipH5Activity, then this screen.
        EventBus.getDefault().post(new PaySuccessEvent(1));
        LianlianStatusActivity.start(mActivity, lianlianResultBean);
        AppContext.getInstance().finshActivity(VipH5Activity.class);
        finish();
    }

    /**
     * Launcher; the bean goes in under LIANLIAN_RESULT_BEAN and initData reads it back with
     * getSerializableExtra.
     */
    public static void start(Context context, LianlianResultBean lianlianResultBean) {
        Intent starter = new Intent(context, OpenOrUpVipPayActivity.class);
        starter.putExtra(LIANLIAN_RESULT_BEAN, lianlianResultBean);
        context.startActivity(starter);
    }

    @Override
    protected void onPayResult(BasePayActivity.PayModeType payModeType, BasePayActivity.PayResultType payResultType, String returnMsg) {
        // SUCCESS checks order status rather than finishing directly; FAIL and CANCEL only show a
        // short toast and leave the screen open for another try.
        switch (payResultType) {
            case SUCCESS:
                //支付成功
                getOrderStatus(reqSubmitH5Order);
                break;
            case FAIL:
                //失败
                ToastUtils.showShort(mActivity.getResources().getString(R.string.pay_fail));
                break;
            case CANCEL:
                //用户取消
                ToastUtils.showShort(mActivity.getResources().getString(R.string.pay_cancel));
                break;
            default:
                break;
        }
    }
}
