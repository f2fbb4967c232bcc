// Stand-in for Aliyun mobile push (not served here): only the members this app calls.
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {

    private int remindType;

    /** 0 silent, 1 vibrate, 2 sound, 3 vibrate and sound. */
    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }
}
