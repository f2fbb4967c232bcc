/*
 * Camera barcode scanning screen that hands a decoded string back to its caller, either to a
 * static listener or as an activity result. Every public start overload ends in the private
 * six-argument start. That method wraps its arguments in a StartScanClosure and passes them to
 * PermissionAspect together with the method's Permission annotation; doStart, which launches this
 * activity for a result and stores the listener, runs when the aspect proceeds. Gallery picking
 * takes the same aspect path through OpenPhotoSelectorClosure. Camera scans and decoded gallery
 * images both reach onScanQRCodeSuccess. The light button, the brightness callback and onStop
 * share the mIsLightOpen and mIsOnAnimation flags.
 */
package com.module.common.ui.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.imnjh.imagepicker.SImagePicker;
import com.module.common.R;
import com.module.scoremall.aspect.Permission;
import com.module.scoremall.aspect.PermissionAspect;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalTitleBarLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 二维码扫描页面
 */
public class QrCodeScanActivity extends BaseActivity implements QRCodeView.Delegate {
    private static final String TITLE = "title";
    private static final String MATCHES = "matches";
    private static final String NOT_MATCHE_ERROR = "notMatchError";
    /**
     * Key under which the scanned string is put in the RESULT_OK Intent; the caller reads it in
     * its own onActivityResult.
     */
    public static final String RESULT_QRCODR = "result_rqcode";

    // 权限切面使用的连接点信息与注解缓存
    private static Annotation startAnnotation;
    /**
     * Each stays null until the first call of its method reads it by reflection, and is reused
     * after that.
     */
    private static Annotation openPhotoSelectorAnnotation;
    private static JoinPoint.StaticPart startJoinPoint = null;
    private static JoinPoint.StaticPart openPhotoSelectorJoinPoint = null;

    static {
        // Runs at class load, so both static parts exist before any start or openPhotoSelector
        // call builds a join point from them.
        initJoinPoints();
    }

    private NormalTitleBarLayout ntlyt;
    private ZXingView zvScan;
    private ImageView ivLight;
    private LinearLayout llytLight;
    private TextView tvLight;

    /**
     * Shown only while a gallery image is decoded on a worker thread; dismissed in the UI callback
     * of onActivityResult or in onDestroy.
     */
    private Dialog mDlgLoading;

    /**
     * Flipped by the light button and reset in onStop; while it is true, the brightness callback
     * leaves the button alone.
     */
    private boolean mIsLightOpen = false;
    /**
     * True while a fade of the light button runs; showHideLight drops new requests until
     * onAnimationEnd clears it.
     */
    private boolean mIsOnAnimation = false;

    /**
     * Static, so it outlives the launching caller. doStart sets it on every start, to null for
     * overloads without a listener, and onDestroy clears it.
     */
    private static OnScanQRCodeSuccessListener mListener;

    /**
     * When no listener is set, the whole scanned string must match this regex; null or empty turns
     * the check off.
     */
    private String mMatches;
    private String mErrorAlert;

    /**
     * Describes start and openPhotoSelector for the aspect: name, declaring type, parameter types
     * and names, and return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("QrCodeScanActivity.java", QrCodeScanActivity.class);
        startJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "start", "com.module.common.ui.base.QrCodeScanActivity",
                "java.lang.Object:java.lang.String:java.lang.String:java.lang.String:com.module.common.ui.base.QrCodeScanActivity$OnScanQRCodeSuccessListener:int",
                "activityOrFragment:title:matches:notMatchError:listener:requestCode", "", "void"), 111);
        openPhotoSelectorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openPhotoSelector", "com.module.common.ui.base.QrCodeScanActivity", "", "",
                "", "void"), 314);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_qr_code_scan;
    }

    @Override
    protected void init() {
        // Views must be bound before the title, delegate and hints below use them.
        bindViews();
        bindEvent();

        // 设置标题
        String title = getIntent().getStringExtra(TITLE);
        // Without a title extra, the layout's own title stays.
        if (!TextUtils.isEmpty(title)) {
            ntlyt.setTitle(title);
        }

        // Both may be null when an overload passes none; onScanQRCodeSuccess only tests mMatches
        // for emptiness.
        mMatches = getIntent().getStringExtra(MATCHES);
        mErrorAlert = getIntent().getStringExtra(NOT_MATCHE_ERROR);

        // Camera decodes and brightness changes now come back through this class's delegate
        // methods.
        zvScan.setDelegate(this);

        mDlgLoading =  CustomDialog.loading(mActivity, "识别中...");

        // Decoding is limited to these four formats. TRY_HARDER spends more time per frame,
        // CHARACTER_SET fixes how the decoder reads the bytes, and BarcodeType.CUSTOM makes the
        // view use these hints.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> barcodeFormatList = new ArrayList<>();
        barcodeFormatList.add(BarcodeFormat.QR_CODE);
        barcodeFormatList.add(BarcodeFormat.UPC_A);
        barcodeFormatList.add(BarcodeFormat.EAN_13);
        barcodeFormatList.add(BarcodeFormat.CODE_128);

        hints.put(DecodeHintType.POSSIBLE_FORMATS, barcodeFormatList);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");//设置二维码内容的编码
        zvScan.setType(BarcodeType.CUSTOM, hints);
    }

    /**
     * The overloads fill missing arguments with null; the listener overload passes -1 as the
     * request code, so its results go to the listener.
     */
    public static void start(Object activityOrFragment, int requestCode) {
        start(activityOrFragment, null, requestCode);
    }

