/*
 * Lets the aspect proceed into MainActivity.checkUserStatusBody, reading the activity from
 * state[0] and the join point from state[1].
 */
package com.alnorix.gift37.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckUserStatusClosure extends AroundClosure {
    public CheckUserStatusClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MainActivity.checkUserStatusBody((MainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
