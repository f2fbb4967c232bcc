/*
 * Shows a form for sending an after-sales request. The "onlyRefund" Intent extra decides whether
 * the section for more than a refund is shown, the goods image is loaded from a fixed network
 * address, and the apply button calls UiManager.startAfterSalesed. openPhotoSelector opens a
 * picker for up to three images, and onActivityResult loads each returned compressed path into the
 * goods image view.
 */
package com.alnorix.gift37.ui.aftersales;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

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

public class SendAfterSalesActivity extends BaseActivity {

    @BindView(R.id.goods_iv)
    ImageView goodsIv;

    @BindView(R.id.apply_for_refund_ccb)
    CustomCommonButton applyForRefundCcb;

    @BindView(R.id.refund_rg)
    RadioGroup refundRg;
    @BindView(R.id.freight_rg)
    RadioGroup freightRg;

    @BindView(R.id.not_only_refund_ll)
    LinearLayout notOnlyRefundLl;

    /**
     * Read from the "onlyRefund" Intent extra, which defaults to false when the extra is absent.
     */
    private boolean onlyRefund;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_aftersales;
    }

    @Override
    protected void init() {
        initEvent();
        initData();
    }

    private void initData() {
        onlyRefund = getIntent().getBooleanExtra("onlyRefund",false);
        // A refund-only request hides notOnlyRefundLl; any other request shows it.
        notOnlyRefundLl.setVisibility(onlyRefund ? View.GONE : View.VISIBLE);
        BitmapUtils.displayNetworkImg(mActivity, "https://img.alicdn.com//imgextra//i3//1659603535//O1CN01AAaQxs1bz4dDrQHGd_!!0-item_pic.jpg", goodsIv);
    }

    private void initEvent() {
        applyForRefundCcb.setOnClickListener(v -> {
            // Pressing the apply button only calls UiManager.startAfterSalesed with this activity.
            UiManager.startAfterSalesed(mActivity);
        });
        refundRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        freightRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
    }

    // Woven by PermissionAspect: runs only once the permissions are granted
    @Permission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void openPhotoSelector() {
        // Opens the picker in mode 1 for at most three images, with request code 1.
        SImagePicker.from(mActivity)
                .pickMode(1)
                .maxCount(3)
                .forResult(1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request that returns RESULT_OK reaches this
        // code.
        if (resultCode == RESULT_OK) {
            // The picked paths arrive under the "EXTRA_RESULT_COMPRESS" key; a null or empty list
            // skips the loop.
            ArrayList<String> pathList = (ArrayList<String>) data.getSerializableExtra("EXTRA_RESULT_COMPRESS");
            if (pathList != null && pathList.size() != 0) {
                for (int i = 0; i < pathList.size(); i++) {
                    // Each path is logged with a "---" prefix before it is loaded into goodsIv.
                    LogUtils.d("---" + pathList.get(i));
                    BitmapUtils.displayNetworkImg(mActivity, pathList.get(i), goodsIv);
                }

            }
        }
    }

}
