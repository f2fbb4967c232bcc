/*
 * Fetches a random key and an encryption key via getRandom, then watches the guarded field until
 * exactly six characters arrive. PAY_PWD sends the encrypted text at once. The two set types first
 * keep the plain entry, clear the field and compare the second entry with it. Sending closes the
 * keyboard, posts the event and finishes. A full entry made while randomKey is null is discarded,
 * and a new fetch starts instead.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.KeyBoardUtils;
import com.module.common.util.RxUtils;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.GetRandomBean;
import com.alnorix.gift37.bean.LianlianPwdType;
import com.alnorix.gift37.bean.req.ReqGetRandom;
import com.alnorix.gift37.event.BankCardPwdEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.widget.SixPwdPayLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * LianLian six-digit pay password entry. The password is encrypted with the random factor from
 * getRandom and handed back as a BankCardPwdEvent of the started type, then the screen closes.
 * SET_PWD/UPDATE_PWD ask for it twice.
 */
public class BindCardPwdActivity extends BaseActivity {

    /**
     * Intent extra key for the LianlianPwdType; start writes it and init reads it back.
     */
    private static final String TYPE = "type";
    private static final int PWD_LENGTH = 6;

    private TextView hintTv;
    private TextView errorTv;
    private SixPwdPayLayout sixPwdLayout;
    private PassGuardEdit pwdEt;
    private Dialog loading;

    private LianlianPwdType type;
    /**
     * Key from the last successful getRandom. It is null while a fetch runs or after a fetch
     * failed, and while it is null no password can be sent.
     */
    private String randomKey;
    // first entry when setting a new password
    private String firstPwd;

    public static void inputPwd(Context context) {
        start(context, LianlianPwdType.PAY_PWD);
    }

    public static void setPwd(Context context) {
        start(context, LianlianPwdType.SET_PWD);
    }

    public static void updatePwd(Context context) {
        start(context, LianlianPwdType.UPDATE_PWD);
    }

    /**
     * All three public entry points pass their type here, and it travels as a Serializable extra.
     */
    private static void start(Context context, LianlianPwdType type) {
        Intent intent = new Intent(context, BindCardPwdActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_card_pwd;
    }

    @Override
    protected void init() {
        type = (LianlianPwdType) getIntent().getSerializableExtra(TYPE);
        // Opening the screen without the extra falls back to PAY_PWD.
        if (type == null) {
            type = LianlianPwdType.PAY_PWD;
        }
        loading = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.wait_a_while));
        NormalTitleBarLayout titleNol = findViewById(R.id.title_nol);
        hintTv = findViewById(R.id.hint_tv);
        errorTv = findViewById(R.id.error_tv);
        sixPwdLayout = findViewById(R.id.six_pwd_layout);
        TextView forgetPwdTv = findViewById(R.id.forget_pwd_tv);
        // The password field is the guarded edit inside the six-box layout, not a separate view.
        pwdEt = sixPwdLayout.getPassGuardEdit();

        // Only PAY_PWD shows the entry title and the forget link; SET_PWD and UPDATE_PWD share the
        // set title.
        titleNol.setTitle(type == LianlianPwdType.PAY_PWD ? "输入支付密码" : "设置支付密码");
        showHint();
        forgetPwdTv.setVisibility(type == LianlianPwdType.PAY_PWD ? View.VISIBLE : View.GONE);
        forgetPwdTv.setOnClickListener(v -> {
            // Leaves for the password reset flow and finishes, so no event is posted from this
            // screen.
            UpdatePwdFirstActivity.updatePwd(mActivity);
            finish();
        });
        sixPwdLayout.getContentLl().setOnClickListener(v -> KeyBoardUtils.openKeybord(mActivity, pwdEt));
        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws the boxes on every change, so the number of filled boxes tracks the
                // length.
                sixPwdLayout.showPwd(s.length());
                // Fires only at exactly six characters. Clearing the field inside onPwdInput
                // reruns this watcher at length 0, which only redraws empty boxes.
                if (s.length() == PWD_LENGTH) {
                    onPwdInput(s.toString());
                }
            }
        });
        // A key is fetched each time the screen opens. Input completed before the reply arrives
        // hits the null randomKey check.
        getRandom();
    }

    private void showHint() {
        // While firstPwd is null, the set prompt is for the first entry; after that it asks to
        // confirm.
        hintTv.setText(type == LianlianPwdType.PAY_PWD ? "请输入6位支付密码"
                : (firstPwd == null ? "请设置6位支付密码" : "请再次输入支付密码"));
    }

    private void showError(String msg) {
        // An empty message hides the error as INVISIBLE, so it keeps its layout space.
        errorTv.setVisibility(TextUtils.isEmpty(msg) ? View.INVISIBLE : View.VISIBLE);
        errorTv.setText(msg);
    }

    private void onPwdInput(String pwd) {
        showError("");
        // Without a key the ciphertext cannot be paired, so the entry is wiped and a fresh key
        // requested.
        if (randomKey == null) {
            showError("安全键盘初始化失败，请重试");
            pwdEt.setText("");
            getRandom();
            return;
        }
        if (type == LianlianPwdType.PAY_PWD) {
            // Sends the field's encrypted text; for PAY_PWD the plain pwd argument goes unused.
            sendPwd(pwdEt.getEncryptedText());
        } else if (firstPwd == null) {
            // The first plain entry is kept only in memory, for comparison with the second.
            firstPwd = pwd;
            pwdEt.setText("");
            showHint();
        } else if (firstPwd.equals(pwd)) {
            // On a match, the second entry's ciphertext is read before anything clears the field.
            sendPwd(pwdEt.getEncryptedText());
        } else {
            // On a mismatch, both entries start again from the first one.
            firstPwd = null;
            pwdEt.setText("");
            showHint();
            showError("两次输入的密码不一致，请重新设置");
        }
    }

    private void sendPwd(String encryptedPwd) {
        KeyBoardUtils.closeKeybord(mActivity);
        // The event carries the type and the random key that pairs with the ciphertext.
        EventBus.getDefault().post(new BankCardPwdEvent(type, encryptedPwd, randomKey));
        finish();
    }

    private void getRandom() {
        // Cleared before the request, so an entry made during the fetch is rejected rather than
        // paired with an old key.
        randomKey = null;
        loading.show();
        RetrofitUtils.getApiService()
                .getRandom(new ReqGetRandom())
                .compose(RxUtils.ioToMain())
                .as(this.<GetRandomBean>bindLifecycle())
                .subscribe(new ApiObserver<GetRandomBean>() {
                    @Override
                    public void onSuccess(GetRandomBean bean) {
                        Object data = bean.getData();
                        // A payload that is not a Map leaves randomKey null, so the next full
                        // entry triggers another fetch.
                        if (data instanceof Map) {
                            Object key = ((Map) data).get("randomKey");
                            Object value = ((Map) data).get("randomValue");
                            randomKey = key == null ? null : key.toString();
                            // The random value is handed to the field as its encryption key,
                            // paired with the randomKey stored just above.
                            pwdEt.setEncryptKey(value == null ? null : value.toString());
                        }
                        KeyBoardUtils.openKeybord(mActivity, pwdEt);
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // On failure randomKey stays null and the server message appears in the
                        // error line.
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
