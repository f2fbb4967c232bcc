/*
 * Opens the logistics-info screen by router path, passing the order id under orderNum and the
 * caller's origin as a serialized ComeFrom under comeFrom; the target screen must read the same
 * keys.
 */
package com.module.common.util;

import android.content.Context;
import android.os.Bundle;

import com.module.common.arounter.ARouterUtils;

public class CommonUiManager {

    public static void startLogisticsInfoActivity(Context context, String mId, ComeFrom comeFrom) {
        if (context == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("orderNum", mId);
        bundle.putSerializable("comeFrom", comeFrom);
        ARouterUtils.navigation("/gift37/LogisticsInfoActivity", bundle);
    }

    /**
     * Tells the logistics screen which flow opened it.
     */
    public enum ComeFrom {
        GIFT37, SCORE_MALL
    }
}
