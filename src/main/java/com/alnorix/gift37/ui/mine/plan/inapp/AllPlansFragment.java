/*
 * Shows a paged list of plans for one plan id and an optional activity id, with a switch between
 * default and popularity ordering. `lazyLoad`, or `init` when `needLoad` is set, calls
 * `loadData(true)` to fetch page 1. The load-more gesture calls `loadData(false)` for the page
 * after the one held in `mBasePage`. Results replace or extend the `PlansAdapter` data, and
 * `mPageSwitch` covers the list with loading, empty or error states. `mSort`, `mIsLoading` and
 * `mBasePage` are shared by the sort buttons and the loads. Sort taps are ignored while a load
 * runs, and every sort change reloads from page 1.
 */
package com.alnorix.gift37.ui.mine.plan.inapp;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.LazyLoadFragment;
import com.module.common.util.RxUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.PlanListBean;
import com.alnorix.gift37.bean.req.ReqPlanList;
import com.alnorix.gift37.net.api.RetrofitUtils;

import java.util.List;

public class AllPlansFragment extends LazyLoadFragment {
    @BindView(R.id.plans_rv)
    RecyclerView plansRv;
    @BindView(R.id.crlyt)
    CustomRefreshLayout crlyt;
    @BindView(R.id.default_tv)
    TextView defaultTv;
    @BindView(R.id.popularity_tv)
    TextView popularityTv;
    @BindView(R.id.flyt_content)
    FrameLayout flytContent;
    /**
     * Overlay for loading, empty and error states drawn over `flytContent`; it is built in `init`,
     * so `lazyLoad` and retries need `init` to have run first.
     */
    private PageSwitch mPageSwitch;
    private PlansAdapter mAdapter;
    /**
     * Last response that carried items; load-more asks for its current page plus one, and an empty
     * response leaves it untouched, so the same next page is asked for again.
     */
    private BaseResponsePage mBasePage;
    /**
     * True from the start of `loadData` until `onFinish`; `onViewClicked` checks it so a sort
     * change cannot overlap a running request.
     */
    private boolean mIsLoading;
    private Drawable drawable;
    /**
     * Only a non-zero value is sent to the server, so 0 leaves popularity sorting out of the
     * request entirely.
     */
    private int mSort = 0;// 0=默认 1、人气升序 2、人气降序
    private String planId;
    private String activityId;//顶部tab传过来的值
    private static final String ID = "id";
    private static final String ACTIVITY_ID = "activity_id";
    private static final String NEED_LOAD = "nead_load";
    /**
     * Only the boolean factory sets this; with the activity-id factory it stays false and loading
     * waits for `lazyLoad`.
     */
    private boolean needLoad = false;

    public AllPlansFragment() {

    }

