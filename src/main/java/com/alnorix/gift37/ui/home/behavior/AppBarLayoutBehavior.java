/*
 * Stops the AppBarLayout's own unfinished fling when a finger goes down on it or when a nested
 * scroll begins. It reaches the behavior's OverScroller through reflection and leaves all other
 * handling to AppBarLayout.Behavior.
 */
package com.alnorix.gift37.ui.home.behavior;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * AppBarLayout的Behavior: 手指按下或列表开始滑动时停止AppBarLayout自身未结束的惯性滑动, 避免两者抢位置抖动
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN aborts the fling; move and up events go straight to super.
            stopFling();
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild,
                                       View target, int nestedScrollAxes, int type) {
        // Runs before super, so the scroller is already idle when the new nested scroll starts.
        stopFling();
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    // the fling scroller is a package-private field of the support library's HeaderBehavior
    private void stopFling() {
        // Walks up from the runtime class because the field is declared on an ancestor, not here.
        // If no class declares it, the loop ends and nothing is stopped.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("scroller");
                field.setAccessible(true);
                OverScroller scroller = (OverScroller) field.get(this);
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // Stops at the first class that declares scroller, whether or not a fling was
                // running.
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                // If the field cannot be read, the fling is left alone instead of failing the
                // touch.
                return;
            }
        }
    }
}
