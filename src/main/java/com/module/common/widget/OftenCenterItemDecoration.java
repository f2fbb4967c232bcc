/*
 * Item decoration for a RecyclerView that reserves a strip below every item, with the given dp
 * height converted to pixels, and paints strips in the line color in onDraw. Space is reserved
 * under each item, including the last, but strips are painted only between attached children, so
 * the gap under the last attached child stays unpainted.
 */
package com.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.module.common.R;
import com.module.common.util.DensityUtils;

/**
 * Desc: recycleview分割线
 */

public class OftenCenterItemDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint = new Paint();
    private int dividerHeight;

    public OftenCenterItemDecoration(Context context, float dipSize) {
        dividerPaint.setColor(context.getResources().getColor(R.color.color_line));
        dividerHeight = DensityUtils.dp2px(context, dipSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stops one short of the last attached child. Example: with 5 children, rectangles are
        // drawn below children 0 to 3.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, dividerPaint);
        }
    }
}
