/*
 * Shows one paged list of orders whose status filter comes from the "type" argument, with type 5
 * switching to the after-sale list. Nothing is requested until lazyLoad() runs. After that the
 * list is reloaded on pull-to-refresh, on retry, and on each OrderInfoUpdateEvent, and load-more
 * fetches the next page. loadData() picks the endpoint, asks for 50 items per page, and then
 * either replaces or appends the adapter data. It also switches the PageSwitch overlay between
 * loading, empty, error and hidden. mBasePage carries the last received page info between calls.
 */
package com.alnorix.gift37.ui.mine.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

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
import com.alnorix.gift37.bean.OrderListBean;
import com.alnorix.gift37.event.OrderInfoUpdateEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllOrdersFragment extends LazyLoadFragment {

    @BindView(R.id.rclv_orders)
    RecyclerView rclvOrders;
    @BindView(R.id.crlyt)
    CustomRefreshLayout crlyt;
    @BindView(R.id.flyt_content)
    FrameLayout flytContent;

    private OrdersAdapter mAdapter;
    /**
     * Set only after a non-empty successful response. Load-more reads its current page, so it
     * relies on an earlier load having succeeded.
     */
    private BaseResponsePage mBasePage;
    private PageSwitch mPageSwitch;
    private String mOrderStatus = null;
    /**
     * Stays false until the first lazy load, so update events that arrive before the page is first
     * shown do not start a request.
     */
    private boolean mHasFirstLoad = false;
    private boolean mIsAfterSale = false;

    public static AllOrdersFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        AllOrdersFragment fragment = new AllOrdersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_orders;
    }

    @Override
    protected void lazyLoad() {
        mPageSwitch.showLoading();
        loadData(true);
        mHasFirstLoad = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderInfoUpdate(OrderInfoUpdateEvent event) {
        if (mHasFirstLoad) {
            loadData(true);
        }
    }

    @Override
    protected void init() {
        rclvOrders.setLayoutFrozen(true);

        // Types 0 to 4 map to a status filter, and 5 requests every status from the after-sale
        // list. Any other value leaves the status null.
        switch (getArguments().getInt("type", 0)) {
            case 0:
                mOrderStatus = "ALL";
                break;
            case 1:
                mOrderStatus = "NOT_PAID";
                break;
            case 2:
                mOrderStatus = "WAIT_DELIVER";
                break;
            case 3:
                mOrderStatus = "WAIT_RECEIVE";
                break;
            case 4:
                mOrderStatus = "FINISH";
                break;
            case 5:
                // after-sale list
                mOrderStatus = "ALL";
                mIsAfterSale = true;
                break;
            default:
                break;
        }

        rclvOrders.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new OrdersAdapter(mActivity, mIsAfterSale);
        rclvOrders.setAdapter(mAdapter);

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

        // The overlay covers flytContent. Its retry button shows the loading state again and
        // reloads page 1.
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f8))
                .setEmpty(R.mipmap.common_blank_order,"您还没有相关的订单")
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        loadData(true);
                    }
                })
                .create();
    }

    private void loadData(boolean isRefresh) {
        (mIsAfterSale
                ? RetrofitUtils.getApiService().getAfterSaleList(null, isRefresh ? 1 : mBasePage.getCurrentPage() + 1, 50, mOrderStatus)
                : RetrofitUtils.getApiService().getTradeOrderList(null, isRefresh ? 1 : mBasePage.getCurrentPage() + 1, 50, mOrderStatus))
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<OrderListBean>() {
                    @Override
                    public void onSuccess(OrderListBean data) {
                        List<OrderListBean.OrderListItem> datas = data.getData();
                        // An empty refresh shows the empty page. An empty load-more just returns,
                        // so the list, mBasePage and the no-more-data flag stay as they were.
                        if (datas == null || datas.size() == 0) {
                            if (isRefresh) {
                                mPageSwitch.showEmpty();
                            }
                            return;
                        }
                        mPageSwitch.hide();
                        mBasePage = data;

                        // Turns off further load-more once the response reports no next page.
                        crlyt.setNoMoreData(!mBasePage.hasNetPage());

                        if (isRefresh) {
                            mAdapter.setNewData(datas);
                        } else {
                            mAdapter.addData(datas);
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        if (isRefresh) {
                            // On a failed refresh, error type 4098 shows the network error page,
                            // 4100 shows the server's message, and any other type shows the
                            // generic error. A failed load-more shows no page and returns false.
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
                        // Stops whichever animation this request began, whether the request
                        // succeeded or failed.
                        if (isRefresh) {
                            crlyt.finishRefresh();
                        } else {
                            crlyt.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }
}
