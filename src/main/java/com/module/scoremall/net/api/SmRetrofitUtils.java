/*
 * Builds the shared SmApiService from a Retrofit instance pointed at Consts.SERVER_PATH, once per
 * process, and hands it out.
 */
package com.module.scoremall.net.api;

import com.module.common.common.Consts;
import com.module.common.net.base.BaseApi;
import com.module.scoremall.net.service.SmApiService;

/**
 * description:retrofit工具类
 */
public class SmRetrofitUtils {

    private String baseUrl = Consts.SERVER_PATH; //基础URL


    //获得ApiService(全局唯一实例)
    public static SmApiService getApiService() {
        if (apiService == null) {
            synchronized (SmRetrofitUtils.class) {
                // The constructor is called only for its side effect of storing the service in the
                // static field; the instance itself is discarded.
                if(apiService == null) new SmRetrofitUtils(); //获得ApiService
            }
        }
        return apiService;
    }

    //创建ApiService对象
    private static volatile SmApiService apiService;

    private SmRetrofitUtils() {
        // baseUrl is an instance field set before this body runs.
        apiService = new BaseApi().getRetrofit(baseUrl).create(SmApiService.class);
    }


}
