/*
 * Request body for confirming an exchange of one or more orders. Callers fill the public fields or
 * setters after building the object from a Context. It is Serializable, so it can be passed on
 * through Java serialization before it is sent.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

import java.io.Serializable;
import java.util.List;

/**
 * description:确认兑换订单请求bean
 */
public class ReqConfirmOrder extends ReqBaseNeedUseerdID implements Serializable {
    public List<String> orderNos;//订单编号集合
    /**
     * Payment way for the points, kept as a String and sent as given.
     */
    public String pointsPaymentWay;
    /**
     * Total amount as a String, so no number formatting or rounding happens here.
     */
    public String totalMoney;

    public List<String> getOrderNos() {
        return orderNos;
    }

    public void setOrderNos(List<String> orderNos) {
        this.orderNos = orderNos;
    }

    public String getPointsPaymentWay() {
        return pointsPaymentWay;
    }

    public void setPointsPaymentWay(String pointsPaymentWay) {
        this.pointsPaymentWay = pointsPaymentWay;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public ReqConfirmOrder(Context context) {
        super(context);
    }

}
