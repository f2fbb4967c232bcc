/*
 * Wraps a paged response whose data block holds the current page number, the total page count and
 * the item records. The getters read that block directly, so it must be set before any of them is
 * called.
 */
package com.module.common.net.base;

import com.module.common.widget.ItemNonNullList;

import java.util.List;

public class BaseResponsePage<T> extends BaseStatus {
    private Data<T> data;

    public List<T> getData() {
        return data.records;
    }

    public void setData(Data data) {
        this.data = data;
    }

    //是否还有下一页
    public boolean hasNetPage() {
        // Another page exists while current is below pages. For example, current 2 of 5 gives
        // true, and 5 of 5 gives false.
        return data.current < data.pages;
    }

    //当前在第几页
    public int getCurrentPage() {
        return data.current;
    }

    //共多少页
    public int getPages() {
        return data.pages;
    }

    /**
     * The page number and page count are plain ints, so they default to 0 when unset, and
     * hasNetPage then returns false.
     */
    public static class Data<T> {
        private int current;
        private int pages;
        private ItemNonNullList<T> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public ItemNonNullList<T> getRecords() {
            return records;
        }

        public void setRecords(ItemNonNullList<T> records) {
            this.records = records;
        }
    }
}
