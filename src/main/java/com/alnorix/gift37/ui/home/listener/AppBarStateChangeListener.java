/*
 * Maps each AppBarLayout offset to one of three states and calls onStateChanged only when that
 * state differs from the last one recorded.
 */
package com.alnorix.gift37.ui.home.listener;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout展开/折叠状态监听, 状态变化时回调onStateChanged
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (mCurrentState != state) {
            onStateChanged(appBarLayout, state);
        }
        mCurrentState = state;
    }

    /**
     * Presetting the state suppresses the callback for the next offset, if that offset maps to the
     * same state.
     */
    public void setCurrentState(State state) {
        mCurrentState = state;
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
