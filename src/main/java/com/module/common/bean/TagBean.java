/*
 * Serializable holder for one product corner-badge label, with a plain tagName getter and setter.
 */
package com.module.common.bean;

import java.io.Serializable;

/**
 * 商品角标
 */
public class TagBean implements Serializable {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
