/*
 * Mirrors the Alipay app-pay result JSON with public snake_case fields: the trade response object
 * plus sign and sign_type.
 */
package com.alnorix.gift37.bean;

public class AlipayResultInfoBean {

    public AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;
    public String sign;
    public String sign_type;

    /**
     * Non-static inner class, so each instance belongs to an enclosing AlipayResultInfoBean; every
     * field, amounts included, is a string.
     */
    public class AlipayTradeAppPayResponseBean {

        public String app_id;
        public String auth_app_id;
        public String charset;
        public String code;
        public String msg;
        public String out_trade_no;
        public String seller_id;
        public String timestamp;
        public String total_amount;
        public String trade_no;
    }
}
