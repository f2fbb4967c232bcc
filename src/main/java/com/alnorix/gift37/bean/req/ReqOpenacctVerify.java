/*
 * Holds random key, verification code, sequence number, token and password strings.
 */
package com.alnorix.gift37.bean.req;

public class ReqOpenacctVerify {
    public String randomKey;
    public String verifyCode;
    public String txnSeqno;
    public String token;
    public String password;
}
