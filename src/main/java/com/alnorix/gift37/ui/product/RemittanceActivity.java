/*
 * Shows the status of a remittance with an icon, two texts and an action button, and opens an
 * image picker behind a runtime-permission check. init first attaches the button and
 * pull-to-refresh listeners, then renders the in-progress state; the annotated view fields are
 * filled by the matching view binding. openPhotoSelector builds a join point and a closure and
 * hands them to an AspectJ around-advice, which decides whether the closure proceeds into
 * openPhotoSelectorBody. The picker's result comes back in onActivityResult, which keeps the first
 * compressed image path.
 */
package com.alnorix.gift37.ui.product;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.imnjh.imagepicker.SImagePicker;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.LogUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.module.scoremall.aspect.Permission;
import com.module.scoremall.aspect.PermissionAspect;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 汇款上传凭证界面
 */

public class RemittanceActivity extends BaseActivity {

    // Cached @Permission annotation of openPhotoSelector
    private static Annotation permissionAnnotation;
    // Join point of the execution of openPhotoSelector
    private static JoinPoint.StaticPart openPhotoSelectorPart;

    /**
     * Last status code passed to showRemittance.
     */
    private String type;
    /**
     * Path of the first image returned by the picker; null until a pick succeeds.
     */
    private String picPath;

    @BindView(R.id.remittance_crl)
    CustomRefreshLayout remittanceCrl;
    @BindView(R.id.something_ccb)
    CustomCommonButton somethingCcb;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.result_tv)
    TextView resultTv;
    @BindView(R.id.result_info_tv)
    TextView resultInfoTv;

    static {
        // Runs once when the class loads, so openPhotoSelectorPart is set before any
        // openPhotoSelector call builds a join point from it.
        preClinit();
    }

    private static void preClinit() {
        // The static part describes the execution of the no-argument openPhotoSelector returning
        // void; every call shares it, and only the per-call join point differs.
        Factory factory = new Factory("RemittanceActivity.java", RemittanceActivity.class);
        openPhotoSelectorPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openPhotoSelector", "com.alnorix.gift37.ui.product.RemittanceActivity",
                        "", "", "", "void"), 110);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remittance;
    }

    @Override
    protected void init() {
        // Both steps dereference the bound view fields, so the views must already be injected when
        // init runs.
        initEvent();
        initData();
    }

    private void initData() {
        // Only pull-to-refresh is used; load-more stays off, which is why onLoadMore is empty.
        remittanceCrl.setEnableLoadMore(false);
        showRemittance("1");
    }

    private void initEvent() {
        // Whatever status is shown, the button closes the screen; showRemittance changes only its
        // label.
        somethingCcb.setOnClickListener(view -> {
            finish();
        });

        remittanceCrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    private void refresh() {
        // No data is reloaded; the refresh indicator is closed after a 1000 ms delay.
        remittanceCrl.finishRefresh(1000);
    }


    /**
     * 汇款状态
     *
     * @param type 1汇款中
     *             2汇款失败
     *             3汇款成功
     */
    private void showRemittance(String type) {
        // A code other than 1, 2 or 3 is stored but matches no case, so the views keep their
        // previous content.
        this.type = type;
        switch (type) {
            case "1":
                stateIv.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.remittance_ing));
                resultTv.setText(mActivity.getResources().getString(R.string.remittance_ing));
                resultInfoTv.setText(mActivity.getResources().getString(R.string.remittance_ing_info));
                somethingCcb.setText(mActivity.getResources().getString(R.string.see_shopping));
                break;
            case "2":
                stateIv.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.remittance_fail));
                resultTv.setText(mActivity.getResources().getString(R.string.remittance_fail));
                resultInfoTv.setText(mActivity.getResources().getString(R.string.remittance_fail_info));
                somethingCcb.setText(mActivity.getResources().getString(R.string.upload_again));
                break;
            case "3":
                stateIv.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.remittance_success));
                resultTv.setText(mActivity.getResources().getString(R.string.remittance_success));
                resultInfoTv.setText(mActivity.getResources().getString(R.string.remittance_success_info));
                somethingCcb.setText(mActivity.getResources().getString(R.string.see_order));
                break;
        }
    }


    @Permission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void openPhotoSelector() {
        try {
            // A new join point per call carries this activity as both this and target, with no
            // arguments.
            JoinPoint point = Factory.makeJP(openPhotoSelectorPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, point};
            // The closure holds the activity and the join point; proceeding on the returned join
            // point calls run, which executes openPhotoSelectorBody.
            ProceedingJoinPoint proceedingPoint = new OpenPhotoSelectorClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            // The annotation is read by reflection on the first call and cached in the static
            // field; later calls reuse it.
            if (annotation == null) {
                annotation = RemittanceActivity.class.getDeclaredMethod("openPhotoSelector")
                        .getAnnotation(Permission.class);
                permissionAnnotation = annotation;
            }
            // The picker is opened by the aspect once the permissions are granted
            aspect.aroundJoinPoint(proceedingPoint, (Permission) annotation);
        } catch (Throwable throwable) {
            // rethrow passes any Throwable from the advice on unchanged, checked or not, without
            // wrapping it or declaring it.
            throw rethrow(throwable);
        }
    }

    /**
     * Holds the actual picker call, so it runs only when the advice proceeds; the join point
     * argument is not used. The picker asks for cropping and delivers its result to
     * onActivityResult under request code 1.
     */
    static final void openPhotoSelectorBody(RemittanceActivity activity, JoinPoint point) {
        SImagePicker.from(activity.mActivity)
                .pickMode(2)
                .needCrop(true)
                .forResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not compared, so any OK result carrying the compressed-path extra updates
        // picPath; a null or empty list leaves the previous path.
        if (resultCode == RESULT_OK) {
            ArrayList<String> pathList = (ArrayList<String>) data.getSerializableExtra("EXTRA_RESULT_COMPRESS");
            if (pathList != null && pathList.size() != 0) {
                picPath = pathList.get(0);
                LogUtils.d("---" + picPath);
            }
        }
    }

    /**
     * The cast to the erased type parameter is unchecked, so the original Throwable is thrown as
     * is; the RuntimeException return type only lets callers write throw rethrow(...), and the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
