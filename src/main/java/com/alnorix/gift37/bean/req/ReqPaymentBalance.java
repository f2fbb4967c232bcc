/*
 * Holds sequence number, coupon and total amounts, random key and password strings.
 */
package com.alnorix.gift37.bean.req;

public class ReqPaymentBalance {
    public String txnSeqno;
    public String couponAmount;
    public String totalAmount;
    public String randomKey;
    public String password;
}
