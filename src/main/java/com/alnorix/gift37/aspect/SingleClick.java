/*
 * Marks a method for SingleClickAspect to throttle; needAlert makes a dropped call show a toast,
 * and the interval defaults to one second.
 */
package com.alnorix.gift37.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 防止重复点击, timeInterval内的重复调用被丢弃(ms)
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick {
    boolean needAlert() default false;
    long timeInterval() default 1000;
}
