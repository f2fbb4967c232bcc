/*
 * Lists one member's past orders in pages of ten, filtered by the date range chosen in
 * DateSelectView. init binds the views, reads the member id, sets up the loading, empty and error
 * placeholder, the pull-to-refresh and load-more listeners, the adapter and the date listener,
 * then starts the first refresh. Every load goes through loadData, which fills the one shared
 * ReqFindOrders and calls findOrders. A refresh asks for page 1 and replaces the list, while a
 * load-more asks for the page after mBasePage and appends. mLoadGeneration lets late responses
 * from superseded requests be ignored.
 */
package com.module.scoremall.ui.order;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.PageSwitch;
import com.module.scoremall.R;
import com.module.scoremall.bean.FindOrdersBean;
import com.module.scoremall.bean.req.ReqFindOrders;
import com.module.scoremall.net.api.SmRetrofitUtils;
import com.module.scoremall.ui.adapter.SmHistoryOrderAdapter;
import com.module.scoremall.widget.DateSelectView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Calendar;
import java.util.List;

public class SmHistoryOrdersActivity extends BaseActivity {

	/**
	 * Intent extra key written by start and read back in init.
	 */
	public static String MEMBER_ID = "member_id";
	private String memberId;
	private DateSelectView dateSelectView;
	private RecyclerView historyOrdersRv;
	private CustomRefreshLayout historyOrdersCrl;
	private FrameLayout historyOrdersLayout;

	private SmHistoryOrderAdapter adapter;

	private PageSwitch mPageSwitch;
	private ReqFindOrders mReqFindOrders;
	private BaseResponsePage mBasePage;
	/**
	 * Raised on each refresh, and each request remembers the value it was sent with.
	 */
	private int mLoadGeneration;

	@Override
	protected int getLayoutId() {
		return R.layout.sm_activity_history_orders;
	}

	public static void start(Context context, String memberId) {
		Intent starter = new Intent(context, SmHistoryOrdersActivity.class);
		starter.putExtra(MEMBER_ID, memberId);
		context.startActivity(starter);
	}

	@Override
	protected void init() {
		bindViews();

		// Without the extra, memberId stays null and is sent that way in every request.
		if (getIntent().hasExtra(MEMBER_ID)) {
			memberId = getIntent().getStringExtra(MEMBER_ID);
		}

		// A single request object is reused and overwritten for every page.
		mReqFindOrders = new ReqFindOrders(this);

		mPageSwitch = new PageSwitch.Builder(mActivity).initPage(historyOrdersLayout).setEmpty(R.mipmap.sm_blank_order, getString(R.string.sm_no_orders)).setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
			@Override
			public void onRetry() {
				refresh();
			}
		}).create();

		historyOrdersCrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				loadMore();
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Pull-to-refresh skips showLoading, so the current list stays visible while the
				// refresh indicator runs.
				loadData(true);
			}
		});

		historyOrdersRv.setLayoutManager(new LinearLayoutManager(this));
		adapter = new SmHistoryOrderAdapter(this);
		historyOrdersRv.setAdapter(adapter);

		dateSelectView.setOnDateSelectedListener(new DateSelectView.OnDateSelectedListener() {
			@Override
			public void onSelected(Calendar startCalendar, Calendar endCalendar, int index) {
				// Any date change restarts from page 1 with the full loading placeholder.
				refresh();
			}
		});

		refresh();

	}

	private void bindViews() {
		dateSelectView = (DateSelectView) findViewById(R.id.date_select_view);
		historyOrdersRv = (RecyclerView) findViewById(R.id.history_orders_rv);
		historyOrdersCrl = (CustomRefreshLayout) findViewById(R.id.history_orders_crl);
		historyOrdersLayout = (FrameLayout) findViewById(R.id.history_orders_layout);
	}

	public void refresh() {
		mPageSwitch.showLoading();
		loadData(true);
	}

	public void loadMore() {
		loadData(false);
	}

	private void loadData(final boolean isRefresh) {
		if (isRefresh) {
			// Example: a refresh raises the generation from 3 to 4, so a load-more response still
			// tagged 3 is dropped in onSuccess.
			mLoadGeneration++;
		}
		final int generation = mLoadGeneration;
		// Example: after page 2 has loaded, load-more asks for "3"; this relies on mBasePage
		// having been set by an earlier non-empty response.
		mReqFindOrders.pageNo = isRefresh ? "1" : String.valueOf(mBasePage.getCurrentPage() + 1);
		mReqFindOrders.pageSize = "10";
		mReqFindOrders.createTimeStart = dateSelectView.getStartTimeInMilli();
		mReqFindOrders.createTimeEnd = dateSelectView.getEndTimeInMilli();
		mReqFindOrders.orderStatus = "100";
		mReqFindOrders.memberId = memberId;

		SmRetrofitUtils.getApiService().findOrders(mReqFindOrders).compose(RxUtils.ioToMain()).as(this.<FindOrdersBean> bindLifecycle()).subscribe(new ApiObserver<FindOrdersBean>() {
			@Override
			public void onSuccess(FindOrdersBean returnValue) {
				// Only onSuccess checks the generation, so onFailed and onFinish still act for
				// stale requests.
				if (generation != mLoadGeneration) {
					return;
				}
				List<FindOrdersBean.RecordsBean> data = returnValue.getData();
				// An empty refresh shows the empty placeholder, while an empty load-more leaves
				// the list, mBasePage and the no-more-data flag unchanged.
				if (data == null || data.size() == 0) {
					if (isRefresh) {
						mPageSwitch.showEmpty();
					}
					return;
				}

				mPageSwitch.hide();
				mBasePage = returnValue;
				// When hasNetPage is false, further load-more is switched off.
				historyOrdersCrl.setNoMoreData(!mBasePage.hasNetPage());
				if (isRefresh) {
					adapter.setNewData(data);
					historyOrdersRv.scrollToPosition(0);
				} else {
					adapter.addData(data);
				}
			}

			@Override
			public boolean onFailed(ErrorException e) {
				// Only a refresh failure replaces the page with an error state: 4098 shows the
				// network error, 4100 shows the message from the error, and any other type shows
				// the generic error. It then returns true, while a load-more failure returns false
				// and keeps the list.
				if (isRefresh) {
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
				// Stops whichever indicator matches the kind of request.
				if (isRefresh) {
					historyOrdersCrl.finishRefresh();
				} else {
					historyOrdersCrl.finishLoadMore();
				}
			}
		});
	}
}
