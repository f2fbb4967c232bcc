/*
 * Response of a withdrawal request, whose data is one WithdrawBeanInfo.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

public class WithdrawBean extends BaseResponse<WithdrawBean.WithdrawBeanInfo> {

    /**
     * Has getters but no setters or constructor, so its private fields can only be filled
     * reflectively, for example by a JSON parser.
     */
    public static class WithdrawBeanInfo {
        private String txnSeqno;
        private String totalAmount;
        private String token;
        private boolean needSmsValid;

        public String getTxnSeqno() {
            return txnSeqno;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getToken() {
            return token;
        }

        public boolean isNeedSmsValid() {
            return needSmsValid;
        }
    }
}
