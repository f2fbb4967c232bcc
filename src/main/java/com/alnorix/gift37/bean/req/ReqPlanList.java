/*
 * Paged plan-list query that extends ReqBasePage with category, title and activity filters and an
 * optional popularity sort.
 */
package com.alnorix.gift37.bean.req;

public class ReqPlanList extends ReqBasePage {

    private String categoryId;
    private String titleName;
    private String activityId;
    // 降序传 0   升序传 1   默认 为null
    private Integer popularitySort;

    /**
     * Passes page up to ReqBasePage. The popularity sort stays null until setPopularitySort is
     * called.
     */
    public ReqPlanList(int page, String titleName, String categoryId, String activityId) {
        super(page);
        this.categoryId = categoryId;
        this.titleName = titleName;
        this.activityId = activityId;
    }

    /**
     * This constructor leaves activityId null; use the four-argument constructor or setActivityId
     * to supply it.
     */
    public ReqPlanList(int page, String titleName, String categoryId) {
        super(page);
        this.categoryId = categoryId;
        this.titleName = titleName;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Returns the boxed value, so callers must check for null before unboxing it to an int.
     */
    public Integer getPopularitySort() {
        return popularitySort;
    }

    public void setPopularitySort(Integer popularitySort) {
        this.popularitySort = popularitySort;
    }
}
