/*
 * Standalone screen that hosts the shopping-cart fragment. start launches it from any Context,
 * getLayoutId supplies the container layout, and init puts a new ShopCartFragment into
 * flyt_content with one committed transaction.
 */
package com.alnorix.gift37.ui.shopcart;

import android.content.Context;
import android.content.Intent;

import com.module.common.ui.base.BaseActivity;
import com.alnorix.gift37.R;

/**
 * 购物车页面(单独打开, 内容为ShopCartFragment)
 */
public class ShopCartActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ShopCartActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected void init() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flyt_content, new ShopCartFragment())
                .commit();
    }
}
