/*
 * Shows a text view used as a button whose background is either a drawable resource given in XML
 * or a generated set of linear gradients that changes with state. The constructor reads the styled
 * attributes. If a drawable resource is set, it is used as is. Otherwise the corner radius is read
 * and setAutoBackground builds the gradients from colorFrom and colorTo, which default to
 * colorAccent, at an angle that defaults to 135. setAutoBackground makes three gradients: normal,
 * pressed with alpha set to 0.8, and disabled with alpha set to 0.5. It registers them in a
 * StateListDrawable. mCornor keeps the XML corner so later calls can reuse it.
 */
package com.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.module.common.R;

public class CustomCommonButton extends AppCompatTextView {

    /**
     * The corner radius in pixels read from XML. It stays 0 when a drawable attribute was given or
     * no corner was set. setAutoBackground falls back to it when it receives a negative corner.
     */
    private int mCornor;

    public CustomCommonButton(Context context) {
        this(context, null);
    }

    public CustomCommonButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCommonButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomCommonButton);

        int colorFrom = typedArray.getColor(R.styleable.CustomCommonButton_colorFrom, getResources().getColor(R.color.colorAccent));
        int colorTo = typedArray.getColor(R.styleable.CustomCommonButton_colorTo, getResources().getColor(R.color.colorAccent));

        // -1 is the sentinel for no drawable attribute, which selects the generated gradient
        // branch.
        int drawable = typedArray.getResourceId(R.styleable.CustomCommonButton_drawable, -1);
        int angle = typedArray.getInteger(R.styleable.CustomCommonButton_angle, 135);
        if (drawable != -1) {
            setBackgroundResource(drawable);
        } else {
            mCornor = typedArray.getDimensionPixelSize(R.styleable.CustomCommonButton_corner, 0);
            setAutoBackground(colorFrom, colorTo, mCornor, angle);

        }
        // The TypedArray is recycled only after every attribute has been read; reading from it
        // afterwards is not allowed.
        typedArray.recycle();
    }

    public void setAutoBackground(int colorFrom, int colorTo, int corner, int angle) {
        // A negative corner reuses the stored XML radius. For example, setAutoBackground(a, b, -1,
        // 90) keeps the corner from the layout and changes only the colors and angle.
        int cor = corner < 0 ? mCornor : corner;
        Orientation orientation = angleToOrientation(angle);
        // Each derived color keeps the original RGB and replaces its alpha. 0.8 gives alpha 204
        // for pressed, and 0.5 gives 128 for disabled.
        int alpha_button_press_from = alphaEvaluator(0.8f, colorFrom);
        int alpha_button_press_to = alphaEvaluator(0.8f, colorTo);
        int alpha_button_disable_from = alphaEvaluator(0.5f, colorFrom);
        int alpha_button_disable_to = alphaEvaluator(0.5f, colorTo);
        StateListDrawable selector = new StateListDrawable();

        // 普通背景
        GradientDrawable normal = new GradientDrawable();
        normal.setColors(new int[]{colorFrom, colorTo});
        normal.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setUseLevel(true);
        normal.setOrientation(orientation);
        normal.setCornerRadius(cor);

        // android:state_pressed="true" 按下背景
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColors(new int[]{alpha_button_press_from,
                alpha_button_press_to});
        pressed.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        pressed.setShape(GradientDrawable.RECTANGLE);
        pressed.setOrientation(GradientDrawable.Orientation.BL_TR);
        pressed.setUseLevel(true);
        pressed.setOrientation(orientation);
        pressed.setCornerRadius(cor);

        // android:state_enabled="false" 不可用背景
        GradientDrawable disable = new GradientDrawable();
        disable.setColors(new int[] {
                alpha_button_disable_from,alpha_button_disable_to });
        disable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        disable.setShape(GradientDrawable.RECTANGLE);
        disable.setUseLevel(true);
        disable.setOrientation(orientation);
        disable.setCornerRadius(cor);

        // StateListDrawable uses the first state set that matches, in the order added. Pressed is
        // checked first, then not-enabled, and the empty set last catches every other state.
        // Adding the normal entry earlier would hide the other two.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);

        // 不可用背景
        selector.addState(new int[]{-android.R.attr.state_enabled}, disable);
        // 正常背景
        selector.addState(new int[]{}, normal);

        setBackgroundDrawable(selector);
    }

    /**
     * 角度转换
     **/
    private Orientation angleToOrientation(int angle) {
        // Any angle other than an exact multiple of 45 from 0 to 315 keeps this default. For
        // example, 30 or 360 gives BR_TL, the same as 135.
        Orientation orientation = Orientation.BR_TL;

        switch (angle) {
            case 0:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 45:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 90:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 135:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 180:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 225:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 270:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 315:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
        }
        return orientation;
    }

    /**
     * 按压或禁用的亮度处理
     *
     * @param percent 亮度：0.1~1 (越小越暗)
     * @param mix     原色
     * @return 修改后的Alpha颜色值
     */
    private int alphaEvaluator(float percent, int mix) {
        // The alpha is 256 × percent truncated to an int. Example: percent 0.8 gives 204 (0xCC).
        // mix 0xFF3366FF gives r 0x33, g 0x66, b 0xFF, so the result is 0xCC3366FF. The input's
        // own alpha is discarded.
        int a = (int) (256 * percent);
        int r = (mix >> 16) & 0xFF;
        int g = (mix >> 8) & 0xFF;
        int b = mix & 0xFF;
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
