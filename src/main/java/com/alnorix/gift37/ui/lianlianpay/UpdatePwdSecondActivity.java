/*
 * Resets a bank card password in two server steps tied together by shared fields. Tapping the
 * get-code text calls findPasswordApply, which sends the card number, sets isSend, starts a
 * 60-second resend countdown and keeps the returned token info. The next button then requires
 * isSend and a non-empty SMS code before calling BindCardPwdActivity.updatePwd. The new password
 * later arrives as a BankCardPwdEvent of type UPDATE_PWD, and getBankCardPwdEvent combines it with
 * the stored token and code into the request that findPasswordVerify sends. On success this screen
 * and UpdatePwdFirstActivity are both finished.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.common.common.VerCodeCountDownTimer;
import com.module.common.common.VerCodeCountListener;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalOptionItemLayout;
import com.alnorix.gift37.AppContext;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.BankCardBean;
import com.alnorix.gift37.bean.FindPasswordApplyBean;
import com.alnorix.gift37.bean.StringBean;
import com.alnorix.gift37.bean.req.ReqFindPasswordApply;
import com.alnorix.gift37.bean.req.ReqFindPasswordVerify;
import com.alnorix.gift37.event.BankCardPwdEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements VerCodeCountListener so the countdown timer created in initData reports each tick and
 * its completion back to this screen.
 */
public class UpdatePwdSecondActivity extends BaseActivity implements VerCodeCountListener {

    /**
     * Intent extra key shared by start and initData; both must use the same string.
     */
    private static final String BANKINFOBEAN = "bankInfoBean";

    /**
     * 启动更新银行卡密码界面
     *
     * @param context
     * @param bankInfoBean
     */
    public static void start(Context context, BankCardBean.BankInfoBean bankInfoBean) {
        // The bean is read back with getSerializableExtra in initData and cast to BankInfoBean, so
        // whatever is put here must survive that cast.
        Intent intent = new Intent(context, UpdatePwdSecondActivity.class);
        intent.putExtra(BANKINFOBEAN, bankInfoBean);
        context.startActivity(intent);
    }

