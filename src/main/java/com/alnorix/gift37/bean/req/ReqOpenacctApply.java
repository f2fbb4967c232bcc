/*
 * Collects bank card, bank mobile, holder name, ID card and mobile strings for account opening.
 */
package com.alnorix.gift37.bean.req;

public class ReqOpenacctApply {
    public String bankMobile;
    public String bankUserName;
    public String bankCardCode;
    public String mobile;
    public String idCard;
    public String bankName;
}
