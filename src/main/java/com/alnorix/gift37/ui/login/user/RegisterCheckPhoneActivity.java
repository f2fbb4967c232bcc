/*
 * First registration step: verifies a phone number with an SMS code. The get-code label is enabled
 * while the phone is non-empty and the label shows its default text; a click validates the number,
 * sends ReqSendSmsCode and starts a 60-second countdown on the label. The next button needs a
 * non-empty phone and a 4-character code; a click validates the number and sends ReqVerifyCode. On
 * success, the phone, the code and the response data are passed to RegisterSetAccountActivity.
 * mTimer outlives single requests and is cancelled in onDestroy.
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
import com.module.common.util.RegexUtils;
import com.module.common.util.RxUtils;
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

public class RegisterCheckPhoneActivity extends BaseActivity
{
    @BindView(R.id.ntlyt)
    NormalTitleBarLayout ntlyt;
    @BindView(R.id.nulyt_phone)
    NormalUserEditLayout nulytPhone;
    @BindView(R.id.llyt_error)
    LinearLayout llytError;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.nulyt_code)
    NormalUserEditLayout nulytCode;
    @BindView(R.id.ccb_next)
    CustomCommonButton ccbNext;
    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * Trimmed copies refreshed by every checkInput and checkConfirm call; checkCode and getCode
     * read them.
     */
    private String mStrPhone;
    private String mStrCode;

    private NormalUserEditLayout.ViewHolder mVHPhone;
    private NormalUserEditLayout.ViewHolder mVHCode;

    /**
     * One dialog per request type: mDlgLoading for verifyCode, mDlgSending for sendCode.
     */
    private Dialog mDlgLoading;
    private Dialog mDlgSending;

    private NormalUserEditLayout.OnTextAndFocusChangedListener mListener =
        new NormalUserEditLayout.OnTextAndFocusChangedListener()
        {
            @Override
            public void onTextChanged(EditText edtInput, CharSequence s, int start, int before, int count)
            {
                showError(null);

                // The label is touched only when its text equals the default that mTimer.onFinish
                // restores, so typing during a countdown cannot re-enable it.
                if (edtInput == mVHPhone.edtContent &&
                    tvGetCode.getText().equals("\u83b7\u53d6\u9a8c\u8bc1\u7801"))
                    tvGetCode.setEnabled(checkInput(true, false));

                ccbNext.setEnabled(checkInput(true, true));

                // Emptying the phone also clears the code field.
                if (s.length() == 0 && edtInput == mVHPhone.edtContent) mVHCode.edtContent.setText(null);
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
            }
        };

    public static void start(Context context)
    {
        Intent i = new Intent(context, RegisterCheckPhoneActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_register_check_phone;
    }

    @Override
    protected void init()
    {
        mDlgLoading = CustomDialog.loading(mActivity, "\u6821\u9a8c\u4e2d...");
        mDlgSending = CustomDialog.loading(mActivity, "\u53d1\u9001\u4e2d...");

        mVHPhone = nulytPhone.getViewHolder();
        mVHCode = nulytCode.getViewHolder();

        mVHPhone.edtContent.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                KeyBoardUtils.openKeybord(mActivity, mVHPhone.edtContent);
            }
        }, 100);

        nulytPhone.setOnTextAndFocusChangedListener(mListener);
        nulytCode.setOnTextAndFocusChangedListener(mListener);
    }

    /**
     * Cheap check used only to enable buttons, with no error shown; with both flags set, phone "1"
     * and code "123" give false because the code length is 3.
     */
    private boolean checkInput(boolean bNeedCheckPhone, boolean bNeedCheckCode)
    {
        mStrPhone = mVHPhone.edtContent.getText().toString().trim();
        mStrCode = mVHCode.edtContent.getText().toString().trim();

        if (bNeedCheckPhone && mStrPhone.length() < 1) return false;

        if (bNeedCheckCode)
        {
            if (mStrCode.length() != 4) return false;
        }

        return true;
    }

    /**
     * Stricter check run on click: the phone must pass RegexUtils.isMobilePhoneNumber, otherwise
     * an error is shown; a code whose length is not 4 is rejected without a message.
     */
    private boolean checkConfirm(boolean bNeedCheckPhone, boolean bNeedCheckCode)
    {
        mStrPhone = mVHPhone.edtContent.getText().toString().trim();
        mStrCode = mVHCode.edtContent.getText().toString().trim();

        if (bNeedCheckPhone && !RegexUtils.isMobilePhoneNumber(mStrPhone))
        {
            showError("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
            return false;
        }

        if (bNeedCheckCode)
        {
            if (mStrCode.length() != 4) return false;
        }

        return true;
    }

    private void showError(String error)
    {
        if (!TextUtils.isEmpty(error))
        {
            llytError.setVisibility(View.VISIBLE);
            tvError.setText(error);
        }
        else
        {
            llytError.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.tv_get_code, R.id.ccb_next})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_get_code:
                if (checkConfirm(true, false))
                {
                    // Disabled before the request so repeated taps cannot send twice; it is
                    // re-enabled by onFailed or by the timer's onFinish.
                    tvGetCode.setEnabled(false);
                    getCode();
                }
                break;
            case R.id.ccb_next:
                if (checkConfirm(true, true)) checkCode();
                break;
        }
    }

    private void checkCode()
    {
        mDlgLoading.show();

        final ReqVerifyCode request = new ReqVerifyCode(mStrPhone, mStrCode, 1);
        RetrofitUtils.getApiService().verifyCode(request)
            .compose(RxUtils.<StringDataBean>ioToMain())
            .as(bindLifecycle())
            .subscribe(new ApiObserver<StringDataBean>()
            {
                @Override
                public void onSuccess(StringDataBean response)
                {
                    // The code is copied first because setText(null) fires mListener, whose
                    // checkInput overwrites mStrCode with an empty string.
                    final String strCode = mStrCode;
                    mVHCode.edtContent.setText(null);

                    RegisterSetAccountActivity.start(mActivity, mStrPhone, strCode, response.getData());
                }

                @Override
                public boolean onFailed(ErrorException e)
                {
                    switch (e.type)
                    {
                        case 4100:
                            showError(e.msg);
                            return true;
                    }

                    return false;
                }

                @Override
                public void onFinish()
                {
                    mDlgLoading.dismiss();
                }
            });
    }

    private void getCode()
    {
        mDlgSending.show();

        final ReqSendSmsCode request = new ReqSendSmsCode(mStrPhone, 1);
        RetrofitUtils.getApiService().sendCode(request)
            .compose(RxUtils.<BaseResponse>ioToMain())
            .as(bindLifecycle())
            .subscribe(new ApiObserver<BaseResponse>()
            {
                @Override
                public void onSuccess(BaseResponse response)
                {
                    ToastUtils.showShort("\u9a8c\u8bc1\u7801\u5df2\u53d1\u51fa");
                    // The countdown starts only after a successful send, and the label stays
                    // disabled until the countdown ends.
                    mTimer.start();
                }

                @Override
                public boolean onFailed(ErrorException e)
                {
                    // Any failure re-enables the label at once so the user can retry.
                    tvGetCode.setEnabled(true);

                    switch (e.type)
                    {
                        case 4100:
                            showError(e.msg);
                            return true;
                    }

                    return false;
                }

                @Override
                public void onFinish()
                {
                    mDlgSending.dismiss();
                }
            });
    }

    /**
     * 60000 ms countdown with 1000 ms ticks; integer division floors the label, so 59400 ms left
     * shows 59.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000)
    {
        @Override
        public void onTick(long millisUntilFinished)
        {
            if (millisUntilFinished != 0) tvGetCode.setText((millisUntilFinished / 1000) + "s后重新发送");
        }

        @Override
        public void onFinish()
        {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancelling stops ticks from updating tvGetCode after the activity is destroyed.
        mTimer.cancel();
    }
}
