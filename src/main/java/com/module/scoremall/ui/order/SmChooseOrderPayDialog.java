/*
 * Shows a full-width payment sheet at the bottom of the screen where the user picks one of two
 * payment methods and confirms. onCreate inflates the layout, caches its views in a ViewHolder and
 * then wires the click handlers in setView. Tapping a payment row goes through setPayType, which
 * stores the choice, tells the listener through choosed and highlights exactly that row. The pay
 * button passes the stored choice to the listener's pay and closes the sheet. setPayType and
 * setMoney read viewHolder, so they must be called only after the dialog has been created by
 * showing it.
 */
package com.module.scoremall.ui.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.common.util.MoneyUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.scoremall.R;

public class SmChooseOrderPayDialog extends ProgressDialog {
	/**
	 * Kept as an Activity because both layout inflation and the screen width lookup go through it.
	 */
	private Activity mContext;
	private ViewHolder viewHolder;

	/**
	 * Stays null until setPayType runs, and that null is what pay receives if the user confirms
	 * without choosing.
	 */
	private PayType payType;
	private ChoosePayTypeListener choosePayTypeListener;

	public enum PayType {
		ALIPAY, WECHAT
	}

	public interface ChoosePayTypeListener {
		void choosed(PayType payType);

		void pay(PayType payType);
	}

	public SmChooseOrderPayDialog(Activity context) {
		super(context, R.style.dialog);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window mWindow = getWindow();
		mWindow.setWindowAnimations(R.style.BottomInOutAnimation);
		View inflate = LayoutInflater.from(mContext).inflate(R.layout.sm_dialog_choose_ordertype, null);
		mWindow.setContentView(inflate);
		mWindow.setGravity(Gravity.BOTTOM);
		// The window width is set to the display width in pixels so the sheet spans the screen,
		// e.g. 1080 on a 1080-pixel-wide display.
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWindow.getAttributes().width = dm.widthPixels;
		// 点击外部消失
		setCanceledOnTouchOutside(true);

		viewHolder = new ViewHolder(inflate);

		// The click handlers need the views cached just above, so this must come after the
		// ViewHolder is built.
		setView();
	}

	private void setView() {
		viewHolder.alipayFlt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPayType(PayType.ALIPAY);
			}
		});

		viewHolder.wechatFlt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPayType(PayType.WECHAT);
			}
		});

		// The listener gets the current choice, possibly null, and the sheet closes whether or not
		// a listener is set.
		viewHolder.payCcb.setOnClickListener(v -> {
			if (choosePayTypeListener != null) {
				choosePayTypeListener.pay(payType);
			}
			dismiss();
		});

		viewHolder.closeIv.setOnClickListener(v -> {
			dismiss();
		});
	}

	public void setPayType(PayType payType) {
		// A null argument falls back to ALIPAY, so after this call payType is never null.
		if (payType == null) {
			payType = PayType.ALIPAY;
		}
		this.payType = payType;
		if (choosePayTypeListener != null) {
			choosePayTypeListener.choosed(payType);
		}
		// Both rows are updated on every call so that exactly one row stays selected.
		viewHolder.alipayFlt.setSelected(payType == PayType.ALIPAY);
		viewHolder.wechatFlt.setSelected(payType == PayType.WECHAT);
	}

	public void setMoney(String money) {
		MoneyUtils.setBigSmallPrice(viewHolder.priceTv, money, 0.8f);
	}

	public void setChoosePayTypeListener(ChoosePayTypeListener choosePayTypeListener) {
		this.choosePayTypeListener = choosePayTypeListener;
	}

	static class ViewHolder {
		private ImageView closeIv;
		private TextView priceTv;
		private FrameLayout alipayFlt;
		private FrameLayout wechatFlt;
		private CustomCommonButton payCcb;

		public ViewHolder(View inflate) {
			closeIv = inflate.findViewById(R.id.close_iv);
			alipayFlt = inflate.findViewById(R.id.alipay_flt);
			wechatFlt = inflate.findViewById(R.id.wechat_flt);
			payCcb = inflate.findViewById(R.id.pay_ccb);
			priceTv = inflate.findViewById(R.id.price_tv);
		}
	}
}
