/*
 * Login request body whose account and password are fixed at construction in public fields.
 */
package com.alnorix.gift37.bean.req;

public class ReqLogin {
    public String account;
    public String password;

    public ReqLogin(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
