/*
 * Request body for checking an SMS code, holding the mobile number, the entered code and an int
 * type.
 */
package com.alnorix.gift37.bean.req;

public class ReqVerifyCode {
    public String mobile;
    public String code;
    public int type;

    public ReqVerifyCode(String mobile, String code, int type) {
        this.mobile = mobile;
        this.code = code;
        this.type = type;
    }
}
