/*
 * Callback pair that receives each countdown tick and the final finish.
 */
package com.module.common.common;

/**
 * 倒计时回调
 */
public interface VerCodeCountListener {

    void onTimeTick(long millisUntilFinished);

    void onTimeFinished();
}
