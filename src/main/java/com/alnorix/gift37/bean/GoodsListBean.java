/*
 * Paged response type that extends the generic BaseResponsePage with GoodsListItem as its element.
 * Each item is one summary row of a goods list, with name, title, main image, prices, shelf, sale
 * and review flags, stock, a quantity cap, third-party links and badge tags. Unlike the detail
 * record in GoodInfoBean, every price here is a String, standard, elite and market included.
 * Moving values between a row and its detail therefore needs parsing or formatting. Only the
 * nested GoodInfo class in GoodInfoBean shadows this type's name.
 */
package com.alnorix.gift37.bean;

import com.module.common.bean.TagBean;
import com.module.common.net.base.BaseResponsePage;

import java.util.List;

public class GoodsListBean extends BaseResponsePage<GoodsListBean.GoodsListItem> {

    /**
     * One row of the list. Its int fields read 0 when unset, and its list is null until set.
     */
    public static class GoodsListItem {

        private String goodsName;
        private String goodsId;
        private String titleName;
        private String mainImg;
        /**
         * upShelf, saleIs and status below are plain ints; this class checks no allowed range for
         * them.
         */
        private int upShelf;
        private int saleIs;
        private String costPrice;
        /**
         * standardPrice, honorPrice and marketPrice are Strings here but doubles in the detail
         * record, so comparing a row with its detail requires parsing first.
         */
        private String standardPrice;
        private String honorPrice;
        private String marketPrice;
        private String supplyPrice;
        private String thirdCatPrice;
        private String thirdDogPrice;
        private String downTime;
        private int status;
        private List<TagBean> list;//角标
        private String procurementTarget;
        /**
         * Stock count for the row; 0 when unset, the same value as an explicit zero.
         */
        private int stockNum;
        /**
         * maxQty has no counterpart in the detail record; it reads 0 when unset.
         */
        private int maxQty;
        private String thirdCatUrl;
        private String thirdDogUrl;


        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getMainImg() {
            return mainImg;
        }

        public void setMainImg(String mainImg) {
            this.mainImg = mainImg;
        }

        public int getUpShelf() {
            return upShelf;
        }

        public void setUpShelf(int upShelf) {
            this.upShelf = upShelf;
        }

        public int getSaleIs() {
            return saleIs;
        }

        public void setSaleIs(int saleIs) {
            this.saleIs = saleIs;
        }

        public String getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(String costPrice) {
            this.costPrice = costPrice;
        }

        public String getStandardPrice() {
            return standardPrice;
        }

        public void setStandardPrice(String standardPrice) {
            this.standardPrice = standardPrice;
        }

        public String getHonorPrice() {
            return honorPrice;
        }

        public void setHonorPrice(String honorPrice) {
            this.honorPrice = honorPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getSupplyPrice() {
            return supplyPrice;
        }

        public void setSupplyPrice(String supplyPrice) {
            this.supplyPrice = supplyPrice;
        }

        public String getThirdCatPrice() {
            return thirdCatPrice;
        }

        public void setThirdCatPrice(String thirdCatPrice) {
            this.thirdCatPrice = thirdCatPrice;
        }

        public String getThirdDogPrice() {
            return thirdDogPrice;
        }

        public void setThirdDogPrice(String thirdDogPrice) {
            this.thirdDogPrice = thirdDogPrice;
        }

        public String getDownTime() {
            return downTime;
        }

        public void setDownTime(String downTime) {
            this.downTime = downTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getProcurementTarget() {
            return procurementTarget;
        }

        public void setProcurementTarget(String procurementTarget) {
            this.procurementTarget = procurementTarget;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public int getMaxQty() {
            return maxQty;
        }

        public void setMaxQty(int maxQty) {
            this.maxQty = maxQty;
        }

        public String getThirdDogUrl() {
            return thirdDogUrl;
        }

        public void setThirdDogUrl(String thirdDogUrl) {
            this.thirdDogUrl = thirdDogUrl;
        }

        public String getThirdCatUrl() {
            return thirdCatUrl;
        }

        public void setThirdCatUrl(String thirdCatUrl) {
            this.thirdCatUrl = thirdCatUrl;
        }

        public List<TagBean> getList() {
            return list;
        }

        /**
         * Stores the given list itself, so later changes to it show through getList.
         */
        public void setList(List<TagBean> list) {
            this.list = list;
        }
    }
}
