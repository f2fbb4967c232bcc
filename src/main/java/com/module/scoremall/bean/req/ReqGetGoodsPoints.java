package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

/**
 * Request parameters naming one goods by id, which is passed to the constructor after the base is
 * built.
 */
public class ReqGetGoodsPoints extends ReqBaseNeedUseerdID {
    public String goodsId;

    public ReqGetGoodsPoints(Context context, String goodsId) {
        super(context);
        this.goodsId = goodsId;
    }
}
