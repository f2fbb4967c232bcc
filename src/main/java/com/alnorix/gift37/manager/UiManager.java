/*
 * Static helpers that start activities from a given context, and each returns without doing
 * anything when that context is null. startMainActivity, startSendAfterSales and startRemittance
 * also finish the calling screen, which needs the context to be an Activity. The others only start
 * their target and leave the caller on the back stack.
 */
package com.alnorix.gift37.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alnorix.gift37.ui.MainActivity;
import com.alnorix.gift37.ui.aftersales.AfterSalesedActivity;
import com.alnorix.gift37.ui.aftersales.SendAfterSalesActivity;
import com.alnorix.gift37.ui.home.GoodsMoreActivity;
import com.alnorix.gift37.ui.mine.order.OrderDetailActivity;
import com.alnorix.gift37.ui.product.OrderPayActivity;
import com.alnorix.gift37.ui.product.OrderResureActivity;
import com.alnorix.gift37.ui.product.RemittanceActivity;
import com.alnorix.gift37.ui.product.UnlinePayActivity;

/**
 * @desc activity跳转管理类
 *
 */
public class UiManager {

    /**
     * Finishes the caller after starting MainActivity, so the back button does not return to it.
     */
    public static void startMainActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Passes onlyRefund to the after-sales screen under the key onlyRefund, then finishes the
     * caller.
     */
    public static void startSendAfterSales(Context context, boolean onlyRefund) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SendAfterSalesActivity.class);
        intent.putExtra("onlyRefund", onlyRefund);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    public static void startAfterSalesed(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AfterSalesedActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with no extras, so nothing about which order to show travels in this
     * intent.
     */
    public static void startOrderDetail(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    public static void startOrderResure(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, OrderResureActivity.class);
        context.startActivity(intent);
    }

    public static void startOrderPay(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, OrderPayActivity.class);
        context.startActivity(intent);
    }

    public static void startUnlinePay(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UnlinePayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Like startMainActivity, it finishes the caller after starting the target, so the caller must
     * be an Activity.
     */
    public static void startRemittance(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RemittanceActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Title and id are stored under GoodsMoreActivity's own key constants, so the target must read
     * them with those same constants.
     */
    public static void startGoodsMoreActivity(Context context, String id, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GoodsMoreActivity.class);
        intent.putExtra(GoodsMoreActivity.TITLE, title);
        intent.putExtra(GoodsMoreActivity.ACTIVITY_ID, id);
        context.startActivity(intent);
    }

}
