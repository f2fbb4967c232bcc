/*
 * Response with an empty payload class; only BaseResponse's own fields carry information.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

public class PaymentBalanceBean extends BaseResponse<PaymentBalanceBean.PaymentBalanceBeanInfo> {

    public static class PaymentBalanceBeanInfo {
    }
}
