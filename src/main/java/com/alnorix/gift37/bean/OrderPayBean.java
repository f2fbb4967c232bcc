/*
 * Response type for an order payment. Its payload carries two strings, orderNo and uniformOrder,
 * each null until set. Nothing here links or checks the two.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

public class OrderPayBean extends BaseResponse<OrderPayBean.OrderPayInfoBean> {

    /**
     * Not Serializable, unlike the payloads in the two open-account response types.
     */
    public static class OrderPayInfoBean {

        private String orderNo;
        private String uniformOrder;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getUniformOrder() {
            return uniformOrder;
        }

        public void setUniformOrder(String uniformOrder) {
            this.uniformOrder = uniformOrder;
        }
    }
}
