/*
 * Activity the WeChat SDK opens to deliver a result. handleIntent is given the first intent in
 * onCreate and later ones in onNewIntent, and it calls back onReq or onResp. onResp logs the whole
 * response and passes the error code of payment responses to one static listener. It then finishes
 * the activity in every case.
 */
package com.alnorix.gift37.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.module.common.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    // 用一个全局的 变量来接收处理结果吧
    private static OnRespListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // APP_ID 替换为你申请成功的APP_ID
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", true);
        if(api!=null){
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent so later reads see the newest intent, not the one the activity started
        // with.
        setIntent(intent);
        if(api!=null){
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d("---微信返回---："+new Gson().toJson(baseResp));
        // 只把支付结果交给监听者
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The static listener stays registered across activity instances until replaced or set
            // to null.
            if(mListener!=null){
                mListener.onResp(baseResp.errCode);
            }
        }
        // Finishes for payment and non-payment responses alike, so the activity never stays on
        // screen.
        finish();
    }

    public static void setOnRespListener(OnRespListener listener){
        mListener = listener;
    }

    public interface OnRespListener{
        /**
         * Receives the response's errCode, not its type, despite the parameter name.
         */
        void onResp(int type);
    }
}
