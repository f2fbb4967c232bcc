/*
 * Sets up a SmartRefreshLayout with classic header and footer tinted in one accent color. The
 * constructor reads srlAccentColor from the XML attributes, using #DBB76B when it is missing. It
 * also replaces the header's pull, release and refreshing texts, blocks content gestures during
 * refresh, and turns off load-more when the content is shorter than one page.
 */
package com.sobot.chat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sobot.chat.R;

public class SobotRefreshLayout extends SmartRefreshLayout {

    public SobotRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout);
        int mainColor= ta.getColor(R.styleable.SmartRefreshLayout_srlAccentColor, Color.parseColor("#DBB76B"));
        // These are static fields of ClassicsHeader, so the new texts apply to every
        // ClassicsHeader created afterwards, not just this layout's.
        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉加载";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放加载";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        // setMainColor runs before recycle, but it only uses the color value already read.
        setMainColor(mainColor);
        ta.recycle();

        setDisableContentWhenRefresh(true); // 刷新时，是否禁止内容的一切手势操作
        setEnableLoadMoreWhenContentNotFull(false); // 设置在内容不满一页时是否可以上拉加载。
    }

    public void setMainColor(@ColorInt int mainColor) {
        // mutate() gives this drawable its own state, so the SRC_IN tint doesn't spread to other
        // users of refresh_arr.
        Drawable drawable = getContext().getDrawable(R.drawable.refresh_arr).mutate();
        drawable.setColorFilter(mainColor, PorterDuff.Mode.SRC_IN);

        // Each call builds and installs a new header and footer, so changing the color later
        // replaces both.
        setRefreshHeader(new ClassicsHeader(getContext()).setAccentColor(mainColor).setDrawableMarginRight(15f)
                .setArrowDrawable(drawable).setTextSizeTitle(13f).setDrawableProgressSize(20f).setDrawableArrowSize(20f).setFinishDuration(0).setEnableLastTime(false));

        setRefreshFooter(new ClassicsFooter(getContext()).setAccentColor(mainColor).setDrawableMarginRight(15f).setTextSizeTitle(13f)
                .setDrawableProgressSize(20f).setDrawableArrowSize(20f).setFinishDuration(0));
    }
}
