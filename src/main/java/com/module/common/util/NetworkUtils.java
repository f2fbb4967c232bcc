/*
 * Reads the active network from ConnectivityManager. Every method treats a missing service or no
 * active network as disconnected, and each call queries the current state afresh.
 */
package com.module.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * 网络状态
 */
public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service yields null, which the callers report as disconnected or "NONE".
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkUnderWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 无网络为NONE，WiFi为WIFI，移动网络为其子类型名（如LTE）
     */
    public static String getNetworkStateName(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that is active but not yet connected also counts as "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // For non-WiFi networks, a subtype name such as "LTE" is returned. If it is empty, the
        // type name is used, and if that is also empty, the literal "MOBILE".
        if (!TextUtils.isEmpty(info.getSubtypeName())) {
            return info.getSubtypeName();
        }
        return TextUtils.isEmpty(info.getTypeName()) ? "MOBILE" : info.getTypeName();
    }
}
