/*
 * Holds the result of an unbind-card request: BaseResponse wraps UnBindCardBean, which carries the
 * two transaction reference strings.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

/**
 * 个人用户解绑卡申请
 */
public class UnlinkdacctIndApplyBean extends BaseResponse<UnlinkdacctIndApplyBean.UnBindCardBean> {

    /**
     * Does not implement Serializable, so it cannot be passed as a Serializable extra in an Intent
     * or Bundle.
     */
    public static class UnBindCardBean {

        private String txnSeqno;

        private String accpTxno;

        public String getTxnSeqno() {
            return txnSeqno;
        }

        public void setTxnSeqno(String txnSeqno) {
            this.txnSeqno = txnSeqno;
        }

        public String getAccpTxno() {
            return accpTxno;
        }

        public void setAccpTxno(String accpTxno) {
            this.accpTxno = accpTxno;
        }
    }

}
