/*
 * Immutable event carrying one keyword, which only its constructor sets.
 */
package com.alnorix.gift37.event;

/**
 * @desc  搜索结果页回传的关键字
 *
 */

public class AddSearchKeyEvent {
    private String keyword;

    public AddSearchKeyEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
