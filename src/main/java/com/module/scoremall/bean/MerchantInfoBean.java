/*
 * Single-object response bundling four nested groups: a finished-order count, a pending-order
 * count, a pending-goods total and the merchant's points account. Each group is a plain holder
 * with getters and setters. Field types differ between groups, so callers must read each count
 * with its matching type.
 */
package com.module.scoremall.bean;

import com.module.common.net.base.BaseResponse;

/*
 *  商户信息
 */

public class MerchantInfoBean extends BaseResponse<MerchantInfoBean.MerchantInfoItem>{
    /**
     * Data payload of the response; its four fields are independent and none is derived from
     * another.
     */
    public static class MerchantInfoItem{

        /**
         * No getter substitutes a default, so a group that was never set reads as null.
         */
        private OrderCountByFinishBean orderCountByFinish;
        private OrderCountByPendingBean orderCountByPending;
        private GoodsCountByPendingBean goodsCountByPending;
        /**
         * pointsMerchantVo holds the account figures; the three groups above hold only counts and
         * statuses.
         */
        private PointsMerchantVoBean pointsMerchantVo;

        public OrderCountByFinishBean getOrderCountByFinish() {
            return orderCountByFinish;
        }

        public void setOrderCountByFinish(OrderCountByFinishBean orderCountByFinish) {
            this.orderCountByFinish = orderCountByFinish;
        }

        public OrderCountByPendingBean getOrderCountByPending() {
            return orderCountByPending;
        }

        public void setOrderCountByPending(OrderCountByPendingBean orderCountByPending) {
            this.orderCountByPending = orderCountByPending;
        }

        public GoodsCountByPendingBean getGoodsCountByPending() {
            return goodsCountByPending;
        }

        public void setGoodsCountByPending(GoodsCountByPendingBean goodsCountByPending) {
            this.goodsCountByPending = goodsCountByPending;
        }

        public PointsMerchantVoBean getPointsMerchantVo() {
            return pointsMerchantVo;
        }

        public void setPointsMerchantVo(PointsMerchantVoBean pointsMerchantVo) {
            this.pointsMerchantVo = pointsMerchantVo;
        }

        /**
         * orderCount is a String here, unlike OrderCountByPendingBean where it is an int, so one
         * reader cannot serve both.
         */
        public static class OrderCountByFinishBean {
            private String orderCount;
            private String orderStatus;
            public String getOrderCount() {
                return orderCount;
            }

            public void setOrderCount(String orderCount) {
                this.orderCount = orderCount;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }
        }

        /**
         * Same two fields as OrderCountByFinishBean, but orderCount is an int, so getOrderCount
         * can be used in arithmetic without parsing.
         */
        public static class OrderCountByPendingBean {

            private int orderCount;
            /**
             * orderStatus is a String in both order-count groups.
             */
            private String orderStatus;
            public int getOrderCount() {
                return orderCount;
            }

            public void setOrderCount(int orderCount) {
                this.orderCount = orderCount;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }
        }

        /**
         * total is the numeric count; appMemberId and goodsStatus are kept as Strings alongside
         * it.
         */
        public static class GoodsCountByPendingBean {
            private String appMemberId;
            private String goodsStatus;
            private int total;
            public String getAppMemberId() {
                return appMemberId;
            }

            public void setAppMemberId(String appMemberId) {
                this.appMemberId = appMemberId;
            }

            public String getGoodsStatus() {
                return goodsStatus;
            }

            public void setGoodsStatus(String goodsStatus) {
                this.goodsStatus = goodsStatus;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        /**
         * Carries the same fields as PointsInfoBean.PointsInfoItem, except that pointsUsed is a
         * String here and a long there.
         */
        public static class PointsMerchantVoBean {

            private String appMemberId;
            private String merchantName;
            /**
             * Amounts are kept as Strings, so any arithmetic on them needs parsing by the caller.
             */
            private String amountTotal;
            private String amountFree;
            private String amountFreeze;
            /**
             * pointsAssigned is the only numeric field in this group, held as a long.
             */
            private long pointsAssigned;
            /**
             * pointsUsed stays a String, so comparing it with pointsAssigned needs parsing first.
             */
            private String pointsUsed;
            private String profit;

            public String getAppMemberId() {
                return appMemberId;
            }

            public void setAppMemberId(String appMemberId) {
                this.appMemberId = appMemberId;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public void setMerchantName(String merchantName) {
                this.merchantName = merchantName;
            }

            public String getAmountTotal() {
                return amountTotal;
            }

            public void setAmountTotal(String amountTotal) {
                this.amountTotal = amountTotal;
            }

            public String getAmountFree() {
                return amountFree;
            }

            public void setAmountFree(String amountFree) {
                this.amountFree = amountFree;
            }

            public String getAmountFreeze() {
                return amountFreeze;
            }

            public void setAmountFreeze(String amountFreeze) {
                this.amountFreeze = amountFreeze;
            }

            public long getPointsAssigned() {
                return pointsAssigned;
            }

            public void setPointsAssigned(long pointsAssigned) {
                this.pointsAssigned = pointsAssigned;
            }

            public String getPointsUsed() {
                return pointsUsed;
            }

            public void setPointsUsed(String pointsUsed) {
                this.pointsUsed = pointsUsed;
            }

            public String getProfit() {
                return profit;
            }

            public void setProfit(String profit) {
                this.profit = profit;
            }
        }
    }
}
