/*
 * Wraps the activity and its join point so that proceeding from the permission advice runs
 * RemittanceActivity.openPhotoSelectorBody; run ignores its arguments and returns null.
 */
package com.alnorix.gift37.ui.product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenPhotoSelectorClosure extends AroundClosure {
    public OpenPhotoSelectorClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        RemittanceActivity.openPhotoSelectorBody((RemittanceActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
