/*
 * Runs the screen that moves the account to a new phone number, confirmed by an SMS code. A tap on
 * the get-code text first validates the number and sends a modifyUserInfo request. It then either
 * applies for the registered-phone change, when the request passed to start() carries a password,
 * or sends a plain SMS code. Either success sets isSend and starts a 60-second resend countdown. A
 * tap on next then verifies the code by the matching path and ends with a second modifyUserInfo
 * call, which saves the number locally and closes this screen and ChangePhoneActivity.
 */
package com.alnorix.gift37.ui.mine.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.common.bean.UserInfo;
import com.module.common.common.VerCodeCountDownTimer;
import com.module.common.common.VerCodeCountListener;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RegexUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalOptionItemLayout;
import com.alnorix.gift37.AppContext;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.ChangeRegPhoneApplyBean;
import com.alnorix.gift37.bean.StringDataBean;
import com.alnorix.gift37.bean.req.ReqChangeRegPhoneApply;
import com.alnorix.gift37.bean.req.ReqChangeRegPhoneVerify;
import com.alnorix.gift37.bean.req.ReqModifyUserInfo;
import com.alnorix.gift37.bean.req.ReqSendSmsCode;
import com.alnorix.gift37.bean.req.ReqVerifyCode;
import com.alnorix.gift37.net.api.RetrofitUtils;

/**
 * Listens to its own countdown timer so the get-code text can show the seconds left and become
 * tappable again when time runs out.
 */
public class ChangePhoneCheckCodeActivity extends BaseActivity implements VerCodeCountListener {

    @BindView(R.id.new_phone_nol)
    NormalOptionItemLayout newPhoneNol;
    @BindView(R.id.code_nol)
    NormalOptionItemLayout codeNol;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    /**
     * Holds the trimmed code read on the last next tap; checkCode reads it as this.code because
     * its local request variable has the same name.
     */
    private String code;
    @BindView(R.id.ccb_next)
    CustomCommonButton ccbNext;
    @BindView(R.id.show_error_ll)
    LinearLayout showErrorLl;
    @BindView(R.id.msg_tv)
    TextView msgTv;
    /**
     * One dialog is shared by each chain of requests: the first request of a chain shows it and
     * the last one dismisses it.
     */
    private Dialog loading;
    private UserInfo userInfo;
    private ReqModifyUserInfo reqModifyUserInfo;
    /**
     * The current number, taken from the passed request; isDataOk rejects a new number equal to
     * it.
     */
    private String mobile;
    private String newMobile;
    /**
     * Gates the next button: it is true only after a code request succeeded, and it is reset when
     * a code request fails.
     */
    private boolean isSend = false;
    private VerCodeCountDownTimer verCodeCountDownTimer;

    private static final String REQCHANGEREGPHONEAPPLY = "reqChangeRegPhoneApply";
    private ReqChangeRegPhoneApply reqChangeRegPhoneApply;
    private boolean isChangeLianlian = false; // 是否有关联连连
    /**
     * Holds the token and txnSeqno returned by the apply call; it stays null until that call
     * succeeds.
     */
    private ChangeRegPhoneApplyBean.ChangeRegPhoneApplyBeanInfo changeRegPhoneApplyBeanInfo;
    private ReqChangeRegPhoneVerify reqChangeRegPhoneVerify;

    /**
     * initData reads the request extra and dereferences it without a null check, so the extra set
     * here must be present.
     */
    public static void start(Context context, ReqChangeRegPhoneApply reqChangeRegPhoneApply) {
        Intent starter = new Intent(context, ChangePhoneCheckCodeActivity.class);
        starter.putExtra(REQCHANGEREGPHONEAPPLY, reqChangeRegPhoneApply);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_code;
    }

    @Override
    protected void init() {
        // initEvent only registers listeners, and the fields they read are filled by initData
        // straight after, before any tap can reach them.
        initEvent();
        initData();
    }

    /**
     * Checks run in this order: empty, format, then same as the old number, and the first failure
     * is the one shown. As a side effect it stores the trimmed newMobile that later requests send.
     */
    private boolean isDataOk() {
        newMobile = newPhoneNol.getContent().toString().trim();
        if (TextUtils.isEmpty(newMobile)) {
            showError(mActivity.getResources().getString(R.string.input_new_phone_title));
            return false;
        }
        if (!RegexUtils.isMobilePhoneNumber(newMobile)) {
            showError(mActivity.getResources().getString(R.string.phone_error));
            return false;
        }
        if (newMobile.equals(mobile)) {
            showError(mActivity.getResources().getString(R.string.not_sameto_oldphone));
            return false;
        }
        return true;
    }

