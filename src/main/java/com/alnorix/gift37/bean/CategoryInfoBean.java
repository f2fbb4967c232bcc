/*
 * Response listing top-level categories, each holding child categories with an id, name and small
 * picture. Besides the parsed fields, each top-level entry holds client state, a selection flag
 * and a position, both with setters. Every class here is Serializable.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CategoryInfoBean extends BaseResponse<List<CategoryInfoBean.CategoryInfo>> {

    public static class CategoryInfo implements Serializable {
        private String id;
        private String categoryName;
        private List<CategoriesBean> categories;
        /**
         * Boxed, so it stays null until the payload or setPosition supplies a value.
         */
        private Integer position;
        /**
         * Primitive, so it reads false whenever neither the payload nor setSelected has set it.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Child entries also fill the rows of ClassifyRightBean; id and name have setters so
         * entries can be built or changed on the client.
         */
        public static class CategoriesBean implements Serializable {
            private String id;
            private String categoryName;
            private String smallPic;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getSmallPic() {
                return smallPic;
            }
        }
    }
}
