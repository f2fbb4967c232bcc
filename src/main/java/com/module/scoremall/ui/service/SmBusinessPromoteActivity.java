/*
 * Shows the merchant's name, phone, address and QR code from the merchantPage request, lets the
 * name be edited in place, and saves a poster image of the same details. init binds views, builds
 * the requests, loading dialog and PageSwitch, inflates a separate poster layout (qrcodeView),
 * then calls loadData. showContent fills both the on-screen views and the poster copies, and a
 * successful editMerchantName updates both again. The modify button switches between a read mode
 * (TextView) and an edit mode (EditText), and its label text doubles as the mode flag that the
 * save button checks. Saving renders the poster layout to a bitmap and writes it to storage.
 */
package com.module.scoremall.ui.service;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.BitmapUtils;
import com.module.common.util.DeviceUtils;
import com.module.common.util.EditTextUtils;
import com.module.common.util.KeyBoardUtils;
import com.module.common.util.QRCodeUtil;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.PageSwitch;
import com.module.scoremall.R;
import com.module.scoremall.aspect.Permission;
import com.module.scoremall.bean.MerchantPageInfo;
import com.module.scoremall.bean.req.ReqEditMerchantName;
import com.module.scoremall.bean.req.ReqMerchantPageInfo;
import com.module.scoremall.net.api.SmRetrofitUtils;

/**
 * Describe:商家推广
 */
public class SmBusinessPromoteActivity extends BaseActivity {
    private FrameLayout promoteFramelayout;
    private TextView shopNameTv;
    private EditText shopNameEt;
    private TextView phoneNum;
    private TextView address;
    private ImageView qrCodeImg;
    private TextView saveBtn;
    private TextView modify;

    private ImageView picQrCodeImg;
    private TextView picShopNameTv;
    private TextView picPhoneNum;
    private TextView picAddress;
    private RelativeLayout picRootView;


    private PageSwitch mPageSwitch;
    private ReqMerchantPageInfo mReqMerchantPageInfo;
    private ReqEditMerchantName mReqEditMerchantName;
    /**
     * Dialog shown only while a rename request is in flight; dismissed in that request's onFinish.
     */
    protected Dialog loading;
    /**
     * Pixel width and height used for the on-screen QR code, read from a dimension resource in
     * init.
     */
    private int qrcodeSize = 0;

