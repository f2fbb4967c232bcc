/*
 * Request body for looking up one member, by member id or by mobile number.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

/**
 * description:获取会员信息请求bean
 */
public class ReqGetMemberInfo extends ReqBaseNeedUseerdID {
    public String memberId;
    public String mobile;

    public ReqGetMemberInfo(Context context) {
        super(context);
    }

}
