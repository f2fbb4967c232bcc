/*
 * Event telling the exchange-record screen which tab to switch to.
 */
package com.module.scoremall.event;

/**
 * description:兑换记录切换tab
 */
public class SmSwitchTabEvent {
    public SmSwitchTabEvent(int indexTab) {
        this.indexTab = indexTab;
    }

    /**
     * Zero-based index is not enforced; any int is carried.
     */
    private int indexTab;//要切换到的tab下标

    public int getIndexTab() {
        return indexTab;
    }

    public void setIndexTab(int indexTab) {
        this.indexTab = indexTab;
    }
}
