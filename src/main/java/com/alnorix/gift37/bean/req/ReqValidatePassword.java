package com.alnorix.gift37.bean.req;

/**
 * Has no defaults; both fields are null until assigned.
 */
public class ReqValidatePassword {
    /**
     * password : 需要验证的密码
     * randomKey : 通用生成的，随机数
     */

    public String password;
    public String randomKey;
}
