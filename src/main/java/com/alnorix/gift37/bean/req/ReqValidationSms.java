package com.alnorix.gift37.bean.req;

public class ReqValidationSms {
    /**
     * totalAmount : 金额
     * token : token生产的token
     * txnSeqno : 随机生成的用于确定唯一性的请求ID
     * verifyCode : 验证码
     * payerType : APP
     */

    public String totalAmount;
    public String token;
    public String txnSeqno;
    public String verifyCode;
    /**
     * No default is assigned, so this stays null until set.
     */
    public String payerType;//APP
}
