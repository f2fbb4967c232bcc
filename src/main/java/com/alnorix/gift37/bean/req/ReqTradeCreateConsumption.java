/*
 * Trade-creation request preset to GENERAL_CONSUME, carrying an order amount, a goods name and a
 * list of payees.
 */
package com.alnorix.gift37.bean.req;

import java.util.List;

public class ReqTradeCreateConsumption {
    /**
     * txnType : GENERAL_CONSUME
     * tradeOrderAmount : 100
     * goodsName : 订单号
     * payeeInfos : [{"payeeType":"MERCHANT","payeeAmount":"100"}]
     */

    public String txnType = "GENERAL_CONSUME";
    public String tradeOrderAmount;
    public String goodsName;
    public List<PayeeInfoBean> payeeInfos;

    /**
     * Each payee defaults to type MERCHANT. This is an inner class, so building one needs an
     * enclosing request instance.
     */
    public class PayeeInfoBean {
        /**
         * payeeType : MERCHANT
         * payeeAmount : 100
         */

        public String payeeType = "MERCHANT";
        public String payeeAmount;

    }
}
