/*
 * Request body for the member-management page info; it adds no fields of its own.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

/**
 * description:获取会员管理页面信息
 */
public class ReqMerchantPageInfo extends ReqBaseNeedUseerdID {

    public ReqMerchantPageInfo(Context context) {
        super(context);
    }
}
