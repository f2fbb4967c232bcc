/*
 * Collects enterprise details for account authentication, prefilled from OCR data when an OcrInfo
 * is passed in, and submits them as a ReqSaveEnterpriseInfo. The request is filled in two stages:
 * the area and industry dialogs write their picks into it as they happen, and checkInput copies
 * the text rows in just before validation. The industry list is fetched quietly at start and
 * fetched again on demand if the row is tapped before it has arrived. A hint banner closes either
 * through its close button or through a delayed runnable, and mClosed keeps this to a single
 * close. After a successful submit the cached user info is updated, and this screen and
 * AuthScanActivity are finished.
 */
package com.alnorix.gift37.ui.login.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.EditTextUtils;
import com.module.common.util.RegexUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalOptionItemLayout;
import com.module.common.widget.SelectAreaDialog;
import com.module.common.widget.SingleSelectDialog;
import com.alnorix.gift37.AppContext;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.IndustryBean;
import com.alnorix.gift37.bean.OcrInfoBean;
import com.alnorix.gift37.bean.req.ReqSaveEnterpriseInfo;
import com.alnorix.gift37.manager.AppManager;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.home.listener.AppBarStateChangeListener;

import java.util.List;

public class AuthSetContentActivity extends BaseActivity {

    /**
     * Intent extra key under which start passes the OcrInfo.
     */
    private static final String OCR = "ocr";

