// Stand-in for SmartRefreshLayout 1.1.0 (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";

    private Drawable mArrowDrawable;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = dp(20);
        setPadding(0, padding, 0, padding);
        setText(REFRESH_HEADER_PULLING);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public ClassicsHeader setAccentColor(int color) {
        setTextColor(color);
        return this;
    }

    public ClassicsHeader setDrawableMarginRight(float dp) {
        setCompoundDrawablePadding(dp(dp));
        return this;
    }

    public ClassicsHeader setArrowDrawable(Drawable drawable) {
        mArrowDrawable = drawable;
        return setDrawableArrowSize(20);
    }

    public ClassicsHeader setTextSizeTitle(float sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    // No progress drawable is drawn here: the refreshing state shows its text only.
    public ClassicsHeader setDrawableProgressSize(float dp) {
        return this;
    }

    public ClassicsHeader setDrawableArrowSize(float dp) {
        if (mArrowDrawable != null) {
            mArrowDrawable.setBounds(0, 0, dp(dp), dp(dp));
        }
        return this;
    }

    // The header disappears as soon as a refresh finishes, and it shows no last-refresh time.
    public ClassicsHeader setFinishDuration(int delay) {
        return this;
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        boolean refreshing = newState == RefreshState.Refreshing;
        // On RefreshFinish this stub falls back to the pulling text, where the library shows its
        // finish text, and the arrow never turns on ReleaseToRefresh as it does in the library.
        setText(refreshing ? REFRESH_HEADER_REFRESHING : newState == RefreshState.ReleaseToRefresh ? REFRESH_HEADER_RELEASE : REFRESH_HEADER_PULLING);
        setCompoundDrawables(refreshing ? null : mArrowDrawable, null, null, null);
    }
}
