/*
 * Base observer for responses that carry a status. Successful data goes to onSuccess, and
 * unsuccessful data is turned into a business error and sent to onError. onError logs the user out
 * when the login has expired. Otherwise it lets onFailed claim the error and shows a toast if it
 * is not claimed, and onFinish runs last on either path.
 */
package com.module.common.net.base.observer;

import android.text.TextUtils;

import com.module.common.arounter.ARouterUtils;
import com.module.common.net.base.BaseStatus;
import com.module.common.net.base.exception.BussinessError;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.service.UserAboutService;
import com.module.common.util.ToastUtils;

/**
 * 统一处理服务器错误码
 */
public abstract class ApiObserver<T extends BaseStatus> extends BaseObserver<T> {

    //业务错误 如登录过期则提示并登出，其余错误未被onFailed处理时弹出提示
    @Override
    public void onError(ErrorException iException) {
        // Only business-type errors carrying the expired code trigger logout, so a state-1 error
        // with its prefixed code will not match.
        if (iException.type==4100&&iException.code== BaseStatus.CODE_EXPIRED){
            //登录过期
            ToastUtils.showShort("登录过期，请重新登陆");
            UserAboutService userAboutService = (UserAboutService) ARouterUtils.navigation("/gift37/userAbout");
            userAboutService.logout();

        }else {

            if (!onFailed(iException)){
                String errorMsg = TextUtils.isEmpty(iException.msg)?"服务器开小差了":iException.msg;
                // Messages longer than 15 characters use the longer toast.
                if (errorMsg.length()>15){
                    ToastUtils.showLong(errorMsg);
                }else {
                    ToastUtils.showShort(errorMsg);
                }
            }
        }
        onFinish();
    }

    @Override
    public void onNext(T data) {
        if (data.isSucceed()){
            onSuccess(data);
            onFinish();
        }else {
            onError(new BussinessError(data.getCode(),data.getMsg()));
        }
    }


    //无论成功还是失败都会执行
    public void onFinish(){}

    public abstract void onSuccess(T t);
    public abstract boolean onFailed(ErrorException iException);
}
