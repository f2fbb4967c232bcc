/*
 * Lazily builds one ApiService through BaseApi's Retrofit for Consts.SERVER_PATH and hands out
 * that same instance on every getApiService call.
 */
package com.alnorix.gift37.net.api;

import com.module.common.common.Consts;
import com.module.common.net.base.BaseApi;
import com.alnorix.gift37.net.service.ApiService;

/**
 * description:retrofit工具类
 */
public class RetrofitUtils {

    private String baseUrl = Consts.SERVER_PATH; //基础URL

    //获得ApiService(全局唯一实例)
    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (RetrofitUtils.class) {
                // The constructor stores the service in the static field as a side effect. The
                // second null check inside the lock stops two racing threads from both building
                // one.
                if (apiService == null) new RetrofitUtils();
            }
        }
        return apiService;
    }

    /**
     * Volatile, so a thread that skips the lock still sees the fully assigned service.
     */
    private static volatile ApiService apiService;

    private RetrofitUtils() {
        apiService = new BaseApi().getRetrofit(baseUrl).create(ApiService.class);
    }
}
