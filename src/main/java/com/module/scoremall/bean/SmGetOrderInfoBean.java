/*
 * An order detail response typed with OrderDetailBeanInfo. It holds order status, goods, amounts
 * and points, a member mobile plus a separate name, mobile, city and address, and submit, confirm
 * and cancel times.
 */
package com.module.scoremall.bean;

import com.module.common.net.base.BaseResponse;

public class SmGetOrderInfoBean extends BaseResponse<SmGetOrderInfoBean.OrderDetailBeanInfo> {

    /**
     * Every field is a String, including the points and time fields, so parsing and formatting are
     * left to callers; there are getters but no setters.
     */
    public static class OrderDetailBeanInfo {
        private String orderNo;
        private String orderStatus;
        private String goodsName;
        private String mainImg;
        private String attrProperty;
        private String quantity;
        private String amount;
        private String supplyFee;
        /**
         * Points is a String here but a long in FindOrdersBean.RecordsBean.
         */
        private String points;
        private String memberMobile;
        private String name;
        private String mobile;
        private String city;
        private String address;
        /**
         * The times are strings here, unlike the long createTime in FindOrdersBean.RecordsBean.
         */
        private String submitTime;
        private String confirmTime;
        private String cancelTime;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getMainImg() {
            return mainImg;
        }

        public String getAttrProperty() {
            return attrProperty;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getAmount() {
            return amount;
        }

        public String getSupplyFee() {
            return supplyFee;
        }

        public String getPoints() {
            return points;
        }

        public String getMemberMobile() {
            return memberMobile;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public String getConfirmTime() {
            return confirmTime;
        }

        public String getCancelTime() {
            return cancelTime;
        }
    }
}
