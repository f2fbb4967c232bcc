/*
 * Shows one of two lazily inflated overlays inside a frame layout: a loading view, or an error
 * view that can be tapped to retry. The layout holds two ViewStubs. showLoading and showError each
 * inflate their stub on first use and hide the other overlay, while showGone hides both. When a
 * refresh listener is set, tapping the error view switches back to loading and then calls
 * onRefresh, so callers follow up with showError or showGone once the refresh ends.
 */
package com.module.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.module.common.R;

public class LoadingView extends FrameLayout {
    private View itemView;
    private View errorItemView;
    private View loadingItemView;
    OnItemClickListener onItemClickListener;
    private Context context;
    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout to this view and returns this, so
        // itemView is the LoadingView itself and the stub lookups search its children.
        itemView = LayoutInflater.from(context).inflate(R.layout.itemview_loading, this);
    }
    public void showLoading(){
        if (errorItemView != null && errorItemView.getVisibility()!=View.GONE) {
            errorItemView.setVisibility(GONE);
        }
        // A ViewStub can be inflated only once because it leaves the hierarchy, so the cached view
        // is reused on every later call.
        if (loadingItemView==null) {
            ViewStub vsLoading = (ViewStub) itemView.findViewById(R.id.vs_loading);
            loadingItemView = vsLoading.inflate();
        }
        loadingItemView.setVisibility(VISIBLE);
    }
    public void showError(String msg){
        if (loadingItemView != null  && loadingItemView.getVisibility()!=View.GONE) {
            loadingItemView.setVisibility(GONE);
        }
        if (errorItemView==null) {
            ViewStub vsError = (ViewStub) itemView.findViewById(R.id.vs_error_refresh);
            errorItemView = vsError.inflate();
            errorItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap does nothing and the error view stays in place.
                    if (onItemClickListener != null) {
                        showLoading();
                        onItemClickListener.onRefresh();
                    }
                }
            });
        }
        // A null or empty message keeps whatever text the error view already shows.
        if (msg!=null&&!TextUtils.isEmpty(msg)) {
            TextView tvError = (TextView) errorItemView.findViewById(R.id.tv_error);
            tvError.setText(msg);
        }
        errorItemView.setVisibility(VISIBLE);
    }
    public void showGone(){
        if (loadingItemView != null  && loadingItemView.getVisibility()!=View.GONE) {
            loadingItemView.setVisibility(GONE);
        }
        if (errorItemView!=null ) {
            errorItemView.setVisibility(GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }

    public interface OnItemClickListener{
        void onRefresh();
    }
}
