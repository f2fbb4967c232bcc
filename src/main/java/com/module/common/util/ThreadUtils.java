/*
 * Runs work on the main thread after a delay through one shared handler.
 */
package com.module.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具
 */
public class ThreadUtils {

    /**
     * Bound to the main looper, so it can be created on any thread and its posts always run on the
     * UI thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 延时delayMillis毫秒后在主线程执行
     */
    public static void runInUIThread(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }
}
