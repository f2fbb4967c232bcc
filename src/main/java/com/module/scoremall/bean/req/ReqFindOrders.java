/*
 * Request parameters for a paged order search: page 1 with 10 per page by default, held as
 * strings. Status, member, order numbers and the creation-time window stay null until set.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

import java.io.Serializable;
import java.util.List;

public class ReqFindOrders extends ReqBaseNeedUseerdID implements Serializable {
    public String pageNo = "1";
    public String pageSize = "10";
    public String orderStatus;
    public String memberId;
    public List<String> orderNos;
    public Long createTimeStart;
    public Long createTimeEnd;

    public ReqFindOrders(Context context) {
        super(context);
    }
}
