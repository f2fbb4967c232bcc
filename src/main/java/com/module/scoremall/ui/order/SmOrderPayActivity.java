/*
 * Shows the amount for a confirmed score-mall order, lets the user pick Alipay or WeChat, and pays
 * it. The order request arrives as an intent extra written by start(). The pay button sends it to
 * confirmOrder, which returns a trade number and prepared payment data, and these go to the chosen
 * payment SDK through the base pay activity. The base class answers in onPayResult, and on success
 * the activity polls orderQuery with that trade number until the server confirms or the retries
 * run out. It then closes the related order screens, posts refresh events and finishes, while a
 * countdown listener updates the remaining-time label and closes the screen when time runs out.
 */
package com.module.scoremall.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.sdk.app.EnvUtils;
import com.google.gson.Gson;
import com.module.common.BaseApplication;
import com.module.common.bean.TimeBean;
import com.module.common.bean.WechatBean;
import com.module.common.common.Consts;
import com.module.common.common.VerCodeCountDownTimer;
import com.module.common.common.VerCodeCountListener;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BasePayActivity;
import com.module.common.util.DateUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StatusBarUtil;
import com.module.common.util.ThreadUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.scoremall.R;
import com.module.scoremall.bean.SmQueryBean;
import com.module.scoremall.bean.SmStringDataBean;
import com.module.scoremall.bean.req.ReqConfirmOrder;
import com.module.scoremall.bean.req.ReqOrderQuery;
import com.module.scoremall.event.SmOrderInfoUpdateEvent;
import com.module.scoremall.event.SmSwitchTabEvent;
import com.module.scoremall.net.api.SmRetrofitUtils;

import org.greenrobot.eventbus.EventBus;

// 确认订单，支付页面
public class SmOrderPayActivity extends BasePayActivity implements VerCodeCountListener {

	private TextView moneyTv;
	private TextView remainTimeTv;
	private FrameLayout alipayFlt;
	private FrameLayout wechatFlt;
	private CustomCommonButton startPayCcb;
	private Dialog loading;
	/**
	 * Counts unconfirmed query answers in a row; it is reset to 0 whenever polling ends, whether
	 * by success or by giving up.
	 */
	private int selectNumber = 0;//轮询次数
	private ReqConfirmOrder reqConfirmOrder; // 支付订单 请求对象
	/**
	 * Set, together with uniformOrder, from the confirmOrder response; the status query after
	 * payment is keyed on this value.
	 */
	private String tradeNo; //支付订单模块生成的订单的Id
	private String uniformOrder;//预调起支付的数据
	private VerCodeCountDownTimer verCodeCountDownTimer;
	private TimeBean timeBean;
	private ReqOrderQuery reqOrderQuery;

	/**
	 * The extra key must match the one initData reads, where the request is read back as a
	 * Serializable.
	 */
	public static void start(Context mContext, ReqConfirmOrder reqConfirmOrder) {
		Intent intent = new Intent(mContext, SmOrderPayActivity.class);
		intent.putExtra("reqConfirmOrder", reqConfirmOrder);
		mContext.startActivity(intent);
	}

