// Stand-in for Aliyun mobile push (not served here): only the members this app calls.
package com.alibaba.sdk.android.push;

public interface CloudPushService {

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
