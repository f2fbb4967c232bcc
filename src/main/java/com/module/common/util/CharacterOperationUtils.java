/*
 * Parses amount strings into BigDecimal, adds or multiplies them exactly, and converts to double
 * only at the end. Blank or unparsable input counts as zero instead of throwing.
 */
package com.module.common.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 金额字符串的精确运算
 */
public class CharacterOperationUtils {

    /**
     * 字符串转double，空或非数字为0
     */
    public static double getDoubleumber(String number) {
        return toDecimal(number).doubleValue();
    }

    /**
     * 多个金额相加
     */
    public static double getRmbAdd(String... amounts) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String amount : amounts) {
            // Example: "0.1" and "0.2" sum to exactly 0.3 before doubleValue. Plain double
            // addition would give 0.30000000000000004.
            sum = sum.add(toDecimal(amount));
        }
        return sum.doubleValue();
    }

    /**
     * 数量乘单价
     */
    public static double getRmbMultiply(String quantity, String price) {
        return toDecimal(quantity).multiply(toDecimal(price)).doubleValue();
    }

    private static BigDecimal toDecimal(String number) {
        if (TextUtils.isEmpty(number)) {
            return BigDecimal.ZERO;
        }
        try {
            // Trimming lets " 12.5 " parse. Input such as "abc" or "1,000" throws
            // NumberFormatException and becomes zero.
            return new BigDecimal(number.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