    public static void start(Object activityOrFragment, String title, int requestCode) {
        start(activityOrFragment, title, null, null, null, requestCode);
    }

    /**
     * @param matches          匹配条码的模式
     * @param notMatchesAlert  匹配条码失败的错误提示
     */
    public static void start(Object activityOrFragment,
                             String title,
                             String matches,
                             String notMatchesAlert,
                              int requestCode) {
        start(activityOrFragment, title, matches, notMatchesAlert, null, requestCode);
    }

    public static void start(Object activityOrFragment,
                             String title,
                             OnScanQRCodeSuccessListener listener) {
        start(activityOrFragment, title, null, null, listener, -1);
    }

    /**
     * 启动扫描页面
     *
     * @param matches          匹配条码的模式
     * @param notMatchesAlert  匹配条码失败的错误提示
     */
    @Permission({Manifest.permission.CAMERA})
    private static void start(Object activityOrFragment,
                              String title,
                              String matches,
                              String notMatchesAlert,
                              OnScanQRCodeSuccessListener listener,
                              int requestCode) {
        try {
            // 经权限切面检查后再执行 doStart
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null,
                    new Object[]{activityOrFragment, title, matches, notMatchesAlert, listener,
                            Conversions.intObject(requestCode)});
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Same arguments plus the join point, in the order StartScanClosure.run unpacks them;
            // changing one side without the other breaks the casts there.
            Object[] state = {activityOrFragment, title, matches, notMatchesAlert, listener,
                    Conversions.intObject(requestCode), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new StartScanClosure(state).linkClosureAndJoinPoint(65536);
            // getDeclaredMethod must list this overload's exact parameter types, or
            // NoSuchMethodException is thrown and rethrown below.
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = QrCodeScanActivity.class
                        .getDeclaredMethod("start", Object.class, String.class, String.class, String.class,
                        OnScanQRCodeSuccessListener.class, int.class).getAnnotation(Permission.class);
                startAnnotation = annotation;
            }
            // The aspect receives the CAMERA permission list from the annotation and decides
            // whether proceed runs doStart.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable throwable) {
            // Checked throwables from reflection or the aspect leave this method unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Reached only through StartScanClosure, after the aspect lets the call proceed.
     */
    static final void doStart(Object activityOrFragment,
                              String title,
                              String matches,
                              String notMatchesAlert,
                              OnScanQRCodeSuccessListener listener,
                              int requestCode,
                              JoinPoint joinPoint) {

        // For either Fragment type, the Intent is built from its host activity.
        Context context = getContext(activityOrFragment);
        Intent intent = new Intent(context, QrCodeScanActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(MATCHES, matches);
        intent.putExtra(NOT_MATCHE_ERROR, notMatchesAlert);

        // The request is started from the calling Fragment or Activity itself, so that object's
        // onActivityResult receives the result.
        startActivityForResult(activityOrFragment, intent, requestCode);
        mListener = listener;
    }

    /**
     * activityOrFragment must be a framework Fragment, a support Fragment or an Activity; anything
     * else fails the Activity cast with ClassCastException.
     */
    private static Context getContext(Object activityOrFragment) {
        if (activityOrFragment instanceof Fragment) {
            return ((Fragment) activityOrFragment).getActivity();
        } else if (activityOrFragment instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) activityOrFragment).getActivity();
        } else {
            return (Activity) activityOrFragment;
        }
    }

