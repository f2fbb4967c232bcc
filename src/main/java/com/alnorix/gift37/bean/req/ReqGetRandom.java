package com.alnorix.gift37.bean.req;

/**
 * Every field has a fixed default, so a new instance is complete.
 */
public class ReqGetRandom {
    /**
     * flagChannel : ANDROID
     * appName : test
     * pkgName : test
     */

    public String flagChannel = "ANDROID";
    public String appName = "test";
    public String pkgName = "test";
}
