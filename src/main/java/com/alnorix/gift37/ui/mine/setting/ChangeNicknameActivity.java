/*
 * Lets the user change their nickname. init fills the edit field from the stored user info and
 * opens the keyboard. A text watcher keeps mStrNickname equal to the field and enables the confirm
 * button only while the field is non-empty. A click on confirm runs submit, which shows the shared
 * loading dialog and sends the modify request. On success it writes the new nickname into the
 * stored user info and closes the screen.
 */
package com.alnorix.gift37.ui.mine.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.EditTextUtils;
import com.module.common.util.KeyBoardUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalUserEditLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.req.ReqModifyUserInfo;
import com.alnorix.gift37.net.api.RetrofitUtils;

/**
 * 修改昵称页面
 */
public class ChangeNicknameActivity extends BaseActivity {

    @BindView(R.id.nulyt_account)
    NormalUserEditLayout nulytAccount;
    @BindView(R.id.ccb_confirm)
    CustomCommonButton ccbConfirm;

    private String mStrNickname;

    //提交中对话框
    private Dialog mDlgSubmitting;

    /**
     * Launches the screen with a plain intent that carries no extras, because the current nickname
     * is read from stored user info in init.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangeNicknameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        //初始化值
        final UserInfo userInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
        // Seeding mStrNickname here means a confirm without any edit sends the existing nickname
        // instead of null.
        mStrNickname = userInfo.getNickname();
        EditTextUtils.setValueAndSelection(nulytAccount.getViewHolder().edtContent, userInfo.getNickname());
        //弹开键盘
        nulytAccount.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybord(mActivity, nulytAccount.getViewHolder().edtContent);
            }
        }, 100);
        // Created once and reused by every submit, and dismissed only in onFinish.
        mDlgSubmitting = CustomDialog.loading(mActivity, "提交中...");
        nulytAccount.getViewHolder().edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field disables confirm, so clearing the text blocks submitting a blank
                // nickname with this button.
                ccbConfirm.setEnabled(s.length() != 0);
                // Every keystroke overwrites mStrNickname, so submit always sends the latest text.
                mStrNickname = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Bound to the confirm button, and the binding wraps it in a debouncing click listener.
     */
    @OnClick({R.id.ccb_confirm})
    public void onViewClicked() {

        submit();
    }

    private void submit() {
        mDlgSubmitting.show();
        ReqModifyUserInfo reqModifyUserInfo = new ReqModifyUserInfo();
        reqModifyUserInfo.setNickname(mStrNickname);
        RetrofitUtils.getApiService().modifyUserInfo(reqModifyUserInfo)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(final BaseResponse data) {
                        ToastUtils.showShort("昵称修改成功");
                        // Re-reads the stored user info and changes only the nickname before
                        // saving it back, so the other stored fields keep their current values.
                        final UserInfo userInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
                        userInfo.setNickname(mStrNickname);
                        BaseDataManager.getInstance().saveUserInfo(mActivity, userInfo);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        // The loading dialog shown in submit is dismissed only here; onSuccess and
                        // onFailed leave it alone.
                        mDlgSubmitting.dismiss();
                    }

                    @Override
                    public boolean onFailed(final ErrorException e) {
                        return false;
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_nickname;
    }

}
