// Stand-in for Aliyun mobile push (not served here): only the members this app calls.
package com.alibaba.sdk.android.push.notification;

import android.util.SparseArray;

/** Keeps the custom notification styles by id. */
public class CustomNotificationBuilder {

    private static final CustomNotificationBuilder INSTANCE = new CustomNotificationBuilder();

    private final SparseArray<BasicCustomPushNotification> notifications = new SparseArray<>();

    public static CustomNotificationBuilder getInstance() {
        return INSTANCE;
    }

    public boolean setCustomNotification(int customNotificationId, BasicCustomPushNotification notification) {
        if (customNotificationId <= 0 || notification == null) {
            return false;
        }
        notifications.put(customNotificationId, notification);
        return true;
    }
}
