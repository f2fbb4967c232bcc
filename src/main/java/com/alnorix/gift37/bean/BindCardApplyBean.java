/*
 * BaseResponse subclass whose payload holds three strings: token, accpTxno and txnSeqno.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;

public class BindCardApplyBean extends BaseResponse<BindCardApplyBean.BindCardApplyBeanInfo> {

    /**
     * Serializable, so the payload can be written whole with Java serialization, for example as an
     * Intent extra; all three fields are null until set.
     */
    public static class BindCardApplyBeanInfo implements Serializable {

        private String token;
        private String accpTxno;
        private String txnSeqno;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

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
    }

}
