// Stand-in for SmartRefreshLayout 1.1.0 (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsFooter extends TextView implements RefreshFooter {

    private static final String PULLING = "上拉加载更多";
    private static final String RELEASE = "释放立即加载";
    private static final String LOADING = "正在加载...";
    private static final String NOTHING = "没有更多数据了";

    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = dp(20);
        setPadding(0, padding, 0, padding);
        setText(PULLING);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public ClassicsFooter setAccentColor(int color) {
        // In the library the accent colour also tints the arrow and progress drawables; this stub
        // changes only the text colour.
        setTextColor(color);
        return this;
    }

    public ClassicsFooter setDrawableMarginRight(float dp) {
        setCompoundDrawablePadding(dp(dp));
        return this;
    }

    public ClassicsFooter setTextSizeTitle(float sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    // The footer draws no arrow or progress drawable and hides as soon as loading finishes.
    public ClassicsFooter setDrawableProgressSize(float dp) {
        return this;
    }

    public ClassicsFooter setDrawableArrowSize(float dp) {
        return this;
    }

    public ClassicsFooter setFinishDuration(int delay) {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // LoadFinish shows the pulling text in this stub, where the library shows its finish text.
        setText(mNoMoreData ? NOTHING : newState == RefreshState.Loading ? LOADING : newState == RefreshState.ReleaseToLoad ? RELEASE : PULLING);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        setText(noMoreData ? NOTHING : PULLING);
    }
}
