/*
 * Measures itself as a square whose side is the width it is offered, ignoring the offered height.
 */
package com.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高强制等于宽
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = getDefaultSize(0, widthMeasureSpec);
        int specHeight = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(specWidth, specHeight);
        // The setMeasuredDimension call above is what makes getMeasuredWidth return the width from
        // the spec.
        int childWidthSize = getMeasuredWidth();
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // The width is passed as an exact spec for both dimensions, so the parent class measures
        // the children and sets the final size to width by width.
        super.onMeasure(childHeightSpec, childHeightSpec);
    }
}
