/*
 * Provides app-wide actions through one lazily created instance. These are a version check that
 * can show an update pop-up and then download and install the new APK, a test for whether stored
 * login data allows auto-login, starting the customer-service chat with user and optional product
 * details, and logging out. The update path runs checkUpdate, then showUpdatePop, then
 * startInitiativeDownloadApk, and the download callbacks post back to the UI thread to drive the
 * pop-up's progress. canAutoLogin, startSobotChat and quit all read or clear the same token and
 * user info held by BaseDataManager.
 */
package com.alnorix.gift37.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.module.common.BaseApplication;
import com.module.common.bean.UserInfo;
import com.module.common.common.Consts;
import com.module.common.download.DownLoadManager;
import com.module.common.download.DownloadError;
import com.module.common.download.DownloadListener;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.AppUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomDialog;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.ConsultingContent;
import com.sobot.chat.api.model.Information;
import com.alnorix.gift37.R;
import com.module.scoremall.aspect.Permission;
import com.alnorix.gift37.bean.SobotGoodsInfo;
import com.alnorix.gift37.bean.VersionBean;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.MainActivity;
import com.alnorix.gift37.ui.login.user.LoginActivity;
import com.alnorix.gift37.widget.pop.UpdateWindow;

import java.io.File;

/**
 * @desc 通用业务管理类
 *
 */
