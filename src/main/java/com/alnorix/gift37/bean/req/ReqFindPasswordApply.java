/*
 * Carries only a bank card code for a password-recovery application.
 */
package com.alnorix.gift37.bean.req;

public class ReqFindPasswordApply {
    public String bankCardCode;
}
