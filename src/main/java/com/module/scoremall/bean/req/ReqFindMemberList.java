/*
 * Query for one page of the member list, by default page 1 with 10 rows.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

/**
 * description:会员管理List
 */
public class ReqFindMemberList extends ReqBaseNeedUseerdID {
    public String pageNo = "1";
    public String pageSize = "10";
    public String memberId;
    public String mobile;
    /**
     * Boxed Long, so the time bounds can stay null when no range is chosen.
     */
    public Long beginTime;
    public Long endTime;

    public ReqFindMemberList(Context context) {
        super(context);
    }

}