    private static void startActivityForResult(Object activityOrFragment, Intent intent, final int requestCode) {
        if (activityOrFragment instanceof Fragment) {
            ((Fragment) activityOrFragment).startActivityForResult(intent, requestCode);
        } else if (activityOrFragment instanceof android.support.v4.app.Fragment) {
            ((android.support.v4.app.Fragment) activityOrFragment).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) activityOrFragment).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 条码扫描成功回调
     *
     * @param barcodeResult 扫描得到的条码结果
     * @param mActivity 页面
     * @return true: 处理了得到条码结果的数据;  false: 将显示条码结果
     */
    public interface OnScanQRCodeSuccessListener {
        /**
         * Called for every decoded code, camera or gallery, in place of the match check and result
         * return. Returning true restarts spotting after one second; returning false schedules
         * nothing.
         */
        boolean onScanQRCodeSuccess(QrCodeScanActivity mActivity, @NonNull String barcodeResult);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (mListener != null) {
            boolean isHandleEvent = mListener.onScanQRCodeSuccess(this, result);
            if (isHandleEvent) {
                // 延迟1秒后，重启扫描
                zvScan.postDelayed(reStartScanRun, 1000);
            }
        } else {
            if (!TextUtils.isEmpty(mMatches)) {
                // String.matches needs the whole string to match. With pattern \d{13},
                // 6901234567892 passes, while ABC123 shows the toast and retries; an invalid
                // pattern throws PatternSyntaxException.
                boolean isMatchesSuccess = result.matches(mMatches);
                if (!isMatchesSuccess) {
                    ToastUtils.showShort(mErrorAlert);

                    // 延迟1秒后，重启扫描
                    zvScan.postDelayed(reStartScanRun, 1000);
                    return;
                }
            }

            // A code that passed the check, or skipped it, goes back under RESULT_QRCODR and the
            // screen closes.
            Intent intent = new Intent();
            intent.putExtra(RESULT_QRCODR, result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Lets a listener resume spotting itself, for example after returning false.
     */
    public void startSpot() {
        zvScan.startSpot();
    }

    /**
     * 环境亮度变化时显示或隐藏闪光灯按钮
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 如果灯已经打开，则不做任何事
        if (mIsLightOpen) {
            return;
        }

        // Fades the button in only from INVISIBLE when it is dark, and out only from VISIBLE when
        // it is bright, so repeated reports of the same state start no animation.
        if (isDark && llytLight.getVisibility() == View.INVISIBLE) {
            showHideLight(true);
        } else if (!isDark && llytLight.getVisibility() == View.VISIBLE) {
            showHideLight(false);
        }
    }

    /**
     * 显示隐藏灯光
     */
    private void showHideLight(boolean show) {
        if (mIsOnAnimation) {
            return;
        }

        // Disabled for the whole fade and re-enabled in onAnimationEnd, so a tap cannot toggle the
        // flash mid-fade.
        llytLight.setEnabled(false);
        if (show) {
            llytLight.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(500);

            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mIsOnAnimation = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    llytLight.setEnabled(true);
                    mIsOnAnimation = false;
                }
            });

            llytLight.startAnimation(alphaAnimation);
        } else {
            // The view becomes INVISIBLE before the fade-out, but the framework still draws a
            // child while its animation runs.
            llytLight.setVisibility(View.INVISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(500);

            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mIsOnAnimation = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    llytLight.setEnabled(true);
                    mIsOnAnimation = false;
                }
            });

            llytLight.startAnimation(alphaAnimation);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // No result is set, so a caller waiting on a request code gets RESULT_CANCELED.
        ToastUtils.showShort("相机无法正常使用");
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera opens in onStart and closes in onStop, so it is held only while the screen is
        // visible.
        zvScan.startCamera();
        zvScan.startSpotAndShowRect(); // 显示扫描范围
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // 重置灯为关闭状态
        mIsLightOpen = false;
        // Light state, icon, text and button visibility are reset together, so after a restart the
        // button starts hidden and its next tap opens the flash.
        ivLight.setImageResource(R.mipmap.common_light_off);
        tvLight.setText("轻触点亮");
        llytLight.setVisibility(View.INVISIBLE);

