/*
 * Public string fields carrying an order's money amounts; nothing here parses, validates or adds
 * them up.
 */
package com.alnorix.gift37.bean;

public class ExpressLogicMoneyBean {

    /**
     * 支付金额
     */
    public String shoppingMoney;

    /**
     * 快递费
     */
    public String expressFee;

    /**
     * 会员日物流快递费
     */
    public String logisticsFee;

    /**
     * 金额
     */
    public String totalMoney;
}
