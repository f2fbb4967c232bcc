/*
 * Response describing a single order: numbers, a TradeStatus, timestamps and amounts as strings, a
 * delivery address and its goods items. TradeStatus constants carry Chinese labels that toString
 * returns in place of the constant name.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.util.List;

public class OrderDetailBean extends BaseResponse<OrderDetailBean.OrderDetailBeanInfo> {

    /**
     * Six states; OrderListBean.OrderStatus repeats these six and adds three refund states, so
     * changes must be made in both enums.
     */
    public enum TradeStatus {

        NOT_PAID("待付款"),
        PAID("待发货"),
        DELIVERED("待收货"),
        RECEIVED("已收货"),
        TRADE_CLOSED("交易关闭"),
        TRADE_FINISH("交易完成");

        /**
         * Display label, set only by the constructor.
         */
        private String name;

        TradeStatus(String name) {
            this.name = name;
        }

        /**
         * PAID.toString() gives its label while PAID.name() stays "PAID"; valueOf and switch work
         * on the name.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    public static class OrderDetailBeanInfo {
        private String orderNo;
        private String tradeNo;
        /**
         * Null when not set, and a switch on a null enum throws NullPointerException.
         */
        private TradeStatus tradeStatus;
        private String createTime;
        private String tradeInvalidTime;
        private String receiverTime;
        private String cancelRemark;
        /**
         * All amounts stay strings as sent, so sums or comparisons need parsing first.
         */
        private String itemAmount;
        private String expressFee;
        private String logisticsAmount;
        private String payAmount;
        private DeliveryAddressBean deliveryAddress;
        private List<OrderGoodsItemsBean> orderGoodsItems;

        public String getOrderNo() {
            return orderNo;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public TradeStatus getTradeStatus() {
            return tradeStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTradeInvalidTime() {
            return tradeInvalidTime;
        }

        public String getReceiverTime() {
            return receiverTime;
        }

        public String getCancelRemark() {
            return cancelRemark;
        }

        public String getItemAmount() {
            return itemAmount;
        }

        public String getExpressFee() {
            return expressFee;
        }

        public String getLogisticsAmount() {
            return logisticsAmount;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public DeliveryAddressBean getDeliveryAddress() {
            return deliveryAddress;
        }

        public List<OrderGoodsItemsBean> getOrderGoodsItems() {
            return orderGoodsItems;
        }

        /**
         * Inherits every address field from OrderResureBean's address class, so a change there
         * changes what both responses parse.
         */
        public static class DeliveryAddressBean extends OrderResureBean.OrderResureInfo.DeliveryAddressBean {
        }

        public static class OrderGoodsItemsBean {
            private String goodsId;
            private String goodsName;
            private String goodsMainImg;
            private String spec;
            private String goodsPrice;
            /**
             * An int here, while ExpressDetailBean and OrderResureBean hold quantity as a string.
             */
            private int quantity;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsMainImg() {
                return goodsMainImg;
            }

            public String getSpec() {
                return spec;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public int getQuantity() {
                return quantity;
            }
        }
    }
}
