/*
 * Configures a SmartRefreshLayout with a colour-tinted classic header and footer, and tracks
 * whether a pull-to-refresh or load-more cycle is in progress. The constructor reads the accent
 * colour from XML, builds both indicators through setMainColor, and installs a multi-purpose
 * listener. That listener's onStateChanged keeps mIsLoadingData in step with the refresh state,
 * and isLoadingData exposes the flag. onFinishInflate remembers the first direct RecyclerView
 * child so that autoRefresh can scroll it to the top before the refresh starts.
 */
package com.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.module.common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

public class CustomRefreshLayout extends SmartRefreshLayout {
    /**
     * Set once in onFinishInflate to the first direct child that is a RecyclerView; when there is
     * no such child it stays null and autoRefresh skips the scroll.
     */
    private RecyclerView mRecyclerView;

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout);
        // Falls back to the app's colorAccent when srlAccentColor is absent from the XML; the
        // TypedArray is recycled only after this read.
        int mainColor = ta.getColor(R.styleable.SmartRefreshLayout_srlAccentColor, getResources().getColor(R.color.colorAccent));
        // These are static fields of ClassicsHeader, so the assignments change the pulling and
        // release titles for every ClassicsHeader in the process, not only for this layout.
        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉刷新";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放刷新";
        setMainColor(mainColor);
        ta.recycle();
        setDisableContentWhenRefresh(true);
        setEnableLoadMoreWhenContentNotFull(false);
        // Only the state callback does any work; every other method here is an empty override that
        // the interface requires.
        setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // The flag is set as soon as the drag reaches this state, before onRefresh fires.
                // It is cleared only when the state returns to None from a finished or cancelled
                // refresh; for example PullDownToRefresh gives true, then RefreshFinish followed
                // by None gives false.
                if (newState == RefreshState.PullDownToRefresh) {
                    mIsLoadingData = true;
                }
                if (newState == RefreshState.None&&(oldState == RefreshState.RefreshFinish||oldState== RefreshState.PullDownCanceled)){
                    mIsLoadingData = false;
                }
                // Load-more is tracked the same way through the footer states, so the one flag
                // covers both directions.
                if (newState == RefreshState.PullUpToLoad) {
                    mIsLoadingData = true;
                }
                if (newState == RefreshState.None&&(oldState == RefreshState.LoadFinish||oldState== RefreshState.PullUpCanceled)){
                    mIsLoadingData = false;
                }
            }

        });
    }

    /**
     * Each call builds fresh header and footer instances, so calling it again replaces both
     * indicators rather than recolouring the existing ones. The arrow drawable is mutated before
     * the SRC_IN filter is applied, so the tint does not spread to other users of the same
     * resource. A finish duration of 0 closes each indicator without a pause.
     */
    public void setMainColor(@ColorInt int color) {
        Drawable mArrowDrawable = getContext().getDrawable(R.mipmap.common_refresh_arr).mutate();
        mArrowDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        setRefreshHeader(new ClassicsHeader(getContext()).setAccentColor(color).setDrawableMarginRight(15).setArrowDrawable(mArrowDrawable)
                .setTextSizeTitle(13).setDrawableProgressSize(20).setDrawableArrowSize(20).setFinishDuration(0).setEnableLastTime(false));
        setRefreshFooter(new ClassicsFooter(getContext()).setAccentColor(color).setDrawableMarginRight(15).setTextSizeTitle(13)
                .setDrawableProgressSize(20).setDrawableArrowSize(20).setFinishDuration(0));
    }

    /**
     * Runs after the XML children are attached. The early return keeps a RecyclerView that was
     * already found, and only direct children are checked, so a RecyclerView nested inside another
     * layout is not picked up.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (mRecyclerView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) v;
                return;
            }
        }

    }

    /**
     * Written only by the listener installed in the constructor; it stays false until the first
     * pull or load state arrives.
     */
    private boolean mIsLoadingData = false;

    public boolean isLoadingData(){
        return mIsLoadingData;
    }

    /**
     * Scrolls the list to position 0 first, so the header appears above the top item, then returns
     * the superclass result.
     */
    @Override
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (mRecyclerView!=null){
            mRecyclerView.scrollToPosition(0);
        }
        return super.autoRefresh(delayed, duration, dragRate, animationOnly);
    }
}