    /**
     * Factory used per tab: passes the activity id and leaves `NEED_LOAD` unset, so the first load
     * comes from `lazyLoad`.
     */
    public static AllPlansFragment newInstance(String id, String activity_id) {
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putString(ACTIVITY_ID, activity_id);
        AllPlansFragment fragment = new AllPlansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory without an activity id; passing true makes `init` fetch at once instead of waiting
     * for `lazyLoad`.
     */
    public static AllPlansFragment newInstance(String id, boolean needLoad) {
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putBoolean(NEED_LOAD, needLoad);
        AllPlansFragment fragment = new AllPlansFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void lazyLoad() {
        // Shows the loading overlay before the first-page request so the empty list is not visible
        // meanwhile.
        mPageSwitch.showLoading();
        loadData(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_plans;
    }

    @Override
    protected void init() {
        // Pull-to-refresh is turned off, so in practice only load-more fires from this layout;
        // refresh paths come from `lazyLoad`, retry and the sort buttons.
        crlyt.setEnableRefresh(false);
        crlyt.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setEmpty(R.mipmap.blank_industry, "暂无相关营销方案")
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f8))
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        loadData(true);
                    }
                }).create();
        // Arguments are read without a null check, so the fragment must be created through a
        // `newInstance` factory; a missing key gives a null id or false.
        planId = getArguments().getString(ID);
        needLoad = getArguments().getBoolean(NEED_LOAD, false);
        activityId = getArguments().getString(ACTIVITY_ID);
        plansRv.setLayoutManager(new LinearLayoutManager(mActivity));
        plansRv.setAdapter(mAdapter = new PlansAdapter());
        // Marks the default button as selected to match the initial `mSort` of 0.
        defaultTv.setSelected(true);// 记录刚初始进来是默认排序
        if (needLoad) {// 是否需要立即加载
            mPageSwitch.showLoading();
            loadData(true);
        }
    }

    private void loadData(boolean isRefresh) {
        mIsLoading = true;
        // Page number is 1 on refresh, otherwise the last page plus one; for example, with
        // `mBasePage` on page 3, load-more asks for page 4.
        ReqPlanList req = new ReqPlanList(isRefresh ? 1 : mBasePage.getCurrentPage() + 1, null, planId, activityId);
        if (mSort != 0) {
            req.setPopularitySort(mSort);
        }
        RetrofitUtils.getApiService()
                .getPlanList(req)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<PlanListBean>() {
                    @Override
                    public void onSuccess(PlanListBean bean) {
                        List<PlanListBean.PlanListItem> data = bean.getData();
                        // A null or empty list shows the empty state only on refresh; on load-more
                        // nothing changes apart from finishing the indicator.
                        if (data != null && data.size() != 0) {
                            mPageSwitch.hide();
                            mBasePage = bean;
                            // The no-more-data flag is taken from each non-empty response, so the
                            // load-more footer stops once the server reports no further page.
                            crlyt.setNoMoreData(!mBasePage.hasNetPage());
                            if (isRefresh) {
                                mAdapter.setNewData(data);
                                // Jumps back to the top because a refresh is also how a new sort
                                // order is applied.
                                plansRv.scrollToPosition(0);
                            } else {
                                mAdapter.addData(data);
                            }
                        } else if (isRefresh) {
                            mPageSwitch.showEmpty();
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Only first-page failures change the overlay: type 4098 shows the network
                        // error view, 4100 shows the server message, and anything else shows the
                        // generic error. It returns true; load-more failures return false and
                        // leave the list as it is.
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
                        // Stops whichever indicator matches the request type, then clears
                        // `mIsLoading` so the sort buttons respond again.
                        if (isRefresh) {
                            crlyt.finishRefresh();
                        } else {
                            crlyt.finishLoadMore();
                        }
                        mIsLoading = false;
                    }
                });
    }

    @OnClick({R.id.default_tv, R.id.popularity_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.default_tv:// 默认
                // Also checks the refresh layout's own loading state, which covers a load-more
                // that the layout started.
                if (!mIsLoading && !crlyt.isLoadingData()) {
                    setDefault();
                }
                break;
            case R.id.popularity_tv: // 人气
                if (!mIsLoading && !crlyt.isLoadingData()) {
                    setPopularity();
                }
                break;
        }
    }

    // 将排序恢复到默认
    private void setDefault() {
        popularityTv.setSelected(false);
        defaultTv.setSelected(true);
        // Sets the neutral arrow back on the popularity button; `setBounds` is needed because
        // `setCompoundDrawables` draws using the drawable's existing bounds.
        drawable = getResources().getDrawable(R.mipmap.sort_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        popularityTv.setCompoundDrawables(null, null, drawable, null);
        mSort = 0;
        mPageSwitch.showLoading();
        loadData(true);
    }

    // 人气按钮处理
    private void setPopularity() {
        popularityTv.setSelected(true);
        defaultTv.setSelected(false);
        // Toggles between descending (2, down arrow) and ascending (1, up arrow), so the first tap
        // from the default order is descending. Repeated taps go 0 → 2 → 1 → 2.
        if (mSort == 2) {
            mSort = 1;
            drawable = getResources().getDrawable(R.mipmap.sort_arrow_up);
        } else {
            mSort = 2;
            drawable = getResources().getDrawable(R.mipmap.sort_arrow_down);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        popularityTv.setCompoundDrawables(null, null, drawable, null);
        mPageSwitch.showLoading();
        loadData(true);
    }

}
