/*
 * Request body for fetching the details of the single order named by orderNo.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

/**
 * description:获取订单详情请求bean
 */
public class ReqGetOrderInfo extends ReqBaseNeedUseerdID {
    public String orderNo;

    public ReqGetOrderInfo(Context context) {
        super(context);
    }

}
