/*
 * Request body for putting goods on or taking them off the shelf in points mode. It applies one
 * operation code to a whole list of goods ids.
 */
package com.module.scoremall.bean.req;

import android.content.Context;

import com.module.common.bean.ReqBaseNeedUseerdID;

import java.util.List;

/**
 * description:设置积分上下架
 */
public class ReqOperateGoodsByMerchant extends ReqBaseNeedUseerdID {
    private List<String> goodsIds;
    /**
     * An int code whose values are not defined in this class; it is passed through as given.
     */
    private int operateType;

    public ReqOperateGoodsByMerchant(Context context, List<String> goodsIds, int operateType) {
        super(context);
        this.goodsIds = goodsIds;
        this.operateType = operateType;
    }

    public List<String> getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(List<String> goodsIds) {
        this.goodsIds = goodsIds;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
