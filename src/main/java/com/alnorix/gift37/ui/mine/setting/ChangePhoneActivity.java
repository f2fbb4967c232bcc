/*
 * Runs the first stage of changing the registered phone number. The user requests an SMS code for
 * the current phone and enters it, and the server verifies it and returns smsToken. If the user
 * info marks the account as opened ("1"), the screen asks for a pay password through
 * BindCardPwdActivity and waits for the BankCardPwdEvent reply. It then builds a
 * ReqChangeRegPhoneApply and starts ChangePhoneCheckCodeActivity. Otherwise it starts that screen
 * at once with an empty password and randomKey, then finishes. isSend gates the next button,
 * smsToken carries the verify result into the request, and the countdown timer drives the get-code
 * label.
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
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalOptionItemLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.StringDataBean;
import com.alnorix.gift37.bean.req.ReqChangeRegPhoneApply;
import com.alnorix.gift37.bean.req.ReqSendSmsCode;
import com.alnorix.gift37.bean.req.ReqVerifyCode;
import com.alnorix.gift37.event.BankCardPwdEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.lianlianpay.BindCardPwdActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改手机号
 */
public class ChangePhoneActivity extends BaseActivity implements VerCodeCountListener {
    @BindView(R.id.old_phone_nol)
    NormalOptionItemLayout oldPhoneNol;
    @BindView(R.id.code_nol)
    NormalOptionItemLayout codeNol;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.ccb_next)
    CustomCommonButton ccbNext;
    @BindView(R.id.show_error_ll)
    LinearLayout showErrorLl;
    @BindView(R.id.msg_tv)
    TextView msgTv;


    private UserInfo userInfo;
    private String oldPhone;
    private String code;
    private Dialog sendingDialog;
    private Dialog loading;
    /**
     * Becomes true only after a successful send and is set back to false only by a failed send.
     */
    private boolean isSend = false;
    private VerCodeCountDownTimer verCodeCountDownTimer;
    /**
     * Stays null until verifyCode succeeds, and is then copied into every ReqChangeRegPhoneApply
     * built here.
     */
    private String smsToken;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        initEvent();
        initData();
    }

    private void initEvent() {
        // Without a sent code the click only shows a prompt. With one it requires a non-blank
        // trimmed code before calling checkCode.
        ccbNext.setOnClickListener(view -> {
            if (isSend) {
                code = codeNol.getContent().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showError(mActivity.getResources().getString(R.string.input_code));
                    return;
                }
                checkCode();
            } else {
                showError(mActivity.getResources().getString(R.string.get_code_please));
            }
        });

        getCodeTv.setOnClickListener(view -> {
            // Disabled before the request so repeated taps cannot send several codes. It is
            // re-enabled on failure or when the countdown ends.
            getCodeTv.setEnabled(false);
            getCode();
        });

    }

    private void initData() {
        loading = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.wait_a_while));
        sendingDialog = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.sending_code));
        userInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
        oldPhone = userInfo.getMobile();
        oldPhoneNol.setContentHint(StringUtils.hidePhoneNumber(oldPhone));

        // Counts down 60000 ms and ticks every 1000 ms, which gives about 60 label updates.
        verCodeCountDownTimer = new VerCodeCountDownTimer(60000, 1000);
        verCodeCountDownTimer.setVerCodeCountListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, and the tick and finish callbacks also return early when
        // the activity is destroyed.
        if (verCodeCountDownTimer != null) {
            verCodeCountDownTimer.cancel();
        }
    }

    /**
     * Built either by the event handler or by the direct path in checkCode, and then handed to
     * ChangePhoneCheckCodeActivity.
     */
    private ReqChangeRegPhoneApply reqChangeRegPhoneApply;

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    /**
     * Handles only the PAY_PWD type and ignores other types and null events. Unlike the direct
     * path in checkCode, this screen stays open after it starts the next one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBankCardPwdEvent(BankCardPwdEvent bankCardPwdEvent) {
        if (bankCardPwdEvent != null) {
            switch (bankCardPwdEvent.getType()) {
                case PAY_PWD:
                    reqChangeRegPhoneApply = new ReqChangeRegPhoneApply();
                    reqChangeRegPhoneApply.mobile = userInfo.getMobile();
                    reqChangeRegPhoneApply.password = bankCardPwdEvent.getPwd();
                    reqChangeRegPhoneApply.randomKey = bankCardPwdEvent.getRandomKey();
                    reqChangeRegPhoneApply.smsToken = smsToken;
                    ChangePhoneCheckCodeActivity.start(mActivity, reqChangeRegPhoneApply);
                    break;
                default:
                    break;
            }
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
    public void onTimeTick(long millisUntilFinished) {
        if (isDestroyed()) {
            return;
        }
        // Integer division truncates the remaining time, so 58999 ms shows as 58 followed by the
        // after_send_again text.
        getCodeTv.setText((millisUntilFinished / 1000) + mActivity.getResources().getString(R.string.after_send_again));
    }

    private void getCode() {
        // Clears any earlier error before a new attempt.
        showError("");
        sendingDialog.show();
        // Uses the same type value 3 as the verify request in checkCode.
        ReqSendSmsCode code = new ReqSendSmsCode(oldPhone, 3);
        RetrofitUtils.getApiService().sendCode(code)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(final BaseResponse data) {
                        ToastUtils.showShort(mActivity.getResources().getString(R.string.code_send));
                        isSend = true;
                        getCodeTv.setEnabled(false);
                        // The countdown label takes over the button text until onTimeFinished
                        // restores it.
                        verCodeCountDownTimer.start();
                    }

                    @Override
                    public boolean onFailed(final ErrorException e) {
                        isSend = false;
                        getCodeTv.setEnabled(true);
                        showError(e.msg);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        sendingDialog.dismiss();
                    }
                });
    }

    private void checkCode() {
        showError("");
        loading.show();
        ReqVerifyCode verifyCode = new ReqVerifyCode(oldPhone, code, 3);
        RetrofitUtils.getApiService().verifyCode(verifyCode)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<StringDataBean>() {
                    @Override
                    public void onSuccess(final StringDataBean data) {
                        smsToken = data.getData();
                        // Compares the literal first, so a null openAccount falls through to the
                        // direct branch.
                        if ("1".equals(userInfo.getOpenAccount())) {
                            //开通了连连支付，需要输入连连支付密码,然后发短信验证码
                            loading.dismiss();
                            // Leaves this activity running so that getBankCardPwdEvent can receive
                            // the password result.
                            BindCardPwdActivity.inputPwd(mActivity);
                        } else {
                            //没有开通连连支付，则直接发起验证码
                            loading.dismiss();
                            reqChangeRegPhoneApply = new ReqChangeRegPhoneApply();
                            reqChangeRegPhoneApply.mobile = userInfo.getMobile();
                            reqChangeRegPhoneApply.smsToken = smsToken;
                            // The direct path sends empty strings, not null, for password and
                            // randomKey.
                            reqChangeRegPhoneApply.password = "";
                            reqChangeRegPhoneApply.randomKey = "";
                            ChangePhoneCheckCodeActivity.start(mActivity, reqChangeRegPhoneApply);
                            finish();
                        }
                    }

                    @Override
                    public boolean onFailed(final ErrorException e) {
                        loading.dismiss();
                        showError(e.msg);
                        return true;
                    }
                });
    }

    /**
     * A null or empty msg hides the error row with INVISIBLE, which keeps its layout space so the
     * views below do not shift.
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
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }
}
