/*
 * Carries an action code in a public field, which the constructor sets to ADD. Action names the
 * codes, ADD 0 and DELETE 1.
 */
package com.alnorix.gift37.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc  购物车改变
 *
 */

public class ShopCartChangedEvent {
        public int action;

    public ShopCartChangedEvent() {
        action= Action.ADD;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
            int ADD = 0; // 商品加入购物车
            int DELETE = 1; // 商品从购物车删除
        }
}
