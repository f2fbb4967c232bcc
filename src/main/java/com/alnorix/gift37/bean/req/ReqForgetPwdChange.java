/*
 * Request body for resetting a forgotten password. It is built in one step from the mobile,
 * username, new password and SMS token, each kept in a public field.
 */
package com.alnorix.gift37.bean.req;

public class ReqForgetPwdChange {
    public String mobile;
    public String username;
    public String newPassword;
    public String smsToken;

    public ReqForgetPwdChange(String mobile, String username, String newPassword, String smsToken) {
        this.mobile = mobile;
        this.username = username;
        this.newPassword = newPassword;
        this.smsToken = smsToken;
    }
}
