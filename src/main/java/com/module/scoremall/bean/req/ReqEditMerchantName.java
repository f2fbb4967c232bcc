/*
 * Request body for renaming the merchant; merchantName holds the new name to send.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

/**
 * description:编辑商户名称请求bean
 */
public class ReqEditMerchantName extends ReqBaseNeedUseerdID {
    public String merchantName;

    public ReqEditMerchantName(Context context) {
        super(context);
    }

}
