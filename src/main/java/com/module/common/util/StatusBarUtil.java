/*
 * Controls an activity's status bar in three ways: a solid color, a translucent black overlay with
 * content drawn beneath it, or a placeholder view sized to the bar. Every color path clears the
 * translucent-status flag and adds the draw-system-bar-backgrounds flag, because setStatusBarColor
 * only takes effect with that flag set. Icon tint is switched through the light-status-bar system
 * UI flag, and setLightIcons skips this below Android 6.0. The bar height comes from the framework
 * dimension resource and falls back to 0 when that resource is absent.
 */
package com.module.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色、沉浸与图标深浅（图标深浅需6.0以上）
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色；mode为0时按颜色亮度选择深色或浅色图标
     */
    public static void setStatusBarColorWithMode(Activity activity, int color, int mode) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Any mode other than 0 leaves the icon tint unchanged. Luminance above 0.5 counts as
        // light: white gives 1.0 and gets dark icons, and black gives 0 and gets light icons.
        if (mode == 0) {
            if (ColorUtils.calculateLuminance(color) > 0.5) {
                setLightMode(activity);
            } else {
                setDarkMode(activity);
            }
        }
    }

    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        // Alpha 0 makes the status bar fully transparent.
        setTranslucentForImageViewInFragment(activity, 0, needOffsetView);
    }

    /**
     * 内容延伸到状态栏下，状态栏为statusBarAlpha透明度的黑色；needOffsetView的上边距设为状态栏高度
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // ORs in the layout flags so existing visibility bits are kept while content extends under
        // the status bar; STABLE keeps the insets constant when system bars change.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        // Only views whose layout params carry margins are shifted down. A null view, or one
        // without margin params, is left as laid out.
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin = getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
        }
    }

    /**
     * 把占位View设为状态栏高度并着色
     */
    public static void setStatusViewColor(View statusView, int color, Context context) {
        ViewGroup.LayoutParams lp = statusView.getLayoutParams();
        // The height is rewritten only when it differs, which avoids a needless relayout. With
        // null params, only the color is applied.
        if (lp != null && lp.height != getStatusBarHeight(context)) {
            lp.height = getStatusBarHeight(context);
            statusView.setLayoutParams(lp);
        }
        statusView.setBackgroundColor(color);
    }

    /**
     * 浅色状态栏：深色图标
     */
    public static void setLightMode(Activity activity) {
        setLightIcons(activity, false);
    }

    /**
     * 深色状态栏：浅色图标
     */
    public static void setDarkMode(Activity activity) {
        setLightIcons(activity, true);
    }

    private static void setLightIcons(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // true clears the flag, giving light icons for a dark bar; false sets it, giving dark
        // icons for a light bar.
        flags = light ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the framework resource is missing, so callers then apply no offset or
        // height.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
