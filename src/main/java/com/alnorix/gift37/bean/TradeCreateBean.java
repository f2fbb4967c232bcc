/*
 * Holds a trade-creation result: BaseResponse wraps TradeCreateBeanInfo with the total amount and
 * two transaction reference numbers. All three are kept as Strings and pass through the getters
 * and setters unchanged.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;

/**
 * 创建交易返回
 */
public class TradeCreateBean extends BaseResponse<TradeCreateBean.TradeCreateBeanInfo> {

    public static class TradeCreateBeanInfo implements Serializable {
        /**
         * A String rather than a number, so a value like "12.50" keeps its exact decimal text;
         * callers parse it when they need arithmetic.
         */
        private String totalAmount; //交易总金额，单位为元

        private String accpTxno; //交易流水号

        private String txnSeqno; //系统参考号

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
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
