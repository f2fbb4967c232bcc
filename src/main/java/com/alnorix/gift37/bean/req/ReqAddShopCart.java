/*
 * Request body for adding a SKU to the cart with a quantity and an express delivery choice. Its
 * fields have setters but no getters, so only reflective serialization reads them.
 */
package com.alnorix.gift37.bean.req;

public class ReqAddShopCart {
    private String skuCode;
    /**
     * quantity and expressType stay 0 if their setters are never called.
     */
    private int quantity;
    private String expressId;
    private String expressName;
    private String expressCode;
    private int expressType;

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }
}
