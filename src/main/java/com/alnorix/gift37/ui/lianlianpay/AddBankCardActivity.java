/*
 * Collects a bank card number, asks the server what kind of card it is, and forwards debit cards
 * to the confirmation screen. Two static launchers set the mode, and initData reads it. In bind
 * mode (3), initData also shows the masked account name, posts a user-info refresh and opens the
 * password screen, whose BankCardPwdEvent fills the shared ReqBindCardApply. The card-number
 * listener gates the next button, and getbankcard passes the type, the bank info and that request
 * onward.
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
import com.alnorix.gift37.bean.req.ReqBindCardApply;
import com.alnorix.gift37.event.BankCardPwdEvent;
import com.alnorix.gift37.event.RequestUpdateUserInfoEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBankCardActivity extends BaseActivity {
    @BindView(R.id.account_name_nol)
    NormalOptionItemLayout accountNameNol;
    @BindView(R.id.bankcard_number_nol)
    NormalOptionItemLayout bankcardNumberNol;
    @BindView(R.id.next_ccb)
    CustomCommonButton nextCcb;
    @BindView(R.id.show_error_ll)
    LinearLayout showErrorLl;
    @BindView(R.id.msg_tv)
    TextView msgTv;
    private UserInfo userInfo;
    private String cardNumber;
    private BankCardBean.BankInfoBean bankInfoBean;
    private Dialog loading;
    private static final String TYPE = "type";
    /**
     * Launch mode of this instance: 1 verifies a card, 3 binds one. It is read from the launching
     * intent, so each screen keeps the mode it was started with.
     */
    private int type;
    private ReqBindCardApply reqBindCardApply;

    /**
     * Passes the mode in the intent, so the new activity reads 1 in initData.
     */
    public static void openBankcard(Context context) {
        context.startActivity(new Intent(context, AddBankCardActivity.class).putExtra(TYPE, 1));
    }

    /**
     * Starts in bind mode (3), which makes initData show the account-name row and open the
     * password screen.
     */
    public static void addBankcard(Context context) {
        context.startActivity(new Intent(context, AddBankCardActivity.class).putExtra(TYPE, 3));
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    protected void init() {
        initEvent();
        initData();
    }

    private void initData() {
        // A missing extra yields 0, which takes the else branch below just like mode 1 and hides
        // the account-name row.
        type = getIntent().getIntExtra(TYPE, 0);
        // Created fresh for each screen: in mode 3 it gets the password fields from
        // getBankCardPwdEvent and the card code in getbankcard, then travels to the confirmation
        // screen.
        reqBindCardApply = new ReqBindCardApply();
        loading = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.wait_a_while));
        if (3 == type) {
            //绑定银行卡  则是输入密码
            accountNameNol.setVisibility(View.VISIBLE);
            //更新一次用户信息
            EventBus.getDefault().post(new RequestUpdateUserInfoEvent());//刷新用户信息
            // Reads the stored user info two seconds after posting the refresh request rather than
            // waiting for a reply, then shows the masked account name.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can fire after the user has left, and returning here keeps
                    // it from touching the views of a destroyed activity.
                    if (AddBankCardActivity.this.isDestroyed()) {
                        return;
                    }
                    userInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
                    accountNameNol.setContent(StringUtils.getEncryptionName(userInfo.getAccountName()));
                }
            }, 2000);
            //输入密码
            BindCardPwdActivity.inputPwd(mActivity);
        } else {
            //验证银行卡
            accountNameNol.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        // getbankcard sends whatever cardNumber the listener below stored last.
        nextCcb.setOnClickListener(view -> getbankcard());
        if (bankcardNumberNol.getViewHolder() != null) {
            com.module.common.util.EditTextUtils.formatBankCardSpace(bankcardNumberNol.getViewHolder().edtContent, new EditTextUtils.BankcardNoSpaceListener() {
                @Override
                public void getBankcardNoSpace(String cardNo) {
                    showError("");
                    cardNumber = cardNo;
                    nextCcb.setEnabled(StringUtils.isBankCard(cardNumber));
                }
            });
        }
    }

    private void getbankcard() {
        // Clears the old error and shows the loading dialog, which onFinish dismisses whether the
        // lookup succeeds or fails.
        showError("");
        loading.show();
        RetrofitUtils.getApiService().getbankcard(cardNumber)
                .compose(RxUtils.ioToMain()).as(bindLifecycle())
                .subscribe(new ApiObserver<BankCardBean>() {
                    @Override
                    public void onSuccess(BankCardBean bankCardBean) {
                        bankInfoBean = bankCardBean.getData();
                        // A response without data leaves the screen as it was, apart from the
                        // dismissed dialog.
                        if (bankInfoBean != null) {
                            //是储蓄卡才能验证
                            if (mActivity.getResources().getString(R.string.debit_card).equals(bankInfoBean.getType())) {
                                if (3 == type) {
                                    // Only bind mode puts the card number into the request; in
                                    // mode 1 the request is passed on without it.
                                    reqBindCardApply.bankCardCode = cardNumber;
                                }
                                //下一步
                                AddBankCardResureActivity.start(mActivity, type, bankInfoBean, reqBindCardApply);
                            } else {
                                //非储蓄卡
                                showError(mActivity.getString(R.string.support_debit_card));
                            }
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException exception) {
                        //错误信息
                        showError(exception.msg);
                        // The exception's msg goes into the error row; an empty msg just hides the
                        // row.
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }
                });
    }

    /**
     * An empty or null message hides the row with INVISIBLE, which keeps its space in the layout
     * so the form does not shift.
     */
    private void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showErrorLl.setVisibility(View.VISIBLE);
            msgTv.setText(msg);
        } else {
            showErrorLl.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBankCardPwdEvent(BankCardPwdEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case PAY_PWD:
                reqBindCardApply.randomKey = event.getRandomKey();
                reqBindCardApply.password = event.getPwd();
                break;
        }
    }

}
