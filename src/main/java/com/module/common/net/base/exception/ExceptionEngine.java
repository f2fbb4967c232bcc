/*
 * Translates any throwable from a network call into an ErrorException whose type and code classify
 * the failure and whose msg is a Chinese text shown to the user. Connection failures, HTTP or
 * timeout errors and parse errors each map to one fixed number. Business errors keep their own
 * code and message, and everything else falls back to unknown.
 */
package com.module.common.net.base.exception;

import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 此类作用：异常处理 翻译错误码
 */

public class ExceptionEngine {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;


    /**
     * 对外提供的分流方法
     **/
    public static ErrorException handleException(Throwable e){

        ErrorException iException;
        Log.d("error",e.toString());
        // Both an unreachable server and a failed host lookup count as no connection, with type
        // and code 4098.
        if (e instanceof ConnectException||e instanceof UnknownHostException){

            iException = new ErrorException(e,4098);
            iException.code = 4098;
            iException.msg = "网络连接失败,请检查网络";
            return iException;

        } else if (e instanceof HttpException||e instanceof SocketTimeoutException){

            iException = new ErrorException(e,4099);
            iException.code = 4099;
            iException.msg = "系统繁忙，请稍后再试";
            return iException;

        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof android.net.ParseException){
            iException = new ErrorException(e,4097);
            iException.code = 4097;
            iException.msg = "数据异常，请稍后再试";
            return iException;

        }else if (e instanceof BussinessError){

            final BussinessError bussinessError = (BussinessError) e;
            iException = new ErrorException(bussinessError,4100);
            if (bussinessError.state == 1){
                // With state 1, the state digit is prefixed to the code as text, so code 401
                // becomes 1401 and does not equal the plain code.
                iException.code = Integer.valueOf(bussinessError.state+String.valueOf(bussinessError.code));

            }else {
                iException.code = bussinessError.code;
            }
            iException.msg = bussinessError.msg;
            return iException;

        } else {
            iException = new ErrorException(e,4096);
            iException.code = 4096;
            iException.msg = "未知错误";
            return iException;
        }
    }
}
