/*
 * Holds the activity and join point as closure state, so the permission aspect's proceed call
 * reaches doOpenPhotoSelector with them.
 */
package com.module.common.ui.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenPhotoSelectorClosure extends AroundClosure {
    public OpenPhotoSelectorClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] params) {
        QrCodeScanActivity.doOpenPhotoSelector((QrCodeScanActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
