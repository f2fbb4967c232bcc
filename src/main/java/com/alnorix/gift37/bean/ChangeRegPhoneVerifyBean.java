/*
 * BaseResponse subclass whose payload carries accpTxno, txnSeqno and userId as strings.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;

public class ChangeRegPhoneVerifyBean extends BaseResponse<ChangeRegPhoneVerifyBean.ChangeRegPhoneVerifyBeanInfo> {

    /**
     * Same fields as ChangeRegPhoneApplyBeanInfo minus token, and Serializable like it; all fields
     * are null until set.
     */
    public static class ChangeRegPhoneVerifyBeanInfo implements Serializable {

        private String accpTxno;
        private String txnSeqno;
        private String userId;

        public String getAccpTxno() {
            return accpTxno;
        }

        public void setAccpTxno(String accpTxno) {
            this.accpTxno = accpTxno;
        }

        public String getTxnSeqno() {
            return txnSeqno;
        }

        public void setTxnSeqno(String txnSeqno) {
            this.txnSeqno = txnSeqno;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
