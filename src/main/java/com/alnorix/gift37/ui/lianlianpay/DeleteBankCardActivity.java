/*
 * Shows one linked bank card, passed in through the intent, and lets the user unbind it after
 * confirming and entering the trade password. start() opens the screen with a shared-element
 * transition. init() wires the button, then fills in the card name, the masked number, the icon
 * and a card background tinted from the icon. Tapping unbind opens a confirmation dialog whose
 * positive button starts password entry, and the password comes back as a BankCardPwdEvent. The
 * event handler builds the request from that password and the card code saved in initData. It then
 * calls unlinkedacctIndApply(), which on success posts a list-refresh event and closes the screen.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.util.BitmapUtils;
import com.module.common.util.GradientDrawableUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.QueryLinkedAcctBean;
import com.alnorix.gift37.bean.UnlinkdacctIndApplyBean;
import com.alnorix.gift37.bean.req.ReqUnlinkedAcctIndApply;
import com.alnorix.gift37.event.BankCardPwdEvent;
import com.alnorix.gift37.event.RefreshListBankcardEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.base.BaseLianLianPayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 解绑银行卡 / 卡详情
 */
public class DeleteBankCardActivity extends BaseLianLianPayActivity {

    private static final String ACCTBEANINFO = "acctBeanInfo";

    @BindView(R.id.unbind_ccb)
    CustomCommonButton unbindCcb;
    @BindView(R.id.bank_iv)
    RoundedImageView bankIv;
    @BindView(R.id.bank_name_tv)
    TextView bankNameTv;
    @BindView(R.id.center_bankcard_tv)
    TextView centerBankcardTv;
    @BindView(R.id.card_ll)
    LinearLayout cardLl;

    private QueryLinkedAcctBean.QueryLinkedAcctBeanInfo acctBeanInfo;
    private String bankCard;
    private ReqUnlinkedAcctIndApply reqUnlinkedAcctIndApply;

    /**
     * The Context is cast to Activity for the transition, so calling this from a non-Activity
     * context throws ClassCastException. The clicked view is tagged "share" and passed under that
     * same name so the system can pair it as the shared element.
     */
    public static void start(Context mContext, QueryLinkedAcctBean.QueryLinkedAcctBeanInfo acctBeanInfo, View view) {
        Intent intent = new Intent(mContext, DeleteBankCardActivity.class);
        intent.putExtra(ACCTBEANINFO, acctBeanInfo);
        view.setTransitionName("share");
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) mContext, view, "share");
        mContext.startActivity(intent, options.toBundle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_bankcard;
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    protected void init() {
        initEvent();
        initData();
    }

    private void initData() {
        // There is no null check, so the extra put by start() is required; without it the next
        // line throws NullPointerException.
        acctBeanInfo = (QueryLinkedAcctBean.QueryLinkedAcctBeanInfo) getIntent().getSerializableExtra(ACCTBEANINFO);
        bankCard = acctBeanInfo.getBankCardCode();
        bankNameTv.setText(acctBeanInfo.getBankNameNew());
        centerBankcardTv.setText(StringUtils.getBankCardLastFour(acctBeanInfo.getBankCardCode()));
        BitmapUtils.displayNetworkImg(mActivity, acctBeanInfo.getBankIcon(), bankIv);
        // The icon is loaded a second time as a raw Bitmap so Palette can sample it; the first
        // load only fills the image view.
        Glide.with(mActivity).asBitmap().load(acctBeanInfo.getBankIcon()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Palette works asynchronously and calls back with its result. getDominantColor
                // falls back to white when no dominant swatch is found, so the card background is
                // set whenever this callback runs.
                Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        int defaultColor = mActivity.getResources().getColor(R.color.white);
                        int bgColor = palette.getDominantColor(defaultColor);
                        cardLl.setBackground(GradientDrawableUtils.createRectangleDrawable(mActivity, bgColor,
                                new float[]{5f, 5f, 5f, 5f}));
                    }
                });
            }
        });
        // Unbinding is disabled when the linked-card total is exactly 1. A total of 1 gives a
        // disabled button with the gold background, while a total of 3 gives an enabled button
        // with the selector background.
        unbindCcb.setEnabled(1 != acctBeanInfo.getTotal());
        unbindCcb.setBackground(1 != acctBeanInfo.getTotal() ?
                mActivity.getResources().getDrawable(R.drawable.unbindcard_bg_selector) : mActivity.getResources().getDrawable(R.drawable.shape_gold_btn_bg));
    }

    private void initEvent() {
        unbindCcb.setOnClickListener(view -> {
            unbindDialog();
        });
    }

    /**
     * 解绑
     */
    private void unlinkedacctIndApply() {
        // The loading view shown here is dismissed in onFinish, which runs after success or
        // failure.
        loading.show();
        RetrofitUtils.getApiService().unlinkedacctIndApply(reqUnlinkedAcctIndApply)
                .compose(RxUtils.ioToMain()).as(bindLifecycle())
                .subscribe(new ApiObserver<UnlinkdacctIndApplyBean>() {
                    @Override
                    public void onSuccess(UnlinkdacctIndApplyBean unlinkedacctIndApply) {
                        ToastUtils.showShort(mActivity.getResources().getString(R.string.unbind_success));
                        // Posted before finish() so that any subscriber listing the cards can
                        // reload its list.
                        EventBus.getDefault().post(new RefreshListBankcardEvent());
                        finish();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }
                });
    }

    /**
     * 解绑弹窗
     */
    private void unbindDialog() {
        // Neither touching outside nor the back key can close the dialog, so the user must pick a
        // button. Cancel does nothing further. Confirm starts password entry, whose result arrives
        // as the event handled below.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(DeleteBankCardActivity.this)
                .negativeText(mActivity.getResources().getString(R.string.cancel_title))
                .positiveText(mActivity.getResources().getString(R.string.sure_title))
                .content(mActivity.getResources().getString(R.string.is_unbind_ok))
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .onNegative((dialog, which) -> {
                }).onPositive((dialog, which) -> {
                    //输入交易密码
                    BindCardPwdActivity.inputPwd(mActivity);
                });
        CustomDialog.defaultSet(builder).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBankCardPwdEvent(BankCardPwdEvent event) {
        // Null events and types other than PAY_PWD are ignored. Any PAY_PWD event received while
        // registered starts an unbind for this card, built from the saved bankCard plus the
        // event's password and random key. The request is kept in a field because
        // unlinkedacctIndApply() reads it from there.
        if (event != null) {
            switch (event.getType()) {
                case PAY_PWD:
                    reqUnlinkedAcctIndApply = new ReqUnlinkedAcctIndApply();
                    reqUnlinkedAcctIndApply.bankCardCode = bankCard;
                    reqUnlinkedAcctIndApply.password = event.getPwd();
                    reqUnlinkedAcctIndApply.randomKey = event.getRandomKey();
                    unlinkedacctIndApply();
                    break;
            }
        }
    }
}
