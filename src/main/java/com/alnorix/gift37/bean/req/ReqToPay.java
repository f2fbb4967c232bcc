package com.alnorix.gift37.bean.req;

public class ReqToPay {
    /**
     * payType : 0
     * tradeNo : 52931659
     * orderType : 1
     */

    public String payType;//支付方式（0微信，1连连支付，2微信APP，3支付宝，4支付宝APP, 5余额支付)
    public String tradeNo;
    public String orderType;// 订单类型（0参与，1购物，2创业，3投票, 4入会支付，5提现, 6、充值）
}
