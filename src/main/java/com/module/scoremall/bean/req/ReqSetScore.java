/*
 * Request body for giving points to one member; points is a String, sent as given.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

/**
 * description:设置积分入参bean
 */
public class ReqSetScore extends ReqBaseNeedUseerdID {

    public String memberId;
    public String points;//积分

    public ReqSetScore(Context context) {
        super(context);
    }


}
