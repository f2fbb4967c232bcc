/*
 * Around closure whose run ignores its arguments and calls LoginActivity.requestPermissionBody
 * with the activity and join point stored in state, returning null.
 */
package com.alnorix.gift37.ui.login.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RequestPermissionClosure extends AroundClosure {
    public RequestPermissionClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LoginActivity.requestPermissionBody((LoginActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
