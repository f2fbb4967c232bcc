/*
 * Same conversions as DensityUtils, but the metrics come from BaseApplication's context, so no
 * Context argument is needed.
 */
package com.module.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.module.common.BaseApplication;

/**
 * 基于Application的尺寸换算
 */
public class DeviceUtils {

    private static DisplayMetrics metrics() {
        return BaseApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        // Delegates to DensityUtils with the caller's context instead of the application's.
        return DensityUtils.dp2px(context, dp);
    }

    public static int sp2px(int sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static float px2sp(int px) {
        // Inverse of sp2px without rounding: 42px at scaledDensity 3 gives 14.0.
        return px / metrics().scaledDensity;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }
}
