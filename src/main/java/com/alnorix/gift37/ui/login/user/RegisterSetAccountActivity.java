/*
 * Second step of registration: it collects a username, a password and an optional invite code,
 * registers, loads the user profile, and then opens the main screen with a success screen on top.
 * start carries the mobile number, SMS code and code token from the earlier step as extras, which
 * are read back only when the request is built. Every edit in the three fields clears the error
 * row and re-runs checkInput to enable or disable the register button. A tap on that button runs
 * the stricter checkConfirm before registerThanGetUserInfo. Both checks refresh mStrAccount and
 * mStrPwd, and these two fields are what the request sends.
 */
package com.alnorix.gift37.ui.login.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.common.common.Consts;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.exception.BussinessError;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.ui.base.SimpleWebviewActivity;
import com.module.common.util.EditTextUtils;
import com.module.common.util.KeyBoardUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.NormalUserEditLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.GetUserInfoBean;
import com.alnorix.gift37.bean.StringDataBean;
import com.alnorix.gift37.bean.req.ReqRegister;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.MainActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RegisterSetAccountActivity extends BaseActivity {

    /**
     * Extra keys shared by start and registerThanGetUserInfo; if one of them changes on one side
     * only, the hand-off between the two breaks.
     */
    private static final String MOBILE = "mobile", CODE = "code", CODE_TOKEN = "code_token";

    @BindView(R.id.ntlyt)
    NormalTitleBarLayout ntlyt;
    @BindView(R.id.nulyt_account)
    NormalUserEditLayout nulytAccount;
    @BindView(R.id.nulyt_password)
    NormalUserEditLayout nulytPassword;
    @BindView(R.id.ccb_register)
    CustomCommonButton ccbRegister;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.llyt_error)
    LinearLayout llytError;
    @BindView(R.id.nulyt_invite_code)
    NormalUserEditLayout nulytInviteCode;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_argeement1)
    TextView tvArgeement1;
    @BindView(R.id.tv_argeement2)
    TextView tvArgeement2;

    /**
     * Holders for the inner widgets of the three input layouts, fetched once in init. The listener
     * compares against their edit texts to learn which field fired.
     */
    private NormalUserEditLayout.ViewHolder mVHAccount, mVHPassword, mVHCode;

    /**
     * Trimmed account and password as last read by checkInput or checkConfirm.
     */
    private String mStrAccount, mStrPwd;
    private Dialog mDlgLoading;

    /**
     * True while the password is shown as plain text; it flips after every tap on the eye icon.
     */
    private boolean mPwdVisiable = false;

    // ----------- >> 生命周期

    public static void start(Context context, String strMobile, String strCode, String strCodeToken) {
        // The mobile number, SMS code and code token are stored as extras without any check; a
        // null here reaches the register request unchanged.
        Intent intent = new Intent(context, RegisterSetAccountActivity.class);
        intent.putExtra(MOBILE, strMobile);
        intent.putExtra(CODE, strCode);
        intent.putExtra(CODE_TOKEN, strCodeToken);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_set_account;
    }

    @Override
    protected void init() {
        mVHAccount = nulytAccount.getViewHolder();
        mVHPassword = nulytPassword.getViewHolder();
        mVHCode = nulytInviteCode.getViewHolder();

        // Created once and reused for every register attempt: it is shown when a request starts
        // and dismissed in onFinish.
        mDlgLoading = CustomDialog.loading(mActivity, "注册中...");

        // Posted on the account field itself, so the keyboard opens from the UI thread 100 ms
        // after init rather than during it.
        mVHAccount.edtContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybord(mActivity, mVHAccount.edtContent);
            }
        }, 100);

        mVHPassword.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the password is hidden, a tap shows plain text with the open-eye icon;
                // otherwise the tap masks the text again with the closed-eye icon.
                if(!mPwdVisiable){
                    mVHPassword.ivRight.setImageResource(R.mipmap.eye);
                    mVHPassword.edtContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    mVHPassword.ivRight.setImageResource(R.mipmap.eye_close);
                    mVHPassword.edtContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                mVHPassword.edtContent.setSelection(mVHPassword.edtContent.getText().toString().length());
                mPwdVisiable = !mPwdVisiable;
            }
        });

        // All three fields share mListener, so an edit to the invite code also hides the error and
        // re-validates the button.
        nulytAccount.setOnTextAndFocusChangedListener(mListener);
        nulytPassword.setOnTextAndFocusChangedListener(mListener);
        nulytInviteCode.setOnTextAndFocusChangedListener(mListener);
    }

    //输入框监听
    private NormalUserEditLayout.OnTextAndFocusChangedListener mListener = new NormalUserEditLayout.OnTextAndFocusChangedListener() {
        @Override
        public void onTextChanged(EditText editText, CharSequence s, int start, int before, int count) {
            // Any keystroke hides the previous error, because showError(null) takes the hide
            // branch.
            showError(null);

            ccbRegister.setEnabled(checkInput());
            // Emptying the account field also empties the password; that second change fires this
            // listener again for the password field, which re-checks the button.
            if (s.length() == 0 && editText == mVHAccount.edtContent)
                mVHPassword.edtContent.setText(null);
        }
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The hint follows focus: it shows the account rules or the password rules while that
            // field gains focus. In every other focus event, including the invite-code field
            // gaining focus, it is set to INVISIBLE.
            if(hasFocus && v == mVHAccount.edtContent){
                tvAlert.setVisibility(View.VISIBLE);
                tvAlert.setText("用户名为4-15位，由汉字，英文或数字组成");
            }else if(hasFocus && v == mVHPassword.edtContent){
                tvAlert.setText("密码为6-15位，由英文和数字组成");
                tvAlert.setVisibility(View.VISIBLE);
            }else{
                tvAlert.setVisibility(View.INVISIBLE);
            }
        }
    };

    /** 检验输入情况(判断按钮可用) */
    private boolean checkInput() {
        // Loose check used only to enable the button: the trimmed account must be non-empty, the
        // trimmed password at least 6 characters, and the agreement box ticked. The stricter
        // limits are left to checkConfirm.
        mStrAccount = mVHAccount.edtContent.getText().toString().trim();
        mStrPwd = mVHPassword.edtContent.getText().toString().trim();
        if (mStrAccount.length() < 1)
            return false;
        if (mStrPwd.length() < 6)
            return false;
        if(!ivCheck.isSelected())
            return false;

        return true;
    }

    /** 检验输入情况(点击确认后,提示输入错误) */
    private boolean checkConfirm() {
        // Runs on a register tap. The account must measure at least 4 by
        // StringUtils.judgeTextLength, and the password must be at least 6 characters and pass
        // hasLetterAndDigit. On a failure, the failing field gets focus and its message is shown.
        mStrAccount = mVHAccount.edtContent.getText().toString().trim();
        mStrPwd = mVHPassword.edtContent.getText().toString().trim();

        if(StringUtils.judgeTextLength(mStrAccount)<4){
            EditTextUtils.setEditTextFocus(mVHAccount.edtContent);
            showError("用户名格式不正确");
            return false;
        }

        if (mStrPwd.length() < 6 || !StringUtils.hasLetterAndDigit(mStrPwd)){
            EditTextUtils.setEditTextFocus(mVHPassword.edtContent);
            showError("密码必须包含数字和英文");
            return false;
        }
        
        // An unticked agreement box fails here with no message and leaves the error row as it was.
        if(!ivCheck.isSelected())
            return false;

        return true;
    }

    private void showError(String strErrMsg) {
        // A null or empty message hides the row as INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(strErrMsg)) {
            llytError.setVisibility(View.VISIBLE);
            tvError.setText(strErrMsg);
        } else {
            llytError.setVisibility(View.INVISIBLE);
        }
    }

    // ----------- >> 点击事件

    private void registerThanGetUserInfo() {
        // Chains two calls. It registers first; only if that result succeeds does it save the
        // returned data as the token and request the user info. A failed register becomes a
        // BussinessError, so onFailed sees both failures through one path.
        mDlgLoading.show();

        // 注册
        ReqRegister req = new ReqRegister();
        req.setMobile(getIntent().getStringExtra(MOBILE));
        req.setUsername(mStrAccount);
        // The invite code is optional and is left unset on the request when it is blank after
        // trimming.
        String inviteCode = mVHCode.edtContent.getText().toString().trim();
        if(!TextUtils.isEmpty(inviteCode)){
            req.setInviteCode(inviteCode);
        }
        req.setSmsCode(getIntent().getStringExtra(CODE));
        req.setSmsToken(getIntent().getStringExtra(CODE_TOKEN));
        req.setPassword(mStrPwd);
        RetrofitUtils.getApiService().register(req)
                .flatMap(new Function<StringDataBean, ObservableSource<GetUserInfoBean>>() {
                    @Override
                    public ObservableSource<GetUserInfoBean> apply(StringDataBean bean) throws Exception {
                        if (bean.isSucceed()) {
                            BaseDataManager.getInstance().saveToken(mActivity, bean.getData());

                            // 获取用户信息
                            return RetrofitUtils.getApiService().getUserInfo();
                        } else {
                            // Turning the failed result into an error stops the chain here, so
                            // getUserInfo is never requested.
                            return Observable.error(new BussinessError(bean.getCode(), bean.getMsg()));
                        }
                    }
                })
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<GetUserInfoBean>() {
                    @Override
                    public void onSuccess(GetUserInfoBean bean) {
                        // Saves the profile and then starts MainActivity with
                        // RegisterSuccessActivity stacked on top, so backing out of the success
                        // screen lands on the main screen. This activity then finishes and drops
                        // out of the stack.
                        BaseDataManager.getInstance().saveUserInfo(mActivity, bean.getData());

                        Intent ii = new Intent(mActivity, MainActivity.class);
                        Intent i = new Intent(mActivity, RegisterSuccessActivity.class);
                        startActivities(new Intent[] { ii, i });

                        finish();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Only error type 4100 is shown in the inline error row and reported as
                        // handled; any other error returns false and is left unhandled here.
                        if (e.type == 4100) {
                            showError(e.msg);
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the loading dialog shown at the start of
                        // registerThanGetUserInfo.
                        mDlgLoading.dismiss();
                    }
                });
    }

    @OnClick({ R.id.ccb_register, R.id.iv_check, R.id.tv_argeement1, R.id.tv_argeement2 })
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ccb_register:
                // The stricter checkConfirm gates the request and also refreshes mStrAccount and
                // mStrPwd, which the request sends.
                if (!checkConfirm())
                    return;
                registerThanGetUserInfo();
                break;
            case R.id.iv_check:
                // Toggling the agreement box re-evaluates the button, since checkInput needs the
                // box ticked.
                ivCheck.setSelected(!ivCheck.isSelected());
                ccbRegister.setEnabled(checkInput());
                break;
            case R.id.tv_argeement1:
                // Opens the user agreement in the in-app web view; the next case opens the privacy
                // agreement the same way.
                SimpleWebviewActivity.start(mActivity, "37度礼购协议", Consts.USER_AGREEMENT);
                break;
            case R.id.tv_argeement2:
                SimpleWebviewActivity.start(mActivity, "隐私协议", Consts.PRIVACTY_AGREEMENT);
                break;
        }
    }

}
