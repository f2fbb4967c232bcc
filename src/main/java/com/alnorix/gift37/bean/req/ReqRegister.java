/*
 * Registration request body holding username, password, mobile, SMS code and token, and an invite
 * code. Each field is set through its setter and stays null if that setter is skipped.
 */
package com.alnorix.gift37.bean.req;

public class ReqRegister {
    private String username;
    private String password;
    private String mobile;
    private String smsCode;
    private String smsToken;
    private String inviteCode;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
