/*
 * Request body that wraps a single account string in a public field.
 */
package com.alnorix.gift37.bean.req;

public class ReqForgetPwdGetMobile {
    public String account;

    public ReqForgetPwdGetMobile(String account) {
        this.account = account;
    }
}
