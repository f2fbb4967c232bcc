/*
 * Standalone record of five strings with getters only, so values can arrive only reflectively, as
 * in JSON parsing; it is not a BaseResponse.
 */
package com.alnorix.gift37.bean;

public class H5ItemBean {
    private String id;
    private String name;
    private String type;
    private String roleCode;
    private String money;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getMoney() {
        return money;
    }
}
