/*
 * Paged goods-list request filtered by an integer status. The caller picks the status and the
 * page, while the page size is always fixed at 10.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

public class ReqGetManageGoodsList extends ReqBaseNeedUseerdID {
    public int status;
    public int pageNo;
    public int pageSize;

    public ReqGetManageGoodsList(Context context, int status, int pageNo) {
        super(context);
        this.status = status;
        this.pageNo = pageNo;
        this.pageSize = 10;
    }
}
