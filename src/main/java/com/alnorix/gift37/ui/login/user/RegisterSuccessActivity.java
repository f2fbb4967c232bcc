/*
 * Screen shown after a successful registration, opened on top of MainActivity by
 * RegisterSetAccountActivity. The title bar's right action asks for confirmation before calling
 * AppManager.getInstance().quit(). The return button uses normal back behaviour. The auth button
 * opens AuthScanActivity and then finishes this screen.
 */
package com.alnorix.gift37.ui.login.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.ui.base.BaseActivity;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.manager.AppManager;
import com.alnorix.gift37.ui.login.auth.AuthScanActivity;

public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.ntlyt)
    NormalTitleBarLayout ntlyt;
    @BindView(R.id.ccb_return)
    CustomCommonButton ccbReturn;
    @BindView(R.id.ccb_to_auth)
    CustomCommonButton ccbToAuth;

    // ----------- >> 生命周期

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterSuccessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @Override
    protected void init() {
        // The right action of the title bar does not quit straight away; it first shows an alert
        // asking whether to log out.
        ntlyt.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.alert(mActivity, "是否退出账号？", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Runs from the dialog callback once the user answers the alert.
                        AppManager.getInstance().quit();
                    }
                }).show();
            }
        });
    }

    // ----------- >> 点击事件

    @OnClick({ R.id.ccb_return, R.id.ccb_to_auth })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ccb_return:
                // Back from here lands on MainActivity, which was started beneath this screen.
                onBackPressed();
                break;
            case R.id.ccb_to_auth:
                AuthScanActivity.start(mActivity);
                // Finishing here means that going back from AuthScanActivity does not return to
                // this screen.
                finish();
                break;
        }
    }
}
