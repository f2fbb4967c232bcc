/*
 * A TextView that counts from 0 to a set number over a duration, then shows the exact number and
 * calls an optional end listener. Configure it with withNumber and setDuration, which return this
 * for chaining, then call start. Each start builds a new ValueAnimator. Every frame is formatted
 * to mPrecision decimal places, rounding half up.
 */
package com.module.common.widget.risenumber;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.math.BigDecimal;

/**
 * 数字从0滚动增长到目标值的TextView
 */
public class RiseNumberTextView extends AppCompatTextView implements RiseNumberBase {

    public interface EndListener {
        void onEndFinish();
    }

    private float mNumber;
    /**
     * Number of decimal places shown: withNumber(int) sets 0, and withNumber(float) sets 2.
     */
    private int mPrecision = 2;
    private long mDuration = 1000;
    private EndListener mEndListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        return withNumber(number, 0);
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        return withNumber(number, 2);
    }

    /**
     * precision为显示的小数位数
     */
    @Override
    public RiseNumberTextView withNumber(float number, int precision) {
        mNumber = number;
        mPrecision = precision;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        mEndListener = callback;
    }

    @Override
    public void start() {
        // A negative target animates downward from 0.
        ValueAnimator animator = ValueAnimator.ofFloat(0, mNumber);
        animator.setDuration(mDuration);
        animator.addUpdateListener(animation -> show((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls this after a cancel, so the text still ends on mNumber
                // at mPrecision and the listener still fires.
                show(mNumber);
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    private void show(float value) {
        // 经BigDecimal取字符串，避免float在格式化时多出误差
        BigDecimal decimal = new BigDecimal(Float.toString(value)).setScale(mPrecision, BigDecimal.ROUND_HALF_UP);
        setText(decimal.toPlainString());
    }
}
