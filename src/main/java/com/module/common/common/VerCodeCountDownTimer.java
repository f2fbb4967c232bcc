/*
 * Relays CountDownTimer's tick and finish callbacks to one optional VerCodeCountListener, which is
 * set after construction.
 */
package com.module.common.common;

import android.os.CountDownTimer;

/**
 * 验证码等倒计时，把每次计时和结束转给 VerCodeCountListener
 */
public class VerCodeCountDownTimer extends CountDownTimer {

    private VerCodeCountListener mListener;

    public VerCodeCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Only one listener is kept, and a later call replaces it. Null silences both callbacks
     * without stopping the timer.
     */
    public void setVerCodeCountListener(VerCodeCountListener listener) {
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mListener != null) {
            mListener.onTimeTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            mListener.onTimeFinished();
        }
    }
}