	@Override
	protected void onPayResult(PayModeType mPayModeType,
							   PayResultType mPayResultType, String result) {
		// Only SUCCESS is checked with the server; the query reuses the payment way written in
		// startGoToPay and the tradeNo returned by confirmOrder.
		switch (mPayResultType) {
			case SUCCESS:
				reqOrderQuery = new ReqOrderQuery(mActivity);
				reqOrderQuery.pointsPaymentWay = reqConfirmOrder.pointsPaymentWay;
				reqOrderQuery.tradeNo = tradeNo;
				orderQuery(reqOrderQuery);
				break;
			case FAIL:
				ToastUtils.showShort("支付失败");
				break;
			case CANCEL:
				ToastUtils.showShort("支付取消");
				break;
			default:
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.sm_activity_order_pay;
	}

	@Override
	protected void setStatusBar() {
		// Below API 23 the overload without the extra 0 argument is used.
		if (Build.VERSION.SDK_INT < 23) {
			StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
		} else {
			StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
		}
	}

	@Override
	protected void init() {
		bindViews();
		initEvent();
		initData();
	}

	private void initData() {
		loading = CustomDialog.loading(mActivity, "请稍等...");
		// Without this extra, reqConfirmOrder stays null and the amount label is left unfilled.
		if (getIntent().getSerializableExtra("reqConfirmOrder") != null) {
			reqConfirmOrder = (ReqConfirmOrder) getIntent().getSerializableExtra("reqConfirmOrder");
			moneyTv.setText(MoneyUtils.getFormatMoney(reqConfirmOrder.getTotalMoney()));
		}
		// Alipay is the default, and each click listener below selects one option and clears the
		// other, so exactly one is selected and the pay button always reaches a branch.
		alipayFlt.setSelected(true);
		wechatFlt.setSelected(false);
	}

	private void initEvent() {
		alipayFlt.setOnClickListener(v -> {
			alipayFlt.setSelected(true);
			wechatFlt.setSelected(false);
		});

		wechatFlt.setOnClickListener(v -> {
			alipayFlt.setSelected(false);
			wechatFlt.setSelected(true);
		});

		startPayCcb.setOnClickListener(v -> {
			if (alipayFlt.isSelected()) {
				startGoToPay(SmChooseOrderPayDialog.PayType.ALIPAY);
			} else if (wechatFlt.isSelected()) {
				startGoToPay(SmChooseOrderPayDialog.PayType.WECHAT);
			}
		});
	}

	/**
	 * 确认支付
	 */
	private void startGoToPay(SmChooseOrderPayDialog.PayType payType) {
		// Payment way is the one-based position of the chosen constant as a string; ordinal 0
		// gives "1", ordinal 1 gives "2".
		reqConfirmOrder.pointsPaymentWay = (payType.ordinal() + 1) + "";
		loading.show();
		SmRetrofitUtils.getApiService().confirmOrder(reqConfirmOrder)
				.compose(RxUtils.ioToMain())
				.as(mActivity.bindLifecycle())
				.subscribe(new ApiObserver<SmStringDataBean>() {
					@Override
					public void onSuccess(SmStringDataBean data) {
						SmStringDataBean.PayDataBean payData = data.getData();
						if (payData != null) {
							tradeNo = payData.getTradeNo();
							uniformOrder = payData.getUniformOrder();
							// Empty payment data launches nothing; the loading dialog is still
							// closed in onFinish.
							if (!TextUtils.isEmpty(uniformOrder)) {
								switch (payType) {
									case ALIPAY:
										// 调起支付宝测试环境
										if (Consts.sEvnMode == Consts.ENV_MODE.DEVELOP || Consts.sEvnMode == Consts.ENV_MODE.TEST) {
											EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
										}
										callAlipay(uniformOrder);
										break;
									case WECHAT:
										// For WeChat the payment data is a JSON string parsed into
										// WechatBean.
										WechatBean mWX = new Gson().fromJson(uniformOrder, WechatBean.class);
										callWeChatPay(mWX);
										break;
									default:
										break;
								}
							}
						}
					}

					@Override
					public void onFinish() {
						loading.dismiss();
					}

					@Override
					public boolean onFailed(ErrorException e) {
						return false;
					}
				});
	}

	protected void orderQuery(ReqOrderQuery reqOrderQuery) {
		// Each poll shows the loading dialog; it stays up across retries and is closed when
		// polling ends or a request fails.
		loading.show();
		SmRetrofitUtils.getApiService().orderQuery(reqOrderQuery)
				.compose(RxUtils.ioToMain())
				.as(bindLifecycle())
				.subscribe(new ApiObserver<SmQueryBean>() {
					@Override
					public void onSuccess(SmQueryBean data) {
						// A late response can arrive after the activity has closed, so UI work
						// and re-polling stop here.
						if (isDestroyed()) {
							return;
						}

						// A null result neither counts as a retry nor ends polling.
						if (data.getData() != null) {
							if (data.getData()) {
								loading.dismiss();
								selectNumber = 0;
								ToastUtils.showShort("支付成功");
								payToEnd();
							} else {
								selectNumber++;
								// Polling ends after the 21st unconfirmed answer: counts 1 to 20
								// schedule another query 500 ms later, and count 21 gives up, so
								// at most 21 queries run and payToEnd runs without the success
								// toast.
								if (selectNumber > 20) {
									selectNumber = 0;
									loading.dismiss();
									payToEnd();
								} else {
									// The retry reuses the same request object, so every poll asks
									// about the same tradeNo. It is dropped once the screen is gone.
									ThreadUtils.runInUIThread(new Runnable() {
										@Override
										public void run() {
											if (!isDestroyed())
												orderQuery(reqOrderQuery);
										}
									}, 500);
								}
							}
						}
					}

					@Override
					public boolean onFailed(ErrorException e) {
						if (isDestroyed()) {
							return true;
						}
						loading.dismiss();
						return false;
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (verCodeCountDownTimer != null) {
			verCodeCountDownTimer.cancel();
		}
	}

	@Override
	public void onTimeFinished() {
		if (isDestroyed()) {
			return;
		}
		ToastUtils.showShort("订单已超时");
		remainTimeTv.setText("支付剩余时间：00:00:00");
		finish();
	}

	@Override
	public void onTimeTick(long millisUntilFinished) {
		if (isDestroyed()) {
			return;
		}
		// Remaining milliseconds are turned into a TimeBean for the label; a null result leaves
		// the previous text in place.
		timeBean = DateUtils.getTimeBean(millisUntilFinished);
		if (timeBean != null) {
			remainTimeTv.setText("支付剩余时间：" + timeBean.getOftenTime2());
		}
	}

	private void bindViews() {
		moneyTv = (TextView) findViewById(R.id.money_tv);
		remainTimeTv = (TextView) findViewById(R.id.remain_time_tv);
		alipayFlt = (FrameLayout) findViewById(R.id.alipay_flt);
		wechatFlt = (FrameLayout) findViewById(R.id.wechat_flt);
		startPayCcb = findViewById(R.id.start_pay_ccb);
	}

	/*
	 * 支付完毕时
	 * */
	private void payToEnd() {
		// Closes the order detail and confirm-order screens, then tells other screens to refresh
		// their order data and to switch to tab 2.
		BaseApplication.getInstance().finshActivity(SmOrderDetailActivity.class);
		BaseApplication.getInstance().finshActivity(SmResureOrdersActivity.class);
		EventBus.getDefault().post(new SmOrderInfoUpdateEvent());
		EventBus.getDefault().post(new SmSwitchTabEvent(2));
		finish();
	}

}
