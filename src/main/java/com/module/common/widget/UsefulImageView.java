/*
 * An ImageView that rounds its corners by clipping its drawing to a rounded rectangle inside the
 * padding; a radius of 0 or less draws normally.
 */
package com.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 可设置圆角的ImageView，圆角裁剪在padding以内的内容区
 */
public class UsefulImageView extends AppCompatImageView {

    /**
     * The path and rect are reused across draws, so onDraw allocates nothing.
     */
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private int mCornerRadius;

    public UsefulImageView(Context context) {
        super(context);
    }

    public UsefulImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsefulImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 圆角半径，单位px
     */
    public void setCornerRadius(int px) {
        mCornerRadius = px;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCornerRadius > 0) {
            // The clip area is recomputed on every draw, so size and padding changes need no extra
            // handling. The background is drawn outside onDraw and is therefore not clipped.
            mRect.set(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
            // save and restore confine the clip to the image drawing and remove it afterwards.
            canvas.save();
            canvas.clipPath(mClipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
