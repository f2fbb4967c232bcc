/*
 * Level-filtered wrapper around android.util.Log. Each method logs only when the shared sLogLevel
 * is at or below its own level. It prefixes the message with the caller's simple class name,
 * method and line number, taken from the current thread's stack trace. The one-argument methods
 * use the shared, reassignable TAG.
 */
package com.module.common.util;

import android.util.Log;

public class LogUtils {

    public static final int VERBOSE = 0;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;

    public static final int FORBID = 5;


    /**
     * The default FORBID (5) is above every level the methods check (0 to 4), so nothing is logged
     * until sLogLevel is lowered. Lowering it to DEBUG (1), for example, enables d, i, w and e but
     * not v.
     */
    public static int sLogLevel = FORBID;
    public static  String TAG = "mDebug";

    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (sLogLevel <= VERBOSE) {
            Log.v(tag, createMessage(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (sLogLevel <= DEBUG) {
            Log.d(tag, createMessage(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sLogLevel <= INFO) {
            Log.i(tag, createMessage(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sLogLevel <= WARN) {
            Log.w(tag, createMessage(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sLogLevel <= ERROR) {
            Log.e(tag, createMessage(msg));
        }
    }

    private static String createMessage(String msg) {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        if (sts == null) {
            return msg;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append("[");
        // Frame 4 is taken as the caller. When it is still inside LogUtils, because a one-argument
        // method added a frame on the way in, frame 5 is used instead. Output looks like
        // "[MainActivity$onCreate:42] msg".
        String className = sts[4].getClassName().substring(sts[4].getClassName().lastIndexOf(".") + 1);
        if (className.contains("LogUtils")){
            buffer.append(sts[5].getClassName().substring(sts[5].getClassName().lastIndexOf(".") + 1)).append(
                    "$").append(sts[5].getMethodName()).append(":").append(sts[5].getLineNumber()).append("] ");
        }else {
            // 输出调用位置的信息
            buffer.append(className)
                    .append("$").append(sts[4].getMethodName()).append(":").append(sts[4].getLineNumber()).append("] ");
        }
        buffer.append(msg);
        return buffer.toString();
    }
}
