/*
 * Shows short, long or centred toasts using the context from BaseApplication.getContext(), so
 * callers need no context of their own.
 */
package com.module.common.util;

import android.view.Gravity;
import android.widget.Toast;

import com.module.common.BaseApplication;

/**
 * 吐司工具，统一使用Application的Context
 */
public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showShortCenter(String msg) {
        Toast toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
        // Centres the toast with zero offset; this must be set before show() is called.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
