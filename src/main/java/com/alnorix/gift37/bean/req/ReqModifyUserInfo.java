/*
 * Request body for changing profile data: a nickname, a mobile with its operate type and SMS
 * token, or a password with a new password. There are only setters, so any field the caller leaves
 * unset stays null.
 */
package com.alnorix.gift37.bean.req;

public class ReqModifyUserInfo {
    private String nickname;
    private String mobile;
    private String mobileOperateType;
    private String smsToken;
    private String password;
    private String newPassword;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileOperateType(String mobileOperateType) {
        this.mobileOperateType = mobileOperateType;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
