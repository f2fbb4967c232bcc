/*
 * Draws a tab indicator as a rounded bar whose width is set to a measured text width instead of
 * the tab's full width. On each draw it reads the int fields indicatorLeft and indicatorRight from
 * the host view by reflection and centres the bar between them. Callers must first call one of the
 * setTextData overloads: it stores the bold text width plus side padding, and optionally a bottom
 * margin and a horizontal shift. The bar's bottom edge sits marginBottom pixels above the bottom
 * of the view.
 */
package com.module.scoremall.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.view.View;

import com.module.common.util.DeviceUtils;
import com.module.scoremall.R;

import java.lang.reflect.Field;

/**
 * 设置tablayout的indicator跟文字一样长
 */
public class SmIndicatorDrawable extends Drawable {

	private View view;

	private Paint paint;

	//自定义indicator的高度
	private static final int INDICATOR_HEIGHT = DeviceUtils.dp2px(3);
	//自定义indicator的圆弧处理
	private static final int INDICATOR_RADIUS = DeviceUtils.dp2px(2);

	/**
	 * Bar width in px, as computed by setTextData; it stays 0 until that is called.
	 */
	private int length = 0;

	private int marginBottom = 0;

	private int paddingLeft = 0;

	public SmIndicatorDrawable(View view) {
		this.view = view;
		paint = new Paint();
		// The color comes from a color resource, and the second constructor takes a resource id,
		// not a color value.
		paint.setColor(view.getContext().getResources().getColor(R.color.main_color));
	}

	public SmIndicatorDrawable(View view, int color) {
		this.view = view;
		paint = new Paint();
		paint.setColor(view.getContext().getResources().getColor(color));
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		int left = getIntValue("indicatorLeft");
		int right = getIntValue("indicatorRight");
		int radius = INDICATOR_RADIUS;
		// If the reflective read fails, both ends come back as 0, so right <= left and nothing is
		// drawn.
		if (left < 0 || right <= left) {
			return;
		}

		// The tab's spare width is split in half and taken off each side, for example left=100,
		// right=300 and length=80 give 60 off each side and a bar from 160 to 240.
		int nwidth = right - left - length;
		int labelMaxWidth = nwidth / 2;

		// The bar is INDICATOR_HEIGHT tall, and paddingLeft shifts both of its edges by the same
		// amount.
		RectF mRect = new RectF(left + labelMaxWidth + paddingLeft, view.getHeight() - INDICATOR_HEIGHT - marginBottom, right - labelMaxWidth + paddingLeft, view.getHeight() - marginBottom);
		canvas.drawRoundRect(mRect, radius, radius, paint);
	}

	/**
	 * 通过反射获取指定变量的值
	 *
	 * @param name 变量名
	 */
	private int getIntValue(String name) {
		try {
			// getDeclaredField looks only at the runtime class of the view, not its superclasses.
			// Any exception is printed and 0 is returned.
			Field mIndicatorWidth = view.getClass().getDeclaredField(name);
			mIndicatorWidth.setAccessible(true);
			return (Integer) mIndicatorWidth.get(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置文字信息
	 *
	 * @param text      文本
	 * @param textSize  文字大小，单位sp
	 * @param textPaddingLR  内容左右边距，单位px
	 */
	public void setTextData(String text, int textSize, int textPaddingLR) {
		String nText = (text == null) ? "" : text;
		TextPaint textPaint = new TextPaint();
		textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textPaint.setTextSize(DeviceUtils.sp2px(textSize));
		// textSize is turned from sp to px, and the padding is counted on both sides.
		int nWidth = (int) textPaint.measureText(nText) + textPaddingLR * 2;
		length = nWidth;
	}

	/**
	 * This overload also sets the bottom margin; the shorter overload leaves any earlier
	 * marginBottom and paddingLeft unchanged.
	 */
	public void setTextData(String text, int textSize, int textPaddingLR,int marginB) {
		String nText = (text == null) ? "" : text;
		TextPaint textPaint = new TextPaint();
		textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textPaint.setTextSize(DeviceUtils.sp2px(textSize));
		int nWidth = (int) textPaint.measureText(nText) + textPaddingLR * 2;
		length = nWidth;
		marginBottom = marginB;
	}

	/**
	 * This overload also sets the horizontal shift that draw adds to both bar edges.
	 */
	public void setTextData(String text, int textSize, int textPaddingLR,int marginB,int padL) {
		String nText = (text == null) ? "" : text;
		TextPaint textPaint = new TextPaint();
		textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textPaint.setTextSize(DeviceUtils.sp2px(textSize));
		int nWidth = (int) textPaint.measureText(nText) + textPaddingLR * 2;
		length = nWidth;
		marginBottom = marginB;
		paddingLeft = padL;
	}

	@Override
	public void setAlpha(@IntRange(from = 0, to = 255) int i) {

	}

	@Override
	public void setColorFilter(@Nullable ColorFilter colorFilter) {

	}

	@Override
	public int getOpacity() {
		return 0;
	}
}
