/*
 * Base for request bodies that must carry the current merchant id, which is read once from
 * BaseDataManager's stored user info at construction.
 */
package com.module.common.bean;

import android.content.Context;

import com.module.common.manager.BaseDataManager;

import java.io.Serializable;

/**
 * 需要带上当前用户(商户)id的请求
 */
public class ReqBaseNeedUseerdID implements Serializable {
    public String merchantId;

    public ReqBaseNeedUseerdID(Context context) {
        merchantId = BaseDataManager.getInstance().readUserInfo(context).getId();
    }

    public String getMerchantId() {
        return merchantId;
    }
}
