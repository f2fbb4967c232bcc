/*
 * Wraps an account query result. BaseResponse carries a QueryAcctBean holding one bank account
 * string and a list of AccountInfoResponsesBean entries, each giving an account's state, type, id
 * and amount fields. All amounts are kept as Strings, so any arithmetic or formatting needs
 * parsing by the caller.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class QueryAcctInfoBean extends BaseResponse<QueryAcctInfoBean.QueryAcctBean> {
    public static class QueryAcctBean implements Serializable {

        private String bankAccount;

        /**
         * May be null when not set, so callers iterating it need a null check; an empty list means
         * no account entries.
         */
        private List<AccountInfoResponsesBean> accountInfoResponses;

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public List<AccountInfoResponsesBean> getAccountInfoResponses() {
            return accountInfoResponses;
        }

        public void setAccountInfoResponses(List<AccountInfoResponsesBean> accountInfoResponses) {
            this.accountInfoResponses = accountInfoResponses;
        }

        /**
         * Static nested class, so entries can be created without an enclosing QueryAcctBean
         * instance, as a deserializer needs.
         */
        public static class AccountInfoResponsesBean {

            /**
             * The six amount fields pair up as amtBal* and amtLast*, with aval, frz, and cur
             * against bal. All are Strings with no parsing or range check, so a decimal text such
             * as "100.00" is returned exactly as set.
             */
            private String amtBalaval;

            private String amtBalcur;

            private String amtBalfrz;

            private String amtLastaval;

            private String amtLastbal;

            private String amtLastfrz;

            private String acctState;

            private String acctType;

            private String oidAcctno;

            /**
             * Returns acctState as stored; no mapping of state codes is done in this class.
             */
            public String getAcctState() {
                return acctState;
            }

            public void setAcctState(String acctState) {
                this.acctState = acctState;
            }

            public String getAcctType() {
                return acctType;
            }

            public void setAcctType(String acctType) {
                this.acctType = acctType;
            }

            public String getAmtBalaval() {
                return amtBalaval;
            }

            public void setAmtBalaval(String amtBalaval) {
                this.amtBalaval = amtBalaval;
            }

            public String getAmtBalcur() {
                return amtBalcur;
            }

            public void setAmtBalcur(String amtBalcur) {
                this.amtBalcur = amtBalcur;
            }

            public String getAmtBalfrz() {
                return amtBalfrz;
            }

            public void setAmtBalfrz(String amtBalfrz) {
                this.amtBalfrz = amtBalfrz;
            }

            public String getAmtLastaval() {
                return amtLastaval;
            }

            public void setAmtLastaval(String amtLastaval) {
                this.amtLastaval = amtLastaval;
            }

            public String getAmtLastbal() {
                return amtLastbal;
            }

            public void setAmtLastbal(String amtLastbal) {
                this.amtLastbal = amtLastbal;
            }

            public String getAmtLastfrz() {
                return amtLastfrz;
            }

            public void setAmtLastfrz(String amtLastfrz) {
                this.amtLastfrz = amtLastfrz;
            }

            public String getOidAcctno() {
                return oidAcctno;
            }

            public void setOidAcctno(String oidAcctno) {
                this.oidAcctno = oidAcctno;
            }
        }
    }
}
