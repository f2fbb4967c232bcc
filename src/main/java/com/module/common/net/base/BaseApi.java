/*
 * Builds Retrofit clients whose OkHttp stack adds a JSON content type, then device, network and
 * auth headers, then logs the full exchange. getRetrofit must run before any request, because it
 * fills the device header info that initRequest reads on every call. The token is read from
 * BaseDataManager for each request, so saving or clearing it applies to later calls without
 * rebuilding the client. Responses are converted as scalars or by the shared Gson, and calls are
 * adapted to RxJava2 types.
 */
package com.module.common.net.base;

import android.content.Context;
import android.os.Build;

import com.module.common.BaseApplication;
import com.module.common.manager.BaseDataManager;
import com.module.common.util.JsonUtils;
import com.module.common.util.LogUtils;
import com.module.common.util.NetworkUtils;
import com.module.common.util.ScreenUtils;
import com.module.common.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BaseApi {
    private ExtraHeaderInfo mExtraHeaderInfo;

    public Retrofit getRetrofit(String url) {
        // This is rebuilt on each getRetrofit call and replaces the value that every client made
        // by this object reads, so device info is captured at build time.
        mExtraHeaderInfo = new ExtraHeaderInfo(BaseApplication.getContext());
        File httpCacheDirectory = new File(BaseApplication.getContext().getCacheDir().getPath());
        // The response cache lives in the app cache directory and is capped at 1024 * 1024 * 400 =
        // 419,430,400 bytes.
        Cache cache = new Cache(httpCacheDirectory, 1024 * 1024 * 400);

        Interceptor headerAdd = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .build();
                return chain.proceed(request);
            }
        };

        Interceptor headerImterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                return chain.proceed(initRequest(originalRequest));
            }
        };

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // 不输出令牌
                if (message.startsWith("Authorization")) {
                    message = "Authorization: ***";
                }
                LogUtils.d("okhttp", message);
            }
        });
        // BODY level logs the headers and bodies of requests and responses, which is why the
        // logger masks the Authorization line.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Interceptors run in the order added, so the logger comes last and sees the Content-Type
        // and info headers the first two added. All three timeouts are 10 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(cache)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(headerAdd)
                .addInterceptor(headerImterceptor)
                .addInterceptor(logInterceptor)
                .build();

        // Retrofit tries converters in order, so scalar types such as String are handled by the
        // scalars converter before Gson is tried.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private Request initRequest(Request originalRequest) {
        // The URL is rebuilt without changes and set back on the request.
        HttpUrl httpUrl = originalRequest.url()
                .newBuilder()
                .build();

        // The network type and timestamp are computed for each request. The version, model, OS and
        // screen values come from the cached ExtraHeaderInfo.
        Request.Builder requestBuilder = originalRequest.newBuilder()
                .addHeader("platform", "app_android")
                .addHeader("network_type", NetworkUtils.getNetworkStateName(BaseApplication.getInstance()))
                .addHeader("app_version", mExtraHeaderInfo.app_version)
                .addHeader("phone_mode", mExtraHeaderInfo.phone_model)
                .addHeader("os_version", mExtraHeaderInfo.os_version)
                .addHeader("screen_height", mExtraHeaderInfo.screen_height)
                .addHeader("screen_width", mExtraHeaderInfo.screen_width)
                .addHeader("timestamp", String.valueOf(System.currentTimeMillis()));

        String token = BaseDataManager.getInstance().readToken(BaseApplication.getContext());

        // With no token, the request is sent without an Authorization header. Any non-null token,
        // even an empty one, is sent with the "bearer " prefix.
        if (token != null)
            requestBuilder.addHeader("Authorization", "bearer " + token);

        return requestBuilder
                .url(httpUrl)
                .build();
    }

    /**
     * Device values are turned into strings once, when the object is created, so each request
     * reuses them.
     */
    private static class ExtraHeaderInfo {
        //版本名称
        public String app_version;

        //手机型号
        public String phone_model;

        //OS版本
        public String os_version;

        //屏幕高度
        public String screen_height;

        //屏幕宽度
        public String screen_width;

        public ExtraHeaderInfo(Context context) {
            app_version = SystemUtils.getAppVersionName(context);
            phone_model = Build.MANUFACTURER + " " + Build.MODEL;
            // The OS version is the numeric SDK level as text, for example 28 becomes "28".
            os_version = Build.VERSION.SDK_INT + "";
            screen_height = String.valueOf(ScreenUtils.getScreenHeight(context));
            screen_width = String.valueOf(ScreenUtils.getScreenWidth(context));
        }
    }
}
