/*
 * Marks methods whose runs require a user status; status and value are read as parallel arrays by
 * index, and the defaults require login on every call.
 */
package com.alnorix.gift37.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记执行前需要校验用户状态的方法; status为value中同位置view id所需的等级(0登录,1认证,2会员,3钻石会员)
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface UserStatusCheck {
    int[] status() default {0};
    // -1: every call is checked
    int[] value() default {-1};
}
