/*
 * Goods list query with an optional search key, two category levels, an activity id and a sort
 * order, plus paging. Each field has only a setter. Unset strings stay null, and pageNo and
 * pageSize default to 0, unlike ReqBasePage, whose page size is 10.
 */
package com.alnorix.gift37.bean.req;

public class ReqGoodsList {
    private String searchKey;
    private String bigCategoryId;
    private String middleCategoryId;
    private String activityId;
    private String orderBy;
    private int pageNo;
    private int pageSize;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setBigCategoryId(String bigCategoryId) {
        this.bigCategoryId = bigCategoryId;
    }

    public void setMiddleCategoryId(String middleCategoryId) {
        this.middleCategoryId = middleCategoryId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
