/*
 * Tints drawables and image views with a solid color through a SRC_IN filter, which keeps the
 * source's alpha shape and replaces its color; the alpha overloads override the color's own alpha
 * channel.
 */
package com.module.common.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.ColorUtils;
import android.widget.ImageView;

public class ColorUtil {

    public static void setDrawableTint(Drawable drawable, int color, int alpha) {
        // mutate() gives this drawable its own state so the filter does not spread to other
        // drawables loaded from the same resource.
        drawable.mutate();
        // setAlphaComponent swaps in alpha, which must be 0 to 255; 0xFFFF0000 with 128 becomes
        // 0x80FF0000.
        drawable.setColorFilter(ColorUtils.setAlphaComponent(color, alpha), PorterDuff.Mode.SRC_IN);
    }

    public static void setImageTint(ImageView imageView, int color, int alpha) {
        imageView.setColorFilter(ColorUtils.setAlphaComponent(color, alpha), PorterDuff.Mode.SRC_IN);
    }

    public static void setImageTint(ImageView imageView, int color) {
        // Keeps whatever alpha the color argument already carries.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