    @BindView(R.id.bank_phone_nol)
    NormalOptionItemLayout bankPhoneNol;
    @BindView(R.id.code_nol)
    NormalOptionItemLayout codeNol;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.next_ccb)
    CustomCommonButton nextCcb;
    @BindView(R.id.show_error_ll)
    LinearLayout showErrorLl;
    @BindView(R.id.msg_tv)
    TextView msgTv;

    private BankCardBean.BankInfoBean bankInfoBean;

    //银行卡号
    private String cardNumber;

    //验证码输入框
    private EditText codeEt;

    //短信验证码
    private String code;

    //发送短信CountDownTimer
    private VerCodeCountDownTimer verCodeCountDownTimer;

    //标志是否发送成功短信验证码
    private boolean isSend = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd_second;
    }

    @Override
    protected void init() {
        // Listeners are attached before initData creates the dialogs and timer they use; they only
        // touch those objects after a user tap.
        initEvent();
        initData();
    }

    /**
     * 初始化view事件
     */
    private void initEvent() {
        getCodeTv.setOnClickListener((v) -> {
            // Disabled before the request so repeated taps cannot send several code requests;
            // onFailed re-enables it, and after a successful send onTimeFinished does.
            getCodeTv.setEnabled(false);
            findPasswordApply();
        });

        // The code input is the EditText inside the codeNol item's view holder; the watcher below
        // keeps the code field in step with it.
        codeEt = codeNol.getViewHolder().edtContent;
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Kept current on every edit because getBankCardPwdEvent later reads this field,
                // not the view, when building the verify request.
                code = editable.toString().trim();
            }
        });
        nextCcb.setOnClickListener((v) -> {
            // isSend is only true after a successful code request, so a user who never got a code
            // is asked to get one; an empty trimmed code, such as three spaces, shows the input
            // prompt instead.
            if (isSend) {
                code = codeNol.getContent().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showError(mActivity.getResources().getString(R.string.input_code));
                    return;
                }
                // Hands off to BindCardPwdActivity for the new password; nothing is sent to the
                // server here, the verify call waits for the UPDATE_PWD event.
                BindCardPwdActivity.updatePwd(mActivity);
            } else {
                showError(mActivity.getResources().getString(R.string.get_code_please));
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both dialogs are built once here and reused for every request, so findPasswordApply and
        // findPasswordVerify depend on initData having run.
        sendingDialog = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.sending_code));
        loading = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.wait_a_while));
        bankInfoBean = (BankCardBean.BankInfoBean) getIntent().getSerializableExtra(BANKINFOBEAN);
        // The card number is what findPasswordApply sends as bankCardCode; the bank phone is shown
        // only as a hint in the phone item.
        cardNumber = bankInfoBean.getBankcard();
        bankPhoneNol.setContentHint(bankInfoBean.getBankPhone());
        // 60000 ms in total with 1000 ms ticks gives about sixty onTimeTick calls before
        // onTimeFinished.
        verCodeCountDownTimer = new VerCodeCountDownTimer(60000L, 1000L);
        verCodeCountDownTimer.setVerCodeCountListener(this);
    }

    private Dialog sendingDialog;
    private Dialog loading;

    /**
     * Rebuilt on each send, so the request always carries the current cardNumber.
     */
    private ReqFindPasswordApply reqFindPasswordApply;

    /**
     * Holds the token from the latest successful code request; it stays null until one succeeds,
     * and in that case the verify request goes out without a token.
     */
    private FindPasswordApplyBean.FindPasswordApplyBeanInfo findPasswordApplyBeanInfo;

    //找回密码，申请发送短信验证码
    private void findPasswordApply() {
        // Clears any earlier error before the new attempt.
        showError("");
        sendingDialog.show();
        reqFindPasswordApply = new ReqFindPasswordApply();
        reqFindPasswordApply.bankCardCode = cardNumber;

        RetrofitUtils.getApiService()
                .findPasswordApply(reqFindPasswordApply)
                .compose(RxUtils.ioToMain())
                .as(this.bindLifecycle())
                .subscribe(new ApiObserver<FindPasswordApplyBean>() {

                    @Override
                    public void onSuccess(FindPasswordApplyBean findPasswordApplyBean) {
                        ToastUtils.showShort(mActivity.getResources().getString(R.string.code_send));
                        isSend = true;
                        // Kept disabled for the whole countdown even though the click already
                        // disabled it; only onTimeFinished turns it back on.
                        getCodeTv.setEnabled(false);
                        verCodeCountDownTimer.start();
                        findPasswordApplyBeanInfo = findPasswordApplyBean.getData();
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        // A failed send resets isSend, so the next button again demands a fresh
                        // code even if an earlier send had succeeded.
                        isSend = false;
                        getCodeTv.setEnabled(true);
                        showError(errorException.msg);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        sendingDialog.dismiss();
                    }
                });
    }


    @Override
    public void onTimeFinished() {
        // Timer callbacks can arrive after the activity is gone, so the views are left alone once
        // it is destroyed.
        if (isDestroyed()) {
            return;
        }
        getCodeTv.setEnabled(true);
        getCodeTv.setText(mActivity.getResources().getString(R.string.get_code));
    }

    @Override
    public void onTimeTick(long millisUntilFinished) {
        if (isDestroyed()) {
            return;
        }
        // Whole seconds come from integer division: 45300 ms left shows 45 followed by the
        // resend-later text.
        getCodeTv.setText(millisUntilFinished / 1000 + mActivity.getResources().getString(R.string.after_send_again));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending ticks so the timer stops calling back into this activity.
        if (verCodeCountDownTimer != null) {
            verCodeCountDownTimer.cancel();
        }
    }

    /**
     * Returning true opts this screen into the base class's event binding, which
     * getBankCardPwdEvent relies on to receive events.
     */
    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    /**
     * Runs on the main thread and reacts only to UPDATE_PWD; other types are ignored. The verify
     * request joins the token from the code request, the code typed by the user, and the random
     * key and password carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBankCardPwdEvent(BankCardPwdEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case UPDATE_PWD:
                reqFindPasswordVerify = new ReqFindPasswordVerify();
                if (findPasswordApplyBeanInfo != null) {
                    reqFindPasswordVerify.token = findPasswordApplyBeanInfo.getToken();
                }
                reqFindPasswordVerify.verifyCode = code;
                reqFindPasswordVerify.randomKey = event.getRandomKey();
                reqFindPasswordVerify.password = event.getPwd();
                findPasswordVerify();
                break;
            default:
                break;
        }
    }

    private ReqFindPasswordVerify reqFindPasswordVerify;

    //找回密码，重置密码请求接口
    private void findPasswordVerify() {
        // Resets the error line, then shows the wait dialog that onFinish dismisses.
        showError("");
        loading.show();
        RetrofitUtils.getApiService()
                .findPasswordVerify(reqFindPasswordVerify)
                .compose(RxUtils.ioToMain())
                .as(this.bindLifecycle())
                .subscribe(new ApiObserver<StringBean>() {
                    @Override
                    public void onSuccess(StringBean stringBean) {
                        ToastUtils.showShort(mActivity.getResources().getString(R.string.update_pwd_success));
                        // Asks AppContext to finish UpdatePwdFirstActivity before finishing this
                        // screen, so both steps of the reset close together.
                        AppContext.getInstance().finshActivity(UpdatePwdFirstActivity.class);
                        finish();
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        showError(errorException.msg);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }
                });
    }

    /**
     * 显示请求失败错误提示
     * @param errorMsg
     */
    private void showError(String errorMsg) {
        // An empty or null message hides the error row with INVISIBLE, which keeps its space in
        // the layout so the screen does not shift; any other text is shown in msgTv.
        if (TextUtils.isEmpty(errorMsg)) {
            showErrorLl.setVisibility(View.INVISIBLE);
        } else {
            showErrorLl.setVisibility(View.VISIBLE);
            msgTv.setText(errorMsg);
        }
    }

}
