/*
 * Holds password, card code, payer type, total amount and random key strings.
 */
package com.alnorix.gift37.bean.req;

public class ReqWithdrawal {
    public String password;
    public String bankCardCode;
    public String payerType;
    public String totalAmount;
    public String randomKey;
}
