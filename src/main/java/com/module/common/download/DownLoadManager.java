/*
 * Downloads a URL to a file with one shared OkHttp client. Each in-flight Call is registered in
 * mCalls by URL, so duplicates are refused and stopLoad can cancel. The body streams into a temp
 * file, which is renamed onto the target only when complete. Later callbacks are posted to the
 * main looper, while the duplicate, file-exists and onPrepare callbacks run on the caller's
 * thread.
 */
package com.module.common.download;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载(如更新包)，回调均在主线程；title 不为空时在通知栏显示进度
 */
public class DownLoadManager {
    private static final String CHANNEL_ID = "download";
    private static volatile DownLoadManager sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    //正在下载的地址
    private final Map<String, Call> mCalls = new ConcurrentHashMap<>();

    public static DownLoadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownLoadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownLoadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param cover 已有同名文件时是否重新下载，否则回调 onFileExist
     * @param icon  通知栏大图标，可为空
     */
    public void download(Activity activity, final String url, String dirPath, String fileName, boolean cover,
                         final Bitmap icon, final String title, final DownloadListener listener) {
        // Refused at once with REPEAT_DOWNLOAD while the same URL is registered; stopLoad and
        // every finishing path unregister it.
        if (mCalls.containsKey(url)) {
            listener.onFailure(url, new DownloadError(DownloadError.ErrorType.REPEAT_DOWNLOAD, "正在下载"));
            return;
        }
        final File dir = new File(dirPath);
        final File file = new File(dir, fileName);
        // With cover false, an existing file goes straight to onFileExist and no network call is
        // made.
        if (file.exists() && !cover) {
            listener.onFileExist(url, file);
            return;
        }
        final Context context = activity.getApplicationContext();
        listener.onPrepare();
        final Call call = mClient.newCall(new Request.Builder().url(url).build());
        // Registered before enqueue, so a second download call or stopLoad sees the Call even
        // before the request starts.
        mCalls.put(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Also reached after stopLoad cancels the call; fail then reports onPause instead
                // of onFailure.
                fail(context, call, url, DownloadError.ErrorType.NETWORK, e.getMessage(), listener);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(context, call, url, DownloadError.ErrorType.SERVER, "HTTP " + response.code(), listener);
                        return;
                    }
                    File tmp = new File(dir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        fail(context, call, url, DownloadError.ErrorType.FILE, "无法创建目录 " + dir, listener);
                        return;
                    }
                    post(listener::onStart);
                    // contentLength is -1 when the server gives no length; percent then stays 0
                    // and every chunk posts an update.
                    final long total = body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[16 * 1024];
                        long current = 0;
                        int lastPercent = -1;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            // Integer percent: with a total of 1000000, the first 16384-byte chunk
                            // gives 1638400 / 1000000 = 1. Because lastPercent starts at -1, that
                            // first chunk always posts, and later chunks post only when the value
                            // changes.
                            final int percent = total > 0 ? (int) (current * 100 / total) : 0;
                            if (percent != lastPercent || total <= 0) {
                                lastPercent = percent;
                                final long loaded = current;
                                post(() -> {
                                    listener.onLoading(url, loaded, total);
                                    notifyProgress(context, url, icon, title, percent);
                                });
                            }
                        }
                    } catch (IOException e) {
                        // Also reached when stopLoad cancels mid-stream, because the cancelled
                        // read fails. The partial temp file is removed, and fail reports onPause.
                        tmp.delete();
                        fail(context, call, url, DownloadError.ErrorType.NETWORK, e.getMessage(), listener);
                        return;
                    }
                    // Removes the previous file so that the rename can take its name when cover is
                    // true.
                    file.delete();
                    if (!tmp.renameTo(file)) {
                        fail(context, call, url, DownloadError.ErrorType.FILE, "无法写入 " + file, listener);
                        return;
                    }
                    // The two-argument remove unregisters only this exact call, so a newer
                    // download of the same URL started after stopLoad stays registered.
                    mCalls.remove(url, call);
                    // Posted after every progress runnable on the same handler, so the
                    // notification is cancelled after its last update instead of reappearing.
                    post(() -> {
                        cancelNotify(context, url);
                        listener.onSuccess(url, file.getPath());
                    });
                }
            }
        });
    }

    //停止下载，回调 onPause
    public void stopLoad(String url) {
        // Unregistering first lets the same URL be downloaded again at once; an unknown URL is
        // ignored.
        Call call = mCalls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    private void fail(final Context context, final Call call, final String url, final DownloadError.ErrorType type,
                      final String msg, final DownloadListener listener) {
        mCalls.remove(url, call);
        post(() -> {
            cancelNotify(context, url);
            // Cancellation, whether it comes before or during streaming, is reported as onPause,
            // not onFailure.
            if (call.isCanceled()) {
                listener.onPause();
            } else {
                listener.onFailure(url, new DownloadError(type, msg));
            }
        });
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    private void notifyProgress(Context context, String url, Bitmap icon, String title, int percent) {
        // Only a null title skips the notification; an empty title still posts one.
        if (title == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        // url.hashCode() is the notification id, so the updates for one URL replace a single
        // notification and cancelNotify can find it. setOnlyAlertOnce stops the updates from
        // alerting again.
        nm.notify(url.hashCode(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setContentText(percent + "%")
                .setProgress(100, percent, false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build());
    }

    private void cancelNotify(Context context, String url) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(url.hashCode());
    }
}
