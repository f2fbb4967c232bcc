/*
 * Shows a title preceded by tag labels, each drawn as a rounded accent-colored block with smaller
 * white text. setContentAndTagStyle appends every non-empty tag name, covers each name with its
 * own TagSpan, then appends the content. TagSpan reports its width in getSize and paints the block
 * and text in draw. Both methods use a text size of 75% of the view's paint.
 */
package com.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import com.module.common.R;
import com.module.common.bean.TagBean;

import java.util.List;

/**
 * 标题前带角标的TextView：每个角标画成圆角色块，后接标题文字
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentAndTagStyle(String content, List<TagBean> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            // The accent color and display density are read once and shared by every span built in
            // this call.
            int color = getResources().getColor(R.color.colorAccent);
            float density = getResources().getDisplayMetrics().density;
            for (TagBean tag : tags) {
                // Null tags and tags without a name are skipped, so they leave no empty block.
                if (tag == null || TextUtils.isEmpty(tag.getTagName())) {
                    continue;
                }
                int start = builder.length();
                builder.append(tag.getTagName());
                builder.setSpan(new TagSpan(color, density), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        builder.append(content);
        setText(builder);
    }

    private static class TagSpan extends ReplacementSpan {
        private final int mColor;
        private final float mDensity;

        TagSpan(int color, float density) {
            mColor = color;
            mDensity = density;
        }

        private float textSize(Paint paint) {
            return paint.getTextSize() * 0.75f;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Copies the paint so the smaller size does not affect the surrounding text.
            Paint p = new Paint(paint);
            p.setTextSize(textSize(paint));
            // 左右各4dp内边距，右侧再留4dp间距
            return (int) (p.measureText(text, start, end) + 12 * mDensity);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = new Paint(paint);
            p.setTextSize(textSize(paint));
            // The block is the text width plus 4dp on each side. The extra 4dp counted in getSize
            // is left empty as a gap after the block.
            float width = p.measureText(text, start, end) + 8 * mDensity;
            Paint.FontMetrics fm = p.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            // Vertical middle of the line's normal text: baseline y plus half of descent plus
            // ascent, with ascent being negative.
            float centerY = y + (paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2;
            // The block spans the small text's height plus 1dp above and below, centred on that
            // middle.
            RectF rect = new RectF(x, centerY - textHeight / 2 - mDensity, x + width, centerY + textHeight / 2 + mDensity);
            p.setColor(mColor);
            p.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rect, 2 * mDensity, 2 * mDensity, p);
            p.setColor(Color.WHITE);
            // Places the baseline so the smaller text is centred on centerY, with x leaving the
            // 4dp left padding.
            canvas.drawText(text, start, end, x + 4 * mDensity, centerY - (fm.descent + fm.ascent) / 2, p);
        }
    }
}
