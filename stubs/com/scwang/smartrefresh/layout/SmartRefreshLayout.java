// Stand-in for SmartRefreshLayout 1.1.0 (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Hosts one content view. Pulling down at the top of the content (or autoRefresh) refreshes, pulling up at its
 * bottom loads more; the header or footer stays in view until the matching finish call.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private RefreshState mState = RefreshState.None;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mDisableContentWhenRefresh;
    private boolean mNoMoreData;
    private final int mTouchSlop;
    private final int mMinTrigger;
    private float mTouchY;
    private int mOffset;

    /**
     * Only this two-argument constructor exists in this stub, while the library also offers a
     * constructor taking just a Context, so code that builds the layout that way will not compile
     * here.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinTrigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView((View) mRefreshHeader);
        }
        mRefreshHeader = header;
        addView((View) header);
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView((View) mRefreshFooter);
        }
        mRefreshFooter = footer;
        footer.setNoMoreData(mNoMoreData);
        addView((View) footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
    }

    public void setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
    }

    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
    }

    public boolean autoRefresh() {
        return autoRefresh(0, 300, 1f, false);
    }

    /** Starts a refresh after delayed ms; with animationOnly the refresh listeners are not called. */
    public boolean autoRefresh(int delayed, int duration, float dragRate, final boolean animationOnly) {
        // The duration and dragRate arguments are ignored in this stub: the header jumps straight
        // into view, where the library animates the pull over duration ms.
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None) {
                    setState(RefreshState.PullDownToRefresh);
                    startRefresh(!animationOnly);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(start, delayed);
        } else {
            start.run();
        }
        return true;
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    public void finishRefresh(int delayed) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                // The library animates the header back and keeps RefreshFinish shown for the
                // header's finish duration; this stub passes through RefreshFinish to None at once
                // and always reports success as true.
                if (mState == RefreshState.Refreshing) {
                    if (mMultiPurposeListener != null) {
                        mMultiPurposeListener.onHeaderFinish(mRefreshHeader, true);
                    }
                    setState(RefreshState.RefreshFinish);
                    moveTo(0);
                    setState(RefreshState.None);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
    }

    public void finishLoadMore() {
        // This stub has no delayed overload, and the footer leaves view at once instead of
        // animating out as in the library.
        if (mState == RefreshState.Loading) {
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterFinish(mRefreshFooter, true);
            }
            setState(RefreshState.LoadFinish);
            moveTo(0);
            setState(RefreshState.None);
        }
    }

    private void startRefresh(boolean notify) {
        // The library also calls onHeaderStartAnimator and reports onHeaderMoving while animating;
        // this stub calls neither, so onHeaderMoving is heard only during a finger drag.
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onHeaderReleased(mRefreshHeader, headerHeight(), headerHeight());
        }
        setState(RefreshState.Refreshing);
        moveTo(0);
        if (notify && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (notify && mMultiPurposeListener != null) {
            mMultiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        // As in startRefresh, onFooterStartAnimator is never called in this stub.
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onFooterReleased(mRefreshFooter, footerHeight(), footerHeight());
        }
        setState(RefreshState.Loading);
        moveTo(0);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, old, state);
        }
    }

    // While refreshing or loading the header or footer is laid out fully in view, otherwise the drag offset applies.
    private void moveTo(int offset) {
        mOffset = offset;
        requestLayout();
    }

    private int headerHeight() {
        return mRefreshHeader == null ? mMinTrigger : ((View) mRefreshHeader).getMeasuredHeight();
    }

    private int footerHeight() {
        return mRefreshFooter == null ? mMinTrigger : ((View) mRefreshFooter).getMeasuredHeight();
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshHeader && child != mRefreshFooter) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pulls start only from these two touch callbacks here, while the library also acts as a
        // nested scrolling parent, which this stub does not implement.
        if (mDisableContentWhenRefresh && (mState == RefreshState.Refreshing || mState == RefreshState.Loading)) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
    }

    // Starts a pull once the finger has moved past the touch slop where the content cannot scroll further.
    private boolean startDrag(MotionEvent ev) {
        View content = getContent();
        float dy = ev.getY() - mTouchY;
        if (mState != RefreshState.None || content == null) {
            return false;
        }
        if (dy > mTouchSlop && mEnableRefresh && !content.canScrollVertically(-1)) {
            mTouchY = ev.getY();
            setState(RefreshState.PullDownToRefresh);
            return true;
        }
        boolean full = content.canScrollVertically(-1) || content.canScrollVertically(1);
        if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && !content.canScrollVertically(1)
                && (full || mEnableLoadMoreWhenContentNotFull)) {
            mTouchY = ev.getY();
            setState(RefreshState.PullUpToLoad);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchY = ev.getY();
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && startDrag(ev)) {
            return true;
        }
        boolean pullingDown = mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh;
        boolean pullingUp = mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad;
        if (!pullingDown && !pullingUp) {
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // The halving matches the library's default drag rate of 0.5, but this stub has no
            // setter for it and does not damp or cap the pull as the library does.
            int offset = (int) (ev.getY() - mTouchY) / 2;
            if (pullingDown) {
                moveTo(Math.max(0, offset));
                int height = headerHeight();
                setState(mOffset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onHeaderMoving(mRefreshHeader, true, mOffset / (float) Math.max(1, height), mOffset, height, height);
                }
            } else {
                moveTo(Math.min(0, offset));
                int height = footerHeight();
                setState(-mOffset >= height ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onFooterMoving(mRefreshFooter, true, -mOffset / (float) Math.max(1, height), -mOffset, height, height);
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mState == RefreshState.ReleaseToRefresh) {
                startRefresh(true);
            } else if (mState == RefreshState.ReleaseToLoad) {
                startLoadMore();
            } else {
                setState(pullingDown ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
                moveTo(0);
                setState(RefreshState.None);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean edge = child == mRefreshHeader || child == mRefreshFooter;
            child.measure(width, edge ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int offset = mState == RefreshState.Refreshing ? headerHeight() : mState == RefreshState.Loading ? -footerHeight() : mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child == mRefreshHeader ? offset - child.getMeasuredHeight()
                    : child == mRefreshFooter ? height + offset : offset;
            child.layout(0, top, width, top + child.getMeasuredHeight());
        }
    }
}
