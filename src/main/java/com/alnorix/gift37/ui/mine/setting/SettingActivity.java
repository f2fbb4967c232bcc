/*
 * Settings screen that wires four text rows to one click handler. The handler opens the nickname,
 * password or phone change screens, or logs out.
 */
package com.alnorix.gift37.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.module.common.ui.base.BaseActivity;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.manager.AppManager;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        ((NormalTitleBarLayout) findViewById(R.id.ntlyt)).setTitle("设置");
        // Every row shares this activity as its listener, so onClick has to branch on the view id.
        findViewById(R.id.tv_change_nickname).setOnClickListener(this);
        findViewById(R.id.tv_change_pwd).setOnClickListener(this);
        findViewById(R.id.tv_change_phone).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids that are not listed fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.tv_change_nickname: //修改昵称
                ChangeNicknameActivity.start(mActivity);
                break;
            case R.id.tv_change_pwd: //修改登录密码
                startActivity(ChangePwdActivity.class);
                break;
            case R.id.tv_change_phone: //更换手机号
                ChangePhoneActivity.start(mActivity);
                break;
            case R.id.tv_logout: //退出登录
                // AppManager's quit runs before finish, so this screen closes after logout.
                AppManager.getInstance().quit();
                finish();
                break;
        }
    }
}
