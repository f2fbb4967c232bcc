/*
 * Lets the signed-in user change the login password using three masked fields: the old password,
 * the new one and a repeat of the new one. Each field's eye icon flips its own visibility flag and
 * text transformation. One shared listener keeps the confirm button enabled only while all three
 * fields hold text, and shows the hint line while a new-password field has focus. Tapping confirm
 * runs checkConfirm, which refreshes mStrPwdOld and mStrPwdNew, and only then does submit send
 * those two values to modifyUserInfo, closing the screen on success.
 */
package com.alnorix.gift37.ui.mine.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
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
import com.module.common.widget.NormalUserEditLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.req.ReqModifyUserInfo;
import com.alnorix.gift37.net.api.RetrofitUtils;

/**
 * 修改登录密码
 */
public class ChangePwdActivity extends BaseActivity {
    @BindView(R.id.nulyt_password_old)
    NormalUserEditLayout nulytPasswordOld;
    @BindView(R.id.nulyt_password_new)
    NormalUserEditLayout nulytPasswordNew;
    @BindView(R.id.nulyt_password_again)
    NormalUserEditLayout nulytPasswordAgain;
    @BindView(R.id.ccb_confirm)
    CustomCommonButton ccbConfirm;

    /**
     * Inner views of the three layouts, fetched once in init; every listener below reads and
     * writes the EditText and icon through these holders.
     */
    private NormalUserEditLayout.ViewHolder mVHPasswordOld;
    private NormalUserEditLayout.ViewHolder mVHPasswordNew;
    private NormalUserEditLayout.ViewHolder mVHPasswordNewAgain;
    private Dialog mDlgSubmitting;
    @BindView(R.id.tv_alert)
    TextView tvAlert;

