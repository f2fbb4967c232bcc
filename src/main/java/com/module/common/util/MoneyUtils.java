/*
 * Formats amounts for display. Trimmed numeric strings are rendered through DecimalFormat with
 * zero, one, two or up to two decimals, and non-numeric input comes back trimmed but otherwise
 * unchanged instead of failing. The two-decimal form feeds the currency helpers, which prefix a
 * currency sign and size the sign and the amount, or its fractional part, with AbsoluteSizeSpan or
 * RelativeSizeSpan. getGoodsPrice picks which price string to show from the user's role and a
 * flag.
 */
package com.module.common.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.module.common.BaseApplication;
import com.module.common.bean.UserInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 钱的操作资源类
 */
public class MoneyUtils {

    //分三种格式化:格式化为0,格式化0.0,格式化0.00
    public static String formatterAmount0(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            amount = amount.trim();
        }
        if (TextUtils.isEmpty(amount)) {
            return "0";
        } else if (isDigit(amount)) {
            // DecimalFormat rounds half to even when cutting to a whole number, and its digits and
            // separators follow the default locale.
            return new DecimalFormat("0").format(CharacterOperationUtils.getDoubleumber(amount));
        } else {
            return amount;
        }
    }

    public static String formatterAmount0(double amount) {
        return formatterAmount0(String.valueOf(amount));
    }

    public static String formatterAmount1(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            amount = amount.trim();
        }
        if (TextUtils.isEmpty(amount)) {
            return "0.0";
        } else if (isDigit(amount)) {
            BigDecimal bd = new BigDecimal(amount);
            double value = bd.doubleValue();
            // Half-even rounding to one decimal, so "2.25" gives "2.2" and "7" gives "7.0".
            return new DecimalFormat("0.0").format(value);
        } else {
            return amount;
        }
    }

    public static String formatterAmount1(double amount) {
        return formatterAmount1(String.valueOf(amount));
    }

    public static String formatterAmount2(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            amount = amount.trim();
        }
        if (TextUtils.isEmpty(amount)) {
            return "0.00";
        } else if (isDigit(amount)) {
            BigDecimal bd = new BigDecimal(amount);
            double value = bd.doubleValue();
            // "3.456" gives "3.46", "5" gives "5.00", and "2.125" rounds half to even to "2.12".
            return new DecimalFormat("0.00").format(value);
        } else {
            return amount;
        }
    }

    public static String formatterAmount2(double amount) {
        return formatterAmount2(String.valueOf(amount));
    }


    public static String formatterAmountNoZero(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            amount = amount.trim();
        }
        if (TextUtils.isEmpty(amount)) {
            return "0";
        } else if (isDigit(amount)) {
            // The "0.##" pattern keeps at most two decimals and drops trailing zeros, so "2.50"
            // gives "2.5" and "3.00" gives "3".
            return new DecimalFormat("0.##").format(CharacterOperationUtils.getDoubleumber(amount));
        } else {
            return amount;
        }
    }

    public static boolean isDigit(String amount) {
        // isInteger accepts only values in int range, and isDouble needs a dot. So "3000000000"
        // and "1e5" both fail, and the formatters return them unformatted.
        return isInteger(amount) || isDouble(amount);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isEmpty(CharSequence str) {
        return (str == null) || (str.length() == 0);
    }

    public static boolean isInteger(String amount) {
        try {
            Integer.parseInt(amount);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 判断字符串是否为双精度
     */
    public static boolean isDouble(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return false;
        }
        try {
            Double.parseDouble(amount);
            // A parseable value counts as a double only if it contains a dot; whole numbers are
            // left to isInteger.
            return amount.contains(".") ? true : false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 输出金额带符号（小）
     */
    public static SpannableStringBuilder getFormatMoneySmall(String amount) {
        // The sign is sized 10 and the amount 12, both passed through DensityUtils.sp2px with the
        // application context.
        return setSpanText(BaseApplication.getContext(), 10, formatterAmount2(amount), 12);
    }

    /**
     * 输出金额带符号
     */
    public static String getFormatMoney(String amount) {
        // Plain-string variant with no sizing, using the same sign that setSpanText prepends.
        return "\u00A5" + formatterAmount2(amount);
    }

    public static String getFormatMoney(double amount) {
        return getFormatMoney(String.valueOf(amount));
    }

    /**
     * 输出金额带符号（大）
     */
    public static SpannableStringBuilder getFormatMoneyBig(String amount) {
        return setSpanText(BaseApplication.getContext(), 16, formatterAmount2(amount), 22);
    }

    /**
     * 设置符号和金额的字号
     *
     * @param context                   这个上下文
     * @param symbolTextSizeDp 符号的字号
     * @param amount                    数额的值
     * @param amountTextSizeDp 金额数据的字号
     */
    public static SpannableStringBuilder setSpanText(Context context, int symbolTextSizeDp, String amount, int amountTextSizeDp) {
        SpannableStringBuilder sp;
        sp = new SpannableStringBuilder();
        sp.append("\u00A5");
        sp.append(amount);
        sp.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, symbolTextSizeDp)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The sign occupies [0,1) and the amount [1, length+1), so for "12.50" the amount span
        // runs from 1 to 6. Sizes go through DensityUtils.sp2px and are applied as pixel sizes.
        sp.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, amountTextSizeDp)), 1, amount.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    // 价格的小数部分缩小显示
    public static void setBigSmallPrice(TextView textView, double size) {

        DecimalFormat format = new DecimalFormat("0.00");
        String string = format.format(size);
        SpannableString spStr = new SpannableString("¥" + string);
        // 给小数点后两位字体大小改为原来的0.7倍
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        // The last three characters are the dot and two decimals: 12.5 becomes "¥12.50", and the
        // span from 3 to 6 covers ".50".
        spStr.setSpan(sizeSpan, spStr.length() - 3, spStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spStr);
    }

    // 价格的小数部分缩小显示
    public static void setBigSmallPrice(TextView textView, double size, float textSize) {

        DecimalFormat format = new DecimalFormat("0.00");
        String string = format.format(size);
        SpannableString spStr = new SpannableString("¥" + string);
        // 给小数点后两位字体大小改为原来的textSize倍
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(textSize);
        // Same layout as the previous overload, with the caller's scale factor instead of 0.7.
        spStr.setSpan(sizeSpan, spStr.length() - 3, spStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spStr);
    }


    /**
     * 产品价格处理 未登录和普通用户显示"?"，钻石会员直接显示优惠价，非钻石会员flag=1显示优惠价，否则显示原价
     *
     * @param role
     * @param flag
     * @param discountPrice
     * @param normalPrice
     * @return
     */
    public static String getGoodsPrice(UserInfo.Role role, String flag, String discountPrice, String normalPrice) {
        String price = "";

        // Not-logged-in and NORMAL users see "?" whatever the flag says.
        if (role == UserInfo.Role.NOT_LODDEG_IN || role == UserInfo.Role.NORMAL) {
            price = "?";
        } else {
            // Any other role, including null, gets the discount price for MEMBER_DIAMOND or when
            // flag is "1", and the normal price otherwise. "1".equals tolerates a null flag.
            if (role == UserInfo.Role.MEMBER_DIAMOND || "1".equals(flag)) {
                price = discountPrice;
            } else {
                price = normalPrice;
            }
        }
        return price;
    }

    /**
     * 输出金额带符号，符号和小数部分按比例缩放
     */
    public static void setBigSmallPrice(TextView tv, String amount, float textSize) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append("¥" + formatterAmount2(amount));
        sp.setSpan(new RelativeSizeSpan(textSize), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Math.max keeps the fraction span off the sign when the text is short. A non-numeric "ab"
        // gives "¥ab", where length 3 minus 3 would be 0, so the span starts at 1.
        sp.setSpan(new RelativeSizeSpan(textSize), Math.max(1, sp.length() - 3), sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
    }
}
