/*
 * Shows the full points-usage history, filtered to the date range chosen in DateSelectView, as a
 * paged list with pull-to-refresh and load-more. The first load, each date change and error retry
 * all call refresh(), which shows the loading page first. A pull-down refresh calls loadData(true)
 * directly, because its spinner is already showing. Each refresh increments a generation counter,
 * and a success response from an older generation is dropped. This stops a slow reply for a
 * previous date range from replacing a newer list.
 */
package com.module.scoremall.ui.center;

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
import com.module.scoremall.ui.adapter.SmScoreRecordAdapter;
import com.module.scoremall.widget.DateSelectView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Calendar;
import java.util.List;

/**
 * 功能：积分使用记录--历史积分使用
 */

public class SmScoreRecordActivity extends BaseActivity {
    private RecyclerView scoreRecordRv;
    private CustomRefreshLayout scoreRecordCrl;
    private FrameLayout scoreRecordLayout;
    private DateSelectView dateSelectView;
    private ReqFindOrders reqFindOrders;
    private SmScoreRecordAdapter adapter;
    /**
     * This holds the last page response that had records, and load-more derives its next page
     * number from it.
     */
    private BaseResponsePage mBasePage;
    /**
     * Only refreshes increment the counter; load-more captures the current value, so its success
     * is also dropped if a refresh starts before it returns.
     */
    private int mLoadGeneration;
    private PageSwitch mPageSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_score_record;
    }

    @Override
    protected void init() {
        bindViews();

        reqFindOrders = new ReqFindOrders(this);

        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(scoreRecordLayout)
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        refresh();
                    }
                })
                .create();

        scoreRecordCrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down skips showLoading because the refresh header already shows progress.
                loadData(true);
            }
        });

        scoreRecordRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SmScoreRecordAdapter(this);
        scoreRecordRv.setAdapter(adapter);

        dateSelectView.setOnDateSelectedListener(new DateSelectView.OnDateSelectedListener() {
            @Override
            public void onSelected(Calendar startCalendar, Calendar endCalendar, int threeState) {
                // A new date range resets the list to page 1 of the new range through a full
                // refresh.
                refresh();
            }
        });

        refresh();
    }

    private void bindViews() {
        scoreRecordRv = (RecyclerView) findViewById(R.id.score_record_rv);
        scoreRecordCrl = (CustomRefreshLayout) findViewById(R.id.score_record_crl);
        scoreRecordLayout = (FrameLayout) findViewById(R.id.score_record_layout);
        dateSelectView = (DateSelectView) findViewById(R.id.date_select_view);
    }

    public void refresh() {
        // The loading page covers the list until the first response hides it or an error replaces
        // it.
        mPageSwitch.showLoading();
        loadData(true);
    }

    public void loadMore() {
        loadData(false);
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            mLoadGeneration++;
        }
        final int generation = mLoadGeneration;
        // Load-more relies on mBasePage having been set by an earlier non-empty response, and
        // requests its current page plus one, so page 2 leads to "3".
        reqFindOrders.pageNo = isRefresh ? "1" : String.valueOf(mBasePage.getCurrentPage() + 1);
        reqFindOrders.pageSize = "10";
        // The date bounds are read again for every request, so later pages use the range that is
        // selected when they are requested.
        reqFindOrders.createTimeStart = dateSelectView.getStartTimeInMilli();
        reqFindOrders.createTimeEnd = dateSelectView.getEndTimeInMilli();

        SmRetrofitUtils.getApiService().findOrders(reqFindOrders)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<FindOrdersBean>() {
                    @Override
                    public void onSuccess(FindOrdersBean findOrdersBean) {
                        // A response whose generation is no longer current belongs to a superseded
                        // refresh and leaves the list untouched.
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        mPageSwitch.hide();

                        List<FindOrdersBean.RecordsBean> records = findOrdersBean.getData();
                        // On an empty result a refresh clears the list while load-more keeps it,
                        // and in both cases mBasePage and the no-more flag stay as they were.
                        if (records == null || records.size() == 0) {
                            if (isRefresh) {
                                adapter.setNewData(null);
                            }
                            return;
                        }

                        mBasePage = findOrdersBean;
                        // Load-more is switched off once the response reports that no further page
                        // exists.
                        scoreRecordCrl.setNoMoreData(!mBasePage.hasNetPage());

                        if (isRefresh) {
                            adapter.setNewData(records);
                            scoreRecordRv.scrollToPosition(0);
                        } else {
                            adapter.addData(records);
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // A failed refresh shows the error page that matches the type (4098
                        // network, 4100 with the server message, otherwise generic) and returns
                        // true. A failed load-more returns false and shows nothing here.
                        if (isRefresh) {
                            if (e.type == 4098) {
                                mPageSwitch.showNetworkError();
                            } else if (e.type == 4100) {
                                mPageSwitch.showError(e.msg);
                            } else {
                                mPageSwitch.showError();
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This stops only the indicator matching the kind of request.
                        if (isRefresh) {
                            scoreRecordCrl.finishRefresh();
                        } else {
                            scoreRecordCrl.finishLoadMore();
                        }
                    }
                });
    }
}
