/*
 * Lets an operator set a member's points. The member id, mobile and current score arrive as intent
 * extras through start(). Confirm stays disabled until the points field has non-blank text.
 * Sending the request shows a loading dialog; on success it posts SmSetScoreEvent, which makes the
 * member search screen reload, shows a toast and closes.
 */
package com.module.scoremall.ui.member;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.scoremall.R;
import com.module.scoremall.bean.req.ReqSetScore;
import com.module.scoremall.event.SmSetScoreEvent;
import com.module.scoremall.net.api.SmRetrofitUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置积分界面
 */
public class SmSetScoreActivity extends BaseActivity {

    /**
     * Extra keys shared by start() and init(); they are static but not final.
     */
    public static String MEMBER_ID = "member_id";
    public static String MOBILE = "mobile";
    public static String CURRENT_SCORE = "current_score";

    private NormalTitleBarLayout ntblTitle;
    private TextView mobileTv;
    private TextView currentScoreTv;
    private EditText setScoreEt;
    private CustomCommonButton ccbConfirm;

    private ReqSetScore mReqSetScore;
    private String memberId;
    private String mobile;
    private String currentScore;
    /**
     * The loading dialog is built once in init and reused for each submit.
     */
    private Dialog setScoreDlg;

    public static void start(Context context, String memberId, String mobile, String currentScore){
        Intent intent = new Intent(context, SmSetScoreActivity.class);
        intent.putExtra(MEMBER_ID, memberId);
        intent.putExtra(MOBILE, mobile);
        intent.putExtra(CURRENT_SCORE, currentScore);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_set_score;
    }

    @Override
    protected void init() {
        bindViews();
        mReqSetScore = new ReqSetScore(this);
        setScoreDlg = CustomDialog.loading(mActivity, getString(R.string.sm_in_setting));
        memberId = getIntent().getStringExtra(MEMBER_ID);
        mobile = getIntent().getStringExtra(MOBILE);
        currentScore = getIntent().getStringExtra(CURRENT_SCORE);

        // The extras can be absent, so mobile and score go through filterNull before display.
        mobileTv.setText(StringUtils.filterNull(mobile));
        currentScoreTv.setText(StringUtils.filterNull(currentScore));

        // Disabled at start because the field begins empty; the watcher below toggles it from then
        // on.
        ccbConfirm.setEnabled(false);
        ccbConfirm.setOnClickListener(v -> {
            setScore();
        });

        setScoreEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled only while the field has non-blank text, so an empty value
                // can't be sent.
                ccbConfirm.setEnabled(s.toString().trim().length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void bindViews() {
        ntblTitle = (NormalTitleBarLayout) findViewById(R.id.ntbl_title);
        mobileTv = (TextView) findViewById(R.id.mobile_tv);
        currentScoreTv = (TextView) findViewById(R.id.current_score_tv);
        setScoreEt = (EditText) findViewById(R.id.set_score_et);
        ccbConfirm = (CustomCommonButton) findViewById(R.id.ccb_confirm);
    }

    /**
     * The points value is the trimmed field text, sent as a string with no numeric check here.
     */
    private void setScore() {
        mReqSetScore.memberId = memberId;
        mReqSetScore.points = setScoreEt.getText().toString().trim();
        // The dialog is shown before the request and dismissed in onFinish, on success and failure
        // alike.
        setScoreDlg.show();

        SmRetrofitUtils.getApiService()
                .setScore(mReqSetScore)
                .compose(RxUtils.ioToMain())
                .as(this.<BaseResponse>bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // The event is posted before finish() so that listening screens, such as
                        // member search, reload with the new score.
                        EventBus.getDefault().post(new SmSetScoreEvent());
                        ToastUtils.showShort(getString(R.string.sm_set_score_success));
                        finish();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Returns false, so the failure is not handled here; the screen stays open
                        // with the entered value.
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        setScoreDlg.dismiss();
                    }
                });
    }

}
