/*
 * Shows the paged marketing plans of one category, picked from a category list passed in the
 * intent. A title-bar button opens a LineSelectPpw to switch category. init reads the extras and
 * sets up the refresh layout, the PageSwitch overlay for empty and error states, the adapter with
 * a login-prompt footer, and the popup, then loads page 1. loadData asks for a page of the current
 * category. Each callback compares the category captured when the request was sent with mItemCur,
 * so results for a category no longer shown are dropped. mBasePage keeps the last non-empty
 * response and supplies the page number for loading more.
 */
package com.alnorix.gift37.ui.mine.plan.start;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.PlanListBean;
import com.alnorix.gift37.bean.PlanTabBean;
import com.alnorix.gift37.bean.req.ReqPlanList;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.login.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class PlanStartContentListActivity extends BaseActivity {

	/**
	 * Intent extra keys written by start and read back in init.
	 */
	private final static String LINE_LIST = "line_list";
	private final static String LINE_CUR_POS = "line_cur_pos";
	@BindView(R.id.ntlyt)
	NormalTitleBarLayout ntlyt;
	@BindView(R.id.plans_rv)
	RecyclerView plansRv;
	@BindView(R.id.crlyt)
	CustomRefreshLayout crlyt;
	@BindView(R.id.flyt_content)
	FrameLayout flytContent;
	@BindView(R.id.ccb_login)
	CustomCommonButton ccbLogin;
	@BindView(R.id.v_anchor)
	View vAnchor;

	private PlanStartAdapter mAdapter;

	private PageSwitch mPageSwitch;

	//网络请求page
	private BaseResponsePage mBasePage;
	/**
	 * Category whose plans are shown. Callbacks compare it by identity against the category their
	 * request was made for.
	 */
	private PlanTabBean.PlanTab mItemCur;
	private List<PlanTabBean.PlanTab> mLineList;
	//已选分类ppw
	private LineSelectPpw mPpwLineSelector;


	/**
	 * putExtra stores the ArrayList as a Serializable, and init reads it back with
	 * getSerializableExtra.
	 */
	public static void start(Context context, ArrayList<PlanTabBean.PlanTab> lineList, int posCur) {
		Intent i = new Intent(context, PlanStartContentListActivity.class);
		i.putExtra(LINE_LIST, lineList);
		i.putExtra(LINE_CUR_POS, posCur);
		context.startActivity(i);
	}

	@Override
	protected void init() {
		mLineList = (List<PlanTabBean.PlanTab>) getIntent().getSerializableExtra(LINE_LIST);
		int posCur = getIntent().getIntExtra(LINE_CUR_POS, 0);
		// posCur defaults to 0 when the extra is absent, so the list must be non-empty and the
		// index must be within it, or get throws.
		mItemCur = mLineList.get(posCur);
		ntlyt.setTitle(mItemCur.getCategoryName());
		// Both gestures start disabled, so the refresh and load-more callbacks below run only if
		// these are switched on elsewhere.
		crlyt.setEnableRefresh(false);
		crlyt.setEnableLoadMore(false);
		crlyt.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				loadData(false);
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				loadData(true);
			}
		});
		mPageSwitch = new PageSwitch.Builder(mActivity)
				.initPage(flytContent)
				.setEmpty(R.mipmap.blank_industry, "暂无相关营销方案")
				.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
				.setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
					@Override
					public void onRetry() {
						// A retry shows the loading page again and reloads page 1 of the current
						// category.
						mPageSwitch.showLoading();
						loadData(true);
					}
				})
				.create();
		plansRv.setLayoutManager(new LinearLayoutManager(mActivity));
		plansRv.setAdapter(mAdapter = new PlanStartAdapter());
		// The footer sits after all plan rows. Confirming its dialog opens login and closes this
		// screen.
		View footer = getLayoutInflater().inflate(R.layout.footer_plan_start, null, false);
		mAdapter.addFooterView(footer);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CustomDialog.alert(mActivity, "加入37度礼购 获取更多营销方案", new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						LoginActivity.start(mActivity);
						finish();
					}
				}).show();
			}
		});

		// Names are added in mLineList order, so any position the popup reports indexes mLineList
		// directly.
		List<String> list = new ArrayList<>();
		for (PlanTabBean.PlanTab planTab : mLineList) {
			list.add(planTab.getCategoryName());
		}
		mPpwLineSelector = new LineSelectPpw(this, list, posCur, new LineSelectPpw.OnSelectedListener() {
			@Override
			public void onSelected(int pos) {
				// The category is switched before loading, so the new request carries its id and
				// responses still in flight for the old category fail the identity check.
				mItemCur = mLineList.get(pos);
				ntlyt.setTitle(mItemCur.getCategoryName());
				loadData(true);
				mPpwLineSelector.dismiss();
			}
		});
		ImageView ivRight = ntlyt.getViewHolder().ivRight;
		View vLine = ntlyt.getViewHolder().vLine;
		ntlyt.setOnRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the popup is open, the title bar's divider is hidden and its right icon is
				// marked selected. The dismiss listener below undoes both on any kind of
				// dismissal.
				vLine.setVisibility(View.INVISIBLE);
				ivRight.setSelected(true);
				mPpwLineSelector.showAsDropDown(vAnchor);
			}
		});
		mPpwLineSelector.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				vLine.setVisibility(View.VISIBLE);
				ivRight.setSelected(false);
			}
		});

		loadData(true);
	}

	private void loadData(final boolean isRefresh) {
		// A refresh asks for page 1; otherwise it asks for the page after the last one received,
		// for example 3 after page 2. That branch reads mBasePage, which is set only by a
		// non-empty response, so it assumes a first page has already arrived.
		ReqPlanList bean = new ReqPlanList(isRefresh ? 1 : mBasePage.getCurrentPage() + 1, null, mItemCur.getId());
		final PlanTabBean.PlanTab item = mItemCur;
		RetrofitUtils.getApiService().getPlanList(bean)
				.compose(RxUtils.ioToMain())
				.as(this.<PlanListBean>bindLifecycle())
				.subscribe(new ApiObserver<PlanListBean>() {
					@Override
					public void onSuccess(PlanListBean bean) {
						// A response for a category that is no longer selected is ignored.
						if (item != mItemCur) {
							return;
						}
						List<PlanListBean.PlanListItem> data = bean.getData();
						// An empty refresh shows the empty page. An empty load-more changes
						// nothing, and mBasePage keeps the previous page.
						if (data == null || data.size() == 0) {
							if (isRefresh) {
								mPageSwitch.showEmpty();
							}
						} else {
							mPageSwitch.hide();
							mBasePage = bean;
							// When the response reports no further page, the layout is marked as
							// having no more data.
							crlyt.setNoMoreData(!mBasePage.hasNetPage());
							if (isRefresh) {
								// A refresh replaces the rows and scrolls back to the top; loading
								// more appends after the existing rows.
								mAdapter.setNewData(data);
								plansRv.scrollToPosition(0);
							} else {
								mAdapter.addData(data);
							}
						}
					}

					@Override
					public boolean onFailed(ErrorException e) {
						// The return value goes back to ApiObserver. It is true on branches that
						// handle the error here and false for a failed load-more, which this
						// method leaves to ApiObserver.
						if (item != mItemCur) {
							return true;
						}
						if (isRefresh) {
							// Type 4098 shows the network-error page, 4100 shows the error page
							// with the server's message, and every other type shows the plain
							// error page.
							if (e.type == 4098) {
								mPageSwitch.showNetworkError();
							} else if (e.type == 4100) {
								mPageSwitch.showError(e.msg);
							} else {
								mPageSwitch.showError();
							}
							return true;
						}
						return false;
					}

					@Override
					public void onFinish() {
						// Runs even for dropped responses, ending whichever indicator matches the
						// request kind.
						if (isRefresh) {
							crlyt.finishRefresh();
						} else {
							crlyt.finishLoadMore();
						}
					}
				});
	}

	/**
	 * Opens login but keeps this screen open, unlike confirming the footer dialog.
	 */
	@OnClick(R.id.ccb_login)
	public void onViewClicked() {
		LoginActivity.start(mActivity);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_plan_start_content_list;
	}
}
