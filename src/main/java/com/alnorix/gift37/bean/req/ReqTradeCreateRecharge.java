package com.alnorix.gift37.bean.req;

public class ReqTradeCreateRecharge {
    /**
     * txnType : USER_TOPUP
     * tradeOrderAmount : xxx
     * goodsName : 订单号
     */

    public String txnType = "USER_TOPUP";
    public String tradeOrderAmount;
    public String goodsName;
}
