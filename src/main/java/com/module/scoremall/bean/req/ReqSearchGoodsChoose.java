/*
 * Paged goods search with a page size fixed at 10 and a price-sort flag derived from a boolean.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

public class ReqSearchGoodsChoose extends ReqBaseNeedUseerdID {
    public int pageNo;
    public int pageSize;
    public int priceSort;

    public ReqSearchGoodsChoose(Context context, int pageNo, boolean isPriceDown) {
        super(context);
        this.pageNo = pageNo;
        this.pageSize = 10;
        // The direction is encoded as 0 when isPriceDown is true and 1 otherwise, so a
        // descending-price search sends priceSort 0.
        this.priceSort = isPriceDown ? 0 : 1;
    }
}
