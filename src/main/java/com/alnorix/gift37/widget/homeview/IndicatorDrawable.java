/*
 * Draws a short rounded bar near the bottom of a host view. The bar is centred between two pixel
 * positions that are read on every draw, by reflection, from the host view's private int fields
 * indicatorLeft and indicatorRight. A setTextData call sets the bar's width from the measured
 * width of a bold title plus a margin on each side. It can also set a lift from the bottom edge
 * and a horizontal shift. The paint colour comes from a colour resource chosen at construction.
 */
package com.alnorix.gift37.widget.homeview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.view.View;

import com.module.common.util.DeviceUtils;
import com.alnorix.gift37.R;

import java.lang.reflect.Field;

public class IndicatorDrawable extends Drawable {

    private View view;

    private Paint paint;

    /**
     * Bar thickness of 3dp; corners are rounded with a 2dp radius below.
     */
    private static final int INDICATOR_HEIGHT = DeviceUtils.dp2px(3);

    private static final int INDICATOR_RADIUS = DeviceUtils.dp2px(2);
    /**
     * Bar width in pixels; with the default 0 the bar's two edges meet at the centre of the span,
     * so setTextData should run before drawing.
     */
    private int length=0;
    private int marginBottom=0;
    private int paddingLeft=0;
    public IndicatorDrawable(View view) {
        this.view = view;
        paint = new Paint();
        paint.setColor(view.getContext().getResources().getColor(R.color.main_color));
    }

    public IndicatorDrawable(View view,int colorId) {
        this.view = view;
        paint = new Paint();
        paint.setColor(view.getContext().getResources().getColor(colorId));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // getDeclaredField only sees fields declared on the view's own runtime class; if the
        // lookup fails both values come back as 0 and nothing is drawn.
        int left = getIntValue("indicatorLeft");
        int right = getIntValue("indicatorRight");
        int r = INDICATOR_RADIUS;
        // Skips drawing when the span is unset or empty, including the 0/0 fallback.
        if (left >= 0 && right > left) {
            // Half the spare space on each side centres the bar: left 100, right 300 and length
            // 120 give offset 40 and a bar from 140 to 260 before paddingLeft is added. If length
            // exceeds the span, offset is negative and the bar overhangs both ends.
            int offset=(right-left-length)/2;
            // The bar is INDICATOR_HEIGHT tall and sits marginBottom pixels above the view's
            // bottom edge; paddingLeft shifts both ends to the right.
            RectF rect = new RectF(left+offset+paddingLeft, view.getHeight() - INDICATOR_HEIGHT -marginBottom, right-offset+paddingLeft, view.getHeight()-marginBottom);
            canvas.drawRoundRect(rect, r, r, paint);
        }
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    // Reads a private int field of the host view by reflection
    private int getIntValue(String field) {
        // Any failure, such as a missing field or a non-int value, is logged and turns into 0.
        try {
            final Field property = view.getClass().getDeclaredField(field);
            property.setAccessible(true);
            return (int) property.get(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * measureText returns pixels, so margin is added in the same unit, once per side; a null title
     * measures as empty and gives a length of exactly 2 × margin. This overload leaves
     * marginBottom and paddingLeft at whatever they were.
     */
    public void setTextData(String title, int titleSize,int margin){
        if (title==null){
            title="";
        }
        TextPaint titlePaint =new TextPaint();
        titlePaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titlePaint.setTextSize(DeviceUtils.sp2px(titleSize));
        length=(int)titlePaint.measureText(title)+margin*2;
    }

    /**
     * Same width calculation as above; it also replaces marginBottom and keeps paddingLeft.
     */
    public void setTextData(String title, int titleSize,int margin,int marginBottom){
        if (title==null){
            title="";
        }
        TextPaint titlePaint =new TextPaint();
        titlePaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titlePaint.setTextSize(DeviceUtils.sp2px(titleSize));
        length=(int)titlePaint.measureText(title)+margin*2;
        this.marginBottom=marginBottom;
    }

    /**
     * Same width calculation, replacing both marginBottom and paddingLeft.
     */
    public void setTextData(String title, int titleSize,int margin,int marginBottom,int paddingLeft){
        if (title==null){
            title="";
        }
        TextPaint titlePaint =new TextPaint();
        titlePaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titlePaint.setTextSize(DeviceUtils.sp2px(titleSize));
        length=(int)titlePaint.measureText(title)+margin*2;
        this.marginBottom=marginBottom;
        this.paddingLeft=paddingLeft;
    }
}
