/*
 * Binds card-payment results to BaseResponse, with PaymentBankCardBeanInfo as the payload type.
 * The nested class only holds values behind plain getters and setters, so any checking of them
 * happens in the caller.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;

/**
 * 绑卡支付
 */
public class PaymentBankCardBean extends BaseResponse<PaymentBankCardBean.PaymentBankCardBeanInfo> {

    public static class PaymentBankCardBeanInfo implements Serializable {
        /**
         * A primitive, so an instance whose flag was never set reports false rather than null.
         */
        private boolean needSmsValid; //是否需要验证短信

        private String txnSeqno;

        private String token;

        private String totalAmount;

        public boolean isNeedSmsValid() {
            return needSmsValid;
        }

        public void setNeedSmsValid(boolean needSmsValid) {
            this.needSmsValid = needSmsValid;
        }

        public String getTxnSeqno() {
            return txnSeqno;
        }

        public void setTxnSeqno(String txnSeqno) {
            this.txnSeqno = txnSeqno;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
