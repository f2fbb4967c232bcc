/*
 * Search results screen for after-sale orders, with pull-to-refresh and paged load-more. The
 * keyword comes in as the "keyword" extra and is written into the field. Searches come from the
 * keyboard search action, from a search 500 ms after each non-empty edit, or from the error retry
 * button, and all of them go through loadData. loadData(true) fetches page 1 and replaces the
 * list, while loadData(false) fetches the next page and appends it. PageSwitch covers the list
 * with loading, empty or error states. Keyboard searches also post an AddSearchKeyEvent so a
 * search history can record the word.
 */
package com.alnorix.gift37.ui.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.EditTextUtils;
import com.module.common.util.KeyBoardUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.OrderListBean;
import com.alnorix.gift37.event.AddSearchKeyEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.mine.order.OrdersAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchAfterSaleResultActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_result_rv)
    RecyclerView searchResultRv;
    @BindView(R.id.search_result_crl)
    CustomRefreshLayout searchResultCrl;
    @BindView(R.id.flyt_content)
    FrameLayout flytContent;
    private String mKeyword;
    /**
     * Last response that carried data; its current page sets the next load-more page and
     * hasNetPage decides whether more pages exist. Empty responses leave it unchanged.
     */
    private BaseResponsePage mBasePage;
    private OrdersAdapter mAdapter;
    private PageSwitch mPageSwitch;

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

        // Pull-down reloads page 1; load-more asks for the page after the last one received.
        searchResultCrl.setEnableRefresh(true);
        searchResultCrl.setEnableLoadMore(true);
        searchResultCrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        //监听键盘搜索按钮
        searchEt.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimmed here, unlike the keyword taken by the text watcher.
                mKeyword = searchEt.getText().toString().trim();
                if (TextUtils.isEmpty(mKeyword)) {
                    ToastUtils.showShort(mActivity.getResources().getString(R.string.input_import_keys));
                    return true;
                }
                // Only keyboard searches post the history event; searches started just by typing
                // do not add to any history.
                EventBus.getDefault().post(new AddSearchKeyEvent(mKeyword));
                KeyBoardUtils.closeKeybord(mActivity);
                mPageSwitch.showLoading();
                loadData(true);
                return true;
            }
            return false;
        });
        //输入变化后延迟自动搜索
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each non-empty change cancels the pending rbSearch and posts it again, so typing
                // "abc" quickly sends one request 500 ms after the last key. Clearing the field
                // cancels nothing, so a pending search still runs with the last non-empty keyword.
                if (charSequence.length() > 0) {
                    mKeyword = charSequence.toString();
                    searchEt.removeCallbacks(rbSearch);
                    searchEt.postDelayed(rbSearch, 500);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchResultRv.setLayoutManager(new LinearLayoutManager(mActivity));
        searchResultRv.setAdapter(mAdapter = new OrdersAdapter(mActivity, true));

        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setEmpty(R.mipmap.blank_order_search, "未找到相关订单\n换个关键词试试")
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        loadData(true);
                    }
                })
                .create();
        // Setting the text after the watcher is attached fires onTextChanged, so a non-empty extra
        // starts the first search 500 ms later through rbSearch. mPageSwitch is created above so
        // that search can show the loading state.
        mKeyword = getIntent().getStringExtra("keyword");
        EditTextUtils.setValueAndSelection(searchEt, mKeyword);
    }

    private void loadData(boolean isRefresh) {
        // Refresh asks for page 1; otherwise the page after mBasePage's current one (after page 2,
        // load-more asks for 3), 50 items per page, with "ALL" as the last argument.
        RetrofitUtils.getApiService()
                .getAfterSaleList(mKeyword, isRefresh ? 1 : mBasePage.getCurrentPage() + 1, 50, "ALL")
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<OrderListBean>() {
                    @Override
                    public void onSuccess(OrderListBean bean) {

                        List<OrderListBean.OrderListItem> datas = bean.getData();
                        // An empty refresh shows the empty page; an empty load-more returns
                        // without changing the list or mBasePage.
                        if (datas == null || datas.size() == 0) {
                            if (isRefresh) {
                                mPageSwitch.showEmpty();
                            }
                            return;
                        }
                        mPageSwitch.hide();

                        mBasePage = bean;
                        // When hasNetPage is false the layout is marked as having no more data.
                        searchResultCrl.setNoMoreData(!mBasePage.hasNetPage());
                        if (isRefresh) {
                            mAdapter.setNewData(datas);
                        } else {
                            mAdapter.addData(datas);
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Refresh failures are shown on the page and return true to mark them
                        // handled: type 4098 shows the network error page, 4100 shows e.msg, and
                        // anything else shows a generic error. Load-more failures return false.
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
                        // Stops the refresh or load-more indicator that matches this request.
                        if (isRefresh) {
                            searchResultCrl.finishRefresh();
                        } else {
                            searchResultCrl.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * One shared instance, so removeCallbacks can cancel the search that is still pending.
     */
    private Runnable rbSearch = new Runnable() {

        @Override
        public void run() {
            mPageSwitch.showLoading();
            loadData(true);
        }
    };


}
