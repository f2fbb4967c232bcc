/*
 * Holds three public strings for a bind-card verification request: sequence number, token and
 * code.
 */
package com.alnorix.gift37.bean.req;

public class ReqBindCardVerify {
    public String txnSeqno;
    public String token;
    public String verifyCode;
}
