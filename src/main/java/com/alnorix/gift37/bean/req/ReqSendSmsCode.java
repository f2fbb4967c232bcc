/*
 * Request body for sending an SMS code to a mobile number, tagged with an int type.
 */
package com.alnorix.gift37.bean.req;

public class ReqSendSmsCode {
    public String mobile;
    public int type;

    public ReqSendSmsCode(String mobile, int type) {
        this.mobile = mobile;
        this.type = type;
    }
}
