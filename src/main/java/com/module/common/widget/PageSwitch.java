/*
 * Overlay, built by Builder, that sits on top of a page's root frame layout and shows one state at
 * a time: a loading view, an error panel with image, message and optional retry button, or a
 * custom view. The builder inflates the overlay, adds it to the root and starts it in the loading
 * state, and create refuses to return it before initPage. Each show method goes through showView,
 * which ignores a repeat of the current state, hides the whole overlay for the content state, and
 * otherwise makes only the requested child visible. The empty, server-error and network-error
 * states share one error panel filled with different text and listeners.
 */
package com.module.common.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.common.R;

/**
 * Switches an overlay on a page between loading, error, empty, custom and hidden states.
 */

public class PageSwitch {
    private FrameLayout contentView;
    private FrameLayout vsLoading, vsError;
    private ImageView ivBlank;
    private TextView tvContent;
    private TextView tvRetry;
    /**
     * Starts as LOADING_TYPE from initPage, or CUSTOM_TYPE when a visible custom view is set.
     * showView compares against it to skip switches to the same state.
     */
    private State stateCur;

    private int emptyImageResId;
    private String emptyContent;
    private String retryContent;

    private String errorMsg;

    private View customView;

    private OnRetryClickListener onEmptyClickListener;
    private OnRetryClickListener onErrorClickListener;

