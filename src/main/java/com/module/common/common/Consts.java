/*
 * Holds the runtime environment and the server-derived H5 and mall URLs as mutable statics, plus
 * fixed external-storage download paths. Class initialisation reads the environment and the base
 * address from system properties, and setServer then derives every URL from that base. Calling
 * setServer again rebuilds them all, but strings that other code has already copied out keep the
 * old base.
 */
package com.module.common.common;

import android.os.Environment;

/**
 * 常量；服务器地址与运行环境在启动时读取，可在应用运行前用 setServer 改写
 */
public final class Consts {

    public enum ENV_MODE {
        DEVELOP, TEST, RELEASE
    }

    //运行环境
    public static ENV_MODE sEvnMode = ENV_MODE.valueOf(System.getProperty("gift37.env", ENV_MODE.RELEASE.name()));

    //服务器地址，以"/"结尾
    public static String SERVER_PATH;
    //用户协议
    public static String USER_AGREEMENT;
    //隐私协议
    public static String PRIVACTY_AGREEMENT;
    //连连支付协议
    public static String LIANPAY_AGREEMENT;
    //方案详情，%s 为方案id
    public static String PLAN_DEATIL;
    //开通会员
    public static String OPEN_VIP_H5;
    //升级会员
    public static String UPGRADE_VIP_H5;
    //积分商城预览，后接商户id
    public static String MALL_PREVIEW;

    static {
        setServer(System.getProperty("gift37.server", "http://127.0.0.1:8080/"));
    }

    public static void setServer(String baseUrl) {
        // A missing trailing slash is added so that each join stays well formed: a base ending in
        // "/api" gives ".../api/h5/openVip" for OPEN_VIP_H5.
        SERVER_PATH = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        USER_AGREEMENT = SERVER_PATH + "h5/userAgreement";
        PRIVACTY_AGREEMENT = SERVER_PATH + "h5/privacyAgreement";
        LIANPAY_AGREEMENT = SERVER_PATH + "h5/lianpayAgreement";
        PLAN_DEATIL = SERVER_PATH + "h5/planDetail?id=%s";
        OPEN_VIP_H5 = SERVER_PATH + "h5/openVip";
        UPGRADE_VIP_H5 = SERVER_PATH + "h5/upgradeVip";
        MALL_PREVIEW = SERVER_PATH + "mall/#/?s=";
    }

    //下载目录
    public static final String DEFAULT_DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath() + "/gift37/download/";
    //更新包下载目录
    public static final String DEFAULT_UPDATE_APK_PATH = Environment.getExternalStorageDirectory().getPath() + "/gift37/apk/";
    //更新包路径
    public static final String DEFAULT_UPDATE_APK_NAME_PATH = DEFAULT_UPDATE_APK_PATH + "my-install.apk";

    private Consts() {
    }
}
