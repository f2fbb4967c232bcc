/*
 * SwipeRefreshLayout subclass that tracks one active pointer in onInterceptTouchEvent and does not
 * intercept drags that are mainly horizontal. Once horizontal movement passes the paging touch
 * slop and is larger than the vertical distance from the down point, it asks its own parent not to
 * intercept and returns false, which leaves the gesture to the children. Vertical drags past the
 * slop go to the base refresh logic. The pointer id and positions persist across the events of one
 * gesture and are reset on up or cancel.
 */
package com.module.common.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * SwipeRefreshLayout that does not intercept mainly horizontal drags.
 */

public class PHSwipeRefreshLayout extends SwipeRefreshLayout {
    private static final int INVALID_POINTER = -1;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
    private int mActivePointerId = INVALID_POINTER;
    /**
     * Paging slop from ViewConfiguration, read once in init, which both constructors call.
     */
    private int mTouchSlop;

    public PHSwipeRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        final ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledPagingTouchSlop();
    }

    private void resetTouch() {
        mActivePointerId = INVALID_POINTER;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // The down point stays the reference for vertical distance, while the last X is
                // the reference for horizontal movement.
                mLastMotionX = mInitialMotionX = ev.getX();
                mLastMotionY = mInitialMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // After up or cancel the id is INVALID_POINTER, so moves go straight to the base
                // class until the next down.
                if (mActivePointerId != INVALID_POINTER) {
                    final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    float x = ev.getX(pointerIndex);
                    final float dx = x - mLastMotionX;
                    final float xDiff = Math.abs(dx);
                    final float y = ev.getY(pointerIndex);
                    // Example with slop 16: a move of 30 px sideways and 10 px down makes xDiff 30
                    // beat both the slop and yDiff, so the layout does not intercept. A move of 5
                    // px sideways and 20 px down takes the vertical branch.
                    final float yDiff = Math.abs(y - mInitialMotionY);
                    if (xDiff > mTouchSlop && xDiff > yDiff) {
                        requestParentDisallowInterceptTouchEvent(true);
                        // The last X is set to the down point offset by the slop in the drag
                        // direction, so the next move is measured from there and not from the
                        // current finger position.
                        mLastMotionX = dx > 0 ? mInitialMotionX + mTouchSlop :
                                mInitialMotionX - mTouchSlop;
                        mLastMotionY = y;
                        return false;
                    } else if (yDiff > mTouchSlop) {
                        return super.onInterceptTouchEvent(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                resetTouch();
                return false;
            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // When the active finger lifts, tracking moves to the other of the first two pointers,
            // while the Y reference stays at the original down point.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionX = ev.getX(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    /**
     * Does nothing when the view has no parent.
     */
    private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }
}
