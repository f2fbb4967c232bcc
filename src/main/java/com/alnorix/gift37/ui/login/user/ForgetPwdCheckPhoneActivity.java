/*
 * Second password-reset step: confirms a code sent by SMS to the phone passed in, then opens
 * ForgetPwdNewPwdActivity. The phone appears only as the hint of a disabled field, and init()
 * clicks the get-code button at once, which disables it and requests a code. A successful send
 * starts a 60-second timer that counts down on the button and re-enables it at the end; a failed
 * send re-enables it at once. When the code is exactly four characters, next verifies phone and
 * code and forwards phone, nickname extra and returned data.
 */
package com.alnorix.gift37.ui.login.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.KeyBoardUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.NormalUserEditLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.StringDataBean;
import com.alnorix.gift37.bean.req.ReqSendSmsCode;
import com.alnorix.gift37.bean.req.ReqVerifyCode;
import com.alnorix.gift37.net.api.RetrofitUtils;

public class ForgetPwdCheckPhoneActivity extends BaseActivity {

    /**
     * Intent extra keys shared by start() and by the reads in init() and checkCode().
     */
    private static final String PHONE = "phone";
    private static final String NICKNAME = "nickname";

    @BindView(R.id.ntlyt)
    NormalTitleBarLayout ntlyt;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.llyt_error)
    LinearLayout llytError;
    @BindView(R.id.nulyt_phone)
    NormalUserEditLayout nulytPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.nulyt_code)
    NormalUserEditLayout nulytCode;
    @BindView(R.id.ccb_next)
    CustomCommonButton ccbNext;

    private Dialog mDlgLoading;
    private NormalUserEditLayout.ViewHolder mVHPhone;
    private NormalUserEditLayout.ViewHolder mVHCode;
    private String mStrPhone;
    private String mStrCode;

    public static void start(Context context, String phone, String nickname) {
        Intent intent = new Intent(context, ForgetPwdCheckPhoneActivity.class);
        intent.putExtra(PHONE, phone);
        intent.putExtra(NICKNAME, nickname);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_check_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        mDlgLoading = CustomDialog.loading(mActivity, "校验中...");
        mDlgSending = CustomDialog.loading(mActivity, "发送中...");

        mVHPhone = nulytPhone.getViewHolder();
        mVHCode = nulytCode.getViewHolder();
        // The phone field is disabled and filled only through setHint, so the number that
        // getCode() and checkCode() send comes from the intent and cannot be edited here.
        mVHPhone.edtContent.setEnabled(false);
        mStrPhone = getIntent().getStringExtra(PHONE);
        mVHPhone.edtContent.setHint(StringUtils.hidePhoneNumber(mStrPhone));
        // Posted on the phone field but opens the keyboard for the code field, 100 ms later on the
        // UI thread.
        mVHPhone.edtContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybord(mActivity, mVHCode.edtContent);
            }
        }, 100);
        nulytCode.setOnTextAndFocusChangedListener(mListener);

        // callOnClick runs the bound click listener as if the button were tapped, so a code is
        // requested as soon as the screen opens, through the same path that disables the button.
        tvGetCode.callOnClick();
    }

    private NormalUserEditLayout.OnTextAndFocusChangedListener mListener = new NormalUserEditLayout.OnTextAndFocusChangedListener() {
        @Override
        public void onTextChanged(EditText view, CharSequence s, int start, int before, int count) {
            showError(null);
            ccbNext.setEnabled(checkInput());
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    private boolean checkInput() {
        mStrCode = mVHCode.edtContent.getText().toString().trim();
        // This is an exact length, not a minimum: after trimming, "1234" passes while "123" and
        // "12345" do not. It also refreshes mStrCode, the value checkCode() sends.
        return mStrCode.length() == 4;
    }

    private void showError(String errorText) {
        if (!TextUtils.isEmpty(errorText)) {
            llytError.setVisibility(View.VISIBLE);
            tvError.setText(errorText);
        } else {
            llytError.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.tv_get_code, R.id.ccb_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Disabled before the request so a second send cannot start. It is re-enabled by
                // onFailed or by the timer's onFinish, never by onSuccess.
                tvGetCode.setEnabled(false);
                getCode();
                break;
            case R.id.ccb_next:
                // Rechecking here also refreshes mStrCode right before it is sent.
                if (checkInput())
                    checkCode();
                break;
        }
    }

    /**
     * Kept apart from mDlgLoading so the send and verify requests each show their own dialog; both
     * are created in init().
     */
    private Dialog mDlgSending;

    private void getCode() {
        mDlgSending.show();

        // The 2 is passed unchanged and matches the value sent in ReqVerifyCode below.
        ReqSendSmsCode req = new ReqSendSmsCode(mStrPhone, 2);

        RetrofitUtils.getApiService().sendCode(req)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("验证码已发出");
                        // The timer starts only on success, so after a successful send the button
                        // stays disabled for 60 seconds.
                        mTimer.start();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        tvGetCode.setEnabled(true);
                        if (e.type == 4100) {
                            showError(e.msg);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        mDlgSending.dismiss();
                    }
                });
    }

    private void checkCode() {
        mDlgLoading.show();

        ReqVerifyCode req = new ReqVerifyCode(mStrPhone, mStrCode, 2);

        RetrofitUtils.getApiService().verifyCode(req)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<StringDataBean>() {
                    @Override
                    public void onSuccess(StringDataBean response) {
                        mVHCode.edtContent.setText(null);
                        // The nickname is read back from the launching intent here rather than
                        // kept in a field.
                        ForgetPwdNewPwdActivity.start(mActivity, mStrPhone, getIntent().getStringExtra(NICKNAME), response.getData());
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        if (e.type == 4100) {
                            showError(e.msg);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        mDlgLoading.dismiss();
                    }
                });
    }

    /**
     * Runs 60 000 ms in total with a tick every 1000 ms. Integer division turns, say, 59 400 ms
     * left into 59 seconds on the button.
     */
    private CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished != 0) tvGetCode.setText(millisUntilFinished / 1000 + "s后重新发送");
        }

        @Override
        public void onFinish() {
            // Restores the button so a new code can be requested.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish, so the timer does not update tvGetCode
        // after the activity is destroyed.
        mTimer.cancel();
    }
}
