/*
 * Lets PermissionAspect proceed into the real photo picker: run ignores its arguments and calls
 * AuthScanActivity.openPhotoSelectorBody with the activity and join point held in state.
 */
package com.alnorix.gift37.ui.login.auth;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenPhotoSelectorClosure extends AroundClosure {
    public OpenPhotoSelectorClosure(Object[] methodState) {
        super(methodState);
    }

    @Override
    public Object run(Object[] args) {
        // The indices follow the order packed in openPhotoSelector: the activity first, then the
        // join point.
        AuthScanActivity.openPhotoSelectorBody((AuthScanActivity) state[0], (JoinPoint) state[1]);
        // Returns null because the wrapped method is void.
        return null;
    }
}
