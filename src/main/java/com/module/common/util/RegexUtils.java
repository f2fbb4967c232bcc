/*
 * Validates mainland mobile numbers and ID card numbers against precompiled anchored patterns;
 * each check returns false for null instead of throwing.
 */
package com.module.common.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {

    /** 大陆手机号：1开头，第二位3-9，共11位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 身份证：15位数字，或17位数字加数字/X */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    public static boolean isMobilePhoneNumber(String phone) {
        // matches() needs the whole string to fit, so leading or trailing spaces make the check
        // fail.
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isIdCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard).matches();
    }
}
