/*
 * Lets the user pick and crop a business licence photo, uploads it for OCR, and forwards the
 * recognised details to AuthSetContentActivity. A tap on the image calls openPhotoSelector, which
 * hands control to PermissionAspect before openPhotoSelectorBody launches SImagePicker. The
 * picker's result comes back through onActivityResult, which stores the path, shows the image and
 * starts the upload. If no licence URL comes back, or the server reports error type 4100, a dialog
 * offers to pick again or to go on to the form with only a fixed licence URL. The title bar's
 * right button asks for confirmation and then quits through AppManager.
 */
package com.alnorix.gift37.ui.login.auth;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.imnjh.imagepicker.SImagePicker;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.BitmapUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;
import com.module.scoremall.aspect.Permission;
import com.module.scoremall.aspect.PermissionAspect;
import com.alnorix.gift37.bean.OcrInfoBean;
import com.alnorix.gift37.manager.AppManager;
import com.alnorix.gift37.net.api.RetrofitUtils;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AuthScanActivity extends BaseActivity {

    private static Annotation permissionAnnotation;

    /**
     * Static description of openPhotoSelector's execution, built once in the static initializer.
     * openPhotoSelector needs it to be non-null to build its join point.
     */
    private static JoinPoint.StaticPart openPhotoSelectorJoinPoint = null;

    @BindView(R.id.ntlyt)
    NormalTitleBarLayout ntlyt;

    @BindView(R.id.iv_auth_pic)
    ImageView ivAuthPic;

    /**
     * Local path of the compressed image chosen in the picker. onActivityResult sets it before
     * uploadAuthPicThenOcr reads it.
     */
    private String mAuthPicPath;

    /**
     * Loading dialog created once in init. Each upload shows it, and the observer's onFinish
     * dismisses it.
     */
    private Dialog mDlgChecking;

    static {
        // Runs once at class load, so openPhotoSelectorJoinPoint exists before any instance calls
        // openPhotoSelector.
        initJoinPoints();
    }

    // Static join point describing the execution of openPhotoSelector, used by the permission aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("AuthScanActivity.java", AuthScanActivity.class);
        openPhotoSelectorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openPhotoSelector", "com.alnorix.gift37.ui.login.auth.AuthScanActivity", "",
                        "", "", "void"), 95);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AuthScanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_scan;
    }

    @Override
    protected void init() {
        // Created once here and reused by every upload in this activity.
        mDlgChecking = CustomDialog.loading(mActivity, "识别中...");
        ntlyt.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the callback passed here calls AppManager.quit().
                CustomDialog.alert(mActivity, "是否退出账号？", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AppManager.getInstance().quit();
                    }
                }).show();
            }
        });
    }

    /**
     * AuthScanActivity_ViewBinding binds this to the image view and wraps it in a debouncing click
     * listener.
     */
    @OnClick(R.id.iv_auth_pic)
    public void onViewClicked() {
        openPhotoSelector();
    }

    // Runs the picker through PermissionAspect, which checks the permissions declared in @Permission first
    @Permission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void openPhotoSelector() {
        try {
            // Join point for this call, with this activity as both the this-object and the target.
            JoinPoint joinPoint = Factory.makeJP(openPhotoSelectorJoinPoint, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Packs the activity and the join point, in that order, so that
            // OpenPhotoSelectorClosure.run can pass them to openPhotoSelectorBody when the aspect
            // proceeds.
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new OpenPhotoSelectorClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            // Reflection runs only while the cache is empty; after that the stored annotation is
            // reused.
            if (annotation == null) {
                annotation = AuthScanActivity.class.getDeclaredMethod("openPhotoSelector")
                        .getAnnotation(Permission.class);
                permissionAnnotation = annotation;
            }
            // The around advice decides whether to proceed, and the picker opens only if it
            // proceeds on the closure.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged rather than wrapped,
            // because this method declares no checked exceptions.
            throw rethrow(throwable);
        }
    }

    /**
     * The real body of the photo selector, reached through OpenPhotoSelectorClosure. It opens
     * SImagePicker on this activity with cropping enabled and calls forResult(1).
     */
    static void openPhotoSelectorBody(AuthScanActivity activity, JoinPoint joinPoint) {
        SImagePicker
                .from(activity.mActivity)
                .pickMode(2)
                .needCrop(true)
                .forResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and leaves the previous path and image
        // untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Takes only the first path from the picker's compressed-result list, so that list must be
        // non-empty.
        mAuthPicPath = ((ArrayList<String>) data.getSerializableExtra("EXTRA_RESULT_COMPRESS")).get(0);
        BitmapUtils.displayLocalImg(mActivity, mAuthPicPath, ivAuthPic);
        // Every successful pick starts a new upload at once.
        uploadAuthPicThenOcr();
    }

    /**
     * Uploads the chosen file as a single multipart form part named file, then routes the OCR
     * reply: with a licence URL it opens AuthSetContentActivity with the recognised data, and
     * otherwise it shows the retry dialog and a toast.
     */
    private void uploadAuthPicThenOcr() {
        mDlgChecking.show();

        File file = new File(mAuthPicPath);
        // The form part uses the file's own name as its filename, and the body is declared with
        // media type multipart/form-data.
        MultipartBody uriBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)).build();

        //上传图片，解析营业执照信息
        RetrofitUtils.getApiService()
                .authOcr(uriBody)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<OcrInfoBean>() {
                    @Override
                    public void onSuccess(OcrInfoBean ocrInfoBean) {
                        // Only two things are checked: a missing data object or a missing licence
                        // URL counts as failed recognition. Other recognised fields may still be
                        // null when the form opens.
                        if (ocrInfoBean.getData() == null || ocrInfoBean.getData().getBusinessLicenseUrl() == null) {
                            showAlertDialog();
                            ToastUtils.showShort("营业执照识别失败");
                        } else {
                            AuthSetContentActivity.start(mActivity, ocrInfoBean.getData());
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Error type 4100 gets the same retry dialog as a failed recognition and
                        // returns true. Any other type returns false and is left to ApiObserver.
                        if (e.type == 4100) {
                            showAlertDialog();
                            return true;
                        }

                        return false;
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the loading dialog shown at the start of uploadAuthPicThenOcr.
                        mDlgChecking.dismiss();
                    }
                });

    }

    /**
     * Gives two ways forward after a failed recognition. One callback reopens the picker through
     * openPhotoSelector, so the permission check runs again. The other opens the form with an
     * OcrInfo whose only set field is a fixed licence URL, leaving the rest to manual entry.
     */
    private void showAlertDialog() {
        CustomDialog.alert(mActivity, "提示", "未识别出营业执照信息", "手动输入", "重传", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        openPhotoSelector();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        OcrInfoBean.OcrInfo ocrInfo = new OcrInfoBean.OcrInfo();
                        ocrInfo.setBusinessLicenseUrl("https://shop.example/#/");
                        AuthSetContentActivity.start(mActivity, ocrInfo);
                    }
                })
                .show();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
