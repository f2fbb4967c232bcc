/*
 * Serializable request body for binding a bank card; callers set its public fields directly.
 */
package com.alnorix.gift37.bean.req;

import java.io.Serializable;

public class ReqBindCardApply implements Serializable {
    public String bankCardCode;
    public String bankMobile;
    public String bankName;
    public String password;
    public String randomKey;
}
