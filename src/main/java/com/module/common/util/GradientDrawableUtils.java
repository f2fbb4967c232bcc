/*
 * Four overloads that build a rectangular GradientDrawable from a fill color, an optional border
 * and corner radii. Border width and radii are passed through DensityUtils.dp2px with the given
 * context before being applied. The overloads differ only in which of fill, stroke, a single
 * radius or four per-corner radii they set, and anything not set keeps the GradientDrawable
 * defaults. Each wraps its work in a catch-all, so any exception yields a fresh blank
 * GradientDrawable instead of propagating.
 */
package com.module.common.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;

public class GradientDrawableUtils {

    public static GradientDrawable createRectangleDrawable(Context context,
                                                           @ColorInt int solidColor, // 内部Color
                                                           @ColorInt int strokeColor, // 边框Color
                                                           int strokeSize,  // 边框大小
                                                           float radius  // 四角弧度(0:表示四角无弧度)
                                                           ) {
        try {
            // A radius of 0 gives square corners; a positive value rounds all four corners
            // equally.
            GradientDrawable drawable = new GradientDrawable();
            // 设置形状,默认是矩形
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(solidColor);
            // Stroke width and radius both go through DensityUtils.dp2px first, so callers pass
            // them in dp.
            drawable.setStroke(DensityUtils.dp2px(context, strokeSize), strokeColor);
            drawable.setCornerRadius(DensityUtils.dp2px(context, radius));
            return drawable;
        } catch (Exception e) {
            // Any exception returns an empty drawable with no color, border or rounding.
            return new GradientDrawable();
        }
    }

    /**
     * Sets only the shape and corners; no fill or stroke is applied.
     */
    public static GradientDrawable createRectangleDrawable(Context context,
                                                           float[] radius // 定义四角的弧度(要么长度是4,要么不传,表示默认没有弧度)
                                                           ) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            // 设置形状,默认是矩形
            drawable.setShape(GradientDrawable.RECTANGLE);
            // setCornerRadii takes eight values, an x and a y radius per corner, in the order
            // top-left, top-right, bottom-right, bottom-left. Each input radius is therefore
            // written twice to give circular corners; for example {8, 8, 0, 0} rounds only the top
            // edge. A null array or any length other than 4 leaves the corners square.
            if(radius!=null&&radius.length==4){
                drawable.setCornerRadii(new float[]{
                        DensityUtils.dp2px(context,radius[0]),DensityUtils.dp2px(context,radius[0]),
                        DensityUtils.dp2px(context,radius[1]),DensityUtils.dp2px(context,radius[1]),
                        DensityUtils.dp2px(context,radius[2]),DensityUtils.dp2px(context,radius[2]),
                        DensityUtils.dp2px(context,radius[3]),DensityUtils.dp2px(context,radius[3]),
                });
            }
            return drawable;
        } catch (Exception e) {
            return new GradientDrawable();
        }
    }


    public static GradientDrawable createRectangleDrawable(Context context,
                                                           @ColorInt int solidColor, // 内部Color
                                                           float[] radius // 定义四角的弧度(要么长度是4,要么不传,表示默认没有弧度)
                                                           ) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            // 设置形状,默认是矩形
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(solidColor);
            // Same corner handling as the radius-array overload above, on top of the fill color.
            if(radius!=null&&radius.length==4){
                drawable.setCornerRadii(new float[]{
                        DensityUtils.dp2px(context,radius[0]),DensityUtils.dp2px(context,radius[0]),
                        DensityUtils.dp2px(context,radius[1]),DensityUtils.dp2px(context,radius[1]),
                        DensityUtils.dp2px(context,radius[2]),DensityUtils.dp2px(context,radius[2]),
                        DensityUtils.dp2px(context,radius[3]),DensityUtils.dp2px(context,radius[3]),
                });
            }
            return drawable;
        } catch (Exception e) {
            return new GradientDrawable();
        }
    }



    public static GradientDrawable createRectangleDrawable(Context context,
                                                           @ColorInt int solidColor, // 内部Color
                                                           @ColorInt int strokeColor, // 边框Color
                                                           int strokeSize,  // 边框大小
                                                           float[] radius // 定义四角的弧度(要么长度是4,要么不传,表示默认没有弧度)
    ) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            // 设置形状,默认是矩形
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(solidColor);
            drawable.setStroke(DensityUtils.dp2px(context, strokeSize), strokeColor);
            // Combines the stroke of the first overload with the per-corner radii of the others.
            if(radius!=null&&radius.length==4){
                drawable.setCornerRadii(new float[]{
                        DensityUtils.dp2px(context,radius[0]),DensityUtils.dp2px(context,radius[0]),
                        DensityUtils.dp2px(context,radius[1]),DensityUtils.dp2px(context,radius[1]),
                        DensityUtils.dp2px(context,radius[2]),DensityUtils.dp2px(context,radius[2]),
                        DensityUtils.dp2px(context,radius[3]),DensityUtils.dp2px(context,radius[3]),
                });
            }
            return drawable;
        } catch (Exception e) {
            return new GradientDrawable();
        }
    }



}
