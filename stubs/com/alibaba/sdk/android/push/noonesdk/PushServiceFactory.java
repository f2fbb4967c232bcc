// Stand-in for Aliyun mobile push (not served here): only the members this app calls.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

/** Keeps the bound account in memory, as the push channel would on this device. */
public class PushServiceFactory {

    private static volatile String sAccount;

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void bindAccount(String account, CommonCallback callback) {
            sAccount = account;
            if (callback != null) {
                callback.onSuccess(account);
            }
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            sAccount = null;
            if (callback != null) {
                callback.onSuccess(null);
            }
        }
    };

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    /** The account pushes are bound to, or null. */
    public static String boundAccount() {
        return sAccount;
    }
}
