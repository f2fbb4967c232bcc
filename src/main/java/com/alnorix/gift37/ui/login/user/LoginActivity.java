/*
 * Login screen that reads an account and a password from two NormalUserEditLayout inputs and
 * enables the login button only while checkInput passes. A click sends ReqLogin; a succeeded
 * response's data is saved as the token, and getUserInfo is chained onto the same stream. The user
 * info is then saved, MainActivity is opened if none is running, and the screen finishes. init
 * must set mVHAccount and mVHPassword before it registers mListener, because the listener reads
 * both holders. init ends with requestPermission, which hands a closure to PermissionAspect
 * together with the method's cached @Permission annotation.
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
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.common.BaseApplication;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.exception.BussinessError;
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
import com.module.scoremall.aspect.Permission;
import com.module.scoremall.aspect.PermissionAspect;
import com.alnorix.gift37.bean.GetUserInfoBean;
import com.alnorix.gift37.bean.StringDataBean;
import com.alnorix.gift37.bean.req.ReqLogin;
import com.alnorix.gift37.manager.AppManager;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.MainActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoginActivity extends BaseActivity
{
    /**
     * ButterKnife fills these fields in LoginActivity_ViewBinding, so they are null before binding
     * and again after unbind.
     */
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.ntlyt)
    NormalTitleBarLayout ntlyt;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.llyt_error)
    LinearLayout llytError;
    @BindView(R.id.nulyt_account)
    NormalUserEditLayout nulytAccount;
    @BindView(R.id.nulyt_password)
    NormalUserEditLayout nulytPassword;
    @BindView(R.id.ccb_login)
    CustomCommonButton ccbLogin;
    @BindView(R.id.llyt_register)
    LinearLayout llytRegister;

    /**
     * Trimmed copies refreshed on every checkInput call; loginThenGetUserInfo reads them, so
     * checkInput must run just before it, as onViewClicked does.
     */
    private String mStrAccount;
    private String mStrPwd;
    /**
     * Created once in init and reused for every login attempt: shown when a request starts and
     * dismissed in onFinish.
     */
    private Dialog mDlgLoading;

    private NormalUserEditLayout.ViewHolder mVHAccount;
    private NormalUserEditLayout.ViewHolder mVHPassword;

    /**
     * True while the password shows as plain text; it starts masked and flips after each eye-icon
     * click.
     */
    private boolean mPwdVisiable = false;

    /**
     * One listener serves both inputs, telling them apart by comparing edtInput with the stored
     * view holders.
     */
    private NormalUserEditLayout.OnTextAndFocusChangedListener mListener =
        new NormalUserEditLayout.OnTextAndFocusChangedListener()
        {
            @Override
            public void onTextChanged(EditText edtInput, CharSequence s, int start, int before, int count)
            {
                // Any edit hides the last server error and recomputes whether the login button is
                // enabled.
                showError(null);
                ccbLogin.setEnabled(checkInput());

                // Deleting the account text down to empty also clears the password, but emptying
                // the password leaves the account untouched.
                if (s.length() == 0 && edtInput == mVHAccount.edtContent) mVHPassword.edtContent.setText(null);
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
            }
        };

    /**
     * Launches with a plain intent that carries no extras.
     */
    public static void start(Context context)
    {
        Intent i = new Intent(context, LoginActivity.class);
        context.startActivity(i);
    }

    private static Annotation permissionAnnotation;
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    /**
     * Builds the static join point describing the execution of requestPermission; the static block
     * runs it once, before any instance can call requestPermission.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);
        joinPointStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "requestPermission", "com.alnorix.gift37.ui.login.user.LoginActivity", "", "", "", "void"), 138);
    }

    static
    {
        initJoinPoints();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_login;
    }

    @Override
    protected void init()
    {
        mVHAccount = nulytAccount.getViewHolder();
        mVHPassword = nulytPassword.getViewHolder();

        mDlgLoading = CustomDialog.loading(mActivity, "\u767b\u5f55\u4e2d...");

        // Opening the keyboard is posted with a 100 ms delay, so it runs after init has returned
        // rather than during it.
        mVHAccount.edtContent.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                KeyBoardUtils.openKeybord(mActivity, mVHAccount.edtContent);
            }
        }, 100);

        mVHPassword.ivRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // When the password is hidden, show it as plain text with the open-eye icon;
                // otherwise mask it again with the closed-eye icon.
                if (!mPwdVisiable)
                {
                    mVHPassword.ivRight.setImageResource(R.mipmap.eye);
                    mVHPassword.edtContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else
                {
                    mVHPassword.ivRight.setImageResource(R.mipmap.eye_close);
                    mVHPassword.edtContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Puts the cursor back at the end of the text after the transformation method has
                // changed.
                mVHPassword.edtContent.setSelection(mVHPassword.edtContent.getText().toString().length());
                mPwdVisiable = !mPwdVisiable;
            }
        });

        nulytAccount.setOnTextAndFocusChangedListener(mListener);
        nulytPassword.setOnTextAndFocusChangedListener(mListener);

        // One-shot listener: it removes itself on the first layout pass, so checkUpdate runs only
        // once per init.
        loginLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                loginLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AppManager.getInstance().checkUpdate(LoginActivity.this, false);
            }
        });

        requestPermission();
    }

    // Woven form: the call is routed through PermissionAspect's around advice
    @Permission("android.permission.WRITE_EXTERNAL_STORAGE")
    private void requestPermission()
    {
        // Packs this activity and a fresh join point into a RequestPermissionClosure, then passes
        // it with the annotation to the PermissionAspect singleton's aroundJoinPoint.
        try
        {
            // The closure's state array is [this, join point]; RequestPermissionClosure.run reads
            // the two entries back by index.
            ProceedingJoinPoint linkClosureAndJoinPoint = new RequestPermissionClosure(new Object[]{this, Factory.makeJP(joinPointStaticPart, this, this)}).linkClosureAndJoinPoint(69648);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            Annotation annotation = permissionAnnotation;
            // Lazy fill of the static cache, so getDeclaredMethod runs only on the first call.
            if (annotation == null) {
                annotation = LoginActivity.class.getDeclaredMethod("requestPermission", new Class[0]).getAnnotation(Permission.class);
                permissionAnnotation = annotation;
            }
            aspectOf.aroundJoinPoint(linkClosureAndJoinPoint, (Permission) annotation);
        }
        catch (Throwable th) {
            // Lets any Throwable, checked ones included, escape unwrapped, even though
            // requestPermission declares no exceptions.
            throw rethrow(th);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
     * method never returns, and its return type only lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thr) throws T {
        throw (T) thr;
    }

    /**
     * Invoked by RequestPermissionClosure.run with the activity and join point taken from the
     * closure's state.
     */
    static final void requestPermissionBody(LoginActivity loginActivity, JoinPoint joinPoint) {
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Each setText fires mListener, which hides any error and disables the login button for
        // the now-empty fields.
        mVHPassword.edtContent.setText(null);
        mVHAccount.edtContent.setText(null);
    }

    /**
     * Account length, measured by StringUtils.judgeTextLength, must be at least 4, and trimmed
     * password length at least 6; for example, a valid account with password "12345" gives false.
     * As a side effect it stores both trimmed values.
     */
    private boolean checkInput()
    {
        mStrAccount = mVHAccount.edtContent.getText().toString().trim();
        mStrPwd = mVHPassword.edtContent.getText().toString().trim();

        if (StringUtils.judgeTextLength(mStrAccount) < 4) return false;
        if (mStrPwd.length() < 6) return false;

        return true;
    }

    private void showError(String error)
    {
        // A null or empty message hides the error row with INVISIBLE, which keeps its space in the
        // layout.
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

    @OnClick({R.id.ccb_login, R.id.llyt_register, R.id.tv_forgot_pwd})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.ccb_login:
                // Re-checking here also refreshes mStrAccount and mStrPwd just before they are
                // read.
                if (checkInput()) loginThenGetUserInfo();
                break;
            case R.id.llyt_register:
                RegisterCheckPhoneActivity.start(mActivity);
                break;
            case R.id.tv_forgot_pwd:
                ForgetPwdCheckAccountActivity.start(mActivity);
                break;
        }
    }

    private void loginThenGetUserInfo()
    {
        mDlgLoading.show();

        // Two chained requests: login, then getUserInfo, which is built only after a succeeded
        // login.
        final ReqLogin request = new ReqLogin(mStrAccount, mStrPwd);
        RetrofitUtils.getApiService()
            .login(request)
            .flatMap(new Function<StringDataBean, ObservableSource<GetUserInfoBean>>()
            {
                @Override
                public ObservableSource<GetUserInfoBean> apply(StringDataBean response) throws Exception
                {
                    if (response.isSucceed())
                    {
                        // The token from the login response is saved before the getUserInfo
                        // request is created.
                        BaseDataManager.getInstance().saveToken(mActivity, response.getData());
                        return RetrofitUtils.getApiService().getUserInfo();
                    }
                    else
                    {
                        // A failed login becomes a BussinessError carrying the server code and
                        // message, which skips getUserInfo and reaches onFailed.
                        return Observable.error(new BussinessError(response.getCode(), response.getMsg()));
                    }
                }
            })
            .compose(RxUtils.ioToMain())
            .as(bindLifecycle())
            .subscribe(new ApiObserver<GetUserInfoBean>()
            {
                @Override
                public void onSuccess(GetUserInfoBean response)
                {
                    BaseDataManager.getInstance().saveUserInfo(mActivity, response.getData());
                    // MainActivity is started only when BaseApplication holds no instance of it;
                    // finish runs in both cases.
                    if (BaseApplication.getInstance().getActivity(MainActivity.class) == null)
                        MainActivity.start(mActivity, true);
                    finish();
                }

                @Override
                public boolean onFailed(ErrorException e)
                {
                    // Only errors of type 4100 are shown inline and reported as handled with true;
                    // any other type returns false.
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
                    // Dismisses the dialog shown at the start of loginThenGetUserInfo.
                    mDlgLoading.dismiss();
                }
            });
    }
}
