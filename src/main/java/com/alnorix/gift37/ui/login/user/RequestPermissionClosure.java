package com.alnorix.gift37.ui.login.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure whose state is {activity, join point}, as built in
 * LoginActivity.requestPermission.
 */
public class RequestPermissionClosure extends AroundClosure {
    public RequestPermissionClosure(Object[] objArr) {
        super(objArr);
    }

    /**
     * Runs the empty permission body when the aspect proceeds, and returns null.
     */
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        LoginActivity.requestPermissionBody((LoginActivity) objArr2[0], (JoinPoint) objArr2[1]);
        return null;
    }
}
