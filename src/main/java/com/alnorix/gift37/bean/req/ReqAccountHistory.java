/*
 * Holds paging and filter strings for an account-history request, defaulting to page 1 with 50
 * rows.
 */
package com.alnorix.gift37.bean.req;

public class ReqAccountHistory {
    /**
     * pageNo : 1
     * pageSize : 50
     */

    public String pageNo = "1";
    public String pageSize = "50";
    public String beginTime;
    public String endTime;
    public String fundDirection;


}
