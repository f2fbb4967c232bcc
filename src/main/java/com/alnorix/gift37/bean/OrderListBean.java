/*
 * Paged response of orders, each with numbers, an OrderStatus, a refund type string, a double pay
 * amount, a long invalid time and a list of goods lines. OrderStatus holds the six states of
 * OrderDetailBean.TradeStatus plus three refund states and, like it, returns its Chinese label
 * from toString.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponsePage;

import java.util.List;

public class OrderListBean extends BaseResponsePage<OrderListBean.OrderListItem> {

    public enum OrderStatus {

        NOT_PAID("待付款"),
        PAID("待发货"),
        DELIVERED("待收货"),
        RECEIVED("已收货"),
        TRADE_CLOSED("交易关闭"),
        TRADE_FINISH("交易完成"),
        /**
         * These refund states exist only here, so an order in one of them has no TradeStatus
         * counterpart.
         */
        REFUND_ACCEPTED("退款受理"),
        REFUND_SUCCESS("退款成功"),
        REFUND_FAIL("退款失败");

        private String name;

        OrderStatus(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class OrderListItem {
        private String orderNo;
        private String tradeNo;
        private OrderStatus orderStatus;
        /**
         * Raw string kept beside the enum status; no codes for it are defined here.
         */
        private String refundType;
        /**
         * A double reading 0.0 when absent, unlike the string amounts in the other order classes.
         */
        private double payAmount;
        /**
         * A long here but a string in OrderDetailBean and CreateOrderBean; this class fixes no
         * unit for it.
         */
        private long tradeInvalidTime;
        private List<GoodListItem> goodsList;

        public String getOrderNo() {
            return orderNo;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public OrderStatus getOrderStatus() {
            return orderStatus;
        }

        public String getRefundType() {
            return refundType;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public long getTradeInvalidTime() {
            return tradeInvalidTime;
        }

        public List<GoodListItem> getGoodsList() {
            return goodsList;
        }

        public static class GoodListItem {
            private String goodsName;
            private String goodsMainImg;
            private String spec;
            private int quantity;

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsMainImg() {
                return goodsMainImg;
            }

            public String getSpec() {
                return spec;
            }

            public int getQuantity() {
                return quantity;
            }
        }
    }
}
