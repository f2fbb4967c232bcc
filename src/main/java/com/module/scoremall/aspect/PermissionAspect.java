/*
 * Intercepts each method marked with Permission, asks for the listed permissions on the current
 * activity, and runs the method only from the grant callback. On denial it shows a dialog whose
 * buttons open the app's settings page or, when quitIfDenied is set, finish the activity. The
 * denial message names the permission only when exactly one of four known permissions is listed;
 * otherwise a generic text is shown.
 */
package com.module.scoremall.aspect;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.BaseApplication;
import com.module.common.util.PermissionUtils;
import com.module.common.util.SystemUtils;
import com.module.common.widget.CustomDialog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class PermissionAspect {

    private static final PermissionAspect INSTANCE = new PermissionAspect();

    /**
     * Accessor that woven AspectJ advice uses to obtain the aspect; it always hands back the same
     * INSTANCE.
     */
    public static PermissionAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Matches execution of any method annotated with Permission and binds that annotation to
     * param. The original method runs only if proceed is called inside the grant callback, which
     * may happen after this advice has returned.
     */
    @Around("execution(@com.module.scoremall.aspect.Permission * *(..)) && @annotation(param)")
    public void aroundJoinPoint(final ProceedingJoinPoint joinPoint, final Permission param) throws Throwable {
        // The request and the dialog both use whatever activity BaseApplication reports as current
        // at call time.
        final Activity activity = BaseApplication.getInstance().getCurActivity();
        final boolean needQuit = param.quitIfDenied();
        PermissionUtils.requestPermissionsResult(activity, 1, param.value(), new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                try {
                    // Anything the annotated method throws is printed and swallowed here, not
                    // passed back to its caller.
                    joinPoint.proceed();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onPermissionDenied() {
                // cancelable is the inverse of needQuit, so with quitIfDenied set the user must
                // pick one of the two buttons.
                MaterialDialog.Builder  builder = CustomDialog.defaultSet(new MaterialDialog.Builder(activity).positiveText("前去设置").cancelable(!needQuit)
                        .negativeText(needQuit ? "退出" : "取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (needQuit)activity.finish();
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        SystemUtils.openAppDetail(activity);
                    }
                }));
                String[] ss = param.value();
                // Example: value {CAMERA} picks the camera message; value {CAMERA, RECORD_AUDIO}
                // goes to the generic message, as does a single permission not in this chain, such
                // as ACCESS_FINE_LOCATION.
                if (ss.length == 1){
                    String s =ss[0];
                    if (s.equals("android.permission.ACCESS_COARSE_LOCATION")){
                        builder.content("定位相关权限未被允许！").show();
                    }else if (s.equals("android.permission.CAMERA")){
                        builder.content("拍照相关权限未被允许！").show();
                    }else if (s.equals("android.permission.WRITE_EXTERNAL_STORAGE")){
                        builder.content("文件存储相关权限未被允许！").show();
                    }else if (s.equals("android.permission.RECORD_AUDIO")){
                        builder.content("语音相关权限未被允许！").show();
                    }else{
                        builder.content("相关权限未被允许,部分功能将无法正常使用！").show();
                    }
                }else {
                    builder.content("相关权限未被允许,部分功能将无法正常使用！").show();
                }
            }
        });
    }
}
