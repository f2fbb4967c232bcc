/*
 * Shows one tab's goods in a two-column staggered list, loading ten items per request from the
 * label-name API with the tab title as the label. init only reads the title and position from the
 * arguments; initView then builds the list by inflating a ViewStub, sets up a PageSwitch overlay
 * for loading, empty and error states, and starts the first refresh. refresh asks for page 0 and
 * replaces the adapter's data, while loadMore asks for the page after the one held in mBasePage
 * and appends to the list. Pull-up loading is on and pull-down refresh is off. A user info update
 * event redraws the list once a response has arrived.
 */
package com.alnorix.gift37.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.module.common.event.UserInfoUpdateEvent;
import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.LazyLoadFragment;
import com.module.common.util.RxUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.HomeGoodsBean;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.adapter.HomeGoodsAdapter;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 内页
 */
public class HomeGoodsFragment extends LazyLoadFragment {

    /**
     * Sent as the label name in every request.
     */
    private String title;
    /**
     * Only compared with zero in lazyLoad.
     */
    private int position;

    public static String TITLE = "title";
    public static String POSITION = "position";

    /**
     * Last response that had at least one non-null item; its current page drives the next loadMore
     * request and the no-more-data check, and it is null until such a response arrives.
     */
    private BaseResponsePage mBasePage;
    /**
     * Created once in initView; refresh and every response callback use it, so initView must run
     * first.
     */
    private PageSwitch mPageSwitch;

    @BindView(R.id.home_page_fragment)
    FrameLayout homePageFragment;

    /**
     * Doubles as the marker that the stub has been inflated: initView inflates only while this is
     * still null.
     */
    private ViewStub vsHomeGoods;
    RecyclerView homeGoodsRecyclerview;
    CustomRefreshLayout homeGoodsRefresh;
    private HomeGoodsAdapter adapter;

    /**
     * Set by the first response that reaches onSuccess with the refresh layout present, even when
     * its list is empty.
     */
    private boolean isLoaded = false;

    @Override
    protected void init() {

        // Each key is read only when present, so missing arguments leave title null and position
        // 0.
        if (getArguments() != null && getArguments().containsKey(TITLE)) {
            title = getArguments().getString(TITLE);
        }
        if (getArguments() != null && getArguments().containsKey(POSITION)) {
            position = getArguments().getInt(POSITION);
        }

    }

