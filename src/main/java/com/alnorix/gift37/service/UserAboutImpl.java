/*
 * Registers the user service under a router path: logout hands account teardown to
 * AppManager.quit, and init ignores its context and does nothing.
 */
package com.alnorix.gift37.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.common.service.UserAboutService;
import com.alnorix.gift37.manager.AppManager;

/**
 *
 * 与登录用户相关的操作
 */
@Route(path = "/gift37/userAbout")
public class UserAboutImpl implements UserAboutService {
    @Override
    public void logout() {
        //处理登出的账号销毁
        AppManager.getInstance().quit();
    }

    @Override
    public void init(Context context) {

    }
}
