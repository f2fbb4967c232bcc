/*
 * Request body for points-management info; it adds no fields to the Context-built base.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

/**
 * description:积分管理信息
 */
public class ReqPointsInfo extends ReqBaseNeedUseerdID {

    public ReqPointsInfo(Context context) {
        super(context);
    }

}
