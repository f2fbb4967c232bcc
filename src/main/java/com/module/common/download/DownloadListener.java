/*
 * A started download calls onPrepare, then usually onStart and onLoading updates, and ends with
 * onSuccess, onFailure or onPause.
 */
package com.module.common.download;

import java.io.File;

/**
 * 下载回调，均在主线程
 */
public interface DownloadListener {

    void onStart();

    void onPause();

    void onPrepare();

    void onLoading(String url, long current, long total);

    void onSuccess(String url, String path);

    void onFailure(String url, DownloadError error);

    void onFileExist(String url, File file);
}
