/*
 * Failure handed to DownloadListener.onFailure rather than thrown, pairing an ErrorType with a
 * message that may be null when copied from an IOException.
 */
package com.module.common.download;

/**
 * 下载失败原因
 */
public class DownloadError extends Exception {

    public enum ErrorType {
        //同一地址正在下载
        REPEAT_DOWNLOAD,
        //网络错误
        NETWORK,
        //服务器返回非成功状态
        SERVER,
        //文件读写错误
        FILE
    }

    private final ErrorType mErrorType;

    public DownloadError(ErrorType errorType, String msg) {
        super(msg);
        mErrorType = errorType;
    }

    public ErrorType getErrorType() {
        return mErrorType;
    }
}
