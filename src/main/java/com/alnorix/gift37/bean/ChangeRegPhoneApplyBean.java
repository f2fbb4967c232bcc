/*
 * BaseResponse subclass whose payload holds accpTxno, txnSeqno, token and userId as strings.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;

public class ChangeRegPhoneApplyBean extends BaseResponse<ChangeRegPhoneApplyBean.ChangeRegPhoneApplyBeanInfo> {

    /**
     * Serializable payload; compared with ChangeRegPhoneVerifyBeanInfo it adds token and keeps the
     * other three fields.
     */
    public static class ChangeRegPhoneApplyBeanInfo implements Serializable {

        private String accpTxno;
        private String txnSeqno;
        private String token;
        private String userId;

        public String getAccpTxno() {
            return accpTxno;
        }

        public void setAccpTxno(String accpTxno) {
            this.accpTxno = accpTxno;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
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
