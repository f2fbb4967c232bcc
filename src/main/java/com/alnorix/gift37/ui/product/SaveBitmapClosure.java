/*
 * Adapts AspectJ's AroundClosure so that proceeding from the aspect calls
 * PreviewImagesActivity.doSaveBitmap with the activity, URL and join point stored in state.
 */
package com.alnorix.gift37.ui.product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

class SaveBitmapClosure extends AroundClosure {
    public SaveBitmapClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PreviewImagesActivity.doSaveBitmap((PreviewImagesActivity) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
