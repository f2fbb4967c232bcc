/*
 * Screen for adding or editing the single delivery address kept in the cached UserInfo. init first
 * shows whatever is cached through setView. getData then fetches the address from the server,
 * writes it into the cache and calls setView again, which reloads mDeliveryAddress from the cache.
 * With an address the screen is in edit mode, where only contact and phone stay editable; without
 * one, a fresh empty address is created. The area dialog and checkInput both fill
 * mDeliveryAddress, which add or update sends and, on success, writes back to the cache before
 * finishing with RESULT_OK.
 */
package com.alnorix.gift37.ui.mine.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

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
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.SelectAreaDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.DeliveryAddressBean;
import com.alnorix.gift37.net.api.RetrofitUtils;

/**
 * 新增/编辑收货地址界面
 */
public class DeliveryAddressActivity extends BaseActivity {
    @BindView(R.id.ntbl_title)
    NormalTitleBarLayout ntblTitle;
    @BindView(R.id.noilyt_contact)
    NormalOptionItemLayout noilytContact;
    @BindView(R.id.noilyt_phone)
    NormalOptionItemLayout noilytPhone;
    @BindView(R.id.noilyt_area)
    NormalOptionItemLayout noilytArea;
    @BindView(R.id.noilyt_address)
    NormalOptionItemLayout noilytAddress;
    @BindView(R.id.ccb_confirm)
    CustomCommonButton ccbConfirm;

    /**
     * mDlgLoding covers the initial fetch; mDlgSubmitting covers add and update.
     */
    private Dialog mDlgSubmitting, mDlgLoding;
    private SelectAreaDialog mSelectAddressDialog;
    /**
     * True when an address already exists, which sends confirm straight to update instead of the
     * warn-then-add path.
     */
    private boolean mHasAdd;
    /**
     * Shared object that area selection and checkInput fill and that add or update send; it is
     * replaced each time setView runs.
     */
    private UserInfo.DeliveryAddress mDeliveryAddress; // 收货地址

