/*
 * Shows one web page in a ProgressWebView under a title bar, with the title and address taken from
 * Intent extras set by the start helpers. init uses the given title; without one it hides the bar,
 * and page titles are then written into the hidden bar. An address that fails Patterns.WEB_URL
 * leaves the page blank. The back key and back press step back through page history before closing
 * the screen, and the right bar button, shown once there is history, closes it at once.
 */
package com.module.common.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.module.common.R;
import com.module.common.util.StringUtils;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.ProgressWebView;

/**
 * webview activity
 */
public class SimpleWebviewActivity extends BaseActivity {
    private static final String TILTE = "title";
    private static final String URL = "url";

    private String mTitle;
    private NormalTitleBarLayout ntlyt;
    private ProgressWebView pwvContent;

    public static void start(Context c, String title, String url) {
        Intent intent = new Intent(c, SimpleWebviewActivity.class);
        intent.putExtra(TILTE, title);
        intent.putExtra(URL, url);
        c.startActivity(intent);
    }

    public static void start(Context c, String url) {
        Intent intent = new Intent(c, SimpleWebviewActivity.class);
        intent.putExtra(URL, url);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_simple_webview;
    }

    @Override
    protected void init() {
        bindViews();
        // Without a title extra mTitle stays null, so the bar is hidden.
        if (getIntent().hasExtra(TILTE)) {
            mTitle = getIntent().getStringExtra(TILTE);
        }
        if (!StringUtils.isEmpty(mTitle)) {
            ntlyt.setTitle(mTitle);
        } else {
            ntlyt.setVisibility(View.GONE);
        }
        String url = getIntent().getStringExtra(URL);
        // url must be non-null, since Pattern.matcher throws on null. On a mismatch, init returns
        // before the listeners and loadUrl are set up.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            return;
        }
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }

        // Hidden until the page has history; a tap closes the screen whatever the history.
        ntlyt.setRightVisibility(View.GONE);
        ntlyt.setOnRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pwvContent.setNormalEventListener(new ProgressWebView.NormalEventListener() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(mTitle)) {
                    ntlyt.setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Checked on every progress change, so the button appears after the first
                // navigation and is never hidden again.
                if (pwvContent.canGoBack()) {
                    ntlyt.setRightVisibility(View.VISIBLE);
                }
            }
        });
        pwvContent.loadUrl(url);
    }

    @Override
    protected void onResume() {
        // Keeps the WebView's pause state in step with the activity's.
        pwvContent.onResume();
        super.onResume();

    }

    @Override
    protected void onPause() {
        pwvContent.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        pwvContent.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 takes only the first event of a held key; returning true skips the
        // default back handling so that back() alone decides.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 后退
     */
    private void back() {
        // Steps back through page history while possible; the screen closes only when there is
        // none.
        if (pwvContent.canGoBack()) {
            pwvContent.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void bindViews() {
        ntlyt = (NormalTitleBarLayout) findViewById(R.id.ntlyt);
        pwvContent = (ProgressWebView) findViewById(R.id.pwv_content);
    }
}
