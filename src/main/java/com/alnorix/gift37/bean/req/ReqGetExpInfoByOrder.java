/*
 * Adds an order number to a base request whose constructor takes an Android Context.
 */
package com.alnorix.gift37.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

public class ReqGetExpInfoByOrder extends ReqBaseNeedUseerdID {
    public String orderNo;

    public ReqGetExpInfoByOrder(Context context) {
        super(context);
    }
}
