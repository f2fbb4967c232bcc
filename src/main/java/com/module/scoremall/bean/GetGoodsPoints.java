/*
 * Paged response whose items each describe one SKU of a goods entry with its points and price; all
 * logic is plain getters and setters on GetGoodsPointsItem.
 */
package com.module.scoremall.bean;

import com.module.common.net.base.BaseResponsePage;

/**
 *  商户根据实际消费积分商品
 */

public class GetGoodsPoints extends BaseResponsePage<GetGoodsPoints.GetGoodsPointsItem>{
    /**
     * One row of the page; goodsId and skuCode identify the item, and attrProperty is kept as a
     * raw String.
     */
    public static class GetGoodsPointsItem{
        private int appMemberId;
        private String attrProperty;
        private int binding;
        private String goodsId;
        /**
         * points is an int and price a double; nothing here converts one into the other.
         */
        private int points;
        private double price;
        private String skuCode;
        public int getBinding() {
            return binding;
        }
        public void setBinding(int binding) {
            this.binding = binding;
        }
        public int getAppMemberId() {
            return appMemberId;
        }
        public void setAppMemberId(int appMemberId) {
            this.appMemberId = appMemberId;
        }
        public String getAttrProperty() {
            return attrProperty;
        }
        public void setAttrProperty(String attrProperty) {
            this.attrProperty = attrProperty;
        }
        public String getGoodsId() {
            return goodsId;
        }
        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
        public int getPoints() {
            return points;
        }
        public void setPoints(int points) {
            this.points = points;
        }
        public double getPrice() {
            return price;
        }
        public void setPrice(double price) {
            this.price = price;
        }
        /**
         * This int overload widens to the same double field, so setPrice(12) stores 12.0 and
         * getPrice returns it unchanged.
         */
        public void setPrice(int price) {
            this.price = price;
        }
        public String getSkuCode() {
            return skuCode;
        }
        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }
    }
}
