/*
 * Holds the reply to an SMS validation request for a transaction. BaseResponse wraps
 * ValidationSmsBeanInfo, whose needSmsValid flag tells the caller whether a code must be checked,
 * alongside the amount and the two transaction reference strings.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;

/**
 * 交易数据校验短信发送
 */
public class ValidationSmsBean extends BaseResponse<ValidationSmsBean.ValidationSmsBeanInfo> {

    public static class ValidationSmsBeanInfo implements Serializable {
        /**
         * The explicit false matches the Java default, so an instance whose flag was never set
         * reports that no SMS validation is needed.
         */
        private boolean needSmsValid = false; //是否需要验证短信

        private String totalAmount; //交易总金额，单位为元

        private String txnSeqno; //系统参考号

        private String accpTxno; //交易流水号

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


    }
}
