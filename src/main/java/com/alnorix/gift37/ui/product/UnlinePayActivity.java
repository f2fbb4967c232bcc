/*
 * Lets the user pick a photo of a payment voucher and then go on to the remittance screen. Tapping
 * the image opens the picker with cropping. The first compressed path it returns comes back
 * through onActivityResult, is kept in picPath and is shown in the same image view. The submit
 * button starts the remittance screen through UiManager whether or not a picture was chosen.
 */
package com.alnorix.gift37.ui.product;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;

import com.imnjh.imagepicker.SImagePicker;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.BitmapUtils;
import com.module.common.util.LogUtils;
import com.module.common.widget.CustomCommonButton;
import com.alnorix.gift37.R;
import com.module.scoremall.aspect.Permission;
import com.alnorix.gift37.manager.UiManager;

import java.util.ArrayList;

/**
 * 线下支付
 */
public class UnlinePayActivity extends BaseActivity {

    @BindView(R.id.upload_voucher_iv)
    ImageView uploadVoucherIv;
    @BindView(R.id.submit_ccb)
    CustomCommonButton submitCcb;

    /**
     * Local path of the last chosen voucher image; null until a result with at least one path
     * arrives.
     */
    private String picPath;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_unline_pay;
    }

    @Override
    protected void init() {
        initEvent();
        initData();
    }

    private void initEvent() {
        uploadVoucherIv.setOnClickListener(view -> openPhotoSelector());
        submitCcb.setOnClickListener(view -> UiManager.startRemittance(mActivity));
    }

    // 相机与存储权限由 PermissionAspect 在执行前申请
    @Permission(value = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void openPhotoSelector() {
        // The choice comes back in onActivityResult, which accepts any request code as long as the
        // result is RESULT_OK.
        SImagePicker
                .from(mActivity)
                .pickMode(2)
                .needCrop(true)
                .forResult(1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            ArrayList<String> path =
                    (ArrayList<String>) data.getSerializableExtra("EXTRA_RESULT_COMPRESS");
            // Only the first path is used; a missing or empty list keeps the previous picture and
            // path.
            if (path != null && path.size() != 0) {
                picPath = path.get(0);
                LogUtils.d("---" + picPath);
                BitmapUtils.displayLocalImg(mActivity, picPath, uploadVoucherIv);
            }
        }
    }

    private void initData() {
    }

}
