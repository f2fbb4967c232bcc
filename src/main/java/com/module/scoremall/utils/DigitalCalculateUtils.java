/*
 * Turns a score into a short label by dividing it by the largest unit it reaches (亿, 千万 or 万) and
 * keeping at most one decimal, so 123456789 becomes "1.2亿", 15000000 becomes "1.5千万" and 9999
 * stays "9999".
 */
package com.module.scoremall.utils;

import java.text.DecimalFormat;

public class DigitalCalculateUtils {

    /**
     * 格式化积分，大于一万显示x万，大于一千万显示x千万，大于一个亿显示x亿
     */
    public static String formatScore(long score) {
        String unit = "";
        double number = score;
        // The tiers are checked from largest to smallest, so a value between 万 and 千万 stays in 万,
        // for example 5000000 gives "500万".
        if (score >= 100000000) {
            number = (double) score / 100000000;
            unit = "亿";
        } else if (score >= 10000000) {
            number = (double) score / 10000000;
            unit = "千万";
        } else if (score >= 10000) {
            number = (double) score / 10000;
            unit = "万";
        }

        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        String s = decimalFormat.format(number);

        return s + unit;
    }

}