    private void initEvent() {
        getCodeTv.setOnClickListener(mView -> {
            // Clears a stale error before validation, so only the current result is shown.
            showError("");
            if (isDataOk()) {
                verifyPhone();
            }
        });
        ccbNext.setOnClickListener(mView -> {
            code = codeNol.getContent().toString().trim();
            // Before a code was sent, next only explains what is missing: an empty number, a bad
            // format, or otherwise a prompt to request a code. It does not compare the number with
            // the old one.
            if (isSend) {
                if (TextUtils.isEmpty(code)) {
                    showError(mActivity.getResources().getString(R.string.input_code));
                } else {
                    if (isChangeLianlian) {
                        reqChangeRegPhoneVerify = new ReqChangeRegPhoneVerify();
                        // When no apply info is held, the request goes out with only verifyCode
                        // set.
                        if (changeRegPhoneApplyBeanInfo != null) {
                            reqChangeRegPhoneVerify.token = changeRegPhoneApplyBeanInfo.getToken();
                            reqChangeRegPhoneVerify.txnSeqno = changeRegPhoneApplyBeanInfo.getTxnSeqno();
                            reqChangeRegPhoneVerify.mobile = mobile;
                            reqChangeRegPhoneVerify.newMobile = newMobile;
                        }
                        reqChangeRegPhoneVerify.verifyCode = code;
                        changeRegPhoneVerify();
                    } else {
                        checkCode();
                    }
                }
            } else {
                newMobile = newPhoneNol.getContent().toString().trim();
                if (TextUtils.isEmpty(newMobile)) {
                    showError(mActivity.getResources().getString(R.string.input_new_phone_title));
                } else {
                    if (!RegexUtils.isMobilePhoneNumber(newMobile)) {
                        showError(mActivity.getResources().getString(R.string.phone_error));
                    } else {
                        showError(mActivity.getResources().getString(R.string.get_code_please));
                    }
                }
            }

        });
    }

