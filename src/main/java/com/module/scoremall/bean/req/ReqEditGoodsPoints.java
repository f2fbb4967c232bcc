/*
 * Request body for editing the points of an existing goods item. The goods id and a list of
 * per-SKU points are fixed in the constructor and can be changed through setters before sending.
 * SkuPoints is also reused by ReqFirstSetGoodsPoints, so a change to its fields changes both
 * request bodies.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

import java.util.List;

/**
 * description:编辑积分入参bean
 */
public class ReqEditGoodsPoints extends ReqBaseNeedUseerdID {
    private String goodsId;
    /**
     * One entry per SKU whose points are edited, in the order the caller built them.
     */
    private List<SkuPoints> pointsParams;//sku信息

    public ReqEditGoodsPoints(Context context, String goodsId, List<SkuPoints> pointsParams) {
        super(context);
        this.goodsId = goodsId;
        this.pointsParams = pointsParams;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public List<SkuPoints> getPointsParams() {
        return pointsParams;
    }

    public void setPointsParams(List<SkuPoints> pointsParams) {
        this.pointsParams = pointsParams;
    }

    /**
     * Pairs one SKU code with its points value; both are plain Strings with no check for blanks or
     * numeric form.
     */
    public static class SkuPoints {
        private String skuCode;//sku编码
        /**
         * Kept as a String, so the value reaches the server exactly as entered.
         */
        private String points;//积分金额

        public SkuPoints(String skuCode, String points) {
            this.skuCode = skuCode;
            this.points = points;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }
    }
}
