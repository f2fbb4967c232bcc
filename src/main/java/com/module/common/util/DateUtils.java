/*
 * Formats millisecond timestamps using Locale.CHINA and computes day and month boundaries in the
 * device's default time zone. Methods that take strings swallow blank or invalid input and return
 * "" or 0. The Calendar helpers change the instance passed in and return that same instance, and
 * the long-based methods build a fresh Calendar first.
 */
package com.module.common.util;

import android.text.TextUtils;

import com.module.common.bean.TimeBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与计算，时间戳均为毫秒
 */
public class DateUtils {

    public static String getStrTime(long millis, String pattern) {
        return getStrTime(new Date(millis), pattern);
    }

    public static String getStrTime(Date date, String pattern) {
        // A new SimpleDateFormat is created per call because instances are not thread-safe. An
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 毫秒字符串转 yyyy-MM-dd HH:mm:ss，空或非数字返回""
     */
    public static String formatterDateFromLong(String millis) {
        return formatMillis(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 毫秒字符串转 yyyy-MM-dd HH:mm
     */
    public static String formatterDateFromLong2(String millis) {
        return formatMillis(millis, "yyyy-MM-dd HH:mm");
    }

    private static String formatMillis(String millis, String pattern) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        try {
            // Only whole numbers parse, so "1.7e12" or "abc" yields "".
            return getStrTime(Long.parseLong(millis.trim()), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 距endTime（毫秒字符串）的剩余毫秒，已过或无效为0
     */
    public static long getBetweenTime(String endTime) {
        try {
            // Example: an end time 90000 ms from now returns 90000, and a past end time returns 0.
            // The NullPointerException catch covers a null endTime.
            return Math.max(Long.parseLong(endTime.trim()) - System.currentTimeMillis(), 0);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static TimeBean getTimeBean(long millis) {
        return new TimeBean(millis);
    }

    public static Calendar getCalendarFirstOfDay(Calendar calendar) {
        // Mutates the argument; the date fields are kept and only the time of day is cleared.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar getCalendarEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // 23:59:59.999 is the last millisecond of the same calendar day.
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    public static long getDayStartTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        // Boundaries come from the default time zone, so the start is local midnight.
        calendar.setTimeInMillis(millis);
        return getCalendarFirstOfDay(calendar).getTimeInMillis();
    }

    public static long getDayEndTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return getCalendarEndOfDay(calendar).getTimeInMillis();
    }

    /**
     * 本月1日0点，yyyy-MM-dd HH:mm:ss
     */
    public static String getMonthStartDate() {
        // Example: calling this on the 17th at 15:42 gives the 1st of the same month at 00:00:00.
        Calendar calendar = getCalendarFirstOfDay(Calendar.getInstance());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return getStrTime(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getTodayNowDate() {
        return getStrTime(new Date(), "yyyy-MM-dd HH:mm:ss");
    }
}
