/*
 * Adds two payment entry points to BaseActivity that both report through onPayResult on the main
 * thread. The Alipay path runs the blocking SDK call on a new thread and posts the mapped result
 * back with runOnUiThread. The WeChat path registers a response listener with WXPayEntryActivity
 * first, then sends the request built from the server's WechatBean. onDestroy sets that listener
 * to null, so it no longer refers to this activity.
 */
package com.module.common.ui.base;

import com.alipay.sdk.app.PayTask;
import com.alnorix.gift37.wxapi.WXPayEntryActivity;
import com.module.common.bean.WechatBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付宝、微信支付，结果统一回调 onPayResult(主线程)
 */
public abstract class BasePayActivity extends BaseActivity {

    public enum PayModeType {
        ALIPAY, WECHAT
    }

    public enum PayResultType {
        SUCCESS, FAIL, CANCEL
    }

    //需要支付结果的子类重写
    protected void onPayResult(PayModeType payModeType, PayResultType payResultType, String msg) {
    }

    //orderInfo 为服务端签好的支付宝订单串
    protected void callAlipay(final String orderInfo) {
        new Thread(() -> {
            // payV2 blocks until the payment flow returns, which is why it runs off the main
            // thread.
            final Map<String, String> result = new PayTask(BasePayActivity.this).payV2(orderInfo, true);
            runOnUiThread(() -> {
                String status = result.get("resultStatus");
                // resultStatus "9000" maps to SUCCESS and "6001" to CANCEL. Anything else,
                // including a missing status, maps to FAIL.
                PayResultType type = "9000".equals(status) ? PayResultType.SUCCESS
                        : "6001".equals(status) ? PayResultType.CANCEL : PayResultType.FAIL;
                // The memo entry becomes the message and may be null if the SDK did not include
                // it.
                onPayResult(PayModeType.ALIPAY, type, result.get("memo"));
            });
        }).start();
    }

    //结果由 WXPayEntryActivity 回传
    protected void callWeChatPay(WechatBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, bean.getAppid());
        api.registerApp(bean.getAppid());
        // Registered before sendReq so a receiver is already in place when the response arrives.
        WXPayEntryActivity.setOnRespListener(errCode -> {
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                onPayResult(PayModeType.WECHAT, PayResultType.SUCCESS, "支付成功");
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                onPayResult(PayModeType.WECHAT, PayResultType.CANCEL, "支付取消");
            } else {
                onPayResult(PayModeType.WECHAT, PayResultType.FAIL, "支付失败");
            }
        });
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        // A false return means the request was not handed off, so FAIL is reported right away.
        if (!api.sendReq(req)) {
            onPayResult(PayModeType.WECHAT, PayResultType.FAIL, "无法调起微信");
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the listener registered in callWeChatPay.
        WXPayEntryActivity.setOnRespListener(null);
        super.onDestroy();
    }
}
