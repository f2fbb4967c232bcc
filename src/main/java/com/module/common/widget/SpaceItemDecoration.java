/*
 * Adds spacing around RecyclerView items by filling outRect in getItemOffsets according to the
 * layout manager. Grid and staggered grid layouts share getGridItemOffsets, which splits each
 * horizontal gap between neighbouring items so every column gets the same total inset. A linear
 * layout gets fixed side padding and vertical gaps. mIncludeEdge decides whether the outer edges
 * also get spacing.
 */
package com.module.common.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 配合RecyclerView使用，设置item之间的间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 水平间隔
     */
    private int mHorizontalSpacing = 0;
    /**
     * 是否包括边缘
     */
    private boolean mIncludeEdge = false;
    /**
     * 垂直间隔
     */
    private int mVerticalSpacing = 0;

    /**
     * 构造函数
     *
     * @param horizontalSpacing 水平间隔
     * @param verticalSpacing   垂直间隔
     * @param includeEdge       边缘是否有间隔
     */
    public SpaceItemDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        mHorizontalSpacing = horizontalSpacing;
        mVerticalSpacing = verticalSpacing;
        mIncludeEdge = includeEdge;
    }

    /**
     * Each item takes a share of the spacing on its left and on its right, so the two shares that
     * meet in a gap add up to one mHorizontalSpacing. With spacing 30 and three columns including
     * edges, columns 0, 1 and 2 get left/right of 30/10, 20/20 and 10/30. Without edges they get
     * 0/20, 10/10 and 20/0. Integer division can drop a pixel when the spacing is not a multiple
     * of itemNum.
     */
    private void getGridItemOffsets(Rect outRect, int position, int column, int itemNum) {
        if (mIncludeEdge) {
            //包含两侧边缘，水平方向共itemNum+1个间隔。
            //左
            outRect.left = mHorizontalSpacing * (itemNum - column) / itemNum;
            //右
            outRect.right = mHorizontalSpacing * (column + 1) / itemNum;
            //上
            if (position < itemNum) {
                // The first itemNum positions count as the top row, and only they get a top gap.
                outRect.top = mVerticalSpacing;
            }
            //下
            outRect.bottom = mVerticalSpacing;
        } else {
            //只在列之间留间隔，水平方向共itemNum-1个间隔。
            //左
            outRect.left = mHorizontalSpacing * column / itemNum;
            //右
            outRect.right = mHorizontalSpacing * (itemNum - 1 - column) / itemNum;
            //上
            if (position >= itemNum) {
                // Rows after the first get a top gap, so only the space between rows is filled.
                outRect.top = mVerticalSpacing;
            }
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested before the
        // linear branch; otherwise grids would get linear spacing.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // Taking the column from the position assumes every item spans one column.
            int column = itemPosition % spanCount; // item column
            getGridItemOffsets(outRect,itemPosition,column,spanCount);
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // Staggered items can land in any span, so the column comes from the span index the
            // layout assigned, while the top-row test still uses the adapter position.
            int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // item column
            getGridItemOffsets(outRect,itemPosition,column,spanCount);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // Both sides get the full horizontal spacing, whatever mIncludeEdge is.
            outRect.left = mHorizontalSpacing;
            outRect.right = mHorizontalSpacing;
            if (mIncludeEdge){
                if (itemPosition==0){
                    outRect.top = mVerticalSpacing;
                }
                outRect.bottom = mVerticalSpacing;
            }else {
                if (itemPosition>0){
                    outRect.top = mVerticalSpacing;
                }
            }
        }
    }
}
