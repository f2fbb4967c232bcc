/*
 * Membership purchase screen marked deprecated. It shows NoNumAlertDialog on open and lets the
 * user pick one of two plans and one of three pay ways. It also shows the title divider only while
 * the app bar is collapsed. Every click goes through onViewClicked, which keeps each choice group
 * exclusive by selecting one view and clearing the others. Picking a plan reveals the pay ways and
 * enables the confirm button. Payment results come back through onPayResult from BasePayActivity,
 * which shows a toast only for failure or cancel.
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.ui.base.BasePayActivity;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.manager.AppManager;
import com.alnorix.gift37.ui.home.listener.AppBarStateChangeListener;

@Deprecated
public class OpenVIPActivity extends BasePayActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ctl_title)
    CollapsingToolbarLayout ctlTitle;
    @BindView(R.id.apl_title)
    AppBarLayout aplTitle;
    @BindView(R.id.flyt_vip1)
    FrameLayout flytVip1;
    @BindView(R.id.flyt_vip2)
    FrameLayout flytVip2;
    @BindView(R.id.flyt_alipay)
    FrameLayout flytAlipay;
    @BindView(R.id.flyt_wechat)
    FrameLayout flytWechat;
    @BindView(R.id.flyt_order_fast)
    FrameLayout flytOrderFast;
    @BindView(R.id.ccb_confirm)
    CustomCommonButton ccbConfirm;
    @BindView(R.id.tl_title)
    Toolbar tlTitle;
    @BindView(R.id.tv_vip1_name)
    TextView tvVip1Name;
    @BindView(R.id.tv_vip1_free)
    TextView tvVip1Free;
    @BindView(R.id.tv_vip1_discount)
    TextView tvVip1Discount;
    @BindView(R.id.tv_vip1_money)
    TextView tvVip1Money;
    /**
     * Toggled on each click; it starts selected in init().
     */
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_argeement)
    TextView tvArgeement;
    /**
     * Container for the pay-way choices, made visible once a plan is picked.
     */
    @BindView(R.id.llyt_payways)
    LinearLayout llytPayways;
    @BindView(R.id.tv_vip2_name)
    TextView tvVip2Name;
    @BindView(R.id.tv_vip2_free)
    TextView tvVip2Free;
    @BindView(R.id.tv_vip2_discount)
    TextView tvVip2Discount;
    @BindView(R.id.tv_vip2_money)
    TextView tvVip2Money;
    /**
     * Divider that is visible only while the app bar is collapsed.
     */
    @BindView(R.id.v_line)
    View vLine;

    public static void start(Context context) {
        context.startActivity(new Intent(context, OpenVIPActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_vip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Shown every time the screen opens, before any other setup; its only button just
        // dismisses it.
        new NoNumAlertDialog(this).show();

        // Alipay starts as the selected pay way, so one of the three is selected from the start.
        flytAlipay.setSelected(true);
        ivCheck.setSelected(true);
        ctlTitle.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        // Only COLLAPSED shows the divider; any other state hides it with INVISIBLE, so the layout
        // keeps its space.
        aplTitle.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    vLine.setVisibility(View.VISIBLE);
                } else {
                    vLine.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ccb_confirm, R.id.flyt_vip1, R.id.flyt_vip2,
            R.id.iv_check, R.id.flyt_alipay, R.id.flyt_wechat, R.id.flyt_order_fast, R.id.tv_right,
            R.id.tv_argeement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                CustomDialog.alert(mActivity, "是否退出账号？", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AppManager.getInstance().quit();
                    }
                }).show();
                break;
            case R.id.flyt_vip1:
                // Picking either plan reveals the pay ways and enables confirm; switching plans
                // never hides or disables them again, because both cases do the same.
                llytPayways.setVisibility(View.VISIBLE);
                ccbConfirm.setEnabled(true);
                flytVip1.setSelected(true);
                flytVip2.setSelected(false);
                break;
            case R.id.flyt_vip2:
                llytPayways.setVisibility(View.VISIBLE);
                ccbConfirm.setEnabled(true);
                flytVip1.setSelected(false);
                flytVip2.setSelected(true);
                break;
            case R.id.iv_check:
                // Flips the current state, so two taps bring it back to where it started.
                ivCheck.setSelected(!ivCheck.isSelected());
                break;
            case R.id.flyt_alipay:
                // The three pay-way views form a single-choice group: each case selects its own
                // view and clears the other two.
                flytAlipay.setSelected(true);
                flytWechat.setSelected(false);
                flytOrderFast.setSelected(false);
                break;
            case R.id.flyt_wechat:
                flytAlipay.setSelected(false);
                flytWechat.setSelected(true);
                flytOrderFast.setSelected(false);
                break;
            case R.id.flyt_order_fast:
                flytAlipay.setSelected(false);
                flytWechat.setSelected(false);
                flytOrderFast.setSelected(true);
                break;
            case R.id.ccb_confirm:
                if (flytAlipay.isSelected()) {
                } else if (flytWechat.isSelected()) {
                } else if (flytOrderFast.isSelected()) {
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onPayResult(PayModeType payMode, PayResultType payResultType, String payMessage) {
        // Any result other than FAIL or CANCEL shows nothing here.
        switch (payResultType) {
            case FAIL:
                ToastUtils.showShort("支付失败");
                break;
            case CANCEL:
                ToastUtils.showShort("支付取消");
            default:
                break;
        }
    }

    /**
     * Non-static inner dialog whose content is set in onCreate, which Android runs the first time
     * show() is called.
     */
    private class NoNumAlertDialog extends Dialog {

        protected NoNumAlertDialog(Context context) {
            super(context, R.style.dialog);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_no_num);
            findViewById(R.id.ccb_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only closes the dialog; the screen underneath stays as init() set
                    // it up.
                    dismiss();
                }
            });
        }
    }
}
