/*
 * Provider contract that lets common code log a user out through routing.
 */
package com.module.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用户相关事项，不用依赖于user模块
 */

public interface UserAboutService extends IProvider {

    void logout(); //登出
}
