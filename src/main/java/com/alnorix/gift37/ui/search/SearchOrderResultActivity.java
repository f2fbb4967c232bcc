/*
 * Searches orders by keyword and lists the results in a vertical list, paged with pull-to-refresh
 * and load-more. The keyword comes from the intent, from the keyboard search action, or from
 * typing, which is debounced through rbSearch; each path that loads ends in loadData(true).
 * loadData requests 50 orders per page with status "ALL", and mBasePage keeps the last non-empty
 * page for the next page number. The orderUpdate flag separates reloads caused by
 * OrderInfoUpdateEvent, which keep the scroll position, from searches the user starts, which
 * scroll back to the top.
 */
package com.alnorix.gift37.ui.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.EditTextUtils;
import com.module.common.util.KeyBoardUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ThreadUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.OrderListBean;
import com.alnorix.gift37.event.AddSearchKeyEvent;
import com.alnorix.gift37.event.OrderInfoUpdateEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.mine.order.OrdersAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查询订单结果
 */
public class SearchOrderResultActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_result_rv)
    RecyclerView searchResultRv;
    @BindView(R.id.search_result_crl)
    CustomRefreshLayout searchResultCrl;
    @BindView(R.id.flyt_content)
    FrameLayout flytContent;

    /**
     * May be null when the intent has no keyword, and is passed as-is to the order list request.
     */
    private String mKeyword;
    private OrdersAdapter mAdapter;
    private PageSwitch mPageSwitch;
    private BaseResponsePage mBasePage;

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        searchResultCrl.setEnableRefresh(true);
        searchResultCrl.setEnableLoadMore(true);
        searchResultCrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the one held in mBasePage.
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh leaves orderUpdate unchanged, so after an order-update reload a
                // pull also keeps the scroll position.
                loadData(true);
            }
        });

        searchEt.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mKeyword = searchEt.getText().toString().trim();

                if (TextUtils.isEmpty(mKeyword)) {
                    ToastUtils.showShort(mActivity.getResources().getString(R.string.input_import_keys));
                } else {
                    //发布搜索的关键词
                    EventBus.getDefault().post(new AddSearchKeyEvent(mKeyword));
                    // Hides the keyboard, then clears orderUpdate so the new results scroll to the
                    // top.
                    KeyBoardUtils.closeKeybord(mActivity);
                    orderUpdate = false;
                    mPageSwitch.showLoading();
                    loadData(true);
                }
                return true;
            }
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty change cancels the pending rbSearch and posts it again, so a
                // search runs 500 ms after the last keystroke; typing three letters 200 ms apart
                // triggers one search. Clearing the field posts nothing and leaves mKeyword at its
                // last value, while a search already pending still runs.
                if (s.length() > 0) {
                    // Unlike the search action, this keeps the text untrimmed.
                    mKeyword = s.toString();
                    searchEt.removeCallbacks(rbSearch);
                    searchEt.postDelayed(rbSearch, 500);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchResultRv.setLayoutManager(new LinearLayoutManager(mActivity));
        searchResultRv.setAdapter(mAdapter = new OrdersAdapter(mActivity, false));
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setEmpty(R.mipmap.blank_order_search, "未找到相关订单\n换个关键词试试")
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        orderUpdate = false;
                        mPageSwitch.showLoading();
                        loadData(true);
                    }
                })
                .create();

        // mPageSwitch is built above, so rbSearch and the retry listener find it set when they
        // run.
        mKeyword = getIntent().getStringExtra("keyword");
        EditTextUtils.setValueAndSelection(searchEt, mKeyword);
    }

    /**
     * True only between an OrderInfoUpdateEvent and the next user-started search or retry; while
     * true, a refresh keeps the current scroll position.
     */
    private boolean orderUpdate = false;
    private Runnable rbSearch = new Runnable() {
        @Override
        public void run() {
            orderUpdate = false;
            mPageSwitch.showLoading();
            loadData(true);
        }
    };

    private void loadData(boolean isRefresh) {

        RetrofitUtils.getApiService()
                .getTradeOrderList(mKeyword, isRefresh ? 1 : mBasePage.getCurrentPage() + 1, 50, "ALL")
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<OrderListBean>() {
                    @Override
                    public void onSuccess(OrderListBean bean) {

                        List<OrderListBean.OrderListItem> data = bean.getData();
                        // An empty page on refresh shows the empty placeholder; on load-more
                        // nothing changes.
                        if (data == null || data.size() == 0) {
                            if (isRefresh) {
                                mPageSwitch.showEmpty();
                            }

                            return;
                        }
                        mPageSwitch.hide();
                        mBasePage = bean;
                        // When hasNetPage is false, setNoMoreData stops further load-more.
                        searchResultCrl.setNoMoreData(!mBasePage.hasNetPage());
                        if (isRefresh) {
                            mAdapter.setNewData(data);
                            if (!orderUpdate) {
                                searchResultRv.scrollToPosition(0);
                            }
                        } else {
                            mAdapter.addData(data);
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {

                        // Refresh failures go to the placeholder: type 4098 shows the
                        // network-error page, 4100 the error page with e.msg, anything else the
                        // plain error page; load-more failures return false.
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

                        if (isRefresh) {
                            searchResultCrl.finishRefresh();
                        } else {
                            searchResultCrl.finishLoadMore();
                        }

                    }
                });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderInfoUpdate(OrderInfoUpdateEvent event) {
        // Set before the reload so its refresh keeps the scroll position; the reload goes through
        // ThreadUtils.runInUIThread with a delay argument of 300 and does not show the loading
        // placeholder, so the list stays visible.
        orderUpdate = true;
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                loadData(true);
            }
        }, 300);
    }

}