    public void initView() {
        // A ViewStub can be inflated only once, so this check stops a repeated initView from
        // inflating it again; the list and refresh views exist only after inflation, which is why
        // they are looked up afterwards.
        if (vsHomeGoods == null && homePageFragment != null) {
            vsHomeGoods = homePageFragment.findViewById(R.id.vs_home_goods);
            vsHomeGoods.inflate();
            homeGoodsRecyclerview = homePageFragment.findViewById(R.id.home_goods_recyclerview);
            homeGoodsRefresh = (CustomRefreshLayout) homePageFragment.findViewById(R.id.home_goods_refresh);
        }
        if (mPageSwitch == null) {
            // Both the empty page's button and the error page's retry show the loading state and
            // reload from page 0.
            mPageSwitch = new PageSwitch.Builder(mActivity).initPage(homePageFragment).setBackgroundColor(getResources().getColor(R.color.gray_f8))
                    .setEmpty(R.mipmap.common_blank_goods, getString(R.string.home_empty_text), getString(R.string.try_again), new PageSwitch.OnRetryClickListener() {
                        @Override
                        public void onRetry() {
                            mPageSwitch.showLoading();
                            refresh();
                        }
                    }).setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                        @Override
                        public void onRetry() {
                            mPageSwitch.showLoading();
                            refresh();
                        }
                    }).create();
        }

        // Unlike the stub and PageSwitch, the adapter, layout manager and load-more listener are
        // recreated on every initView call.
        adapter = new HomeGoodsAdapter(mActivity);
        homeGoodsRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        homeGoodsRecyclerview.setAdapter(adapter);
        adapter.setEmptyView(R.layout.home_goods_empty, homeGoodsRecyclerview);

        // Pull-down refresh is off, so loading from the top happens only through refresh(), for
        // example from the retry buttons.
        homeGoodsRefresh.setEnableRefresh(false);
        homeGoodsRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        // The first load: it shows the loading state and requests page 0.
        refresh();
    }

    @Override
    protected void lazyLoad() {
        // Position 0 is not built here; any other tab builds its list when the lazy load fires.
        if (position != 0) {
            initView();
        }
    }

    public void refresh() {
        mPageSwitch.showLoading();
        loadData(true);
    }

    public void loadMore() {
        loadData(false);
    }

    /**
     * Packs the position and title into the arguments that init reads back.
     */
    public static HomeGoodsFragment newInstance(int position, String title) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putString(TITLE, title);
        HomeGoodsFragment homeGoodsFragment = new HomeGoodsFragment();
        homeGoodsFragment.setArguments(args);
        return homeGoodsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_goods;
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    /**
     * Page numbers start at 0 and each request asks for 10 items. After a response whose
     * currentPage is 2, loadMore requests page 3.
     */
    private void loadData(final boolean isRefresh) {
        RetrofitUtils.getApiService()
                .getByLabelName(title, isRefresh ? 0 : mBasePage.getCurrentPage() + 1, 10)
                .compose(RxUtils.ioToMain())
                .as(this.<HomeGoodsBean>bindLifecycle())
                .subscribe(new ApiObserver<HomeGoodsBean>() {
                    @Override
                    public void onSuccess(HomeGoodsBean basePage) {
                        // Without the refresh layout there is nothing to update, so the response
                        // is dropped before isLoaded is set.
                        if(homeGoodsRefresh == null){
                            return;
                        }
                        isLoaded = true;
                        List<HomeGoodsBean.HomeGoodInfo> data = basePage.getData();
                        // An empty page shows the empty screen only on refresh. On load more the
                        // list keeps its items and mBasePage stays unchanged, so the next loadMore
                        // asks for the same page again.
                        if (data == null || data.size() == 0) {
                            if (isRefresh) {
                                mPageSwitch.showEmpty();
                            }
                            return;
                        }
                        // 去除为 null 的条目
                        Iterator iterator = data.iterator();
                        while (iterator.hasNext()) {
                            HomeGoodsBean.HomeGoodInfo homeGoodInfo = (HomeGoodsBean.HomeGoodInfo) iterator.next();
                            if (homeGoodInfo == null) {
                                iterator.remove();
                            }
                        }
                        // A page that held only null entries is treated the same as an empty one.
                        if (data.size() == 0) {
                            if (isRefresh) {
                                mPageSwitch.showEmpty();
                            }
                            return;
                        }
                        mPageSwitch.hide();
                        mBasePage = basePage;
                        // More pages remain while the next page index is below the page count:
                        // with pages = 3, currentPage 1 keeps loading enabled, and currentPage 2
                        // turns it off because 3 is not below 3.
                        homeGoodsRefresh.setNoMoreData(!(mBasePage.getCurrentPage() + 1 < mBasePage.getPages()));
                        if (isRefresh) {
                            adapter.setNewData(data);
                        } else {
                            adapter.addData(data);
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Error pages only replace the list on refresh: type 4098 shows the
                        // network error page, 4100 an error page with the exception's message, and
                        // anything else a generic error. It returns true after showing a page and
                        // false on load more, where no page is shown.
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
                        // Ends whichever spinner matches this request's kind, whether it succeeded
                        // or failed.
                        if(homeGoodsRefresh == null){
                            return;
                        }
                        if (isRefresh) {
                            homeGoodsRefresh.finishRefresh();
                        } else {
                            homeGoodsRefresh.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 用户信息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdate(UserInfoUpdateEvent event) {
        // Before any response has arrived there is nothing to redraw; after that,
        // notifyDataSetChanged rebinds every shown item.
        if (adapter != null && isLoaded) {
            adapter.notifyDataSetChanged();
        }
    }

}
