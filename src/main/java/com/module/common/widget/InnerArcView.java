/*
 * Draws a horizontal strip as tall as the configured diameter, filled with a background colour,
 * with a half-circle notch cut from each end and a dashed divider centred between the notches. The
 * constructor reads sizes and colours from XML with dp defaults and switches the view to a
 * software layer. onMeasure fixes the height at the diameter. On every draw, onDraw derives the
 * dash count and the start position from the measured width.
 */
package com.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.module.common.R;
import com.module.common.util.DeviceUtils;

public class InnerArcView extends View {
    private int mPortShapeDiameter;//碎片直径
    private int mInnerArcDivideWidth;//分割线宽度
    private int mInnerArcDivideHeight;//分割线高度
    private int mInnerArcDivideInterval;//分割线之间的间隔
    private int mInnerArcDivideMargin;//中间分割线离碎片距离
    private int mInnerArcDivideColor;//分割线颜色
    private int mInnerBg;//背景颜色
    private Paint paint;
    /**
     * Half the diameter, using integer division; it serves as the notch radius and as the
     * divider's y position.
     */
    private int mPortShapeRadius;

    public InnerArcView(Context context) {
        this(context, null);
    }

    public InnerArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InnerArcView);
        // getDimension returns a float that the cast truncates, so defaults such as 2.5 dp lose
        // any fractional pixel.
        mPortShapeDiameter = (int) ta.getDimension(R.styleable.InnerArcView_inner_arc_diameter, DeviceUtils.dp2px(20));
        mInnerArcDivideWidth = (int) ta.getDimension(R.styleable.InnerArcView_inner_arc_divide_width, DeviceUtils.dp2px(2.5f));
        mInnerArcDivideHeight = (int) ta.getDimension(R.styleable.InnerArcView_inner_arc_divide_height, DeviceUtils.dp2px(1.5f));
        mInnerArcDivideInterval = (int) ta.getDimension(R.styleable.InnerArcView_inner_arc_divide_interval, DeviceUtils.dp2px(2.5f));
        mInnerArcDivideMargin = (int) ta.getDimension(R.styleable.InnerArcView_inner_arc_divide_margin, DeviceUtils.dp2px(7.5f));
        mInnerArcDivideColor = ta.getColor(R.styleable.InnerArcView_inner_arc_divide_color, 0xffE6E6E6);
        mInnerBg = ta.getColor(R.styleable.InnerArcView_inner_bg, 0xffffffff);
        mPortShapeRadius = mPortShapeDiameter / 2;
        ta.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    /**
     * The height is always the diameter and ignores the height spec and vertical padding, which
     * keeps the notches as full half circles.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        setMeasuredDimension(width, mPortShapeDiameter);
    }

    /**
     * Under AT_MOST the spec size is ignored and the width is just the diameter plus horizontal
     * padding, which leaves room for little more than the two notches. UNSPECIFIED gives a width
     * of 0.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED://不指定大小
                result = 0;
                break;
            case MeasureSpec.AT_MOST://最大值
                result = mPortShapeDiameter + getPaddingLeft() + getPaddingRight();
                break;
            case MeasureSpec.EXACTLY://指定了大小
                result = specSize;
                break;
            default:
                result = 0;
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = 0;
                break;
            case MeasureSpec.AT_MOST:
                result = mPortShapeDiameter + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /*
         * 计算分割线数量
         */
        int divideCount = (getMeasuredWidth() - mPortShapeDiameter - mInnerArcDivideMargin * 2 + mInnerArcDivideInterval) / (mInnerArcDivideWidth + mInnerArcDivideInterval);
        int dividerTotalWidth = mInnerArcDivideWidth * divideCount + ((divideCount - 1) * mInnerArcDivideInterval);
        int leftDivideStart = (getMeasuredWidth() - dividerTotalWidth) / 2;
        /*
         * 在左右两端挖出半圆
         */
        paint.setColor(mInnerBg);
        paint.setStyle(Paint.Style.FILL);//实心
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        Path primaryPath = new Path();
        primaryPath.addRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), Path.Direction.CW);

        Path deletePath = new Path();
        // The left box is centred on x = 0, and starting at 270 degrees with a 180-degree sweep
        // traces the half that lies inside the view. The right box is centred on the right edge
        // and sweeps from 90 degrees. Subtracting both leaves a concave notch at each end.
        deletePath.addArc(new RectF(-mPortShapeRadius, 0, mPortShapeRadius, mPortShapeDiameter), 270, 180);
        deletePath.addArc(new RectF(getMeasuredWidth() - mPortShapeRadius, 0, getMeasuredWidth() + mPortShapeRadius, mPortShapeDiameter), 90, 180);
        primaryPath.op(deletePath, Path.Op.DIFFERENCE);

        canvas.drawPath(primaryPath, paint);
        /*
         * 画中间的虚线分割线
         */
        paint.setStyle(Paint.Style.STROKE);//边框线
        paint.setStrokeWidth(mInnerArcDivideHeight);
        paint.setColor(mInnerArcDivideColor);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{mInnerArcDivideWidth, mInnerArcDivideInterval}, 0);
        paint.setPathEffect(dashPathEffect);
        // The line runs between mirrored start points at y equal to the radius, which is the
        // vertical centre. The dash effect alternates dash width and interval from phase 0, so the
        // dashes fall where the count above assumed.
        canvas.drawLine(leftDivideStart, mPortShapeRadius, getMeasuredWidth() - leftDivideStart, mPortShapeRadius, paint);
    }
}