    private void initData() {
        // Created once here and reused by every request chain on this screen.
        loading = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.wait_a_while));
        userInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
        reqChangeRegPhoneApply = (ReqChangeRegPhoneApply) getIntent().getSerializableExtra(REQCHANGEREGPHONEAPPLY);
        mobile = reqChangeRegPhoneApply.mobile;
        // For example, a request passed with a non-empty password sets this to true, and both taps
        // then use the apply/verify calls instead of sendCode/verifyCode.
        isChangeLianlian = !TextUtils.isEmpty(reqChangeRegPhoneApply.password);
        // Counts 60000 ms in 1000 ms steps, so the text shows about 60 ticks before
        // onTimeFinished.
        verCodeCountDownTimer = new VerCodeCountDownTimer(1000 * 60, 1000);
        verCodeCountDownTimer.setVerCodeCountListener(this);
    }

    /**
     * Does not show the dialog itself, because verifyPhone already showed it; its onFinish
     * dismisses it for the whole chain.
     */
    private void changeRegPhoneApply() {
        showError("");
        // Writes the new number into the shared request before sending, so that request now holds
        // both the old and the new number.
        reqChangeRegPhoneApply.newMobile = newMobile;
        RetrofitUtils.getApiService()
                .changeRegPhoneApply(reqChangeRegPhoneApply)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ChangeRegPhoneApplyBean>() {
                    @Override
                    public void onSuccess(ChangeRegPhoneApplyBean object) {
                        ToastUtils.showShort(mActivity.getResources().getString(R.string.code_send));
                        // Keeps the token and txnSeqno for the verify request built on the next
                        // tap.
                        changeRegPhoneApplyBeanInfo = object.getData();
                        isSend = true;
                        getCodeTv.setEnabled(false);
                        verCodeCountDownTimer.start();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Re-enables the text that verifyPhone disabled, so the user can request a
                        // code again.
                        isSend = false;
                        getCodeTv.setEnabled(true);
                        showError(e.msg);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }
                });
    }

    private void changeRegPhoneVerify() {
        showError("");
        loading.show();
        RetrofitUtils.getApiService()
                .changeRegPhoneVerify(reqChangeRegPhoneVerify)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        // The dialog stays up; modifyUserInfo's onFinish dismisses it.
                        modifyUserInfo();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        loading.dismiss();
                        showError(e.msg);
                        return true;
                    }
                });
    }

    /**
     * The final step of both paths uses operation type "2" plus the shared request's smsToken. In
     * the plain path checkCode fills that token; in the other path it is the value passed in
     * through start().
     */
    private void modifyUserInfo() {
        showError("");
        reqModifyUserInfo = new ReqModifyUserInfo();
        reqModifyUserInfo.setMobile(newMobile);
        reqModifyUserInfo.setMobileOperateType("2");
        reqModifyUserInfo.setSmsToken(reqChangeRegPhoneApply.smsToken);
        RetrofitUtils.getApiService()
                .modifyUserInfo(reqModifyUserInfo)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        ToastUtils.showShort("手机号修改成功");
                        // Saving the changed cached user keeps locally stored user info in step
                        // with the server.
                        userInfo.setMobile(newMobile);
                        BaseDataManager.getInstance().saveUserInfo(mActivity, userInfo);
                        // Closes the earlier ChangePhoneActivity as well as this screen, so the
                        // user does not return to it.
                        AppContext.getInstance().finshActivity(ChangePhoneActivity.class);
                        finish();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        showError(e.msg);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }
                });
    }

    /**
     * An empty message hides the error row. INVISIBLE rather than GONE keeps its space, so the
     * layout does not shift.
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks after destroy; the two callbacks also return early if the activity
        // is already destroyed.
        if (verCodeCountDownTimer != null) {
            verCodeCountDownTimer.cancel();
        }
    }

    @Override
    public void onTimeFinished() {
        if (isDestroyed()) {
            return;
        }
        getCodeTv.setEnabled(true);
        getCodeTv.setText(mActivity.getResources().getString(R.string.get_code));
    }

    @Override
    public void onTimeTick(long millis) {
        if (isDestroyed()) {
            return;
        }
        // For example, 45300 ms left gives 45, which is shown ahead of the after-send-again text.
        long time = millis / 1000;
        getCodeTv.setText(time + mActivity.getResources().getString(R.string.after_send_again));
    }

    private void getCode() {
        showError("");
        // Sends the new number with the value 3 as passed; on success it enables the next path
        // through isSend.
        ReqSendSmsCode code = new ReqSendSmsCode(newMobile, 3);
        RetrofitUtils.getApiService()
                .sendCode(code)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        ToastUtils.showShort(mActivity.getResources().getString(R.string.code_send));
                        isSend = true;
                        getCodeTv.setEnabled(false);
                        verCodeCountDownTimer.start();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        isSend = false;
                        getCodeTv.setEnabled(true);
                        showError(e.msg);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }
                });
    }

    private void checkCode() {
        showError("");
        loading.show();
        // Pairs the new number with the entered code; the field is read through this.code because
        // the local variable has the same name.
        ReqVerifyCode code = new ReqVerifyCode(newMobile, this.code, 3);
        RetrofitUtils.getApiService()
                .verifyCode(code)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<StringDataBean>() {
                    @Override
                    public void onSuccess(StringDataBean object) {
                        // Stores the string returned by the server as the smsToken that
                        // modifyUserInfo sends next.
                        reqChangeRegPhoneApply.smsToken = object.getData();
                        modifyUserInfo();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        loading.dismiss();
                        showError(e.msg);
                        return true;
                    }
                });
    }

    /**
     * The first request of the get-code chain sends the new number with operation type "1" and no
     * token. Only its success leads on to a code being sent.
     */
    private void verifyPhone() {
        showError("");
        loading.show();
        reqModifyUserInfo = new ReqModifyUserInfo();
        reqModifyUserInfo.setMobile(newMobile);
        reqModifyUserInfo.setMobileOperateType("1");
        RetrofitUtils.getApiService()
                .modifyUserInfo(reqModifyUserInfo)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        // Disabled while the follow-up request runs, so a second tap cannot start
                        // another chain. A failure or the end of the timer enables it again.
                        getCodeTv.setEnabled(false);
                        if (isChangeLianlian) {
                            changeRegPhoneApply();
                        } else {
                            getCode();
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Nothing follows in this chain, so the dialog is closed here.
                        loading.dismiss();
                        showError(e.msg);
                        return true;
                    }
                });
    }

}