    /**
     * Poster layout inflated without a parent and not added to the screen here; saveQrcodeImg
     * renders it to a bitmap.
     */
    private View qrcodeView;

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_business_promote;
    }

    @Override
    protected void init() {
        bindViews();
        bindEvent();
        mReqMerchantPageInfo = new ReqMerchantPageInfo(this);
        mReqEditMerchantName = new ReqEditMerchantName(this);
        qrcodeSize = getResources().getDimensionPixelSize(R.dimen.sm_qrcode_size);
        loading = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.sm_in_modify));

        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(promoteFramelayout)
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        loadData();
                    }
                }).create();

        // Caps typed merchant names at 20 characters.
        shopNameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        qrcodeView = LayoutInflater.from(this).inflate(R.layout.sm_qrcode_view, null);
        picRootView = qrcodeView.findViewById(R.id.pic_root_view);
        picShopNameTv = qrcodeView.findViewById(R.id.pic_shop_name_tv);
        picPhoneNum = qrcodeView.findViewById(R.id.pic_phone_num);
        picAddress = qrcodeView.findViewById(R.id.pic_address);
        picQrCodeImg = qrcodeView.findViewById(R.id.pic_qr_code_img);

        loadData();
    }

    private void bindViews() {
        shopNameTv = findViewById(R.id.shop_name_tv);
        shopNameEt = findViewById(R.id.shop_name_et);
        modify = findViewById(R.id.modify);
        phoneNum = findViewById(R.id.phone_num);
        address = findViewById(R.id.address);
        qrCodeImg = findViewById(R.id.qr_code_img);
        saveBtn = findViewById(R.id.save_btn);
        promoteFramelayout = findViewById(R.id.promote_framelayout);
    }

    private void bindEvent() {
        findViewById(R.id.modify).setOnClickListener(onViewClickListener);
        findViewById(R.id.save_btn).setOnClickListener(onViewClickListener);
    }

    /**
     * The modify button has two roles: in edit mode (EditText visible) it trims the name, rejects
     * an empty one with a toast and otherwise sends the rename; in read mode it switches to edit
     * mode and relabels itself with sm_sure. The save button refuses to save while the label reads
     * sm_sure, so the poster is never saved with an unconfirmed name.
     */
    private View.OnClickListener onViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.modify) {
                if (shopNameEt.getVisibility() == View.VISIBLE) {
                    String shopName = shopNameEt.getText().toString().trim();
                    if (StringUtils.isEmpty(shopName)) {
                        ToastUtils.showShort(getString(R.string.sm_pro_name_not_null));
                    } else {
                        editMerchantName(shopName);
                    }
                } else {
                    // Posting with a 100 ms delay opens the keyboard only after the lines below
                    // have made the field visible and focused it.
                    shopNameEt.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyBoardUtils.openKeybord(SmBusinessPromoteActivity.this, shopNameEt);
                        }
                    }, 100);
                    shopNameTv.setVisibility(View.GONE);
                    EditTextUtils.setEditTextFocus(shopNameEt);
                    shopNameEt.setVisibility(View.VISIBLE);
                    modify.setText(getString(R.string.sm_sure));
                }
            } else if (id == R.id.save_btn) {
                if (getString(R.string.sm_sure).equals(modify.getText().toString())) {
                    ToastUtils.showShort(getString(R.string.sm_sure_shop_name));
                } else {
                    saveQrcodeImg();
                }
            }
        }
    };

    /**
     * Copies the on-screen QR drawable into the poster, renders it, scales it, and saves it under
     * a name with the current millisecond time, so each save gets a distinct file; a toast reports
     * success or failure.
     */
    @Permission(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void saveQrcodeImg() {
        // The poster never generates its own QR code; it reuses whatever image qrCodeImg currently
        // holds, which stays empty when the merchant data had no URL.
        picQrCodeImg.setImageDrawable(qrCodeImg.getDrawable());
        // Render the off-screen QR view at 375 x 667 dp, then scale it to 1080 x 1920
        Bitmap bitmap = BitmapUtils.convertViewToBitmap3(qrcodeView, DeviceUtils.dp2px(375), DeviceUtils.dp2px(667));
        bitmap = BitmapUtils.bitmapScale(bitmap, 1080, 1920);
        boolean saveImgSuccess = BitmapUtils.saveBitmap(this, bitmap, "qrcode_img_" +
                System.currentTimeMillis() + ".JPEG");
        if (saveImgSuccess) {
            ToastUtils.showShort(getString(R.string.sm_save_success));
        } else {
            ToastUtils.showShort(getString(R.string.sm_save_failed));
        }
    }

    private void loadData() {
        mPageSwitch.showLoading();
        SmRetrofitUtils.getApiService().merchantPage(mReqMerchantPageInfo)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<MerchantPageInfo>() {
                    @Override
                    public void onSuccess(MerchantPageInfo merchantPageInfo) {
                        // A response with no data is treated like a failure, so the user gets the
                        // error view and its retry instead of blank fields.
                        if (merchantPageInfo == null ||
                                merchantPageInfo.getData() == null) {
                            mPageSwitch.showError();
                            return;
                        }
                        mPageSwitch.hide();
                        showContent(merchantPageInfo.getData());
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Type 4098 shows the network error view, 4100 the server's message, any
                        // other type a plain error view; returning true after each.
                        if (e.type == 4098) {
                            mPageSwitch.showNetworkError();
                        } else if (e.type == 4100) {
                            mPageSwitch.showError(e.msg);
                        } else {
                            mPageSwitch.showError();
                        }
                        return true;
                    }
                });
    }

    /**
     * Sends the trimmed name; on success the screen returns to read mode and the poster's name
     * label is updated, so a later save shows the new name without reloading.
     */
    private void editMerchantName(final String shopName) {
        loading.show();
        mReqEditMerchantName.merchantName = shopName;
        SmRetrofitUtils.getApiService().editMerchantName(mReqEditMerchantName)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort(getResources().getString(R.string.sm_modify_success));
                        KeyBoardUtils.closeKeybord(SmBusinessPromoteActivity.this);
                        shopNameTv.setText(shopNameEt.getText().toString());
                        shopNameTv.setVisibility(View.VISIBLE);
                        shopNameEt.setVisibility(View.GONE);
                        modify.setText(getString(R.string.sm_modify));
                        if (StringUtils.isEmpty(shopName)) {
                            picShopNameTv.setVisibility(View.GONE);
                        } else {
                            picShopNameTv.setVisibility(View.VISIBLE);
                            picShopNameTv.setText(shopName);
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // A failed rename shows the page-level error view, whose retry runs
                        // loadData again; the field stays in edit mode because the success branch
                        // did not run.
                        if (e.type == 4098) {
                            mPageSwitch.showNetworkError();
                        } else if (e.type == 4100) {
                            mPageSwitch.showError(e.msg);
                        } else {
                            mPageSwitch.showError();
                        }
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        // Runs for the rename request whatever its outcome, so the loading dialog
                        // is closed on success and failure alike.
                        loading.dismiss();
                    }
                });
    }

    /**
     * Fills the on-screen views and the poster copies from one item: an empty mobile or address
     * hides that field, an empty merchant name hides the poster's name label, and an empty URL
     * leaves the QR image unset. Poster views are set VISIBLE again when a value is present; the
     * on-screen phone and address views are only hidden, never re-shown here.
     */
    private void showContent(MerchantPageInfo.MerchantPageItem merchantPageItem) {
        shopNameTv.setText(StringUtils.filterNull(merchantPageItem.getMerchantName()));
        shopNameEt.setText(StringUtils.filterNull(merchantPageItem.getMerchantName()));
        if (StringUtils.isEmpty(merchantPageItem.getMobile())) {
            phoneNum.setVisibility(View.GONE);
        } else {
            phoneNum.setText(merchantPageItem.getMobile());
        }
        if (StringUtils.isEmpty(merchantPageItem.getAddress())) {
            address.setVisibility(View.GONE);
        } else {
            address.setText(merchantPageItem.getAddress());
        }
        if (!StringUtils.isEmpty(merchantPageItem.getUrl())) {
            // Builds the QR code for the merchant URL as a square of qrcodeSize pixels into
            // qrCodeImg.
            QRCodeUtil.showThreadImage(this, merchantPageItem.getUrl(),
                    qrCodeImg, qrcodeSize, qrcodeSize, -1);
        }
        if (StringUtils.isEmpty(merchantPageItem.getMerchantName())) {
            picShopNameTv.setVisibility(View.GONE);
        } else {
            picShopNameTv.setVisibility(View.VISIBLE);
            picShopNameTv.setText(merchantPageItem.getMerchantName());
        }
        if (StringUtils.isEmpty(merchantPageItem.getMobile())) {
            picPhoneNum.setVisibility(View.GONE);
        } else {
            picPhoneNum.setVisibility(View.VISIBLE);
            picPhoneNum.setText(merchantPageItem.getMobile());
        }
        if (StringUtils.isEmpty(merchantPageItem.getAddress())) {
            picAddress.setVisibility(View.GONE);
        } else {
            picAddress.setVisibility(View.VISIBLE);
            picAddress.setText(merchantPageItem.getAddress());
        }
    }
}
