/*
 * Mutable event with two independent strings, a color and an image source. Either may be null if
 * its setter was never called.
 */
package com.alnorix.gift37.event;

/**
 * @desc  首页banner背景：颜色或图片地址
 *
 */

public class BannerColorEvent {
    private String color;
    private String src;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
