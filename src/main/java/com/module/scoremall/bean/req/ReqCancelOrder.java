/*
 * Request body for cancelling orders, carrying the order numbers to cancel beside the fields
 * ReqBaseNeedUseerdID builds from a Context.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

import java.util.List;

/**
 * description:订单取消请求bean
 */
public class ReqCancelOrder extends ReqBaseNeedUseerdID {
    /**
     * Several order numbers can be cancelled in one request.
     */
    public List<String> orderNos;

    public ReqCancelOrder(Context context) {
        super(context);
    }
}
