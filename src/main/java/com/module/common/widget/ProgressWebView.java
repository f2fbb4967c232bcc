/*
 * A WebView with a thin horizontal progress bar at its top, hidden once loading reaches 100. init
 * builds the bar and installs its own WebViewClient and WebChromeClient. These update the bar and
 * pass page-finished, progress and title events to the single NormalEventListener, when one is
 * set. Calling setWebViewClient or setWebChromeClient later replaces these clients, and the bar
 * and listener then stop updating. setLoadFirst switches the cache mode between no cache and the
 * default.
 */
package com.module.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带细进度条的WebView，页面事件通过NormalEventListener回调
 */
public class ProgressWebView extends WebView {

    private ProgressBar mProgressBar;
    /**
     * Optional; while it is null, events only drive the progress bar.
     */
    private NormalEventListener mListener;

    /**
     * 回调都有空实现，按需覆写
     */
    public static abstract class NormalEventListener {
        public void onPageFinished(WebView view, String url) {
        }

        public void onProgressChanged(WebView view, int newProgress) {
        }

        public void onReceivedTitle(WebView view, String title) {
        }
    }

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // Converts 2dp to pixels and rounds it: density 3.0 gives 6.5, which truncates to 6.
        int height = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
        // WebView lays out children as an AbsoluteLayout, so these params pin the bar at x 0, y 0
        // over the page.
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The listener sees the event only after the default handling has run.
                super.onPageFinished(view, url);
                if (mListener != null) {
                    mListener.onPageFinished(view, url);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar shows for any progress below 100 and hides at 100, so a new load that
                // restarts below 100 shows it again.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                if (mListener != null) {
                    mListener.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mListener != null) {
                    mListener.onReceivedTitle(view, title);
                }
            }
        });
    }

    public void setNormalEventListener(NormalEventListener listener) {
        mListener = listener;
    }

    /**
     * true：不用缓存，每次都先从网络加载最新页面
     */
    public void setLoadFirst(boolean loadFirst) {
        getSettings().setCacheMode(loadFirst ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
    }
}
