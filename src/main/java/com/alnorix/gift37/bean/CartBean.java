/*
 * Carries a shopping cart payload: goods lines split into a valid list and an invalidated list,
 * plus a member reduction amount. Each line records goods and SKU, two prices, chosen quantity,
 * stock, sale limits, logistics choice and freight, and a selected flag that setSelected can
 * change. Counts are ints and money values are doubles.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.util.List;

/**
 * The payload type is CartItem, which wraps both lists rather than being a single cart entry.
 */
public class CartBean extends BaseResponse<CartBean.CartItem> {

    /**
     * Both lists hold the same ShopCartGoodsItem type; which list an entry sits in marks it as
     * valid or invalid, and failureCause holds the reason text.
     */
    public static class CartItem {

        private List<ShopCartGoodsItem> loseEfficacyAppShopCartItemList; //失效商品列表
        private List<ShopCartGoodsItem> normalAppShopCartItemList; //有效商品列表
        /**
         * A double with nothing here linking it to item prices; it is stored as received.
         */
        private double memberReducePrice;

        public double getMemberReducePrice() {
            return memberReducePrice;
        }

        public void setMemberReducePrice(double memberReducePrice) {
            this.memberReducePrice = memberReducePrice;
        }

        public List<ShopCartGoodsItem> getLoseEfficacyAppShopCartItemList() {
            return loseEfficacyAppShopCartItemList;
        }

        public void setLoseEfficacyAppShopCartItemList(List<ShopCartGoodsItem> loseEfficacyAppShopCartItemList) {
            this.loseEfficacyAppShopCartItemList = loseEfficacyAppShopCartItemList;
        }

        public List<ShopCartGoodsItem> getNormalAppShopCartItemList() {
            return normalAppShopCartItemList;
        }

        public void setNormalAppShopCartItemList(List<ShopCartGoodsItem> normalAppShopCartItemList) {
            this.normalAppShopCartItemList = normalAppShopCartItemList;
        }

        /**
         * One cart line; every field is 0, false or null until set.
         */
        public static class ShopCartGoodsItem {

            private String goodsMainImg; //商品图片
            private String goodsName; //商品名称
            private String attrProperty; //商品型号
            /**
             * price and currentPrice are separate doubles, and no difference is computed here.
             * Sums of doubles carry binary rounding (0.1 + 0.2 gives 0.30000000000000004), so
             * totals need rounding before display.
             */
            private double price; //商品原价
            private double currentPrice; //商品价格
            /**
             * quantity, stockSkuNumber, minSaleQty and changeQtyUnit are independent ints; this
             * class enforces no rule keeping quantity between the minimum and the stock.
             */
            private int quantity; //购买数量
            private int stockSkuNumber; //库存数量
            private String expressName; //默认物流
            private String expressId; //物流ID
            private String expressCode; //物流编码
            /**
             * Stored alongside expressName, expressId and expressCode; its values are not
             * interpreted here.
             */
            private int expressType;
            private double freight;//运费
            private int minSaleQty; //起售数量
            private int changeQtyUnit; //单位变换数量
            /**
             * skuCode, goodsId and userId are plain strings, not checked for null or duplicates
             * here.
             */
            private String skuCode;
            private String goodsId;
            private String userId;
            private String skuImg; //sku图片
            /**
             * The only field that setSelected changes after loading; the getter is isSelected()
             * and the setter drops the is prefix.
             */
            private boolean isSelected; //是否已选中
            private String failureCause; //失效原因

            public String getExpressCode() {
                return expressCode;
            }

            public void setExpressCode(String expressCode) {
                this.expressCode = expressCode;
            }

            public int getExpressType() {
                return expressType;
            }

            public void setExpressType(int expressType) {
                this.expressType = expressType;
            }

            public String getSkuImg() {
                return skuImg;
            }

            public void setSkuImg(String skuImg) {
                this.skuImg = skuImg;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public String getSkuCode() {
                return skuCode;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getStockSkuNumber() {
                return stockSkuNumber;
            }

            public void setStockSkuNumber(int stockSkuNumber) {
                this.stockSkuNumber = stockSkuNumber;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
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

            public String getAttrProperty() {
                return attrProperty;
            }

            public void setAttrProperty(String attrProperty) {
                this.attrProperty = attrProperty;
            }

            public String getExpressName() {
                return expressName;
            }

            public void setExpressName(String expressName) {
                this.expressName = expressName;
            }

            public String getExpressId() {
                return expressId;
            }

            public void setExpressId(String expressId) {
                this.expressId = expressId;
            }

            public double getFreight() {
                return freight;
            }

            public void setFreight(double freight) {
                this.freight = freight;
            }

            public int getMinSaleQty() {
                return minSaleQty;
            }

            public void setMinSaleQty(int minSaleQty) {
                this.minSaleQty = minSaleQty;
            }

            public int getChangeQtyUnit() {
                return changeQtyUnit;
            }

            public void setChangeQtyUnit(int changeQtyUnit) {
                this.changeQtyUnit = changeQtyUnit;
            }

            public String getFailureCause() {
                return failureCause;
            }

            public void setFailureCause(String failureCause) {
                this.failureCause = failureCause;
            }
        }
    }

}
