/*
 * Confirms a chosen bank card by collecting the holder's details and bank phone, asking for an SMS
 * code, then verifying that code. The launch type picks the flow. For type 1, the code request
 * opens an account, the next button opens a password screen, and a BankCardPwdEvent later triggers
 * the account-open verification. For type 3, the code request applies to bind the card, and the
 * next button sends the bind verification directly. Both flows share the code field, the isSend
 * flag that gates the next button, a 60-second countdown on the code button and one error row; on
 * success the add-card screen and this one close and a list refresh event is posted.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.common.common.Consts;
import com.module.common.common.VerCodeCountDownTimer;
import com.module.common.common.VerCodeCountListener;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.ui.base.SimpleWebviewActivity;
import com.module.common.util.RegexUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalOptionItemLayout;
import com.alnorix.gift37.AppContext;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.BankCardBean;
import com.alnorix.gift37.bean.BindCardApplyBean;
import com.alnorix.gift37.bean.OpenacctApplyBean;
import com.alnorix.gift37.bean.OpenacctVerifyBean;
import com.alnorix.gift37.bean.req.ReqBindCardApply;
import com.alnorix.gift37.bean.req.ReqBindCardVerify;
import com.alnorix.gift37.bean.req.ReqOpenacctApply;
import com.alnorix.gift37.bean.req.ReqOpenacctVerify;
import com.alnorix.gift37.event.BankCardPwdEvent;
import com.alnorix.gift37.event.ClearSmsCodeEvent;
import com.alnorix.gift37.event.RefreshListBankcardEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBankCardResureActivity extends BaseActivity implements VerCodeCountListener {

    /**
     * Intent extra keys written by start and read back in initData; both sides must use the same
     * key for each value.
     */
    private static final String BANKINFOBEAN = "bankInfoBean";
    private static final String REQBINDCARDAPPLY = "reqBindCardApply";
    private static final String TYPE = "type";
    /**
     * Read from the Intent in initData, so a recreated activity keeps the value it was launched
     * with. 1 means the account is not yet opened and 3 means no card is bound. Other values take
     * neither branch anywhere below.
     */
    private int type;
    @BindView(R.id.bank_card_info_nol)
    NormalOptionItemLayout bankCardInfoNol;
    @BindView(R.id.personcard_name_nol)
    NormalOptionItemLayout personcardNameNol;
    @BindView(R.id.card_id_nol)
    NormalOptionItemLayout cardIdNol;
    @BindView(R.id.bank_phone_nol)
    NormalOptionItemLayout bankPhoneNol;
    @BindView(R.id.code_nol)
    NormalOptionItemLayout codeNol;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.read_user_ll)
    LinearLayout readUserLl;
    @BindView(R.id.next_ccb)
    CustomCommonButton nextCcb;
    @BindView(R.id.show_error_ll)
    LinearLayout showErrorLl;
    @BindView(R.id.msg_tv)
    TextView msgTv;

    /**
     * Bind request built by the caller and passed in through the Intent. Only bankMobile and
     * bankName are filled in here, just before the code request. If it is null, the type 3 code
     * button does nothing.
     */
    private ReqBindCardApply reqBindCardApply;

    private VerCodeCountDownTimer verCodeCountDownTimer;
    /**
     * Refreshed from the input rows by checkDataOk on every click, except code, which is read from
     * the code row when next is pressed; carId holds the ID card number.
     */
    private String code, cardNumber, personName, carId, bankPhone;
    /**
     * Set true only after a code request succeeds and reset by ClearSmsCodeEvent. Until it is
     * true, the next button refuses to verify, so the apply response fields are not read before
     * they are set.
     */
    private boolean isSend = false;

    //弹窗进度loading
    private Dialog loading;
    //弹窗发送验证码提示框
    private Dialog sendingDialog;
    private BankCardBean.BankInfoBean bankInfoBean;
    /**
     * Response data of the account-open request; its sequence number and token are copied into the
     * account-open verification.
     */
    private OpenacctApplyBean.OpenacctApplyBeanInfo openacctApplyBeanInfo;
    private ReqOpenacctApply reqOpenacctApply;
    private ReqOpenacctVerify reqOpenacctVerify;
    private ReqBindCardVerify reqBindCardVerify;
    /**
     * Response data of the bind request; its token and sequence number are copied into the bind
     * verification.
     */
    private BindCardApplyBean.BindCardApplyBeanInfo bindCardApplyBeanInfo;

    /**
     * @param bankInfoBean       银行信息
     * @param type               1：未开通 3：未绑卡
     * @param reqBindCardApply:申请绑定银行卡
     */
    public static void start(Context mActivity, int type, BankCardBean.BankInfoBean bankInfoBean, ReqBindCardApply reqBindCardApply) {
        // initData reads both beans back with getSerializableExtra and casts them, so the objects
        // put here must come back as those Serializable types.
        Intent intent = new Intent(mActivity, AddBankCardResureActivity.class);
        intent.putExtra(BANKINFOBEAN, bankInfoBean);
        intent.putExtra(REQBINDCARDAPPLY, reqBindCardApply);
        intent.putExtra(TYPE, type);
        mActivity.startActivity(intent);
    }

    @Override
    protected void init() {
        // Listeners are wired before initData sets type and the beans, but they read those fields
        // only when clicked, after init has finished.
        initEvent();

        initData();
    }

    private void initData() {
        bankInfoBean = (BankCardBean.BankInfoBean) getIntent().getSerializableExtra(BANKINFOBEAN);
        reqBindCardApply = (ReqBindCardApply) getIntent().getSerializableExtra(REQBINDCARDAPPLY);
        // Falls back to 0 when the extra is missing; 0 matches no switch case, so the identity
        // rows keep the visibility the layout gives them.
        type = getIntent().getIntExtra(TYPE, 0);
        // bankInfoBean is dereferenced at once, so the launcher must always supply it; its card
        // number is reused in the account-open request.
        cardNumber = bankInfoBean.getBankcard();
        bankCardInfoNol.setContentHint(StringUtils.formatBankCard(cardNumber, bankInfoBean.getBank()));
        sendingDialog = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.sending_code));
        loading = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.wait_a_while));
        // 60000 ms total with 1000 ms ticks, so the code button counts down about once per second
        // before onTimeFinished re-enables it.
        verCodeCountDownTimer = new VerCodeCountDownTimer(60000, 1000);
        verCodeCountDownTimer.setVerCodeCountListener(this);
        // Hiding the name and ID rows for type 3 also switches off their checks, because
        // checkDataOk tests row visibility rather than type.
        switch (type) {
            case 1://未开通
                personcardNameNol.setVisibility(View.VISIBLE);
                cardIdNol.setVisibility(View.VISIBLE);
                break;
            case 3://未绑卡
                personcardNameNol.setVisibility(View.GONE);
                cardIdNol.setVisibility(View.GONE);
                break;
        }
    }

    private void initEvent() {
        //申请获取验证码
        getCodeTv.setOnClickListener(view -> {
            if (checkDataOk()) {
                switch (type) {
                    case 1://未开户
                        //用户开户申请
                        reqOpenacctApply = new ReqOpenacctApply();
                        reqOpenacctApply.bankCardCode = cardNumber;
                        reqOpenacctApply.bankUserName = personName;
                        reqOpenacctApply.idCard = carId;
                        reqOpenacctApply.mobile = BaseDataManager.getInstance().readUserInfo(mActivity).getMobile();
                        reqOpenacctApply.bankMobile = bankPhone;
                        reqOpenacctApply.bankName = bankInfoBean.getBank();
                        // Disabled before the call so repeated taps do not send duplicate
                        // requests. It comes back on failure, when the countdown ends, or on
                        // ClearSmsCodeEvent.
                        getCodeTv.setEnabled(false);
                        openacctApply();
                        break;
                    case 3://申请绑定银行卡
                        // With no bind request from the caller, the tap does nothing and the
                        // button stays enabled.
                        if (reqBindCardApply != null) {
                            reqBindCardApply.bankMobile = bankPhone;
                            reqBindCardApply.bankName = bankInfoBean.getBank();
                            getCodeTv.setEnabled(false);
                            bindcardApply();
                        }
                        break;
                }

            }
        });

        readUserLl.setOnClickListener(view -> SimpleWebviewActivity.start(mActivity, mActivity.getResources()
                .getString(R.string.lianlian_pay_read),
                Consts.LIANPAY_AGREEMENT));

        nextCcb.setOnClickListener(view -> {
            if (checkDataOk()) {
                // A code must have been sent successfully and typed in before any verification
                // step runs.
                if (isSend) {
                    code = codeNol.getContent().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showError(mActivity.getResources().getString(R.string.input_code));
                        return;
                    }
                    // Account opening also needs a password, so this only opens the password
                    // screen. The request itself is sent from getBankCardPwdEvent using the code
                    // saved just above.
                    if (1 == type) {//用户开户
                        BindCardPwdActivity.setPwd(mActivity);
                    } else if (3 == type) {//绑定银行卡
                        // isSend being true in type 3 means bindcardApply succeeded and stored
                        // bindCardApplyBeanInfo, whose token and sequence number are echoed back
                        // here.
                        reqBindCardVerify = new ReqBindCardVerify();
                        reqBindCardVerify.token = bindCardApplyBeanInfo.getToken();
                        reqBindCardVerify.txnSeqno = bindCardApplyBeanInfo.getTxnSeqno();
                        reqBindCardVerify.verifyCode = code;
                        bindcardVerify();
                    }
                } else
                    showError(mActivity.getResources().getString(R.string.get_code_please));
            }
        });
    }

    @Override
    public void onTimeFinished() {
        // Skips view updates once the activity is destroyed, since a timer callback can arrive
        // around teardown.
        if (isDestroyed()) {
            return;
        }
        getCodeTv.setEnabled(true);
        getCodeTv.setText(mActivity.getResources().getString(R.string.get_code));
    }

    @Override
    public void onTimeTick(long millisUntilFinished) {
        if (isDestroyed()) {
            return;
        }
        // Whole seconds left, truncated by integer division: 45300 ms shows 45 followed by the
        // suffix string.
        getCodeTv.setText(millisUntilFinished / 1000 + mActivity.getResources().getString(R.string.after_send_again));
    }

    /**
     * 检查输入数据
     */
    private boolean checkDataOk() {
        // Clears the old message first, so only the first failing check below is shown.
        showError("");
        personName = personcardNameNol.getContent().toString().trim();
        carId = cardIdNol.getContent().toString().trim();
        bankPhone = bankPhoneNol.getContent().toString().trim();
        // The name must be non-empty and the ID number non-empty and accepted by
        // RegexUtils.isIdCard, but only while their rows are visible, which initData arranges for
        // type 1.
        if (personcardNameNol.getVisibility() == View.VISIBLE && TextUtils.isEmpty(personName)) {
            showError(mActivity.getResources().getString(R.string.input_personcard_name));
            return false;
        } else if (cardIdNol.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(carId)) {
                showError(mActivity.getResources().getString(R.string.input_card_id));
                return false;
            }
            if (!RegexUtils.isIdCard(carId)) {
                showError(mActivity.getResources().getString(R.string.idcard_error));
                return false;
            }
        }
        // The bank phone is required and must be a valid mobile number in every flow.
        if (TextUtils.isEmpty(bankPhone)) {
            showError(mActivity.getResources().getString(R.string.input_bank_phone));
            return false;
        }
        if (!RegexUtils.isMobilePhoneNumber(bankPhone)) {
            showError(mActivity.getResources().getString(R.string.phone_error));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further tick or finish callbacks run after the screen closes.
        if (verCodeCountDownTimer != null) {
            verCodeCountDownTimer.cancel();
        }
    }

    /**
     * 用户开户申请，发送验证码成功后倒记时
     */
    private void openacctApply() {
        // The sending dialog stays up until onFinish dismisses it after either outcome.
        showError("");
        sendingDialog.show();
        RetrofitUtils.getApiService().openacctApply(reqOpenacctApply)
                .compose(RxUtils.ioToMain()).as(this.bindLifecycle())
                .subscribe(new ApiObserver<OpenacctApplyBean>() {
                    @Override
                    public void onSuccess(OpenacctApplyBean openacctApplyBean) {
                        ToastUtils.showShort(mActivity.getResources().getString(R.string.code_send));
                        // The code button, disabled by the click, stays disabled until this
                        // countdown finishes.
                        verCodeCountDownTimer.start();
                        isSend = true;
                        openacctApplyBeanInfo = openacctApplyBean.getData();
                    }

                    @Override
                    public boolean onFailed(ErrorException error) {
                        // A failed request re-enables the button at once, so the user can fix the
                        // input and ask again without waiting.
                        getCodeTv.setEnabled(true);
                        showError(error.msg);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        sendingDialog.dismiss();
                    }
                });
    }

    /**
     * 开户验证
     */
    private void openacctVerify() {
        showError("");
        loading.show();
        RetrofitUtils.getApiService().openacctVerify(reqOpenacctVerify)
                .compose(RxUtils.ioToMain()).as(this.bindLifecycle())
                .subscribe(new ApiObserver<OpenacctVerifyBean>() {
                    @Override
                    public void onSuccess(OpenacctVerifyBean stringBaseResponse) {
                        // 1.先关闭添加银行卡页面
                        AppContext.getInstance().finshActivity(AddBankCardActivity.class);
                        // 2.列表数据刷新
                        EventBus.getDefault().post(new RefreshListBankcardEvent());
                        // 3.自己关闭
                        finish();
                    }

                    @Override
                    public boolean onFailed(ErrorException error) {
                        // The list is refreshed even on failure, while this screen stays open
                        // showing the error so the user can retry.
                        EventBus.getDefault().post(new RefreshListBankcardEvent());
                        showError(error.msg);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }
                });
    }

    /**
     * 申请绑定银行卡
     */
    private void bindcardApply() {
        showError("");
        sendingDialog.show();
        // Sends the caller's bind request, now carrying the bank phone and bank name set in the
        // click handler.
        RetrofitUtils.getApiService().bindcardApply(reqBindCardApply)
                .compose(RxUtils.ioToMain()).as(this.bindLifecycle())
                .subscribe(new ApiObserver<BindCardApplyBean>() {
                    @Override
                    public void onSuccess(BindCardApplyBean bankCardBean) {
                        ToastUtils.showShort(mActivity.getResources().getString(R.string.code_send));
                        verCodeCountDownTimer.start();
                        isSend = true;
                        bindCardApplyBeanInfo = bankCardBean.getData();
                    }

                    @Override
                    public boolean onFailed(ErrorException error) {
                        getCodeTv.setEnabled(true);
                        showError(error.msg);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        sendingDialog.dismiss();
                    }
                });
    }

    /**
     * 绑卡验证
     */
    private void bindcardVerify() {
        showError("");
        loading.show();
        RetrofitUtils.getApiService().bindcardVerify(reqBindCardVerify)
                .compose(RxUtils.ioToMain()).as(this.bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Unlike the account-open path, this path confirms success with a toast
                        // before closing the two screens.
                        ToastUtils.showShort(mActivity.getResources().getString(R.string.add_bank_success));
                        // 1.先关闭添加银行卡页面
                        AppContext.getInstance().finshActivity(AddBankCardActivity.class);
                        // 2.列表数据刷新
                        EventBus.getDefault().post(new RefreshListBankcardEvent());
                        // 3.自己关闭
                        finish();
                    }

                    @Override
                    public boolean onFailed(ErrorException error) {
                        EventBus.getDefault().post(new RefreshListBankcardEvent());
                        // Failure also re-enables the code button, so a new code can be requested
                        // even if the countdown is still running.
                        getCodeTv.setEnabled(true);
                        showError(error.msg);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }
                });
    }

    /**
     * An empty or null message hides the row with INVISIBLE, which keeps its space so the layout
     * does not shift.
     */
    private void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showErrorLl.setVisibility(View.VISIBLE);
            msgTv.setText(msg);
        } else {
            showErrorLl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    /**
     * 输入密码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBankCardPwdEvent(BankCardPwdEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case SET_PWD:
                    // Only type 1 acts on the event. It combines the saved apply response, the
                    // code read when next was pressed, and the password and random key carried by
                    // the event.
                    if (type == 1) {//用户开户
                        reqOpenacctVerify = new ReqOpenacctVerify();
                        reqOpenacctVerify.txnSeqno = openacctApplyBeanInfo.getTxnSeqno();
                        reqOpenacctVerify.token = openacctApplyBeanInfo.getToken();
                        reqOpenacctVerify.verifyCode = code;
                        reqOpenacctVerify.randomKey = event.getRandomKey();
                        reqOpenacctVerify.password = event.getPwd();
                        openacctVerify();
                    }
                    break;
            }
        }
    }

    /**
     * 清除验证码
     * 验证码收不到
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClearSmsCodeEvent(ClearSmsCodeEvent event) {
        if (event != null) {
            // Returns to the state before any code was sent: next refuses until a new code
            // arrives, the typed code is cleared, and the countdown stops so the button works
            // right away.
            isSend = false;
            codeNol.setContent("");
            if (verCodeCountDownTimer != null) {
                verCodeCountDownTimer.cancel();
            }
            getCodeTv.setEnabled(true);
            getCodeTv.setText(mActivity.getResources().getString(R.string.get_code));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bankcard_resure;
    }
}
