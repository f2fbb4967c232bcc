/*
 * Converts dp or sp to px by scaling with the display density and adding 0.5 before truncating,
 * which rounds positive values to the nearest integer.
 */
package com.module.common.util;

import android.content.Context;

/**
 * dp/sp与px转换
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
