/*
 * Holds sequence number, both mobiles, verification code and token as plain strings.
 */
package com.alnorix.gift37.bean.req;

public class ReqChangeRegPhoneVerify {
    public String txnSeqno;
    public String mobile;
    public String newMobile;
    public String verifyCode;
    public String token;
}
