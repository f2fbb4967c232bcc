/*
 * A paged order-list response whose parent BaseResponsePage is typed with RecordsBean. Each record
 * holds one order with member, goods, amount, points and time fields. Every field is read through
 * getters, and selected is the only one with a setter.
 */
package com.module.scoremall.bean;

import com.module.common.net.base.BaseResponsePage;

public class FindOrdersBean extends BaseResponsePage<FindOrdersBean.RecordsBean> {

    /**
     * Quantity, amount and supplyFee are strings, so callers must parse them before doing
     * arithmetic; points and createTime are longs.
     */
    public static class RecordsBean {
        private String orderNo;
        private String orderStatus;
        private String memberName;
        private String mobile;
        private String goodsName;
        private String mainImg;
        private String attrProperty;
        private String quantity;
        private String amount;
        private String supplyFee;
        private long points;
        private long createTime;
        /**
         * Defaults to false until setSelected changes it.
         */
        private boolean selected;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMobile() {
            return mobile;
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

        public long getPoints() {
            return points;
        }

        public long getCreateTime() {
            return createTime;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
