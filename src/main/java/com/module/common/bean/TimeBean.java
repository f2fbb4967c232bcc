/*
 * Splits a duration once into day, hour, minute and second; each getter rebuilds a display string
 * at its own granularity.
 */
package com.module.common.bean;

import android.content.Context;

import java.util.Locale;

/**
 * 倒计时拆分成天、时、分、秒
 */
public class TimeBean {
    private long day;
    private long hour;
    private long minute;
    private long second;

    /**
     * Negative input becomes zero and the sub-second remainder is dropped: 90061000 ms is 90061 s,
     * which is 1 day, 1 hour, 1 minute and 1 second.
     */
    public TimeBean(long millis) {
        long s = Math.max(millis, 0) / 1000;
        day = s / 86400;
        hour = s % 86400 / 3600;
        minute = s % 3600 / 60;
        second = s % 60;
    }

    //时:分:秒，如 01:29:59
    public String getOftenTime2() {
        // Days fold into hours, so that example prints 25:01:01.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", day * 24 + hour, minute, second);
    }

    //分秒，如 29分59秒
    public String getOftenTime3(Context context) {
        return (day * 1440 + hour * 60 + minute) + "分" + second + "秒";
    }

    //时分秒，如 1小时29分59秒
    public String getOftenTime4(Context context) {
        long hours = day * 24 + hour;
        return (hours > 0 ? hours + "小时" : "") + minute + "分" + second + "秒";
    }

    //天时分，如 6天23小时59分
    public String getOftenTime5(Context context) {
        return (day > 0 ? day + "天" : "") + hour + "小时" + minute + "分";
    }
}
