/*
 * One row of a sectioned category list, assembled on the client through setters rather than
 * parsed. Its item type, given by setType, tells a multi-type adapter which layout to use.
 */
package com.alnorix.gift37.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ClassifyRightBean implements MultiItemEntity {
    private String navigationName;
    private int titlePos;
    /**
     * Primitive, so a row never given setType reports 0, which matches none of the listed types.
     */
    private int type;
    /**
     * Stays null until setClassifyItemList is called.
     */
    private List<CategoryInfoBean.CategoryInfo.CategoriesBean> classifyItemList;

    public String getNavigationName() {
        return navigationName;
    }

    public void setNavigationName(String navigationName) {
        this.navigationName = navigationName;
    }

    public int getTitlePos() {
        return titlePos;
    }

    public void setTitlePos(int titlePos) {
        this.titlePos = titlePos;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CategoryInfoBean.CategoryInfo.CategoriesBean> getClassifyItemList() {
        return classifyItemList;
    }

    public void setClassifyItemList(List<CategoryInfoBean.CategoryInfo.CategoriesBean> classifyItemList) {
        this.classifyItemList = classifyItemList;
    }

    // 1 title, 2 row of up to three categories, 3 bottom
    @Override
    public int getItemType() {
        return type;
    }
}