    private void showView(State state) {
        // A call with the current state does nothing. For example, a second showError with a
        // different message while the error view is showing leaves the earlier text on screen.
        if (state == stateCur) return;
        stateCur = state;
        if (state == State.CONTENT_TYPE) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            // Hides every child first, using INVISIBLE so each keeps its size, before making the
            // requested one visible.
            setViewGone();
            switch (state) {
                case LOADING_TYPE:
                    vsLoading.setVisibility(View.VISIBLE);
                    break;
                case ERROR_TYPE:
                    // Server errors use the stored message and the error retry listener. Network
                    // errors below share that listener but use fixed text.
                    initErrorView(R.mipmap.common_blank_error, errorMsg, "重新加载", onErrorClickListener);
                    break;
                case EMPTY_TYPE:
                    // The empty state uses the builder values; with no retry text or no listener,
                    // the retry button is hidden.
                    initErrorView(emptyImageResId, emptyContent, retryContent, onEmptyClickListener);
                    break;
                case NETWORK_ERROR_TYPE:
                    initErrorView(R.mipmap.common_blank_network, "网络貌似出了问题", "刷新试试", onErrorClickListener);
                    break;
                case CUSTOM_TYPE:
                    if (customView != null) customView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void setViewGone() {
        if (vsLoading != null) {
            vsLoading.setVisibility(View.INVISIBLE);
        }
        if (vsError != null) {
            vsError.setVisibility(View.INVISIBLE);
        }
        if (customView != null) {
            customView.setVisibility(View.INVISIBLE);
        }
    }

    private void initErrorView(@DrawableRes int resId, String content, String retryContent, final OnRetryClickListener listener) {
        // The error panel's views are looked up on the first error or empty state and cached for
        // later calls.
        if (vsError == null) {
            vsError = (FrameLayout) contentView.findViewById(R.id.vs_error);
            ivBlank = (ImageView) contentView.findViewById(R.id.iv_blank);
            tvContent = (TextView) contentView.findViewById(R.id.tv_content);
            tvRetry = (TextView) contentView.findViewById(R.id.tv_retry);
        }
        ivBlank.setImageResource(resId);
        tvContent.setText(content);
        // The button appears only when both text and listener are present. Its click listener is
        // replaced on each call, so it always calls the listener for the state being shown.
        if (retryContent != null && listener != null) {
            tvRetry.setText(retryContent);
            tvRetry.setVisibility(View.VISIBLE);
            tvRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRetry();
                }
            });
        } else tvRetry.setVisibility(View.GONE);
        vsError.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        showView(State.LOADING_TYPE);
    }


    public void showNetworkError() {
        showView(State.NETWORK_ERROR_TYPE);
    }

    public void showError() {
        errorMsg = "服务器开小差了";
        showView(State.ERROR_TYPE);
    }

    /**
     * Null or empty content falls back to the default server error message.
     */
    public void showError(String content) {
        if (!TextUtils.isEmpty(content)) {
            errorMsg = content;
        } else errorMsg = "服务器开小差了";
        showView(State.ERROR_TYPE);
    }

    public void showEmpty() {
        showView(State.EMPTY_TYPE);
    }

    /**
     * CONTENT_TYPE hides the whole overlay with GONE, which shows the page beneath.
     */
    public void hide() {
        showView(State.CONTENT_TYPE);
    }

    public void showCustom() {
        showView(State.CUSTOM_TYPE);
    }


    enum State {
        LOADING_TYPE, EMPTY_TYPE, ERROR_TYPE, NETWORK_ERROR_TYPE, CONTENT_TYPE, CUSTOM_TYPE
    }

    public interface OnRetryClickListener {
        void onRetry();
    }

    public static class Builder {
        private PageSwitch mPageSwitch;
        private LayoutInflater mInflater;
        private boolean mInited;

        /**
         * mInited stays false until initPage, and create checks it.
         */
        public Builder(Context context) {
            mInited = false;
            mPageSwitch = new PageSwitch();
            mInflater = LayoutInflater.from(context);
        }

        /**
         * 不显示图片传 0
         */
        public Builder setEmpty(@DrawableRes int imageResId, String emptyContent, String retryContent, OnRetryClickListener listener) {
            mPageSwitch.emptyImageResId = imageResId;
            mPageSwitch.emptyContent = emptyContent;
            mPageSwitch.retryContent = retryContent;
            mPageSwitch.onEmptyClickListener = listener;
            return this;
        }

        /**
         * Leaves retry text and listener as they were, so the empty view shows no button unless
         * the four-argument form set them.
         */
        public Builder setEmpty(@DrawableRes int imageResId, String emptyContent) {
            mPageSwitch.emptyImageResId = imageResId;
            mPageSwitch.emptyContent = emptyContent;
            return this;
        }

        /**
         * Needs initPage first, because contentView is only inflated there. The padding sets all
         * four sides, so left, top and right become zero.
         */
        public Builder setContentPaddingBottom(int padding) {
            LinearLayout linearLayout = (LinearLayout) mPageSwitch.contentView.findViewById(R.id.llyt_content);
            linearLayout.setPadding(0, 0, 0, padding);
            return this;
        }

        public Builder setErrorRetryClickListener(OnRetryClickListener listener) {
            mPageSwitch.onErrorClickListener = listener;
            return this;
        }

        /**
         * Also needs initPage first. A visible custom view is appended and the state set to
         * CUSTOM_TYPE directly, without going through showView; a hidden one is inserted at child
         * index 1 instead of appended.
         */
        public Builder setCustomView(View customView, boolean visible) {
            mPageSwitch.customView = customView;
            if (visible) {
                mPageSwitch.stateCur = State.CUSTOM_TYPE;
                mPageSwitch.contentView.addView(customView);
            } else {
                customView.setVisibility(View.INVISIBLE);
                mPageSwitch.contentView.addView(customView, 1);
            }
            return this;
        }

        /**
         * Takes a color value, not a resource id, and needs initPage first.
         */
        public Builder setBackgroundColor(@ColorInt int rid) {
            mPageSwitch.contentView.setBackgroundColor(rid);
            return this;
        }

        /**
         * Inflated with attachToRoot false so its layout params come from rootView, then added as
         * the root's last child, which a FrameLayout draws on top.
         */
        public Builder initPage(FrameLayout rootView) {
            mInited = true;
            mPageSwitch.contentView = (FrameLayout) mInflater.inflate(R.layout.view_content, rootView, false);
            // Consume clicks so they do not reach the views underneath the overlay
            mPageSwitch.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mPageSwitch.vsLoading = (FrameLayout) mPageSwitch.contentView.findViewById(R.id.vs_loading);
            // The overlay opens in the loading state, so an immediate showLoading call does
            // nothing.
            mPageSwitch.stateCur = State.LOADING_TYPE;
            rootView.addView(mPageSwitch.contentView);
            return this;
        }

        public PageSwitch create() {
            // Only checks that initPage ran; every other builder call is optional.
            if (!mInited) {
                throw new IllegalArgumentException("you must call initPage() first");
            }
            return mPageSwitch;
        }
    }
}
