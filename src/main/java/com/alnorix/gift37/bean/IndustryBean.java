/*
 * Response listing industries as id and name pairs.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.util.List;

public class IndustryBean extends BaseResponse<List<IndustryBean.IndustryItem>> {

    public static class IndustryItem {
        private String id;
        private String industryName;

        public String getId() {
            return id;
        }

        public String getIndustryName() {
            return industryName;
        }

        /**
         * Widgets that label items with toString, such as ArrayAdapter, show the industry name
         * directly.
         */
        @Override
        public String toString() {
            return industryName;
        }
    }
}
