/*
 * Collects a bank card number and checks that it is a debit card with a bind record before
 * UpdatePwdSecondActivity opens. The account name is shown masked from cached user info. After an
 * update request is posted, the name is read again two seconds later. Typing updates cardNumber
 * and enables the next button only for a valid number. Pressing that button runs getbankcard and
 * then getBankCardBindRecords, with one loading dialog kept open across both calls and any error
 * shown in the message row.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.EditTextUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalOptionItemLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.BankCardBean;
import com.alnorix.gift37.bean.StringBean;
import com.alnorix.gift37.event.RequestUpdateUserInfoEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述 :修改连连密码-填写银行卡号
 */
public class UpdatePwdFirstActivity extends BaseActivity {

    @BindView(R.id.bankcard_number_nol)
    NormalOptionItemLayout bankcardNumberNol;
    @BindView(R.id.next_ccb)
    CustomCommonButton nextCcb;
    @BindView(R.id.account_name_nol)
    NormalOptionItemLayout accountNameNol;
    @BindView(R.id.show_error_ll)
    LinearLayout showErrorLl;
    @BindView(R.id.msg_tv)
    TextView msgTv;

    private UserInfo userInfo;
    /**
     * The card number without display spaces; the formatting listener sets it, and both requests
     * send it.
     */
    private String cardNumber;
    /**
     * Card info from getbankcard; getBankCardBindRecords adds the masked phone to it before
     * passing it on.
     */
    private BankCardBean.BankInfoBean bankInfoBean;
    protected Dialog loading;

    public static void updatePwd(Context context) {
        Intent intent = new Intent(context, UpdatePwdFirstActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd_first;
    }


    @Override
    protected void init() {

        initEvent();
        initData();

    }


    private void initData() {
        // Created once here and reused by both requests, which show and dismiss it.
        loading = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.wait_a_while));

        //缓存
        userInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
        // Posts a request for fresh user info; the delayed read two seconds later picks up
        // whatever has been saved by then, while the read below shows the cached name right away.
        EventBus.getDefault().post(new RequestUpdateUserInfoEvent());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have closed during the delay, so its views are left alone in
                // that case.
                if (isDestroyed()) {
                    return;
                }
                userInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
                accountNameNol.setContent(StringUtils.getEncryptionName(userInfo.getAccountName()));
            }
        }, 2000);
        accountNameNol.setContent(StringUtils.getEncryptionName(userInfo.getAccountName()));
    }

    private void initEvent() {


        nextCcb.setOnClickListener(v -> {
            getbankcard();
        });
        // Without a view holder there is no edit box to format, so no input listener is attached.
        if (bankcardNumberNol.getViewHolder() != null) {
            EditTextUtils.formatBankCardSpace(bankcardNumberNol.getViewHolder().edtContent, new EditTextUtils.BankcardNoSpaceListener() {
                @Override
                public void getBankcardNoSpace(String number) {
                    // Each edit clears any old error, and the button is enabled only while the
                    // number passes isBankCard.
                    showError("");
                    cardNumber = number;
                    nextCcb.setEnabled(StringUtils.isBankCard(cardNumber));
                }
            });
        }

    }

    private void getbankcard() {
        showError("");
        loading.show();
        RetrofitUtils.getApiService().getbankcard(cardNumber)
                .compose(RxUtils.<BankCardBean>ioToMain())
                .as(this.<BankCardBean>bindLifecycle())
                .subscribe(new ApiObserver<BankCardBean>() {
                    @Override
                    public void onSuccess(BankCardBean bankCardBean) {
                        bankInfoBean = bankCardBean.getData();
                        // With no card data, the loading dialog is closed and no message is shown.
                        if (bankInfoBean == null) {
                            loading.dismiss();
                            return;
                        }
                        // Only a type equal to the debit_card string moves on; in that case the
                        // loading dialog stays open for the next request, whose onFinish closes
                        // it.
                        if (mActivity.getResources().getString(R.string.debit_card).equals(bankInfoBean.getType())) {
                            getBankCardBindRecords();
                        } else {
                            loading.dismiss();
                            showError(mActivity.getString(R.string.support_debit_card));
                        }

                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        loading.dismiss();
                        showError(e.msg);
                        return true;
                    }
                });
    }

    private void showError(String msg) {
        // An empty message hides the row with INVISIBLE, so the row keeps its space and the layout
        // does not shift.
        if (!TextUtils.isEmpty(msg)) {
            showErrorLl.setVisibility(View.VISIBLE);
            msgTv.setText(msg);
        } else {
            showErrorLl.setVisibility(View.INVISIBLE);
        }

    }

    private void getBankCardBindRecords() {
        RetrofitUtils.getApiService().getBankCardBindRecords(cardNumber)
                .compose(RxUtils.<StringBean>ioToMain())
                .as(this.<StringBean>bindLifecycle())
                .subscribe(new ApiObserver<StringBean>() {
                    @Override
                    public void onSuccess(StringBean strBean) {
                        // A non-empty result is masked, stored as the card's phone and carried to
                        // UpdatePwdSecondActivity; an empty result shows the bind_this_card_title
                        // message instead.
                        if (!TextUtils.isEmpty(strBean.getData())) {
                            bankInfoBean.setBankPhone(StringUtils.getEncryptionPhone(strBean.getData()));
                            UpdatePwdSecondActivity.start(mActivity, bankInfoBean);
                        } else {
                            showError(mActivity.getResources().getString(R.string.bind_this_card_title));
                        }


                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        showError(e.msg);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();

                    }
                });
    }


}
