package com.alnorix.gift37.bean.req;

public class ReqSubmitH5Order {
    /**
     * payType : 2
     * consumType : 0
     * orderNo : 47296823
     * roleId : 2
     * orderType : 1
     */

    public String payType;//1微信  2支付宝
    public String consumType;//0普票  1专票
    public String orderNo;
    public String roleId;
    public String orderType;//1普通订单  2融资订单
}
