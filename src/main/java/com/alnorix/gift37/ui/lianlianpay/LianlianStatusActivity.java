/*
 * Shows the result of a LianLian recharge, payment or withdrawal and decides where the user goes
 * next. start() passes a LianlianResultBean in the intent. initData() reads it and picks the
 * title, message, icon and button text from its operator type, recharge source, H5 type and VIP
 * type. The button and the back key both go through back(), which treats them differently only for
 * payments. If no bean was passed, the views keep their layout defaults and back() falls through
 * to the normal back handling.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.module.common.common.Consts;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.MoneyUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.AppContext;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.LianlianResultBean;
import com.alnorix.gift37.event.RequestUpdateUserInfoEvent;
import com.alnorix.gift37.event.StartOpenVipBankEvent;
import com.alnorix.gift37.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 连连支付结果页面
 */
public class LianlianStatusActivity extends BaseActivity {

    private static final String LIANLIAN_RESULT_BEAN = "lianlianResultBean";
    @BindView(R.id.title_nol)
    NormalTitleBarLayout titleNol;
    @BindView(R.id.info_tv)
    TextView infoTv;
    @BindView(R.id.next_ccb)
    CustomCommonButton nextCcb;

    private LianlianResultBean lianlianResultBean;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    private String money;

    public static void start(Context mContext, LianlianResultBean lianlianResultBean) {
        Intent intent = new Intent(mContext, LianlianStatusActivity.class);
        intent.putExtra(LIANLIAN_RESULT_BEAN, lianlianResultBean);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lianlian_status;
    }

    @Override
    protected void init() {
        initEvent();
        initData();
    }

    private void initData() {
        // Without the extra nothing is changed and lianlianResultBean stays null, which back()
        // checks for.
        if (getIntent().getSerializableExtra(LIANLIAN_RESULT_BEAN) != null) {
            lianlianResultBean = (LianlianResultBean) getIntent().getSerializableExtra(LIANLIAN_RESULT_BEAN);
            money = lianlianResultBean.getMoney();
            // The operator type is switched on as an enum, so a null type throws
            // NullPointerException here.
            switch (lianlianResultBean.getOperatorType()) {
                case RECHARGE:
                    //充值成功
                    titleNol.setTitle(mActivity.getResources().getString(R.string.recharge));
                    infoTv.setText(MoneyUtils.getFormatMoney(money) + mActivity.getResources().getString(R.string.recharge_success));
                    // Only the H5 and WALLET sources set the button text; any other source leaves
                    // the layout's text.
                    switch (lianlianResultBean.getRechargeFromType()) {
                        case H5:
                            nextCcb.setText(mActivity.getResources().getString(R.string.open_vip));

                            break;
                        case WALLET:
                            nextCcb.setText(mActivity.getResources().getString(R.string.buy_shopping));
                            break;
                    }
                    break;
                case PAY:
                    //交易成功
                    switch (lianlianResultBean.getRechargeFromType()) {
                        case H5://开通、升级会员
                            titleNol.setTitle(mActivity.getResources().getString(R.string.open_vip_success));
                            // Only outside RELEASE mode, and only if AppContext holds a
                            // MainActivity instance, setStatus(0) is called on it.
                            if (Consts.sEvnMode != Consts.ENV_MODE.RELEASE && AppContext.getInstance().getActivity(MainActivity.class) != null) {
                                ((MainActivity) AppContext.getInstance().getActivity(MainActivity.class)).setStatus(0);
                            }
                            // An h5Type of "0" chooses the open wording and "1" the upgrade
                            // wording; any other value leaves infoTv unchanged.
                            if ("0".equals(lianlianResultBean.getH5Type())) {// 开通会员
                                infoTv.setText(lianlianResultBean.getName() + mActivity.getResources().getString(R.string.open_success));
                            } else if ("1".equals(lianlianResultBean.getH5Type())) {// 升级会员
                                infoTv.setText(lianlianResultBean.getName() + mActivity.getResources().getString(R.string.update_success));
                            }

                            // A switch on a String throws NullPointerException when getVipType()
                            // is null. Values other than "1" and "2" keep the layout's image.
                            switch (lianlianResultBean.getVipType()) {
                                case "1":
                                    statusIv.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.standard_vip));
                                    break;
                                case "2":
                                    statusIv.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.diamond_vip));
                                    break;
                            }
                            // Asks subscribers to reload user info after a membership payment.
                            EventBus.getDefault().post(new RequestUpdateUserInfoEvent());
                            break;
                        case WALLET://钱包购物
                            titleNol.setTitle(mActivity.getResources().getString(R.string.pay_success));
                            break;
                    }
                    // Set after the inner switch, so every payment shows the shopping button text
                    // whatever its source.
                    nextCcb.setText(mActivity.getResources().getString(R.string.buy_shopping));
                    break;
                case CASH:
                    //提现成功
                    titleNol.setTitle(mActivity.getResources().getString(R.string.withdraw));
                    infoTv.setText(MoneyUtils.getFormatMoney(money) + mActivity.getResources().getString(R.string.withdraw_success));
                    nextCcb.setText(mActivity.getResources().getString(R.string.back_home));
                    break;
            }
        }
    }

    private void initEvent() {
        nextCcb.setOnClickListener(
                view -> {
                    back(false);
                });
    }

    @Override
    public void onBackPressed() {
        back(true);
    }

    /**
     * b is true for the back key and false for the button. For example, PAY with b true only
     * finishes, while PAY with b false calls MainActivity.start with 0 and then finishes. RECHARGE
     * and CASH ignore b. A RECHARGE whose source is neither H5 nor WALLET does nothing, so the
     * screen stays open.
     */
    private void back(boolean b) {
        if (lianlianResultBean != null) {
            switch (lianlianResultBean.getOperatorType()) {
                case RECHARGE:
                    switch (lianlianResultBean.getRechargeFromType()) {
                        case H5:
                            // An H5 recharge posts StartOpenVipBankEvent before closing, instead
                            // of starting MainActivity.
                            EventBus.getDefault().post(new StartOpenVipBankEvent());
                            finish();
                            break;
                        case WALLET:
                            MainActivity.start(mActivity, 0);
                            finish();
                            break;
                    }
                    break;
                case PAY:
                    if (b) {
                        finish();
                    } else {
                        MainActivity.start(mActivity, 0);
                        finish();
                    }
                    break;
                case CASH:
                    MainActivity.start(mActivity, 0);
                    finish();
                    break;
            }
        } else {
            // With no bean, both the button and the back key use the default back behaviour.
            super.onBackPressed();
        }
    }
}
