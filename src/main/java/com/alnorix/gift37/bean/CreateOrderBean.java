/*
 * Response carrying a created trade's number, pay amount and invalid time as strings. Every field
 * has a setter and the info class is Serializable, so the record can also be built or changed on
 * the client.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;

public class CreateOrderBean extends BaseResponse<CreateOrderBean.CreateOrderBeanInfo> {

    public static class CreateOrderBeanInfo implements Serializable {
        private String tradeNo;
        private String payAmount;
        /**
         * Kept as a raw string; any conversion to a time is left to the code reading it.
         */
        private String tradeInvalidTime;
        /**
         * Primitive flag, false unless the payload or setFromOrderList sets it.
         */
        private boolean fromOrderList;

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getTradeInvalidTime() {
            return tradeInvalidTime;
        }

        public void setTradeInvalidTime(String tradeInvalidTime) {
            this.tradeInvalidTime = tradeInvalidTime;
        }

        public boolean isFromOrderList() {
            return fromOrderList;
        }

        public void setFromOrderList(boolean fromOrderList) {
            this.fromOrderList = fromOrderList;
        }
    }
}
