/*
 * Response type whose Serializable payload holds two strings, token and txnSeqno, both null until
 * set and returned unchanged through plain getters and setters.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;

public class OpenacctApplyBean extends BaseResponse<OpenacctApplyBean.OpenacctApplyBeanInfo> {

    /**
     * Because it is Serializable, its field names and types form its stored shape.
     */
    public static class OpenacctApplyBeanInfo implements Serializable {
        private String token;
        private String txnSeqno;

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
    }
}
