/*
 * Immutable event holding one show flag that is fixed at construction.
 */
package com.alnorix.gift37.event;

/**
 * @desc  商品详情页码显示：视频开始播放时隐藏，播放结束时显示
 *
 */

public class PageNumEvent {
    private boolean show;

    public PageNumEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
