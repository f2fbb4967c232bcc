/*
 * Fetches the list of plan categories and shows their names in a three-column grid. Tapping a
 * category opens PlanStartContentListActivity with the whole list and the tapped index. PageSwitch
 * covers the content area while loading and on failure, and its retry runs the same fetch again.
 * mLineList is written by each successful fetch and read by item clicks, so a click passes the
 * latest list. Separate buttons open the main screen or the login screen.
 */
package com.alnorix.gift37.ui.mine.plan.start;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.util.StatusBarUtil;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.PageSwitch;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.PlanTabBean;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.MainActivity;
import com.alnorix.gift37.ui.login.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class PlanStartMainActivity extends BaseActivity {
	@BindView(R.id.rv_line)
	RecyclerView rvLine;
	@BindView(R.id.flyt_content)
	FrameLayout flytContent;
	@BindView(R.id.ccb_login)
	CustomCommonButton ccbLogin;

	/**
	 * Raw type, so setNewData accepts the category list without type checks.
	 */
	private BaseQuickAdapter mAdapter;

	private PageSwitch mPageSwitch;

	private List<PlanTabBean.PlanTab> mLineList;

	@Override
	protected void setStatusBar() {
		// The status bar is set translucent; on API 23 and above the overload taking an extra int
		// is used with 0.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
		} else {
			StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_plan_start_main;
	}

	@Override
	protected void init() {
		mPageSwitch = new PageSwitch.Builder(mActivity)
				.initPage(flytContent)
				.setContentPaddingBottom(20)
				.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
				.setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
					@Override
					public void onRetry() {
						getData();
					}
				})
				.create();
		mAdapter = new BaseQuickAdapter<PlanTabBean.PlanTab, BaseViewHolder>(R.layout.itemview_start_plan) {
			@Override
			protected void convert(final BaseViewHolder helper, PlanTabBean.PlanTab item) {
				helper.setText(R.id.tv_line, item.getCategoryName());
				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The cast assumes getData returned an ArrayList, as start requires; any
						// other List type throws ClassCastException here.
						PlanStartContentListActivity.start(mActivity, (ArrayList) mLineList, helper.getAdapterPosition());
					}
				});
			}
		};
		rvLine.setLayoutManager(new GridLayoutManager(mActivity, 3));
		rvLine.setAdapter(mAdapter);
		getData();
	}

	private void getData() {
		// Loading is shown before every fetch, including retries, since onRetry only calls this
		// method.
		mPageSwitch.showLoading();
		RetrofitUtils.getApiService().getPlanTab(null)
				.compose(RxUtils.ioToMain())
				.as(this.<PlanTabBean>bindLifecycle())
				.subscribe(new ApiObserver<PlanTabBean>() {
					@Override
					public void onSuccess(PlanTabBean bean) {
						mLineList = bean.getData();
						// A null or empty category list shows the error page rather than an empty
						// page, which offers the retry.
						if (mLineList == null || mLineList.size() == 0) {
							mPageSwitch.showError();
						} else {
							mPageSwitch.hide();
							mAdapter.setNewData(mLineList);
						}
					}

					@Override
					public boolean onFailed(ErrorException e) {
						// Type 4098 shows the network-error page, 4100 shows the server message,
						// and anything else shows the plain error page.
						if (e.type == 4098) {
							mPageSwitch.showNetworkError();
						} else if (e.type == 4100) {
							mPageSwitch.showError(e.msg);
						} else {
							mPageSwitch.showError();
						}
						// Every failure is handled here, so the method always returns true.
						return true;
					}
				});
	}


	/**
	 * One handler serves both buttons and tells them apart by view id.
	 */
	@OnClick({R.id.ccb_home, R.id.ccb_login})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ccb_home:
				MainActivity.start(mActivity, true);
				break;
			case R.id.ccb_login:
				LoginActivity.start(mActivity);
				break;
		}
	}

	// Bound to the root view by the generated binding; clicks there do nothing
	@OnClick
	public void onViewClicked() {
	}
}