        zvScan.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending restart first, so reStartScanRun cannot call startSpot after
        // zvScan.onDestroy.
        zvScan.removeCallbacks(reStartScanRun);
        // A showing dialog is dismissed so it is not left attached to the finishing window.
        if (mDlgLoading != null && mDlgLoading.isShowing()) {
            mDlgLoading.dismiss();
        }
        // Drops the static reference to the caller's listener; the next start sets it again.
        mListener = null;
        zvScan.onDestroy();
        super.onDestroy();
    }

    /**
     * 打开图库
     */
    @Permission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void openPhotoSelector() {
        try {
            // 经权限切面检查后再执行 doOpenPhotoSelector
            JoinPoint joinPoint = Factory.makeJP(openPhotoSelectorJoinPoint, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Order matches what OpenPhotoSelectorClosure.run casts: the activity first, then the
            // join point.
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new OpenPhotoSelectorClosure(state).linkClosureAndJoinPoint(69648);
            // Cached like startAnnotation; it carries CAMERA and WRITE_EXTERNAL_STORAGE for the
            // aspect.
            Annotation annotation = openPhotoSelectorAnnotation;
            if (annotation == null) {
                annotation = QrCodeScanActivity.class.getDeclaredMethod("openPhotoSelector")
                        .getAnnotation(Permission.class);
                openPhotoSelectorAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Opens the picker with request code 1, which onActivityResult checks.
     */
    static final void doOpenPhotoSelector(QrCodeScanActivity activity, JoinPoint joinPoint) {
        SImagePicker.from(activity.mActivity)
                .pickMode(2) // 设置选择模式
                .showCamera(false) // 是否显示拍照图片
                .forResult(1);
    }

    private void bindViews() {
        ntlyt = (NormalTitleBarLayout) findViewById(R.id.ntlyt);
        zvScan = (ZXingView) findViewById(R.id.zv_scan);
        ivLight = (ImageView) findViewById(R.id.iv_light);
        llytLight = (LinearLayout) findViewById(R.id.llyt_light);
        tvLight = (TextView) findViewById(R.id.tv_light);
    }

    private void bindEvent() {
        // 打开flash
        findViewById(R.id.llyt_light).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches the flash and updates the icon and text together, then inverts the flag
                // that the brightness callback and onStop read.
                if (mIsLightOpen) {
                    zvScan.closeFlashlight(); // 关闭闪光灯
                    ivLight.setImageResource(R.mipmap.common_light_off);
                    tvLight.setText("轻触点亮");
                } else {
                    zvScan.openFlashlight(); // 打开闪光灯
                    ivLight.setImageResource(R.mipmap.common_light_on);
                    tvLight.setText("轻触关闭");
                }

                mIsLightOpen = !mIsLightOpen;
            }
        });

        //图库
        findViewById(R.id.tv_gallery).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes through the permission aspect, not straight to the picker.
                openPhotoSelector();
            }
        });
    }

    /**
     * Held in one field so each postDelayed and the removeCallbacks in onDestroy refer to the same
     * Runnable.
     */
    private Runnable reStartScanRun = new Runnable() {
        @Override
        public void run() {
            zvScan.startSpot();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker's request code 1 with RESULT_OK; a cancelled pick does nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // List of compressed image paths from the picker; only the first entry is decoded.
            final ArrayList<String> imgsList = (ArrayList<String>) data.getSerializableExtra("EXTRA_RESULT_COMPRESS");
            // Shown before the worker starts and dismissed on the UI thread once decoding returns.
            mDlgLoading.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Decoding a file runs off the UI thread; runOnUiThread brings the outcome
                    // back before any view is touched.
                    final String result = QRCodeDecoder.syncDecodeQRCode(imgsList.get(0));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDlgLoading.dismiss();

                            // TextUtils.isEmpty treats a null result and an empty one alike as no
                            // code found.
                            if (TextUtils.isEmpty(result)) {
                                ToastUtils.showShort("未识别出信息");
                            } else {
                                // A decoded image takes the same path as a camera scan, including
                                // the listener and the match check.
                                onScanQRCodeSuccess(result);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast lets a checked Throwable escape undeclared. The RuntimeException return
        // type is never produced; it only allows "throw rethrow(t)" at call sites.
        throw (T) thrown;
    }
}
