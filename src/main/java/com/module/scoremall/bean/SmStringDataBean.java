/*
 * Single-object response whose data carries two Strings, uniformOrder and tradeNo, with plain
 * accessors and no parsing.
 */
package com.module.scoremall.bean;

import com.module.common.net.base.BaseResponse;

/**
 * 微信支付预支付订单,或一般String类型
 */

public class SmStringDataBean extends BaseResponse<SmStringDataBean.PayDataBean>{
    public static class PayDataBean {

        /**
         * uniformOrder is kept as one opaque String; nothing in this class splits or decodes it.
         */
        private String uniformOrder;
        private String tradeNo;

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getUniformOrder() {
            return uniformOrder;
        }

        public void setUniformOrder(String uniformOrder) {
            this.uniformOrder = uniformOrder;
        }
    }
}
