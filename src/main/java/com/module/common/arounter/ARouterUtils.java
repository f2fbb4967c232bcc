/*
 * Static shortcuts to the ARouter singleton: each builds a route for the path, optionally attaches
 * a Bundle, and returns whatever navigation() yields.
 */
package com.module.common.arounter;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由跳转
 */
public class ARouterUtils {

    public static Object navigation(String path) {
        return ARouter.getInstance().build(path).navigation();
    }

    public static Object navigation(String path, Bundle bundle) {
        return ARouter.getInstance().build(path).with(bundle).navigation();
    }
}
