/*
 * Null-tolerant string helpers for form input and display. They cover blank checks, pattern checks
 * for card numbers, letter-and-digit mixes and hex colors, a display width count, and card and
 * personal-data formatting. The card helpers first pass input through filterNull and strip spaces,
 * so null input yields empty output instead of an exception. Masking keeps only the last character
 * of a name, or the first three and last four characters of an 11-character phone number.
 */
package com.module.common.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 字符串处理与校验
 */
public class StringUtils {

    private static final Pattern BANK_CARD = Pattern.compile("^\\d{16,19}$");
    /**
     * Two lookaheads require at least one letter and at least one digit, and the body allows only
     * ASCII letters and digits. So "abc" and "123" fail, and "a1" passes.
     */
    private static final Pattern LETTER_AND_DIGIT = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]+$");
    private static final Pattern COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    /**
     * null或只含空白
     */
    public static boolean isEmpty(String str) {
        // trim only removes characters up to U+0020, so a string holding just a full-width space
        // counts as non-empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * null转为""
     */
    public static String filterNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * 银行卡号：16到19位数字
     */
    public static boolean isBankCard(String cardNo) {
        return cardNo != null && BANK_CARD.matcher(cardNo).matches();
    }

    /**
     * 只由英文和数字组成，且两者都有
     */
    public static boolean hasLetterAndDigit(String str) {
        return str != null && LETTER_AND_DIGIT.matcher(str).matches();
    }

    /**
     * #RRGGBB或#AARRGGBB
     */
    public static boolean isColor(String str) {
        return str != null && COLOR.matcher(str).matches();
    }

    /**
     * 长度：汉字等非ASCII字符算2，其余算1
     */
    public static int judgeTextLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Every char above 127 counts double, so "中a" gives 3. A character outside the BMP is
            // two surrogate chars and so counts 4.
            length += str.charAt(i) > 127 ? 2 : 1;
        }
        return length;
    }

    /**
     * 卡号末四位
     */
    public static String getBankCardLastFour(String cardNo) {
        String no = filterNull(cardNo).replace(" ", "");
        // Numbers of four or fewer characters are returned whole; for example, "123" stays "123".
        return no.length() > 4 ? no.substring(no.length() - 4) : no;
    }

    /**
     * 如 "(1234)"
     */
    public static String formatBankCard(String cardNo) {
        return "(" + getBankCardLastFour(cardNo) + ")";
    }

    /**
     * 如 "招商银行(1234)"
     */
    public static String formatBankCard(String cardNo, String bankName) {
        return filterNull(bankName) + formatBankCard(cardNo);
    }

    /**
     * 每四位加一个空格，如 "6222 0212 3456"
     */
    public static String formatCardSpace(String cardNo) {
        String no = filterNull(cardNo).replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < no.length(); i++) {
            // A space goes before indices 4, 8, 12 and so on. Because existing spaces were
            // stripped first, formatting is repeatable: "6222021" and "6222 021" both become "6222
            // 021".
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(no.charAt(i));
        }
        return sb.toString();
    }

    public static String getBankCardNoSpalce(EditText editText) {
        // Removes every space from the field text; for example, "6222 0212" becomes "62220212".
        return editText.getText().toString().replace(" ", "");
    }

    /**
     * 只显示姓名最后一个字，如 "**明"
     */
    public static String getEncryptionName(String name) {
        // Empty and one-character names are returned unmasked, and null becomes "".
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return filterNull(name);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        // Adds one star per character except the last, so "王小明" becomes "**明".
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * 手机号中间四位打码，如 "138****5678"
     */
    public static String getEncryptionPhone(String phone) {
        // Only input of exactly 11 characters is masked. Other lengths are returned unchanged, and
        // null becomes "".
        if (phone == null || phone.length() != 11) {
            return filterNull(phone);
        }
        // Keeps indices 0-2 and 7-10, so "13812345678" becomes "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String hidePhoneNumber(String phone) {
        return getEncryptionPhone(phone);
    }
}
