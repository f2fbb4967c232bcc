/*
 * Holds password, bank card code and random key strings for unlinking.
 */
package com.alnorix.gift37.bean.req;

public class ReqUnlinkedAcctIndApply {

    public String password;
    public String bankCardCode;
    public String randomKey;
}
