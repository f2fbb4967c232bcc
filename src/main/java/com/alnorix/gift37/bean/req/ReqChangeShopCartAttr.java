/*
 * Describes a change to a cart line with private fields and plain getters and setters. The fields
 * cover delivery details, quantity, and two SKU codes: the current one and a new one. The two int
 * fields start at 0 when unset, while the strings start as null.
 */
package com.alnorix.gift37.bean.req;

public class ReqChangeShopCartAttr {
    private String expressCode;
    /**
     * This is a primitive int, so it reads 0 until set and cannot be marked absent.
     */
    private int expressType;
    private String expressId;
    private String expressName;
    /**
     * This is also a primitive int, so an unset quantity reads as 0, not null.
     */
    private int quantity;
    private String skuCodeNew;
    private String skuCode;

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

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSkuCodeNew() {
        return skuCodeNew;
    }

    public void setSkuCodeNew(String skuCodeNew) {
        this.skuCodeNew = skuCodeNew;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
