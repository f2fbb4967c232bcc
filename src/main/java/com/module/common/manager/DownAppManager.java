/*
 * Downloads an app package and installs it when the download finishes, through one eagerly created
 * instance. downloadApp shows a toast and then checks the network. On Wi-Fi it calls
 * downloadNormalApk directly. Otherwise it shows a confirmation dialog whose first button starts
 * the same download and whose second only closes the dialog. downloadNormalApk writes only to
 * paths that resolve inside the download directory.
 */
package com.module.common.manager;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.appcompat.R;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.module.common.BaseApplication;
import com.module.common.common.Consts;
import com.module.common.util.AppUtils;
import com.module.common.util.DeviceUtils;
import com.module.common.util.NetworkUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 描述：下载App管理
 */
public class DownAppManager {

    private static DownAppManager mDownAppManager = new DownAppManager();

    private DownAppManager() {
    }

    public static DownAppManager getInstance() {
        return mDownAppManager;
    }

    public void downloadApp(final Activity mcontext, final String appName, final String downloadUrl) {
        // An empty URL or a null activity returns before any toast or dialog is shown.
        if (StringUtils.isEmpty(downloadUrl) || mcontext == null) {
            return;
        }

        // The toast appears before the network check, so it shows even if the user then declines
        // on mobile data.
        ToastUtils.showShort("「" + appName + "」" + "开始下载了,记得安装哦");

        try {
            if (!NetworkUtils.isNetworkUnderWifi(mcontext)) {
                final AlertDialog dialog = new AlertDialog.Builder(mcontext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setCancelable(false)
                        .create();
                dialog.show();
                View contentView = LayoutInflater.from(mcontext).inflate(com.module.common.R.layout.net_toast_layout, null);
                TextView wifiText = (TextView) contentView.findViewById(com.module.common.R.id.wifi_text);
                TextView netToastText = (TextView) contentView.findViewById(com.module.common.R.id.net_toast_text);
                TextView setText = (TextView) contentView.findViewById(com.module.common.R.id.set_text);

                wifiText.setText("土豪忽略");
                setText.setText("有wifi再下载");
                netToastText.setText("温馨提示:" + appName + "准备下载,请确认当前网络环境,以免流量超额");

                // A view finds itself by its own id, so this listener is attached to wifiText
                // itself. Tapping it closes the dialog and starts the download.
                wifiText.findViewById(com.module.common.R.id.wifi_text)
                        .setOnClickListener(v -> {
                            dialog.dismiss();
                            downloadNormalApk(appName, downloadUrl);
                        });
                setText.findViewById(com.module.common.R.id.set_text)
                        .setOnClickListener(v -> dialog.dismiss());

                // The custom view is set after show(), because showing an AlertDialog installs its
                // default content, which would replace a view set earlier.
                dialog.getWindow().setContentView(contentView);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setBackgroundDrawableResource(com.module.common.R.drawable.transparent);// 设置透明背景
                lp.gravity = Gravity.CENTER;
                // The width is fixed at 300dp, converted to pixels for this device. The height
                // follows the content.
                lp.width = DeviceUtils.dp2px(mcontext, 300);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
            } else {
                downloadNormalApk(appName, downloadUrl);
            }
        } catch (Exception e) {
            // Any exception in this block, including one from a direct download, is only printed,
            // and the method returns normally.
            e.printStackTrace();
        }
    }

    public void downloadNormalApk(String fileName, String url) {
        String targetPath = Consts.DEFAULT_DOWNLOAD_PATH + fileName;
        // The file name is joined onto the download directory. A name such as "../x.apk" resolves
        // outside it and is rejected, and nothing is downloaded.
        if (!isInsideDownloadDir(targetPath)) {
            return;
        }
        // The download always starts again even if the file exists, and retries once automatically
        // on failure.
        FileDownloader.getImpl()
                .create(url)
                .setPath(targetPath)
                .setForceReDownload(true)
                .setAutoRetryTimes(1)
                .addFinishListener(new BaseDownloadTask.FinishListener() {
                    @Override
                    public void over(BaseDownloadTask task) {
                        // Installation happens only when the target path exists as a regular file
                        // after the task finishes.
                        if (task != null && new File(task.getTargetFilePath()).isFile()) {
                            AppUtils.installApkFromLocalPath(BaseApplication.getInstance(), task.getTargetFilePath());
                        }
                    }
                })
                .start();
    }

    private static boolean isInsideDownloadDir(String path) {
        try {
            String base = new File(Consts.DEFAULT_DOWNLOAD_PATH).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Both paths are canonical, so ".." and links are resolved first. The trailing
            // separator rejects the directory itself, for example an empty file name. It also
            // rejects a sibling folder whose name only begins with the base name.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
