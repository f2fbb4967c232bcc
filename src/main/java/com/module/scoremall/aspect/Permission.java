/*
 * Runtime method annotation listing the permissions a method needs; PermissionAspect intercepts
 * such methods and reads both attributes.
 */
package com.module.scoremall.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记执行前需要申请权限的方法,quitIfDenied为被拒绝后是否退出当前页面
 */

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Permission {
    boolean quitIfDenied() default false;
    String[] value();
}
