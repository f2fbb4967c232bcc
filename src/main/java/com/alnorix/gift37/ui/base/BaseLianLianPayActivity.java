/*
 * Abstract payment screen base that sends server calls for linked bank cards, account balances,
 * order submission, balance and card payment, SMS code checks and payment-status polling, and
 * passes each result to an empty protected hook that subclasses override. Every request goes
 * through RetrofitUtils.getApiService(), is composed with RxUtils.ioToMain() and bound with
 * bindLifecycle(), and most show the shared loading dialog on start and dismiss it in onFinish.
 * initBefore must run before any request method, because it creates that dialog and the first
 * ReqSubmitH5Order. Card payment can branch into the SMS dialog, whose entered code goes to
 * validationSms. Order submission and toPay branch on payType, and getOrderStatus and
 * getOrderQuery re-poll every 500 ms through a shared counter until the server reports payment or
 * the counter runs out.
 */
package com.alnorix.gift37.ui.base;

import android.app.Dialog;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;
import com.google.gson.Gson;
import com.module.common.bean.WechatBean;
import com.module.common.common.Consts;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BasePayActivity;
import com.module.common.util.CharacterOperationUtils;
import com.module.common.util.LogUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ThreadUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.BooleanBean;
import com.alnorix.gift37.bean.LianlianResultBean;
import com.alnorix.gift37.bean.OrderPayBean;
import com.alnorix.gift37.bean.PaymentBalanceBean;
import com.alnorix.gift37.bean.PaymentBankCardBean;
import com.alnorix.gift37.bean.QueryAcctInfoBean;
import com.alnorix.gift37.bean.QueryLinkedAcctBean;
import com.alnorix.gift37.bean.StringBean;
import com.alnorix.gift37.bean.TradeCreateBean;
import com.alnorix.gift37.bean.ValidationSmsBean;
import com.alnorix.gift37.bean.req.ReqPaymentBalance;
import com.alnorix.gift37.bean.req.ReqPaymentBankcard;
import com.alnorix.gift37.bean.req.ReqSubmitH5Order;
import com.alnorix.gift37.bean.req.ReqToPay;
import com.alnorix.gift37.bean.req.ReqTradeCreateConsumption;
import com.alnorix.gift37.bean.req.ReqValidationSms;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.lianlianpay.CheckSmsDialog;
import com.alnorix.gift37.ui.lianlianpay.ListBankCardDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds per-screen state that the request callbacks read and write: the selected card, the cached
 * card list, the three balance strings, the two lazily built dialogs and the poll counter.
 */
public abstract class BaseLianLianPayActivity extends BasePayActivity {

    protected final static String WITHDRAWBALANCE = "withdrawBalance";

    /**
     * 当前选中的银行卡
     */
    private QueryLinkedAcctBean.QueryLinkedAcctBeanInfo queryLinkedAcctBeanInfo;

    /**
     * Holds the order request last passed to submitH5Order, and receives the server's orderNo on
     * success. Starts as an empty request created in initBefore.
     */
    protected ReqSubmitH5Order reqSubmitH5Order;
    /**
     * 联联账户余额
     */
    private String balance = "0.00";

    /**
     * 提现账户
     */
    private String withdrawBalance = "0.00";

    /**
     * 两者总额
     */
    private String totalBalance = "0.00";

    /**
     * 账户信息列表
     *
     */
    private List<QueryAcctInfoBean.QueryAcctBean.AccountInfoResponsesBean> accounts;

    /**
     * 支付验证码弹出框
     */
    private CheckSmsDialog checkSmsDialog;

    /**
     * Shared loading dialog. It is null until initBefore runs, so calling a request method earlier
     * throws a NullPointerException.
     */
    protected Dialog loading;

    /**
     * 银行卡列表
     */
    protected List<QueryLinkedAcctBean.QueryLinkedAcctBeanInfo> linkedAcctlistBeans;

    /**
     * 银行卡选择界面
     */
    private ListBankCardDialog listBankCardDialog;

