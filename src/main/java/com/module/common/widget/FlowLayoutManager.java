/*
 * Lays out RecyclerView items in wrapping rows and scrolls them vertically by a stored offset.
 * onLayoutChildren places every item at once, records the total content height, then clamps
 * mScrollOffset and shifts the children by it. scrollVerticallyBy moves the offset within
 * 0..maxScroll() and shifts the attached children. Neither method removes views while scrolling,
 * so every item stays attached.
 */
package com.module.common.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子项从左到右排列，一行放不下时换行；内容超出高度时可竖向滚动
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Current vertical scroll in pixels, kept within 0..maxScroll().
     */
    private int mScrollOffset;
    private int mContentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scraps the existing children so getViewForPosition can hand the same views back during
        // this pass.
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Wraps only when the item overflows and is not first in its row, so an item wider
            // than the row still gets a row of its own.
            if (left + width > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            left += width;
            rowHeight = Math.max(rowHeight, height);
        }
        // Bottom of the last row plus the bottom padding; with no items this is just the vertical
        // padding.
        mContentHeight = top + rowHeight + getPaddingBottom();
        // Clamps an old offset after the content shrinks, so the view does not stay scrolled past
        // the end.
        mScrollOffset = Math.min(mScrollOffset, maxScroll());
        offsetChildrenVertical(-mScrollOffset);
    }

    @Override
    public boolean canScrollVertically() {
        return maxScroll() > 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: offset 100, maxScroll 150, dy 80 gives target 150 and consumed 50. Returning
        // less than dy tells RecyclerView the edge was reached.
        int target = Math.max(0, Math.min(mScrollOffset + dy, maxScroll()));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    private int maxScroll() {
        return Math.max(0, mContentHeight - getHeight());
    }
}
