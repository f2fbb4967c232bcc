/*
 * Response type built on the generic BaseResponse with OrderStatusCount as its payload, which
 * holds one order count for each of four order states.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

public class GetOrderStatusCount extends BaseResponse<GetOrderStatusCount.OrderStatusCount> {

    /**
     * Holds four int counters, each with a plain getter and setter. A counter that is never set
     * keeps Java's default of 0, so an unset count looks the same as a real zero.
     */
    public static class OrderStatusCount {
        private int deliveredTotal;
        private int notPaidTotal;
        private int paidTotal;
        private int receivedTotal;

        public int getDeliveredTotal() {
            return deliveredTotal;
        }

        public void setDeliveredTotal(int deliveredTotal) {
            this.deliveredTotal = deliveredTotal;
        }

        public int getNotPaidTotal() {
            return notPaidTotal;
        }

        public void setNotPaidTotal(int notPaidTotal) {
            this.notPaidTotal = notPaidTotal;
        }

        public int getPaidTotal() {
            return paidTotal;
        }

        public void setPaidTotal(int paidTotal) {
            this.paidTotal = paidTotal;
        }

        public int getReceivedTotal() {
            return receivedTotal;
        }

        public void setReceivedTotal(int receivedTotal) {
            this.receivedTotal = receivedTotal;
        }
    }
}
