/*
 * Bank-card payment request holding card, holder and ID strings, plus a list of method and amount
 * pairs.
 */
package com.alnorix.gift37.bean.req;

import java.util.List;

public class ReqPaymentBankcard {
    public String txnSeqno;
    public String password;
    public String totalAmount;
    public String idType;
    public String randomKey;
    public String linkedAgrtNo;
    public String bankAcctName;
    public String bankMobile;
    public String idNo;
    public String bankCardCode;
    public List<PayMethodsRequestsBean> payMethodsRequests;

    /**
     * This is an inner, non-static class, so building one by hand needs an enclosing
     * ReqPaymentBankcard instance.
     */
    public class PayMethodsRequestsBean {
        /**
         * method : BALANCE
         * amount : 10
         */

        public String method;
        public String amount;

    }
}
