/*
 * Carries one int in a public field that says what a payment was for. From names the allowed
 * values, 0 for a goods order and 1 for opening VIP.
 */
package com.alnorix.gift37.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc  支付成功
 *
 */

public class PaySuccessEvent {
        /**
         * 0 商品订单
         * 1 开通VIP
         */
        public int action;

    /**
     *
     * @param action 0 商品订单,1 开通VIP
     */
    public PaySuccessEvent(int action) {
            this.action = action;
        }

    /**
     * SOURCE retention keeps the annotation out of compiled classes, so it only documents which
     * constants fit the action field.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface From {
        int ORDER=0 ;
        int VIP=1 ;
    }
}
