/*
 * Order-confirmation request made of a flag saying whether the purchase came from the cart and a
 * list of item beans. Each item describes one SKU with its quantity, delivery and freight fields,
 * all stored as strings. Both the outer class and the nested item class implement Serializable, so
 * the object can go through Java serialization. That only works if the stored list is itself a
 * serializable List implementation.
 */
package com.alnorix.gift37.bean.req;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReqOrderResure implements Serializable {
    public boolean comeFromCart;
    public List<BuyGoodsItemDTOListBean> buyGoodsItemDTOList;

    public List<BuyGoodsItemDTOListBean> getBuyGoodsItemDTOList() {
        return buyGoodsItemDTOList;
    }

    /**
     * This overload takes an ArrayList, so a call with an ArrayList argument picks it as the more
     * specific match. Like the List overload, it just stores the reference.
     */
    public void setBuyGoodsItemDTOList(ArrayList<BuyGoodsItemDTOListBean> buyGoodsItemDTOList) {
        this.buyGoodsItemDTOList = buyGoodsItemDTOList;
    }

    public boolean isComeFromCart() {
        return comeFromCart;
    }

    public void setComeFromCart(boolean comeFromCart) {
        this.comeFromCart = comeFromCart;
    }

    /**
     * This overload takes a general List and keeps the caller's list itself, so later changes to
     * that list show through this request.
     */
    public void setBuyGoodsItemDTOList(List<BuyGoodsItemDTOListBean> buyGoodsItemDTOList) {
        this.buyGoodsItemDTOList = buyGoodsItemDTOList;
    }

    /**
     * The item class is static, so items can be created and serialized without an enclosing
     * ReqOrderResure instance.
     */
    public static class BuyGoodsItemDTOListBean implements Serializable {
        public String expressCode;
        public String deliveryTypeName;
        public String attrProperty;
        public String freightTemplateId;
        public String freightType;
        /**
         * Quantity is stored as a string, so nothing here checks that it is numeric or positive.
         */
        public String quantity;
        public String skuCode;

        public String getExpressCode() {
            return expressCode;
        }

        public void setExpressCode(String expressCode) {
            this.expressCode = expressCode;
        }

        public String getDeliveryTypeName() {
            return deliveryTypeName;
        }

        public void setDeliveryTypeName(String deliveryTypeName) {
            this.deliveryTypeName = deliveryTypeName;
        }

        public String getAttrProperty() {
            return attrProperty;
        }

        public void setAttrProperty(String attrProperty) {
            this.attrProperty = attrProperty;
        }

        public String getFreightTemplateId() {
            return freightTemplateId;
        }

        public void setFreightTemplateId(String freightTemplateId) {
            this.freightTemplateId = freightTemplateId;
        }

        public String getFreightType() {
            return freightType;
        }

        public void setFreightType(String freightType) {
            this.freightType = freightType;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }
    }
}
