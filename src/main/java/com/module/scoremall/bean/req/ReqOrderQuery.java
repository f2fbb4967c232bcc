package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

/**
 * Request parameters for looking up one trade by its number and points payment way; both stay null
 * until set.
 */
public class ReqOrderQuery extends ReqBaseNeedUseerdID {
    public String tradeNo;
    public String pointsPaymentWay;

    public ReqOrderQuery(Context context) {
        super(context);
    }
}
