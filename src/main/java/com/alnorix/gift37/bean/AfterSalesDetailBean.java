/*
 * Holds a refund detail as a BaseResponse payload: refund number, amounts, reason, status, review
 * and refund times, order number and the goods being refunded. Amounts, times and quantities are
 * all kept as strings, so arithmetic or date handling needs parsing by the caller. The status is
 * the one typed field, mapped to the RefundStatus enum.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.util.List;

/**
 * The generic argument fixes the payload type as the nested OrderDetailBeanInfo.
 */
public class AfterSalesDetailBean extends BaseResponse<AfterSalesDetailBean.OrderDetailBeanInfo> {

    /**
     * Plain holder with a getter and setter per field. Nothing is validated or defaulted, so every
     * field is null until set.
     */
    public static class OrderDetailBeanInfo {

        private String refundNo;
        /**
         * itemAmount, refundFeeAmount and refundTotalAmount are strings as received; no relation
         * between them is computed or checked here.
         */
        private String itemAmount;
        private String refundFeeAmount;
        private String refundPayment;
        private String refundReason;
        private String refundTotalAmount;
        /**
         * Typed as the enum, so only the three constants, or null, can be held.
         */
        private RefundStatus refundStatus;
        private String reviewTime;
        private String orderNo;
        private String refundSuccessTime;
        private String refundTime;
        /**
         * The getter returns this same list object, so changes made through it change this bean.
         */
        private List<OrderGoodsItemsBean> orderGoodsItems;

        public String getRefundNo() {
            return refundNo;
        }

        public void setRefundNo(String refundNo) {
            this.refundNo = refundNo;
        }

        public String getRefundPayment() {
            return refundPayment;
        }

        public void setRefundPayment(String refundPayment) {
            this.refundPayment = refundPayment;
        }

        public String getItemAmount() {
            return itemAmount;
        }

        public void setItemAmount(String itemAmount) {
            this.itemAmount = itemAmount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getRefundFeeAmount() {
            return refundFeeAmount;
        }

        public void setRefundFeeAmount(String refundFeeAmount) {
            this.refundFeeAmount = refundFeeAmount;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public RefundStatus getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(RefundStatus refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getRefundSuccessTime() {
            return refundSuccessTime;
        }

        public void setRefundSuccessTime(String refundSuccessTime) {
            this.refundSuccessTime = refundSuccessTime;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public void setRefundTime(String refundTime) {
            this.refundTime = refundTime;
        }

        public String getRefundTotalAmount() {
            return refundTotalAmount;
        }

        public void setRefundTotalAmount(String refundTotalAmount) {
            this.refundTotalAmount = refundTotalAmount;
        }

        public String getReviewTime() {
            return reviewTime;
        }

        public void setReviewTime(String reviewTime) {
            this.reviewTime = reviewTime;
        }

        public List<OrderGoodsItemsBean> getOrderGoodsItems() {
            return orderGoodsItems;
        }

        public void setOrderGoodsItems(List<OrderGoodsItemsBean> orderGoodsItems) {
            this.orderGoodsItems = orderGoodsItems;
        }

        /**
         * One refunded goods line with name, price, refund quantity, main image, spec and goods
         * id, all as strings.
         */
        public static class OrderGoodsItemsBean {

            private String goodsName;
            private String goodsPrice;
            /**
             * A string, so it must be parsed before any counting.
             */
            private String refundQuantity;
            private String goodsMainImg;
            private String spec;
            private String goodsId;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsMainImg() {
                return goodsMainImg;
            }

            public void setGoodsMainImg(String goodsMainImg) {
                this.goodsMainImg = goodsMainImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getRefundQuantity() {
                return refundQuantity;
            }

            public void setRefundQuantity(String refundQuantity) {
                this.refundQuantity = refundQuantity;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }
        }

        /**
         * Three refund states, each carrying a display label.
         */
        public enum RefundStatus {

            REFUND_SUCCESS("退款成功"),
            REFUND_ACCEPTED("退款受理"),
            REFUND_FAIL("退款失败");

            /**
             * Display label; the constant name, such as REFUND_SUCCESS, is what name() returns and
             * valueOf expects.
             */
            private String name;

            RefundStatus(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return name;
            }
        }
    }
}
