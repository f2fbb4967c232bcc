/*
 * Gson-filled parameters for launching a WeChat payment, read only through getters. The JSON key
 * "package" is a Java keyword, so @SerializedName maps it onto packageValue. All values, the
 * timestamp included, stay strings as received.
 */
package com.module.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付调起参数
 */
public class WechatBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
