/*
 * First step of a password-reset flow: the user types an account, and the server is asked for data
 * that becomes the phone argument of ForgetPwdCheckPhoneActivity. init() creates the loading
 * dialog, opens the keyboard on the account field and installs a text listener. On every edit,
 * that listener hides the inline error, stores the trimmed account in mStrAccount and enables next
 * only if the length check passes. Tapping next sends mStrAccount. On success the returned data
 * and the account are handed to the next screen; on error type 4100 the server message is shown
 * inline.
 */
package com.alnorix.gift37.ui.login.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.KeyBoardUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.NormalUserEditLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.StringDataBean;
import com.alnorix.gift37.bean.req.ReqForgetPwdGetMobile;
import com.alnorix.gift37.net.api.RetrofitUtils;

public class ForgetPwdCheckAccountActivity extends BaseActivity {

    @BindView(R.id.ntlyt)
    NormalTitleBarLayout ntlyt;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.llyt_error)
    LinearLayout llytError;
    @BindView(R.id.nulyt_account)
    NormalUserEditLayout nulytAccount;
    @BindView(R.id.ccb_next)
    CustomCommonButton ccbNext;

    private Dialog mDlgLoading;
    private NormalUserEditLayout.ViewHolder mVHAccount;
    private String mStrAccount;

    /**
     * Starts the screen with no extras; all of its input comes from the account field.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetPwdCheckAccountActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_check_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        mDlgLoading = CustomDialog.loading(mActivity, "核对中...");

        mVHAccount = nulytAccount.getViewHolder();
        // The keyboard is opened from a Runnable posted 100 ms later, so it runs on the UI thread
        // after init() has returned rather than during it.
        mVHAccount.edtContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybord(mActivity, mVHAccount.edtContent);
            }
        }, 100);
        nulytAccount.setOnTextAndFocusChangedListener(mListener);
    }

    private NormalUserEditLayout.OnTextAndFocusChangedListener mListener = new NormalUserEditLayout.OnTextAndFocusChangedListener() {
        @Override
        public void onTextChanged(EditText view, CharSequence s, int start, int before, int count) {
            // Any edit clears a previous server error, so a stale message never sits beside
            // changed input.
            showError(null);
            ccbNext.setEnabled(checkInput());
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    private boolean checkInput() {
        // This has a side effect: it refreshes mStrAccount, which is the value getPhone() sends.
        // Example: "  ab12 " is stored as "ab12" and passes if judgeTextLength counts it as 4 or
        // more.
        mStrAccount = mVHAccount.edtContent.getText().toString().trim();
        return StringUtils.judgeTextLength(mStrAccount) >= 4;
    }

    private void showError(String errorText) {
        // INVISIBLE rather than GONE keeps the error row's space, so hiding the error does not
        // shift the fields below.
        if (!TextUtils.isEmpty(errorText)) {
            llytError.setVisibility(View.VISIBLE);
            tvError.setText(errorText);
        } else {
            llytError.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.ccb_next)
    public void onViewClicked() {
        getPhone();
    }

    private void getPhone() {
        mDlgLoading.show();

        ReqForgetPwdGetMobile req = new ReqForgetPwdGetMobile(mStrAccount);

        RetrofitUtils.getApiService().forgetPwdGetMobile(req)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<StringDataBean>() {
                    @Override
                    public void onSuccess(StringDataBean response) {
                        // The server's data goes in as the phone and the typed account as the
                        // nickname extra of the next screen.
                        ForgetPwdCheckPhoneActivity.start(mActivity, response.getData(), mStrAccount);
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Only error type 4100 is handled here: e.msg is shown inline and true is
                        // returned. Any other type returns false and is left to ApiObserver.
                        if (e.type == 4100) {
                            showError(e.msg);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        // The loading dialog shown in getPhone() is closed only here, not in
                        // onSuccess or onFailed.
                        mDlgLoading.dismiss();
                    }
                });
    }

}
