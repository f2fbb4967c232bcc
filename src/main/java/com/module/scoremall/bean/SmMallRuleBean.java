/*
 * An immutable title-and-content pair, set once in the constructor and exposed only through
 * getters.
 */
package com.module.scoremall.bean;

public class SmMallRuleBean {
    private String title;
    private String content;

    public SmMallRuleBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