    private String mStrPwdOld;
    private String mStrPwdNew;
    /**
     * Each flag is false while its field is masked; the matching click handler picks its branch
     * from the flag, then inverts it.
     */
    private boolean mPwdOldVisiable = false, mPwdNewVisiable = false, mPwdnewAgainVisiable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void init() {
        mVHPasswordOld = nulytPasswordOld.getViewHolder();
        mVHPasswordNew = nulytPasswordNew.getViewHolder();
        mVHPasswordNewAgain = nulytPasswordAgain.getViewHolder();

        // Built before the listeners are wired, so submit can always show it.
        mDlgSubmitting = CustomDialog.loading(mActivity, "提交中...");
        mVHPasswordOld.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Masked state: switch to the open-eye icon and show plain text; the else branch
                // restores the closed eye and dot masking.
                if (!mPwdOldVisiable) {
                    mVHPasswordOld.ivRight.setImageResource(R.mipmap.eye);
                    mVHPasswordOld.edtContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    mVHPasswordOld.ivRight.setImageResource(R.mipmap.eye_close);
                    mVHPasswordOld.edtContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back after
                // the last character; for "abc" the selection goes to 3.
                mVHPasswordOld.edtContent.setSelection(mVHPasswordOld.edtContent.getText().toString().length());
                mPwdOldVisiable = !mPwdOldVisiable;
            }
        });

        // Same toggle as above, for the new-password field with its own flag.
        mVHPasswordNew.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPwdNewVisiable) {
                    mVHPasswordNew.ivRight.setImageResource(R.mipmap.eye);
                    mVHPasswordNew.edtContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    mVHPasswordNew.ivRight.setImageResource(R.mipmap.eye_close);
                    mVHPasswordNew.edtContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mVHPasswordNew.edtContent.setSelection(mVHPasswordNew.edtContent.getText().toString().length());
                mPwdNewVisiable = !mPwdNewVisiable;
            }
        });

        // Same toggle again, for the repeat field.
        mVHPasswordNewAgain.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPwdnewAgainVisiable) {
                    mVHPasswordNewAgain.ivRight.setImageResource(R.mipmap.eye);
                    mVHPasswordNewAgain.edtContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    mVHPasswordNewAgain.ivRight.setImageResource(R.mipmap.eye_close);
                    mVHPasswordNewAgain.edtContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mVHPasswordNewAgain.edtContent.setSelection(mVHPasswordNewAgain.edtContent.getText().toString().length());
                mPwdnewAgainVisiable = !mPwdnewAgainVisiable;
            }
        });


        // All three layouts share one listener, so an edit in any field re-evaluates the whole
        // form.
        nulytPasswordOld.setOnTextAndFocusChangedListener(mListener);
        nulytPasswordNew.setOnTextAndFocusChangedListener(mListener);
        nulytPasswordAgain.setOnTextAndFocusChangedListener(mListener);
    }

    /**
     * Assigned by a field initializer when the activity object is built, so it is already non-null
     * when init registers it.
     */
    private NormalUserEditLayout.OnTextAndFocusChangedListener mListener = new NormalUserEditLayout.OnTextAndFocusChangedListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The hint is visible only while the new or repeat field has focus; focus on the old
            // field, or any loss of focus, hides it with INVISIBLE, which keeps its space in the
            // layout.
            if (hasFocus && (v == mVHPasswordNewAgain.edtContent || v == mVHPasswordNew.edtContent))
                tvAlert.setVisibility(View.VISIBLE);
            else
                tvAlert.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTextChanged(EditText edt, CharSequence s, int start, int before, int count) {
            // Runs on every keystroke, so the button tracks the fields live; checkInput also
            // refreshes the cached old and new strings as a side effect.
            ccbConfirm.setEnabled(checkInput());
        }
    };

    // 确认按钮是否可点
    private boolean checkInput() {
        mStrPwdOld = mVHPasswordOld.edtContent.getText().toString().trim();
        mStrPwdNew = mVHPasswordNew.edtContent.getText().toString().trim();
        String strPwdNewAgain = mVHPasswordNewAgain.edtContent.getText().toString().trim();

        // Only checks that each trimmed field is non-empty; a field holding only spaces trims to
        // "" and keeps the button disabled. Length and format rules wait for checkConfirm.
        return mStrPwdOld.length() >= 1 && mStrPwdNew.length() >= 1 && strPwdNewAgain.length() >= 1;
    }

    private boolean checkConfirm() {
        // Re-reads all fields at tap time, so the values submit sends are the trimmed ones current
        // at that moment.
        mStrPwdOld = mVHPasswordOld.edtContent.getText().toString().trim();
        mStrPwdNew = mVHPasswordNew.edtContent.getText().toString().trim();
        String strPwdNewAgain = mVHPasswordNewAgain.edtContent.getText().toString().trim();

        // The new password must be at least 6 characters after trimming and pass
        // StringUtils.hasLetterAndDigit; "abc12" fails on length before the letter-and-digit test
        // runs. The old password gets no check here beyond checkInput's non-empty rule.
        if (mStrPwdNew.length() < 6 || !StringUtils.hasLetterAndDigit(mStrPwdNew)) {
            ToastUtils.showShort("密码为6-15位，由英文和数字组成");
            return false;
        } else if (!mStrPwdNew.equals(strPwdNewAgain)) {
            ToastUtils.showShort("新密码和确认密码输入不一致");
            return false;
        }
        return true;
    }

    @OnClick(R.id.ccb_confirm)
    public void onViewClicked() {
        // submit relies on checkConfirm having just set mStrPwdOld and mStrPwdNew, so this order
        // must stay.
        if (checkConfirm())
            submit();

    }

    private void submit() {
        mDlgSubmitting.show();

        ReqModifyUserInfo reqModifyUserInfo = new ReqModifyUserInfo();
        reqModifyUserInfo.setPassword(mStrPwdOld);
        reqModifyUserInfo.setNewPassword(mStrPwdNew);
        // The request runs on the IO scheduler, delivers results on the main thread, and is tied
        // to the activity's lifecycle through bindLifecycle.
        RetrofitUtils.getApiService().modifyUserInfo(reqModifyUserInfo)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse responseBody) {
                        ToastUtils.showShort("登录密码修改成功");
                        finish();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Returns false and adds no handling of its own in this class.
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        mDlgSubmitting.dismiss();
                    }
                });
    }
}
