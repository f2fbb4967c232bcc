/*
 * Holds the six start arguments and the join point, so the permission aspect's proceed call runs
 * QrCodeScanActivity.doStart with them.
 */
package com.module.common.ui.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StartScanClosure extends AroundClosure {
    public StartScanClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] params) {
        // Indexes follow the state array built in start; slot 5 holds the boxed request code.
        QrCodeScanActivity.doStart(state[0], (java.lang.String) state[1], (java.lang.String) state[2], (java.lang.String) state[3], (QrCodeScanActivity.OnScanQRCodeSuccessListener) state[4], Conversions.intValue(state[5]), (JoinPoint) state[6]);
        return null;
    }
}
