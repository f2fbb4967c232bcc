/*
 * Serializable carrier for the details of a payment-type action. It holds an item name and id, an
 * amount as a string, a string page type, a VIP flag string that starts at "0", and two enums for
 * where a recharge came from and which operation it is. All fields except vipType are null until
 * set.
 */
package com.alnorix.gift37.bean;

import java.io.Serializable;

public class LianlianResultBean implements Serializable {
    private String name;
    private String itemId;
    private String money;
    /**
     * A plain String code, separate from the H5Type enum in this package, so moving between the
     * two needs an explicit mapping.
     */
    private String h5Type;//0 开通会员  1 升级会员
    /**
     * Starts as "0", so a bean whose setter is never called still reports the first listed code.
     */
    private String vipType = "0";//0 节省 1 免费   针对vip H5开通，为了统计标准区分，客户自行定义
    /**
     * rechargeFromType and operatorType are null until set. Both are enums, and Java serialization
     * writes them by name, so renaming a constant breaks reading instances stored earlier.
     */
    private RechargeFromType rechargeFromType;//H5:H5来源 WALLET:我的钱包充值  ORDER:订单支付
    private OperatorType operatorType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getH5Type() {
        return h5Type;
    }

    public void setH5Type(String h5Type) {
        this.h5Type = h5Type;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public RechargeFromType getRechargeFromType() {
        return rechargeFromType;
    }

    public void setRechargeFromType(RechargeFromType rechargeFromType) {
        this.rechargeFromType = rechargeFromType;
    }

    public OperatorType getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(OperatorType operatorType) {
        this.operatorType = operatorType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * WALLET：钱包
     * ORDER：订单支付
     * H5：H5活动
     */
    public enum RechargeFromType {
        H5, // h5 活动
        WALLET,//WALLET:我的钱包充值
        ORDER,//ORDER:订单支付
    }

    /**
     * PAY：支付
     * RECHARGE:充值
     * CASH：提现
     */
    public enum OperatorType {
        PAY,//支付
        RECHARGE,//充值
        CASH,//提现
    }
}
