// Stand-in for Aliyun mobile push (not served here): only the members this app calls.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

/** The push service cannot be reached from here, so every request fails. */
public class PushServiceFactory {

    private static final String ERROR_CODE = "-1";
    private static final String ERROR_MESSAGE = "push service unreachable";

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void bindAccount(String account, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            fail(callback);
        }
    };

    private static void fail(CommonCallback callback) {
        if (callback != null) {
            callback.onFailed(ERROR_CODE, ERROR_MESSAGE);
        }
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