    @BindView(R.id.apl_title)
    AppBarLayout aplTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tl_title)
    Toolbar tlTitle;
    @BindView(R.id.ccb_submit)
    CustomCommonButton ccbSubmit;
    @BindView(R.id.ctl_title)
    CollapsingToolbarLayout ctlTitle;

    @BindView(R.id.noilyt_address)
    NormalOptionItemLayout noilytAddress;
    @BindView(R.id.noilyt_line)
    NormalOptionItemLayout noilytLine;
    @BindView(R.id.noilyt_name)
    NormalOptionItemLayout noilytName;
    @BindView(R.id.noilyt_number)
    NormalOptionItemLayout noilytNumber;
    @BindView(R.id.noilyt_people)
    NormalOptionItemLayout noilytPeople;
    @BindView(R.id.noilyt_phone)
    NormalOptionItemLayout noilytPhone;
    @BindView(R.id.noilyt_register_address)
    NormalOptionItemLayout noilytRegisterAddress;
    @BindView(R.id.flyt_edt_alert)
    FrameLayout flytEdtAlert;

    /**
     * One request object that builds up over the screen's life. Dialog picks and the text copied
     * by checkInput collect here until submit sends it.
     */
    private ReqSaveEnterpriseInfo mReqSaveEnterpriseInfo = new ReqSaveEnterpriseInfo();
    /**
     * OCR data read from the intent. It is null when no extra was given, and then no rows are
     * prefilled.
     */
    private OcrInfoBean.OcrInfo mOcrInfo;
    private SelectAreaDialog mSelectAddressDialog;
    private SingleSelectDialog mSelectIndustryDialog;
    /**
     * Stays null until getIndustryList succeeds. The industry row's click uses this null check to
     * choose between fetching the list and showing the dialog.
     */
    private List<IndustryBean.IndustryItem> mDataListIndustry;
    private Dialog mSubmitting;
    private Dialog mDlgLoading;
    /**
     * Set once the hint banner is hidden, so closeAlert animates only once.
     */
    private boolean mClosed = false;

    /**
     * init reads the extra back with getSerializableExtra, so it travels as a Serializable.
     */
    public static void start(Context context, OcrInfoBean.OcrInfo ocrInfo) {
        Intent intent = new Intent(context, AuthSetContentActivity.class);
        intent.putExtra(OCR, ocrInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    protected void init() {
        mDlgLoading = CustomDialog.loading(mActivity);
        mSubmitting = CustomDialog.loading(mActivity, "提交中...");
        // AuthScanActivity passes either the recognised data or a hand-built OcrInfo with only the
        // licence URL set.
        mOcrInfo = (OcrInfoBean.OcrInfo) getIntent().getSerializableExtra(OCR);
        //输入名称光标焦点
        EditTextUtils.setEditTextFocus(noilytName.getViewHolder().edtRightContent);
        if (mOcrInfo != null) {
            // The licence picture URL goes straight into the request. The other OCR values only
            // prefill the text rows and reach the request through checkInput, so the user's edits
            // take precedence.
            mReqSaveEnterpriseInfo.setBusinessLicensePicture(mOcrInfo.getBusinessLicenseUrl());
            noilytRegisterAddress.setContent(mOcrInfo.getAddress());
            noilytName.setContent(mOcrInfo.getEnterpriseName());
            noilytNumber.setContent(mOcrInfo.getRegisterCode());
            noilytPeople.setContent(mOcrInfo.getLegalPerson());
        }

        //选择地区初始化
        mSelectAddressDialog = new SelectAreaDialog(this, new SelectAreaDialog.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(String provinceName, String cityName, String districtName, String provinceCode, String cityCode, String districtCode) {
                // The area is the three names joined by single spaces, so A, B and C become "A B
                // C". The three codes are not kept.
                String area = provinceName + " " + cityName + " " + districtName;
                mReqSaveEnterpriseInfo.setAreaName(area);
                noilytAddress.setContent(area);
            }
        });

        //选择行业初始化
        mSelectIndustryDialog = new SingleSelectDialog(this, new SingleSelectDialog.OnSelectedListener() {
            @Override
            public void onSelected(int index) {
                // index points into mDataListIndustry, the same list handed to the dialog through
                // setData, so the id and the name both come from the chosen item.
                mReqSaveEnterpriseInfo.setIndustryId(mDataListIndustry.get(index).getId());
                mReqSaveEnterpriseInfo.setIndustry(mDataListIndustry.get(index).getIndustryName());
                noilytLine.setContent(mDataListIndustry.get(index).getIndustryName());
            }
        });

        ctlTitle.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        aplTitle.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The divider under the toolbar shows only when the app bar is fully collapsed and
                // is hidden in every other state.
                if (state == State.COLLAPSED) {
                    vLine.setVisibility(View.VISIBLE);
                } else {
                    vLine.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Hides the hint banner after 5000 ms unless it was closed before then; onDestroy removes
        // this callback.
        ccbSubmit.postDelayed(mCloseRunnable, 5000);
        // The first fetch is silent: it shows no loading dialog and does not open the industry
        // dialog when the data arrives.
        getIndustryInfo(true);
    }

    /**
     * Copies the trimmed text of the five input rows into the request, then checks the fields in a
     * fixed order and stops at the first problem with a toast and false. Industry and area are set
     * only by their dialogs, so they stay empty until picked. The phone must pass
     * RegexUtils.isMobilePhoneNumber. The other checks only need non-empty text, so a field
     * holding only spaces fails after trimming.
     */
    private boolean checkInput() {
        mReqSaveEnterpriseInfo.setAddress(noilytRegisterAddress.getContent().toString().trim());
        mReqSaveEnterpriseInfo.setEnterpriseMobile(noilytPhone.getContent().toString().trim());
        mReqSaveEnterpriseInfo.setEnterpriseName(noilytName.getContent().toString().trim());
        mReqSaveEnterpriseInfo.setLegalPersonName(noilytPeople.getContent().toString().trim());
        mReqSaveEnterpriseInfo.setTaxpayerNum(noilytNumber.getContent().toString().trim());

        if (TextUtils.isEmpty(mReqSaveEnterpriseInfo.getIndustry())) {
            ToastUtils.showShort("请选择所属行业");
            return false;
        }
        if (TextUtils.isEmpty(mReqSaveEnterpriseInfo.getEnterpriseName())) {
            ToastUtils.showShort("请输入企业名称");
            return false;
        }
        if (TextUtils.isEmpty(mReqSaveEnterpriseInfo.getTaxpayerNum())) {
            ToastUtils.showShort("请输入营业执照");
            return false;
        }
        if (TextUtils.isEmpty(mReqSaveEnterpriseInfo.getLegalPersonName())) {
            ToastUtils.showShort("请输入法人代表");
            return false;
        }
        if (!RegexUtils.isMobilePhoneNumber(mReqSaveEnterpriseInfo.getEnterpriseMobile())) {
            ToastUtils.showShort("手机号码格式不正确");
            return false;
        }
        if (TextUtils.isEmpty(mReqSaveEnterpriseInfo.getAreaName())) {
            ToastUtils.showShort("请选择省市区");
            return false;
        }
        if (TextUtils.isEmpty(mReqSaveEnterpriseInfo.getAddress())) {
            ToastUtils.showShort("请输入注册地址");
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Removes the pending close so it cannot run against this activity's views after
        // destruction.
        ccbSubmit.removeCallbacks(mCloseRunnable);
        super.onDestroy();
    }

    private Runnable mCloseRunnable = new Runnable() {
        @Override
        public void run() {
            closeAlert();
        }
    };

    /**
     * Fades the banner from full to zero opacity over 500 ms and sets it GONE right after the
     * animation starts. Once mClosed is true, later calls from the button or the runnable return
     * at once.
     */
    private void closeAlert() {
        if (mClosed) {
            return;
        }

        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        flytEdtAlert.startAnimation(animation);
        flytEdtAlert.setVisibility(View.GONE);
        mClosed = true;
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.ccb_submit, R.id.iv_close, R.id.noilyt_line, R.id.noilyt_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ccb_submit:
                // Submits only when every check passes; checkInput has also just refreshed the
                // request's text fields.
                if (checkInput()) {
                    submit();
                }

                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_close:
                closeAlert();
                break;
            case R.id.noilyt_address:
                mSelectAddressDialog.show();
                break;
            case R.id.noilyt_line:
                // The list is not loaded yet, either because the first fetch failed or because it
                // is still running. Fetch again with the loading dialog and open the selection
                // dialog when the data arrives.
                if (mDataListIndustry == null) {
                    getIndustryInfo(false);
                } else {
                    mSelectIndustryDialog.show();
                }
                break;
            case R.id.tv_right:
                // The same exit-account confirmation as on the scan screen; only the callback
                // passed here quits.
                CustomDialog.alert(mActivity, "是否退出账号？", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AppManager.getInstance().quit();
                    }
                }).show();
                break;
            default:
                break;

        }
    }

    /**
     * isFirst separates the silent fetch from init from the one started by tapping the industry
     * row. Only the second shows mDlgLoading and opens the selection dialog on success. In both
     * cases a successful response replaces mDataListIndustry and the dialog's data.
     */
    private void getIndustryInfo(boolean isFirst) {
        if (!isFirst) {
            mDlgLoading.show();
        }

        RetrofitUtils.getApiService()
                .getIndustryList()
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<IndustryBean>() {
                    @Override
                    public void onSuccess(IndustryBean response) {
                        mDataListIndustry = response.getData();
                        mSelectIndustryDialog.setData(mDataListIndustry);
                        if (!isFirst) {
                            mSelectIndustryDialog.show();
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Returns false for every error and leaves it to ApiObserver.
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        mDlgLoading.dismiss();
                    }
                });
    }

    /**
     * Sends the accumulated request. On success it reads the cached user info, sets
     * isAuthentication to 1 and isPassAuthentication to 0, and saves it. It then opens
     * AuthStatusActivity, asks AppContext to finish AuthScanActivity and finishes this activity.
     */
    private void submit() {
        mSubmitting.show();

        RetrofitUtils.getApiService()
                .saveEnterpriseInfo(mReqSaveEnterpriseInfo)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        UserInfo userInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
                        userInfo.setIsAuthentication(1);
                        userInfo.setIsPassAuthentication(0);
                        BaseDataManager.getInstance().saveUserInfo(mActivity, userInfo);
                        AuthStatusActivity.start(mActivity);
                        AppContext.getInstance().finshActivity(AuthScanActivity.class);
                        finish();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the dialog shown at the start of submit.
                        mSubmitting.dismiss();
                    }
                });

    }
}
