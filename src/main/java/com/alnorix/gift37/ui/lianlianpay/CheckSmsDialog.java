/*
 * Inflates dialog_check_sms, shows the target mobile and starts the countdown from the
 * constructor. The dialog is its own timer listener: each tick rewrites the resend text, and the
 * finish enables it again. Typing six characters clears the field, dismisses the dialog and then
 * forwards the code. Every listener call is skipped while no InputPwdListener is set.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.module.common.common.VerCodeCountDownTimer;
import com.module.common.common.VerCodeCountListener;
import com.alnorix.gift37.R;

/**
 * Asks for the six-digit SMS code of a LianLian payment. A full code goes to the listener and
 * closes the dialog; "resend" asks the listener for a new code and restarts the 60 s countdown.
 */
public class CheckSmsDialog extends Dialog implements VerCodeCountListener {

    private static final int CODE_LENGTH = 6;

    private EditText codeEt;
    private TextView getCodeTv;
    private InputPwdListener inputPwdListener;
    private VerCodeCountDownTimer countDownTimer;

    public CheckSmsDialog(Context context, String mobile) {
        super(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_check_sms, null);
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A touch outside the window does not dismiss this dialog.
        setCanceledOnTouchOutside(false);
        TextView phoneTv = view.findViewById(R.id.phone_tv);
        codeEt = view.findViewById(R.id.code_et);
        getCodeTv = view.findViewById(R.id.get_code_tv);
        // A null mobile shows just the prefix, not the text null.
        phoneTv.setText("验证码已发送至" + (mobile == null ? "" : mobile));
        view.findViewById(R.id.close_tv).setOnClickListener(v -> dismiss());
        getCodeTv.setOnClickListener(v -> {
            if (inputPwdListener != null) {
                inputPwdListener.getCode();
            }
            // The countdown restarts even when no listener is set to request a code.
            startTime();
        });
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts at exactly six characters, and copies the code before the field is
                // cleared.
                if (s.length() == CODE_LENGTH) {
                    String code = s.toString();
                    // Clearing reruns this watcher at length 0, where it does nothing.
                    codeEt.setText("");
                    // Dismisses before the callback, so the listener runs with the dialog already
                    // closed.
                    dismiss();
                    if (inputPwdListener != null) {
                        inputPwdListener.sendPwd(code);
                    }
                }
            }
        });
        // 60000 ms in total, ticking every 1000 ms.
        countDownTimer = new VerCodeCountDownTimer(60000L, 1000L);
        countDownTimer.setVerCodeCountListener(this);
        // the code was sent right before the dialog is first built
        startTime();
    }

    public void setInputPwdListener(InputPwdListener listener) {
        this.inputPwdListener = listener;
    }

    /**
     * Focuses the code field so the soft keyboard comes up with the dialog.
     */
    public void openKeybord() {
        codeEt.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void startTime() {
        getCodeTv.setEnabled(false);
        // Cancel before start, so a resend in the middle of a countdown begins again from the full
        // 60 s.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Override
    public void onTimeTick(long millisUntilFinished) {
        // Integer division drops the remainder; for example, 59999 ms left shows as 59s.
        getCodeTv.setText(millisUntilFinished / 1000 + "s后重新发送");
    }

    @Override
    public void onTimeFinished() {
        // The resend link stays disabled from startTime until this runs.
        getCodeTv.setEnabled(true);
        getCodeTv.setText("重新发送");
    }

    /**
     * getCode is called on each resend click, and sendPwd receives the six-character code.
     */
    public interface InputPwdListener {
        void getCode();

        void sendPwd(String code);
    }
}
