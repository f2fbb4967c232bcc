/*
 * Request body for setting a goods item's points for the first time. It has the same shape as
 * ReqEditGoodsPoints but goes to a separate endpoint.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

import java.util.List;

/**
 * description:设置商品积分入参bean
 */
public class ReqFirstSetGoodsPoints extends ReqBaseNeedUseerdID {
    private String goodsId;
    /**
     * Reuses ReqEditGoodsPoints.SkuPoints but keeps the list in a field named skuList rather than
     * pointsParams, so the two bodies differ in that field name.
     */
    private List<ReqEditGoodsPoints.SkuPoints> skuList;

    public ReqFirstSetGoodsPoints(Context context, String goodsId, List<ReqEditGoodsPoints.SkuPoints> skuList) {
        super(context);
        this.goodsId = goodsId;
        this.skuList = skuList;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public List<com.module.scoremall.bean.req.ReqEditGoodsPoints.SkuPoints> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<com.module.scoremall.bean.req.ReqEditGoodsPoints.SkuPoints> skuList) {
        this.skuList = skuList;
    }
}
