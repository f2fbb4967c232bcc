/*
 * Shows a paged member list filtered by the date range chosen in DateSelectView. A refresh from
 * init, error retry, a date selection or a SmSetScoreEvent shows the loading page and reloads page
 * 1, while pull-to-refresh reloads page 1 without it. Each refresh bumps mLoadGeneration, and a
 * success callback from an older generation is dropped, so a slow earlier response cannot
 * overwrite the list for a newer date range. Load more appends the page after the one stored in
 * mBasePage.
 */
package com.module.scoremall.ui.member;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.PageSwitch;
import com.module.scoremall.R;
import com.module.scoremall.bean.SmMemberManageBean;
import com.module.scoremall.bean.req.ReqFindMemberList;
import com.module.scoremall.event.SmSetScoreEvent;
import com.module.scoremall.net.api.SmRetrofitUtils;
import com.module.scoremall.ui.adapter.SmMemberManagerAdapter;
import com.module.scoremall.widget.DateSelectView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员管理
 */

public class SmMemberManageActivity extends BaseActivity {

    private NormalTitleBarLayout ntblyt;
    private RecyclerView memberManageRv;
    private CustomRefreshLayout memberManageCrl;
    private FrameLayout memberManageLayout;
    private PageSwitch mPageSwitch;
    private BaseResponsePage mBasePage;
    /**
     * Counts refreshes; each request captures the current value, and only onSuccess compares it.
     */
    private int mLoadGeneration;
    private ReqFindMemberList mReqFindMemberList;
    private SmMemberManagerAdapter adapter;
    private DateSelectView dateSelectView;

    @Override
    protected int getLayoutId() {
        return R.layout.sm_member_manager_activity;
    }

    @Override
    protected void init() {
        bindViews();
        mReqFindMemberList = new ReqFindMemberList(this);

        ntblyt.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's right button opens the member search screen.
                startActivity(SmMemberSearchActivity.class);
            }
        });
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(memberManageLayout)
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        refresh();
                    }
                })
                .create();
        memberManageCrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 but leaves the current list on screen instead of
                // showing the loading page.
                loadData(true);
            }
        });

        memberManageRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SmMemberManagerAdapter(this);
        memberManageRv.setAdapter(adapter);

        // Any date change restarts from page 1; the callback arguments are unused because loadData
        // reads the range from the view.
        dateSelectView.setOnDateSelectedListener(new DateSelectView.OnDateSelectedListener() {
            @Override
            public void onSelected(Calendar start, Calendar end, int position) {
                refresh();
            }
        });
        refresh();
    }

    private void bindViews() {
        ntblyt = (NormalTitleBarLayout) findViewById(R.id.ntblyt);
        memberManageRv = (RecyclerView) findViewById(R.id.member_manage_rv);
        memberManageCrl = (CustomRefreshLayout) findViewById(R.id.member_manage_crl);
        memberManageLayout = (FrameLayout) findViewById(R.id.member_manage_layout);
        dateSelectView = (DateSelectView) findViewById(R.id.date_select_view);
    }


    /**
     * 刷新
     */
    public void refresh() {
        mPageSwitch.showLoading();
        loadData(true);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        loadData(false);
    }

    private void loadData(boolean isRefresh) {
        // Only refreshes start a new generation, so a load more shares the generation of the
        // refresh before it and is dropped once a newer refresh starts.
        if (isRefresh) {
            mLoadGeneration++;
        }
        final int generation = mLoadGeneration;
        // Load more expects mBasePage from an earlier non-empty page; e.g. current page 3 requests
        // "4".
        mReqFindMemberList.pageNo = isRefresh ? "1" : String.valueOf((mBasePage.getCurrentPage() + 1));
        mReqFindMemberList.pageSize = "10";
        // The range is read from the view when the request is built, so each request uses the
        // selection current at that moment.
        mReqFindMemberList.beginTime = dateSelectView.getStartTimeInMilli();
        mReqFindMemberList.endTime = dateSelectView.getEndTimeInMilli();
        SmRetrofitUtils.getApiService()
                .findMemberList(mReqFindMemberList)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<SmMemberManageBean>() {
                    @Override
                    public void onSuccess(SmMemberManageBean basePage) {
                        // Example: pick range A (generation 1), then range B (generation 2) before
                        // A answers; A's success sees 1 != 2 and returns without touching the
                        // list.
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        mPageSwitch.hide();
                        List<SmMemberManageBean.SmMemberManageItem> list = basePage.getData();
                        // An empty page clears the list only on refresh; mBasePage and the
                        // no-more-data flag keep their previous values.
                        if (list == null || list.size() == 0) {
                            //1.到底
                            if (isRefresh) {
                                adapter.setNewData(null);
                            }
                            return;
                        }
                        mBasePage = basePage;
                        memberManageCrl.setNoMoreData(!mBasePage.hasNetPage());

                        if (isRefresh) {
                            adapter.setNewData(list);
                            memberManageRv.scrollToPosition(0);
                        } else {
                            adapter.addData(list);
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        // Refresh failures replace the page with an error view chosen by type
                        // (4098 network error, 4100 server message, otherwise generic); load-more
                        // failures return false without touching the page.
                        if (isRefresh) {
                            if (errorException.type == 4098) {
                                mPageSwitch.showNetworkError();
                            } else if (errorException.type == 4100) {
                                mPageSwitch.showError(errorException.msg);
                            } else {
                                mPageSwitch.showError();
                            }
                            return true;
                        } else {
                            //加载更多时报错不处理
                            return false;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ends the indicator that matches the request type.
                        if (isRefresh) {
                            memberManageCrl.finishRefresh();
                        } else {
                            memberManageCrl.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestUpdateUserInfo(SmSetScoreEvent event) {
        if (isFinishing()) return;
        refresh();
    }
}
