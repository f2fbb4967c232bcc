/*
 * Holds password, verification code, token and random key as strings.
 */
package com.alnorix.gift37.bean.req;

public class ReqFindPasswordVerify {
    public String password;
    public String verifyCode;
    public String token;
    public String randomKey;
}
