/*
 * Response listing plan tabs as Serializable id and category-name pairs; only the id can be set
 * after parsing.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class PlanTabBean extends BaseResponse<List<PlanTabBean.PlanTab>> {

    public static class PlanTab implements Serializable {
        private String id;
        private String categoryName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
