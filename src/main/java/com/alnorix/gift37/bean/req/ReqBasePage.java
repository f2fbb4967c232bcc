/*
 * Paging request whose page number comes from the constructor and whose page size is fixed at 10.
 */
package com.alnorix.gift37.bean.req;

public class ReqBasePage {
    private int pageNo;
    private int pageSize = 10;

    public ReqBasePage(int page) {
        this.pageNo = page;
    }
}