public class AppManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AppManager mManager;

    /**
     * The outer null test skips locking once the instance exists. The second test inside the lock
     * stops two racing threads from each creating one.
     */
    public static AppManager getInstance() {
        if (mManager == null) {
            synchronized (AppManager.class) {
                if (mManager == null) {
                    mManager = new AppManager();
                }
            }
        }
        return mManager;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AppManager() {

    }

    /**
     * 检查更新
     *
     * @param activity
     * @param needAlert 是否需要弹出提示框
     */
    public void checkUpdate(final BaseActivity activity, final boolean needAlert) {
        // The loading dialog is always created but shown only when needAlert is true; onFinish
        // dismisses it in both cases.
        final Dialog loading = CustomDialog.loading(activity, "检查中...");
        if (needAlert) {
            loading.show();
        }
        // Sends 1 and the current version name. The call is composed with RxUtils.ioToMain and
        // bound to the activity's lifecycle through bindLifecycle.
        RetrofitUtils.getApiService().getNewAppVersion(1, AppUtils.getVersionName(activity))
                .compose(RxUtils.ioToMain())
                .as(activity.bindLifecycle())
                .subscribe(new ApiObserver<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean bean) {
                        final VersionBean.VersionInfo versionInfo = bean.getData();
                        // A closing activity or a response without data ends the handling with no
                        // pop-up and no toast.
                        if (activity.isFinishing() || versionInfo == null) return;
                        // An update is offered only when the local version code is strictly lower.
                        // For example, local 12 against server 13 shows the pop-up. Local 13
                        // against 13 takes the else branch, which toasts only when needAlert is
                        // true.
                        if (AppUtils.getVersionCode(activity) < versionInfo.getAndroidCode()) {
                            showUpdatePop(activity, versionInfo);
                        } else {
                            if (needAlert) {
                                ToastUtils.showShort("已是最新版本");
                            }
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException exception) {
                        // Returns the inverse of needAlert: false for a check the user asked for
                        // and true for a silent one. ApiObserver decides what each value means.
                        return !needAlert;
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }
                });
    }

    /**
     * Builds the update pop-up from the version description. It is not focusable, and touches
     * outside it do not dismiss it.
     */
    private void showUpdatePop(Activity activity, VersionBean.VersionInfo versionInfo) {
        if (activity.isFinishing()) {
            return;
        }

        final UpdateWindow updateWindow = new UpdateWindow(activity);
        updateWindow.setUpdateInfo(versionInfo.getVersionDesc());
        updateWindow.setFocusable(false);
        updateWindow.setOutsideTouchable(false);
        updateWindow.setCommitListener(new UpdateWindow.CommitListener() {
            @Override
            public void onCommitClick() {
                // The same window is passed to the download so that it can show the download's
                // progress.
                startInitiativeDownloadApk(activity, updateWindow, versionInfo);
            }
        });

        if (!(activity.isFinishing()) && updateWindow != null && !updateWindow.isShowing()) {
            // Each call creates a new window and centres it on the activity's decor view.
            updateWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Declares write-external-storage as the permission the APK download needs.
     */
    @Permission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void startInitiativeDownloadApk(final Activity activity, final UpdateWindow updateWindow, final VersionBean.VersionInfo versionInfo) {
        // A null version returns before the progress view is shown, so the pop-up stays as it was.
        if (versionInfo == null) {
            return;
        }
        updateWindow.showUpdateProgress();
        DownLoadManager manager = DownLoadManager.getInstance();
        // Downloads from the server's URL into Consts.DEFAULT_UPDATE_APK_PATH as my-install.apk
        // and passes the app name as well. Only onLoading, onSuccess and onFailure act on the
        // result.
        manager.download(activity, versionInfo.getAppDownloadUrl(), Consts.DEFAULT_UPDATE_APK_PATH, "my-install.apk",
                true, null, activity.getString(R.string.app_name), new DownloadListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onLoading(String url, long current, long total) {
                        // Float division keeps fractions that integer division would drop. For
                        // example, 512 of 2048 bytes gives 25.0, and the UI step casts that to 25.
                        final float progress = ((float) current) / ((float) total) * 100;
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        // The window is a view, so progress updates are posted to the UI thread
                        // and skipped once the activity is finishing.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (updateWindow != null) {
                                    updateWindow.setData((int) progress);
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String url, String path) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (updateWindow != null) {
                                    updateWindow.setData(100);
                                    // Installs only if the file at
                                    // Consts.DEFAULT_UPDATE_APK_NAME_PATH passes
                                    // AppUtils.isTurePackageName, and otherwise shows the
                                    // download-error toast. That path must name the same file the
                                    // download writes, meaning the update directory plus
                                    // my-install.apk.
                                    if (AppUtils.isTurePackageName(Consts.DEFAULT_UPDATE_APK_NAME_PATH)) {
                                        AppUtils.installApkFromLocalPath(activity, Consts.DEFAULT_UPDATE_APK_NAME_PATH);
                                    } else {
                                        ToastUtils.showShort(activity.getString(R.string.app_down_error));
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String url, final DownloadError error) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // A REPEAT_DOWNLOAD error is ignored, so the download already
                                // running goes on. Any other error stops the download for this URL
                                // and shows the update-failure toast.
                                if (error.getErrorType() != DownloadError.ErrorType.REPEAT_DOWNLOAD) {
                                    DownLoadManager.getInstance().stopLoad(versionInfo.getAppDownloadUrl());
                                    ToastUtils.showShort(activity.getString(R.string.setting_update_failure));
                                }
                            }
                        });
                    }

                    @Override
                    public void onFileExist(String url, File file) {
                    }
                });
    }

    /**
     * 是否自动登录
     *
     * @param context
     * @return
     */
    public boolean canAutoLogin(Context context) {
        // True only when both the stored token and the stored user info are non-null.
        return !(BaseDataManager.getInstance().readToken(context) == null || BaseDataManager.getInstance().readUserInfo(context) == null);
    }

    /**
     * 启动咨商
     *
     * @param context
     */
    public void startSobotChat(Context context, SobotGoodsInfo goodsInfo) {
        // The chat identity is filled from stored user info, which is dereferenced without a null
        // check, so a logged-in user must exist before this is called.
        Information information = new Information();
        information.setAppkey("YOUR_SOBOT_APP_KEY");
        UserInfo userInfo = BaseDataManager.getInstance().readUserInfo(context);
        information.setUid(userInfo.getId());
        information.setTel(userInfo.getMobile());
        information.setUname(userInfo.getNickname());
        information.setRealname(userInfo.getAccountName());
        information.setFace(userInfo.getHeadimgurl());
        // Diamond members are put first in the chat queue.
        if (userInfo.getRole() == UserInfo.Role.MEMBER_DIAMOND) {
            information.setQueueFirst(true);
        }

        // A product card is attached only when goodsInfo is given; otherwise the chat opens with
        // the user details alone.
        if (goodsInfo != null) {
            ConsultingContent consultingContent = new ConsultingContent();
            consultingContent.setSobotGoodsTitle(goodsInfo.getTitle());
            consultingContent.setSobotGoodsImgUrl(goodsInfo.getImgUrl());
            consultingContent.setSobotGoodsFromUrl(goodsInfo.getFromUrl());

            // Each price is formatted by MoneyUtils.formatterAmount2 and prefixed with the yuan
            // sign.
            String markerPriceStr = "¥" + MoneyUtils.formatterAmount2(goodsInfo.getMarkerPrice());
            String standerPriceStr = "¥" + MoneyUtils.formatterAmount2(goodsInfo.getStanderPrice());
            String diamondPriceStr = "¥" + MoneyUtils.formatterAmount2(goodsInfo.getDiamondPrice());

            // The description always lists all three prices, then the user's role name and the
            // chosen spec, one per line.
            String describeStr = "市场价：" + markerPriceStr +
                    "\n标准价：" + standerPriceStr +
                    "\n钻石价：" + diamondPriceStr +
                    "\n当前用户：" + userInfo.getRoleName() +
                    "\n所选规格：" + goodsInfo.getSkuName();
            consultingContent.setSobotGoodsDescribe(describeStr);

            // The label shows only the price that matches the user's role. For example,
            // MEMBER_STANDARD gets 价格： followed by the standard price, and a role not listed keeps
            // the empty string.
            String priceStr = "";
            UserInfo.Role role = userInfo.getRole();
            switch (role) {
                case NORMAL:
                    priceStr = "价格：" + markerPriceStr;
                    break;
                case MEMBER_STANDARD:
                    priceStr = "价格：" + standerPriceStr;
                    break;
                case MEMBER_DIAMOND:
                    priceStr = "价格：" + diamondPriceStr;
                    break;
                default:
                    break;
            }
            consultingContent.setSobotGoodsLable(priceStr);
            // The card is attached but set not to be sent automatically.
            consultingContent.setAutoSend(false);
            information.setConsultingContent(consultingContent);
        }
        SobotApi.startSobotChat(context, information);
    }

    /**
     * 退出登录
     */
    public void quit() {
        // The current activity from BaseApplication is the context for every step below.
        Activity activity = BaseApplication.getInstance().getCurActivity();
        SobotApi.exitSobotChat(activity);
        // Clears the token, overwrites the saved user info with an empty UserInfo, and unbinds the
        // push account.
        BaseDataManager.getInstance().clearToken(activity);
        BaseDataManager.getInstance().saveUserInfo(activity, new UserInfo());
        PushServiceFactory.getCloudPushService().unbindAccount(null);

        // startActivities puts LoginActivity on top of MainActivity, which opens with toPage 0, so
        // leaving the login screen lands on that page.
        Intent intent1 = new Intent(activity, MainActivity.class);
        intent1.putExtra("toPage", 0);
        Intent intent2 = new Intent(activity, LoginActivity.class);
        activity.startActivities(new Intent[]{intent1, intent2});
    }
}
