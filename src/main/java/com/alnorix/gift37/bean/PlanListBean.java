/*
 * Describes one page of plan items through BaseResponsePage, parameterized with PlanListItem, so
 * paging is left to that base type. Each item is a plain holder of id, category, title, teacher
 * name, popularity index and picture field.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponsePage;

public class PlanListBean extends BaseResponsePage<PlanListBean.PlanListItem> {
    /**
     * Has no explicit constructor, so the implicit no-argument one leaves int fields at 0 and
     * String fields at null until setters or a deserializer fill them.
     */
    public static class PlanListItem {
        private String id;

        /**
         * Held as an int, unlike the String id, so a missing value reads back as 0 rather than
         * null.
         */
        private int categoryId;

        private String titleName;

        private String teacherName;
        private int popularityIndex;
        private String marketingplanPic;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public int getPopularityIndex() {
            return popularityIndex;
        }

        public void setPopularityIndex(int popularityIndex) {
            this.popularityIndex = popularityIndex;
        }

        public String getMarketingplanPic() {
            return marketingplanPic;
        }

        public void setMarketingplanPic(String marketingplanPic) {
            this.marketingplanPic = marketingplanPic;
        }
    }
}
