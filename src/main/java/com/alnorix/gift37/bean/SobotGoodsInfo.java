/*
 * Mutable holder for one product's display data: a title, image and source URLs, a SKU name and
 * three separate prices. Each value is read and written through its own getter and setter.
 */
package com.alnorix.gift37.bean;

public class SobotGoodsInfo {
    private String title;
    private String imgUrl;
    private String fromUrl;
    private String skuName;
    /**
     * The three prices are stored independently; no setter checks one against another or derives
     * one from the others, and all default to 0.0.
     */
    private double markerPrice;
    private double standerPrice;
    private double diamondPrice;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public double getMarkerPrice() {
        return markerPrice;
    }

    public void setMarkerPrice(double markerPrice) {
        this.markerPrice = markerPrice;
    }

    public double getStanderPrice() {
        return standerPrice;
    }

    public void setStanderPrice(double standerPrice) {
        this.standerPrice = standerPrice;
    }

    public double getDiamondPrice() {
        return diamondPrice;
    }

    public void setDiamondPrice(double diamondPrice) {
        this.diamondPrice = diamondPrice;
    }
}