    /**
     * Overrides a BasePayActivity hook to create the loading dialog and a fresh order request,
     * which the request methods below depend on.
     */
    @Override
    protected void initBefore() {
        loading = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.wait_a_while));

        reqSubmitH5Order = new ReqSubmitH5Order();
    }

    /**
     * Fetches the linked bank cards in one of two modes. With isShowDialog true it opens the
     * picker, and reuses the cached list without a request when one exists. With it false it
     * quietly picks the first card and reports it through chooseBankCardItem, or calls
     * needOpenAccount when the list is empty.
     */
    protected void queryLinkedacct(final boolean isShowDialog, final LianlianResultBean.OperatorType operatorType) {
        if (isShowDialog) {
            // A cached list from an earlier successful fetch skips the network. onFailed clears
            // the cache, so after a failure the next picker call fetches again.
            if (linkedAcctlistBeans != null) {
                showCardListDialog(linkedAcctlistBeans, operatorType);
                return;
            }
            // The loading dialog appears only in picker mode. The quiet fetch runs without it,
            // which is why onFinish checks isShowing before dismissing.
            loading.show();
        }
        RetrofitUtils.getApiService().queryLinkedacct()
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<QueryLinkedAcctBean>() {
                    @Override
                    public void onSuccess(QueryLinkedAcctBean t) {
                        // The cache is overwritten in both modes, so a later picker call reuses
                        // the list from a quiet fetch. A null list runs neither branch.
                        linkedAcctlistBeans = t.getData();
                        if (linkedAcctlistBeans != null) {

                            if (isShowDialog) {
                                for (int i = 0; i < linkedAcctlistBeans.size(); i++) {
                                    // Cards are matched by bank card code, so a card chosen from
                                    // an earlier list is marked in the new one. With no card
                                    // selected yet, nothing is marked.
                                    if (queryLinkedAcctBeanInfo != null
                                            && queryLinkedAcctBeanInfo.getBankCardCode().equals(linkedAcctlistBeans.get(i).getBankCardCode())) {
                                        linkedAcctlistBeans.get(i).setChoosed(true);
                                    }
                                }
                                showCardListDialog(linkedAcctlistBeans, operatorType);
                            } else {
                                if (linkedAcctlistBeans.size() != 0) {
                                    // Quiet mode always takes index 0. For example, a list of
                                    // three cards selects the first one and marks it chosen before
                                    // the subclass is notified.
                                    queryLinkedAcctBeanInfo = linkedAcctlistBeans.get(0);
                                    queryLinkedAcctBeanInfo.setChoosed(true);
                                    if (queryLinkedAcctBeanInfo != null) {
                                        chooseBankCardItem(queryLinkedAcctBeanInfo);
                                    }
                                } else {
                                    // An empty list in quiet mode runs needOpenAccount in place of
                                    // chooseBankCardItem.
                                    needOpenAccount();
                                }
                            }
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        linkedAcctlistBeans = null;
                        bankcardListFailed(errorException.msg);
                        // bankcardListFailed runs in both modes with the server message. The flag
                        // handed back to ApiObserver is true for a quiet fetch and false in picker
                        // mode.
                        return !isShowDialog ? true : false;
                    }

                    @Override
                    public void onFinish() {
                        if (loading.isShowing()) {
                            loading.dismiss();
                        }
                    }
                });
    }

    /**
     * 银行卡列表查询失败
     */
    protected void bankcardListFailed(String errorMsg) {

    }

    /**
     * 没有可选的银行卡
     */
    protected void needOpenAccount() {

    }

    /**
     * 选择银行卡成功
     */
    protected void chooseBankCardItem(QueryLinkedAcctBean.QueryLinkedAcctBeanInfo queryLinkedAcctBeanInfo) {

    }

    /**
     * If the dialog already exists, its timer is restarted with startTime before it is shown
     * again. On the first call the dialog does not exist yet, and showSmsDialog creates it.
     */
    protected void showCheckSmsDialog(final String txnSeqno, final String token, final String totalAmount, String mobile) {
        if (checkSmsDialog != null) {
            checkSmsDialog.startTime();
        }
        showSmsDialog(txnSeqno, token, totalAmount, mobile);
    }

    /**
     * 选择银行卡
     *
     * @param linkedAcctlistBeans
     * @param operatorType
     */
    private void showCardListDialog(List<QueryLinkedAcctBean.QueryLinkedAcctBeanInfo> linkedAcctlistBeans, LianlianResultBean.OperatorType operatorType) {
        // The picker and its listener are built once per screen, and later calls only replace its
        // data. The operatorType from that first call stays with the dialog, and later values are
        // not applied.
        if (listBankCardDialog == null) {
            listBankCardDialog = new ListBankCardDialog(mActivity, operatorType);
            listBankCardDialog.setChooseBankcardListener(new ListBankCardDialog.ChooseBankcardListener() {
                @Override
                public void bankcardCallBack(QueryLinkedAcctBean.QueryLinkedAcctBeanInfo chooseBankcardListener) {
                    // A null pick is dropped, so chooseBankCardItem only receives a card.
                    if (chooseBankcardListener != null) {
                        chooseBankCardItem(chooseBankcardListener);
                    }
                }
            });
        }
        listBankCardDialog.setData(linkedAcctlistBeans);
        listBankCardDialog.show();
    }

    /**
     * 验证码弹出框
     *
     * @param txnSeqno
     * @param token
     * @param money
     * @param mobile
     */
    private void showSmsDialog(final String txnSeqno, final String token, final String money, String mobile) {
        // The dialog is built once, so the mobile number is read only on the first call, and later
        // calls keep the number it was created with. An empty mobile falls back to the stored
        // user's number, passed through getEncryptionPhone.
        if (checkSmsDialog == null) {
            if (TextUtils.isEmpty(mobile)) {
                mobile = StringUtils.getEncryptionPhone(BaseDataManager.getInstance().readUserInfo(mActivity).getMobile());
            }
            checkSmsDialog = new CheckSmsDialog(mActivity, mobile);
        }
        checkSmsDialog.openKeybord();
        // The listener is replaced on every show, so the entered code is sent with this call's
        // txnSeqno, token and amount rather than those of an earlier payment.
        checkSmsDialog.setInputPwdListener(new CheckSmsDialog.InputPwdListener() {
            @Override
            public void sendPwd(String pwd) {
                validationSms(txnSeqno, token, money, pwd);
            }

            @Override
            public void getCode() {
                sendCodeAgain();
            }
        });
        checkSmsDialog.show();
    }

    /**
     * Empty hook run when the user asks the SMS dialog for another code. Subclasses override it.
     */
    protected void sendCodeAgain() {
    }

    /**
     * 验证短信
     *
     * @param txnSeqno
     * @param token
     * @param totalAmount
     * @param verifyCode
     */
    private void validationSms(String txnSeqno, String token, String totalAmount, String verifyCode) {
        loading.show();
        ReqValidationSms validationSms = new ReqValidationSms();
        // The payer type is fixed to "USER". The serial number, token and amount are the values
        // from the card payment that asked for the code.
        validationSms.payerType = "USER";
        validationSms.txnSeqno = txnSeqno;
        validationSms.token = token;
        validationSms.totalAmount = totalAmount;
        validationSms.verifyCode = verifyCode;

        RetrofitUtils.getApiService().validationSms(validationSms)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ValidationSmsBean>() {
                    @Override
                    public void onSuccess(ValidationSmsBean t) {
                        if (t.getData() != null) {
                            // A response that still needs SMS validation is treated as a wrong
                            // code. A toast appears and the same dialog reopens with its keyboard,
                            // still bound to this transaction.
                            if (t.getData().isNeedSmsValid()) {
                                if (checkSmsDialog != null) {
                                    ToastUtils.showShort(mActivity.getResources().getString(R.string.code_error));
                                    checkSmsDialog.openKeybord();
                                    checkSmsDialog.show();
                                }
                            } else {
                                // Only a response that no longer needs validation reaches the
                                // subclass. With null data the flow ends, and only the loading
                                // dialog is dismissed.
                                validationSmsResult(t.getData());
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        return false;
                    }
                });
    }

    /**
     * 验证短信结果
     *
     * @param data
     */
    protected void validationSmsResult(ValidationSmsBean.ValidationSmsBeanInfo data) {
    }

    /**
     * 查询余额
     */
    protected void queryAcctinfo() {
        // Requests account info for the "INNERUSER" type without the loading dialog. The returned
        // accounts are then sorted by type into the balance strings.
        RetrofitUtils.getApiService().queryAcctinfo("INNERUSER")
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<QueryAcctInfoBean>() {
                    @Override
                    public void onSuccess(QueryAcctInfoBean t) {
                        if (t.getData() != null) {
                            accounts = t.getData().getAccountInfoResponses();
                            if (accounts != null) {
                                for (int i = 0; i < accounts.size(); i++) {
                                    // Only these two account types are read, and any other type is
                                    // ignored. A type missing from the response keeps the field's
                                    // earlier value, which is "0.00" before the first success. If
                                    // a type appears twice, the last entry wins.
                                    if ("USEROWN_PSETTLE".equals(accounts.get(i).getAcctType())) {
                                        balance = MoneyUtils.formatterAmount2(accounts.get(i).getAmtBalaval());
                                    } else if ("USEROWN_AVAILABLE".equals(accounts.get(i).getAcctType())) {
                                        withdrawBalance = MoneyUtils.formatterAmount2(accounts.get(i).getAmtBalaval());
                                    }
                                }
                                // The total is recomputed from the two stored strings. For
                                // example, a settle balance of 10.00 and an available balance of
                                // 5.50 are added with getRmbAdd, and the sum is formatted again
                                // into totalBalance.
                                totalBalance = MoneyUtils.formatterAmount2(CharacterOperationUtils.getRmbAdd(balance, withdrawBalance) + "");
                                LogUtils.d("---balance---" + balance);
                                LogUtils.d("---withdrawBalance---" + withdrawBalance);
                                LogUtils.d("---totalBalance---" + totalBalance);
                                // balanceResult runs only when the account list is non-null. Null
                                // data or a null list leaves the earlier balances in place and the
                                // subclass uncalled.
                                balanceResult(accounts, balance, withdrawBalance, totalBalance);
                            }

                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        // Only error type 4100 goes to showBalanceError and returns true. Every
                        // other failure returns false to ApiObserver.
                        if (errorException.type == 4100) {
                            showBalanceError(errorException);
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * 余额返回结果
     *
     * @param accounts
     * @param balance
     * @param withdrawBalance
     * @param totalBalance
     */
    protected void balanceResult(List<QueryAcctInfoBean.QueryAcctBean.AccountInfoResponsesBean> accounts, String balance, String withdrawBalance, String totalBalance) {

    }

    /**
     * Empty hook for the account-info failure that queryAcctinfo routes here.
     */
    protected void showBalanceError(ErrorException errorException) {

    }

    /**
     * 支付状态查询次数
     */
    private int selectNumber = 0;

    /**
     * Submits an order and starts the payment path chosen by payType, parsing the response's
     * uniform order string for that path.
     */
    protected void submitH5Order(final ReqSubmitH5Order reqSubmitOrder) {
        // The field now points at the caller's own object, so the orderNo written on success also
        // shows up in the request the caller passed.
        reqSubmitH5Order = reqSubmitOrder;
        loading.show();
        RetrofitUtils.getApiService().submitH5Order(reqSubmitOrder)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<OrderPayBean>() {
                    @Override
                    public void onSuccess(OrderPayBean t) {
                        OrderPayBean.OrderPayInfoBean data = t.getData();
                        if (data != null) {
                            reqSubmitH5Order.orderNo = data.getOrderNo();
                            // The switch compares strings, so payType must be non-null, because
                            // switching on a null String throws a NullPointerException. "0" parses
                            // the uniform order into trade data for createConsumptionResult, "1"
                            // passes the raw string to callAlipay, and "2" parses it into a
                            // WechatBean for callWeChatPay. Any other value, or null data, starts
                            // no payment.
                            switch (reqSubmitOrder.payType) {
                                case "0":
                                    //联联支付-生成订单信息
                                    TradeCreateBean.TradeCreateBeanInfo createBeanInfo = new Gson().fromJson(data.getUniformOrder(), TradeCreateBean.TradeCreateBeanInfo.class);
                                    createConsumptionResult(createBeanInfo);
                                    break;
                                case "1":
                                    //支付宝支付
                                    if (Consts.sEvnMode == Consts.ENV_MODE.DEVELOP || Consts.sEvnMode == Consts.ENV_MODE.TEST) {
                                        EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);//支付宝沙箱环境
                                    }
                                    callAlipay(data.getUniformOrder());
                                    break;
                                case "2":
                                    //微信支付-返回微信签名信息
                                    WechatBean wechatBean = new Gson().fromJson(data.getUniformOrder(), WechatBean.class);
                                    callWeChatPay(wechatBean);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        return false;
                    }
                });
    }

    /**
     * 发起支付
     *
     * @param reqToPay
     */
    protected void toPay(final ReqToPay reqToPay) {
        // Same payType branching as submitH5Order, but the response data is a plain string used as
        // the uniform order. An empty or null string starts nothing.
        loading.show();
        RetrofitUtils.getApiService().toPay(reqToPay)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<StringBean>() {
                    @Override
                    public void onSuccess(StringBean t) {
                        if (!TextUtils.isEmpty(t.getData())) {
                            // Uses the same mapping and sandbox switch as submitH5Order, so
                            // DEVELOP and TEST modes pay against the Alipay sandbox here too.
                            switch (reqToPay.payType) {
                                case "0":
                                    //联联支付-生成订单信息
                                    TradeCreateBean.TradeCreateBeanInfo tradeCreate = new Gson().fromJson(t.getData(), TradeCreateBean.TradeCreateBeanInfo.class);
                                    createConsumptionResult(tradeCreate);
                                    break;
                                case "1":
                                    //支付宝支付
                                    if (Consts.sEvnMode == Consts.ENV_MODE.DEVELOP || Consts.sEvnMode == Consts.ENV_MODE.TEST) {
                                        EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);//支付宝沙箱环境
                                    }
                                    callAlipay(t.getData());
                                    break;
                                case "2":
                                    //微信支付-返回微信签名信息
                                    WechatBean wechatBean = new Gson().fromJson(t.getData(), WechatBean.class);
                                    callWeChatPay(wechatBean);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        return false;
                    }
                });
    }

    /**
     * 生成联联消费订单
     */
    protected void tradecreateConsumption(String tradeOrderAmount) {
        // Builds a consumption order with a single payee who receives the whole amount. For
        // example, "100.00" becomes both tradeOrderAmount and the only payeeAmount. The goods name
        // comes from a string resource.
        loading.show();
        ReqTradeCreateConsumption consumption = new ReqTradeCreateConsumption();
        consumption.tradeOrderAmount = tradeOrderAmount;
        consumption.goodsName = mActivity.getResources().getString(R.string.create_fastbank_user);
        List<ReqTradeCreateConsumption.PayeeInfoBean> payeeInfos = new ArrayList<>();
        // PayeeInfoBean is a non-static inner class, so creating it needs an enclosing
        // ReqTradeCreateConsumption instance. A separate throwaway instance serves that purpose
        // here.
        ReqTradeCreateConsumption.PayeeInfoBean payeeInfoBean = (new ReqTradeCreateConsumption()).new PayeeInfoBean();
        payeeInfoBean.payeeAmount = tradeOrderAmount;
        payeeInfos.add(payeeInfoBean);
        consumption.payeeInfos = payeeInfos;
        RetrofitUtils.getApiService().tradecreateConsumption(consumption)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<TradeCreateBean>() {
                    @Override
                    public void onSuccess(TradeCreateBean t) {
                        if (t.getData() != null) {
                            createConsumptionResult(t.getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        return false;
                    }
                });
    }

    /**
     * Empty hook that receives trade data from tradecreateConsumption, and from submitH5Order or
     * toPay when payType is "0".
     */
    protected void createConsumptionResult(TradeCreateBean.TradeCreateBeanInfo data) {
    }

    /**
     * 余额支付
     *
     * @param reqPaymentBalance
     */
    protected void paymentBalance(ReqPaymentBalance reqPaymentBalance) {
        // Pays from the account balance. Only non-null data reaches balanceToPayResult, and this
        // path has no SMS step.
        loading.show();
        RetrofitUtils.getApiService().paymentBalance(reqPaymentBalance)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<PaymentBalanceBean>() {
                    @Override
                    public void onSuccess(PaymentBalanceBean t) {
                        if (t.getData() != null) {
                            balanceToPayResult(t.getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        return false;
                    }
                });
    }

    protected void balanceToPayResult(PaymentBalanceBean.PaymentBalanceBeanInfo data) {
    }

    /**
     * 银行卡支付
     */
    protected void paymentBankcard(ReqPaymentBankcard reqPaymentBankcard) {
        // Replaces any payMethodsRequests already on the request with one "AGRT_DEBIT_CARD" method
        // that carries the full totalAmount, so totalAmount must be set before the call.
        loading.show();
        List<ReqPaymentBankcard.PayMethodsRequestsBean> payMethodsRequests = new ArrayList<>();
        // As with PayeeInfoBean, the inner class needs an enclosing instance, so a throwaway
        // ReqPaymentBankcard is created here.
        ReqPaymentBankcard.PayMethodsRequestsBean payMethodsRequestsBean = (new ReqPaymentBankcard()).new PayMethodsRequestsBean();
        payMethodsRequestsBean.method = "AGRT_DEBIT_CARD";
        payMethodsRequestsBean.amount = reqPaymentBankcard.totalAmount;
        payMethodsRequests.add(payMethodsRequestsBean);
        reqPaymentBankcard.payMethodsRequests = payMethodsRequests;

        RetrofitUtils.getApiService().paymentBankcard(reqPaymentBankcard)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<PaymentBankCardBean>() {
                    @Override
                    public void onSuccess(PaymentBankCardBean t) {
                        PaymentBankCardBean.PaymentBankCardBeanInfo info = t.getData();
                        if (info == null) {
                            return;
                        }
                        // When the server asks for SMS validation, this response's serial number
                        // and token and the request's amount go to the SMS dialog. The empty
                        // mobile string makes a newly built dialog use the stored user's number.
                        if (info.isNeedSmsValid()) {
                            showCheckSmsDialog(info.getTxnSeqno(), info.getToken(), reqPaymentBankcard.totalAmount, "");
                        } else {
                            // Without the SMS step, the payment is reported straight to
                            // bankcardPaySuccess.
                            bankcardPaySuccess(info);
                        }
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        return false;
                    }
                });
    }

    protected void bankcardPaySuccess(PaymentBankCardBean.PaymentBankCardBeanInfo data) {
    }

    /**
     * 查询H5订单支付状态
     *
     * @param reqSubmitOrder
     */
    protected void getOrderStatus(final ReqSubmitH5Order reqSubmitOrder) {
        // Polls the order's payment status and calls itself again through ThreadUtils after 500 ms
        // until the data is "1". The loading dialog stays up across polls and is dismissed only
        // when polling ends or fails.
        loading.show();
        RetrofitUtils.getApiService().memberOrderGetPayStatus(reqSubmitOrder)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<StringBean>() {
                    @Override
                    public void onSuccess(StringBean t) {
                        // A destroyed screen stops the chain here, before the counter or the
                        // dialog is touched.
                        if (isDestroyed()) {
                            return;
                        }
                        if ("1".equals(t.getData())) {
                            loading.dismiss();
                            selectNumber = 0;
                            allPaySuccess();
                        } else {
                            // selectNumber is shared with getOrderQuery and reset to 0 whenever
                            // polling ends. It passes 20 on the 21st unpaid response, after twenty
                            // 500 ms waits, about ten seconds plus request time. The counter then
                            // resets and allPaySuccess runs, just as it does for a paid result.
                            selectNumber++;
                            if (selectNumber > 20) {
                                selectNumber = 0;
                                loading.dismiss();
                                allPaySuccess();
                                return;
                            }
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // No further poll once the screen is gone.
                                    if (!isDestroyed())
                                        getOrderStatus(reqSubmitOrder);
                                }
                            }, 500);

                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        // After the screen is destroyed, the failure returns true and the dialog
                        // is left as it is. Otherwise the dialog is dismissed and false is
                        // returned, and no further poll is scheduled.
                        if (isDestroyed()) {
                            return true;
                        }
                        loading.dismiss();
                        return false;
                    }
                });
    }

    /**
     * 发起支付后
     *
     * @param reqToPay
     */
    protected void getOrderQuery(final ReqToPay reqToPay) {
        // Uses the same polling scheme as getOrderStatus, but queries by payType and tradeNo and
        // treats a true result as paid.
        loading.show();
        RetrofitUtils.getApiService().getOrderQuery(reqToPay.payType, reqToPay.tradeNo)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BooleanBean>() {
                    @Override
                    public void onSuccess(BooleanBean t) {
                        if (isDestroyed()) {
                            return;
                        }
                        if (t.getData()) {
                            loading.dismiss();
                            selectNumber = 0;
                            allPaySuccess();
                        } else {
                            // This increments the same counter as getOrderStatus, so two polls
                            // running at once count toward one shared limit of 20.
                            selectNumber++;
                            if (selectNumber > 20) {
                                selectNumber = 0;
                                loading.dismiss();
                                allPaySuccess();
                                return;
                            }
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // No further poll once the screen is gone.
                                    if (!isDestroyed())
                                        getOrderQuery(reqToPay);
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        if (isDestroyed()) {
                            return true;
                        }
                        loading.dismiss();
                        return false;
                    }
                });
    }

    /**
     * Empty hook run when either poll ends, whether from a paid result or from passing the poll
     * limit. Subclasses override it.
     */
    protected void allPaySuccess() {
    }

}