    /**
     * Starts the screen with a plain intent and no extras; the result set by add and update
     * reaches only callers that started it for a result.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DeliveryAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void init() {
        mDlgSubmitting = CustomDialog.loading(mActivity, "提交中...");
        mDlgLoding = CustomDialog.loading(mActivity, "加载中...");
        // Cancelling the loading dialog closes the whole screen rather than leaving an unloaded
        // form.
        mDlgLoding.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        // 实例化选择地址对话框
        mSelectAddressDialog = new SelectAreaDialog(this, new SelectAreaDialog.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(String province, String city, String area, String provinceCode, String cityCode, String areaCode) {
                // The three names are joined with commas for storage in the city field and shown
                // with spaces; "A", "B", "C" stores "A,B,C" and displays "A B C".
                String address = province + "," + city + "," + area;
                noilytArea.setContent(address.replace(",", " "));

                mDeliveryAddress.setCity(address);
                // The area code is used unless it equals "0", in which case the city code is
                // stored instead.
                mDeliveryAddress.setCode(!areaCode.equals("0") ? areaCode : cityCode);
            }
        });
        // Fills the form from the cache first, so the screen has content while the request is
        // pending.
        setView();
        getData();
    }

    private void getData() {
        mDlgLoding.show();
        RetrofitUtils.getApiService().getDeliveryAddress()
                .compose(RxUtils.<DeliveryAddressBean>ioToMain())
                .as(this.<DeliveryAddressBean>bindLifecycle())
                .subscribe(new ApiObserver<DeliveryAddressBean>() {
                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Failure is handled here with a toast and by closing the screen, and this
                        // method returns true, unlike add and update, whose onFailed return false.
                        ToastUtils.showShort("收获地址信息获取失败");
                        finish();
                        return true ;
                    }

                    @Override
                    public void onSuccess(DeliveryAddressBean bean) {
                        UserInfo.DeliveryAddress da = bean.getData();
                        // When the server returns no address, the cache is left untouched, so
                        // setView still shows whatever it already held.
                        if (da != null) {
                            // 地址保存到userInfo中
                            UserInfo ui = BaseDataManager.getInstance().readUserInfo(mActivity);
                            ui.setDeliveryAddress(da);
                            BaseDataManager.getInstance().saveUserInfo(mActivity, ui);
                        }
                        // 刷新界面
                        setView();
                    }

                    @Override
                    public void onFinish() {
                        mDlgLoding.dismiss();
                    }
                });
    }

    private void add() {
        mDlgSubmitting.show();

        RetrofitUtils.getApiService().addDeliveryAddress(mDeliveryAddress)
                .compose(RxUtils.<BaseResponse>ioToMain())
                .as(this.<BaseResponse>bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseResponse responseBody) {
                        // The address is written into the cached UserInfo only after the server
                        // accepts it, so the next setView opens in edit mode.
                        UserInfo ui = BaseDataManager.getInstance().readUserInfo(mActivity);
                        ui.setDeliveryAddress(mDeliveryAddress);
                        BaseDataManager.getInstance().saveUserInfo(mActivity, ui);
                        // RESULT_OK lets a caller waiting for a result refresh its own copy of the
                        // address.
                        setResult(RESULT_OK);
                        ToastUtils.showShort("收货地址新增成功");
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        mDlgSubmitting.dismiss();
                    }
                });
    }

    private void update() {
        mDlgSubmitting.show();

        RetrofitUtils.getApiService().updateDeliveryAddress(mDeliveryAddress)
                .compose(RxUtils.<BaseResponse>ioToMain())
                .as(this.<BaseResponse>bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Same cache write as add, carrying the edited contact and phone.
                        UserInfo ui = BaseDataManager.getInstance().readUserInfo(mActivity);
                        ui.setDeliveryAddress(mDeliveryAddress);
                        BaseDataManager.getInstance().saveUserInfo(mActivity, ui);
                        setResult(RESULT_OK);
                        ToastUtils.showShort("收货地址编辑成功");
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        mDlgSubmitting.dismiss();
                    }
                });
    }

    /**
     * 设置本界面的数据
     */
    private void setView() {
        // Reloads from the cache each time, discarding any earlier mDeliveryAddress object,
        // including an area picked before this call.
        mDeliveryAddress = BaseDataManager.getInstance().readUserInfo(mActivity).getDeliveryAddress();

        if (mDeliveryAddress != null) {
            ntblTitle.setTitle("编辑地址");
            mHasAdd = true;
            EditTextUtils.setValueAndSelection(noilytContact.getViewHolder().edtContent, mDeliveryAddress.getName());
            noilytPhone.setContent(mDeliveryAddress.getMobile());
            // Area and detailed address are locked in edit mode: the area option is disabled, the
            // address stops being an edit field, and both are drawn in the hint color.
            noilytArea.setOptionEnable(false);
            noilytArea.setContentTextColor(ContextCompat.getColor(mActivity, R.color.text_hint));
            noilytArea.setContent(mDeliveryAddress.getCity().replace(",", " "));
            noilytAddress.setIsEditText(false);
            noilytAddress.setOptionEnable(false);
            noilytAddress.setContentTextColor(ContextCompat.getColor(mActivity, R.color.text_hint));
            noilytAddress.setContent(mDeliveryAddress.getAddress());
        } else {
            ntblTitle.setTitle("新增地址");
            mHasAdd = false;
            // New mode starts from an empty address, so checkInput fails on the area check until
            // the dialog sets a city.
            mDeliveryAddress = new UserInfo.DeliveryAddress();
        }
    }

    /**
     * 检查各字段正确性
     */
    private boolean checkInput() {
        String contact = noilytContact.getContent().toString().trim();
        String phone = noilytPhone.getContent().toString().trim();
        String address = noilytAddress.getContent().toString().trim();

        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // contact, phone via RegexUtils.isMobilePhoneNumber, area, then detailed address.
        if (0 == contact.length()) {
            ToastUtils.showShort("请输入收货人");
            return false;
        } else if (!RegexUtils.isMobilePhoneNumber(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            return false;
        } else if (TextUtils.isEmpty(mDeliveryAddress.getCity())){
            ToastUtils.showShort("请选择所在地区");
            return false;
        } else if (0 == address.length()) {
            ToastUtils.showShort("请输入详细地址");
            return false;
        } else {
            // Fields are copied into mDeliveryAddress only when every check passes, so a failed
            // attempt leaves the earlier values in place.
            mDeliveryAddress.setName(contact);
            mDeliveryAddress.setMobile(phone);
            mDeliveryAddress.setAddress(address);
            return true;
        }
    }

    @OnClick({R.id.ccb_confirm, R.id.noilyt_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ccb_confirm:
                if (checkInput()) {
                    // Edit mode saves at once; new mode first shows a warning that the address
                    // cannot be changed after saving, and add runs only from that dialog's
                    // callback.
                    if (mHasAdd)
                        update();
                    else
                        CustomDialog.alert(mActivity, "保存后无法修改收货地址， 是否确认保存？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                add();
                            }
                        }).show();
                }
                break;

            case R.id.noilyt_area:
                // Opens the area picker, whose callback writes the selection into
                // mDeliveryAddress.
                mSelectAddressDialog.show();
                break;

            default:
                break;
        }
    }
}
