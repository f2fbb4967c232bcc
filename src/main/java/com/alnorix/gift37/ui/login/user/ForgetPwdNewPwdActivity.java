/*
 * Lets the user set a new password in the forgot-password flow and submit it together with the
 * phone, username and code token passed in through start(). The two password fields share one
 * listener that hides the error row and enables the submit button only while checkInput passes.
 * checkInput also stores the trimmed first password in mStrPwd, which submit later sends. Each
 * field has an eye icon that switches it between plain and masked text. Submitting shows a loading
 * dialog and posts a ReqForgetPwdChange; success opens LoginActivity, and an error of type 4100 is
 * shown in the error row.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.NormalUserEditLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.req.ReqForgetPwdChange;
import com.alnorix.gift37.net.api.RetrofitUtils;

public class ForgetPwdNewPwdActivity extends BaseActivity {
  /**
   * Intent extra keys, written by start and read back in submit.
   */
  private static final String PHONE = "phone";
  private static final String USERNAME = "username";
  private static final String CODE_TOKEN = "code_token";
  @BindView(R.id.ntlyt)
  NormalTitleBarLayout ntlyt;
  @BindView(R.id.tv_error)
  TextView tvError;
  @BindView(R.id.llyt_error)
  LinearLayout llytError;
  @BindView(R.id.nulyt_password)
  NormalUserEditLayout nulytPassword;
  @BindView(R.id.nulyt_password_again)
  NormalUserEditLayout nulytPasswordAgain;
  @BindView(R.id.ccb_submit)
  CustomCommonButton ccbSubmit;

  private NormalUserEditLayout.ViewHolder mVHPassword;
  private NormalUserEditLayout.ViewHolder mVHPasswordA;
  /**
   * Holds the trimmed first password as of the last checkInput call. submit sends this value and
   * does not read the field again.
   */
  private String mStrPwd;
  // 是否显示密码
  private boolean mPwdVisiable = false;
  /**
   * Same kind of flag for the repeat-password field; the two fields toggle independently.
   */
  private boolean mPwdAVisiable = false;
  private Dialog mDlgLoading;

  /**
   * Shared by both password layouts, so typing in either one re-checks the pair. Focus changes are
   * ignored.
   */
  private NormalUserEditLayout.OnTextAndFocusChangedListener mListener =
      new NormalUserEditLayout.OnTextAndFocusChangedListener() {
        @Override
        public void onTextChanged(
            EditText view, CharSequence s, int start, int before, int count) {
          // Any edit clears the error row before the input is checked again.
          showError(null);
          ccbSubmit.setEnabled(checkInput());
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
        }
      };

  /**
   * submit reads these three values back from this intent with no defaults, so any value not
   * supplied reaches the request as null.
   */
  public static void start(Context context, String phone, String username, String codeToken) {
    Intent intent = new Intent(context, ForgetPwdNewPwdActivity.class);
    intent.putExtra(PHONE, phone);
    intent.putExtra(USERNAME, username);
    intent.putExtra(CODE_TOKEN, codeToken);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_forget_pwd_new_pwd;
  }

  @Override
  protected void init() {
    // Needs the bound layouts, because it reads their view holders.
    mVHPassword = nulytPassword.getViewHolder();
    mVHPasswordA = nulytPasswordAgain.getViewHolder();

    // Created once here and reused for every submit.
    mDlgLoading = CustomDialog.loading(mActivity, "提交中...");

    mVHPassword.ivRight.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A false flag means the field is masked, so this branch shows the open-eye icon and
            // plain text. The else branch switches back to the closed eye and masking.
            if (!mPwdVisiable) {
              mVHPassword.ivRight.setImageResource(R.mipmap.eye);
              mVHPassword.edtContent.setTransformationMethod(
                  HideReturnsTransformationMethod.getInstance());
            } else {
              mVHPassword.ivRight.setImageResource(R.mipmap.eye_close);
              mVHPassword.edtContent.setTransformationMethod(
                  PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method can move the cursor, so the cursor is put back at
            // the end of the text.
            mVHPassword.edtContent.setSelection(
                mVHPassword.edtContent.getText().toString().length());
            mPwdVisiable = !mPwdVisiable;
          }
        });

    mVHPasswordA.ivRight.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!mPwdAVisiable) {
              mVHPasswordA.ivRight.setImageResource(R.mipmap.eye);
              mVHPasswordA.edtContent.setTransformationMethod(
                  HideReturnsTransformationMethod.getInstance());
            } else {
              mVHPasswordA.ivRight.setImageResource(R.mipmap.eye_close);
              mVHPasswordA.edtContent.setTransformationMethod(
                  PasswordTransformationMethod.getInstance());
            }
            mVHPasswordA.edtContent.setSelection(
                mVHPasswordA.edtContent.getText().toString().length());
            mPwdAVisiable = !mPwdAVisiable;
          }
        });

    nulytPassword.setOnTextAndFocusChangedListener(mListener);
    nulytPasswordAgain.setOnTextAndFocusChangedListener(mListener);
  }

  /**
   * Both values are trimmed, so surrounding spaces are ignored. Example: "abc123" typed in both
   * fields has length 6 and returns true if StringUtils.hasLetterAndDigit accepts it. "ab12" fails
   * the length test, and "abc123" against "abc124" fails the equality test.
   */
  private boolean checkInput() {
    mStrPwd = mVHPassword.edtContent.getText().toString().trim();
    String strPwdA = mVHPasswordA.edtContent.getText().toString().trim();
    return mStrPwd.length() >= 6
        && StringUtils.hasLetterAndDigit(mStrPwd)
        && mStrPwd.equals(strPwdA);
  }

  /**
   * A null or empty message hides the error row. INVISIBLE rather than GONE keeps the row's space,
   * so the layout does not shift.
   */
  private void showError(String strError) {
    if (!TextUtils.isEmpty(strError)) {
      llytError.setVisibility(View.VISIBLE);
      tvError.setText(strError);
    } else {
      llytError.setVisibility(View.INVISIBLE);
    }
  }

  @OnClick(R.id.ccb_submit)
  public void onViewClicked() {
    submit();
  }

  private void submit() {
    // Shown before the request starts; the observer's onFinish dismisses it.
    mDlgLoading.show();
    String strPhone = getIntent().getStringExtra(PHONE);
    String strUsername = getIntent().getStringExtra(USERNAME);
    String strCodeToken = getIntent().getStringExtra(CODE_TOKEN);

    // mStrPwd comes from the last checkInput run, which is the value that enabled the button.
    ReqForgetPwdChange req =
        new ReqForgetPwdChange(strPhone, strUsername, mStrPwd, strCodeToken);
    RetrofitUtils.getApiService()
        .changePwdForget(req)
        .compose(RxUtils.ioToMain())
        .as(bindLifecycle())
        .subscribe(
            new ApiObserver<BaseResponse>() {
              @Override
              public void onSuccess(BaseResponse data) {
                ToastUtils.showShort("密码修改成功");
                startActivity(LoginActivity.class);
              }

              @Override
              public boolean onFailed(ErrorException e) {
                // Only type 4100 is handled here: its message goes into the error row and the
                // method returns true. Any other type returns false.
                if (e.type == 4100) {
                  showError(e.msg);
                  return true;
                }
                return false;
              }

              @Override
              public void onFinish() {
                // Closes the dialog that submit opened at its start.
                mDlgLoading.dismiss();
              }
            });
  }
}
