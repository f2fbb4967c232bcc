/*
 * Request body for merchant info; it adds no fields to what the Context supplies.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

/**
 * description:商户信息请求bean
 */
public class ReqMerchantInfo extends ReqBaseNeedUseerdID {

    public ReqMerchantInfo(Context context) {
        super(context);
    }

}
