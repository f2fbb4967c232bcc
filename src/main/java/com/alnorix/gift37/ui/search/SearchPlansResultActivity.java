/*
 * Shows a paged list of plans matching a keyword. A search starts from the intent extra, from the
 * search key, or after typing pauses for 500 ms, and each of these reloads page 1 through
 * loadData(true). The load-more gesture calls loadData(false) to fetch the page after the last one
 * received. The keyword field is shared by all of these paths, and PageSwitch covers flytContent
 * with loading, empty and error states.
 */
package com.alnorix.gift37.ui.search;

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
import com.alnorix.gift37.bean.PlanListBean;
import com.alnorix.gift37.bean.req.ReqPlanList;
import com.alnorix.gift37.event.AddSearchKeyEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.mine.plan.inapp.PlansAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述 方案搜索结果
 */
public class SearchPlansResultActivity extends BaseActivity {

    /**
     * Assigned by SearchPlansResultActivity_ViewBinding from these layout ids and set back to null
     * by its unbind.
     */
    @BindView(R.id.search_et)       EditText            searchEt;
    @BindView(R.id.search_result_crl) CustomRefreshLayout crlyt;
    @BindView(R.id.search_result_rv) RecyclerView       searchResultRv;
    @BindView(R.id.flyt_content)    FrameLayout         flytContent;

    private PlansAdapter mAdapter;
    private PageSwitch   mPageSwitch;
    /**
     * Last response whose list was non-empty; load-more reads its page number, so it needs one
     * earlier non-empty result.
     */
    private BaseResponsePage mBasePage;
    /**
     * Query sent with each request; trimmed when set by the search key, untrimmed when set by
     * typing.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_plans_result;
    }

    @Override
    protected void init() {
        // Pull-to-refresh is off, so page 1 is reloaded only by searches and by the retry button.
        crlyt.setEnableRefresh(false);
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

        // Blank or all-space input only shows a toast. Otherwise the keyword is posted as an
        // AddSearchKeyEvent, the keyboard closes and page 1 loads. Both cases return true to
        // consume the key.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {  // 3
                keyword = searchEt.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort(mActivity.getResources().getString(R.string.input_import_keys));
                } else {
                    EventBus.getDefault().post(new AddSearchKeyEvent(keyword));
                    KeyBoardUtils.closeKeybord(mActivity);
                    mPageSwitch.showLoading();
                    loadData(true);
                }
                return true;
            }
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each non-empty edit cancels the pending rbSearch and posts it again. Typing "a",
                // "ab", "abc" less than 500 ms apart therefore sends one request for "abc", 500 ms
                // after the last key. Emptying the field posts nothing.
                if (charSequence.length() > 0) {
                    keyword = charSequence.toString();
                    searchEt.removeCallbacks(rbSearch);
                    searchEt.postDelayed(rbSearch, 500);
                }
            }
        });

        searchResultRv.setLayoutManager(new LinearLayoutManager(mActivity));
        searchResultRv.setAdapter(mAdapter = new PlansAdapter());
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setEmpty(R.mipmap.blank_industry, "未找到相关行业\n换个关键词试试")
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        loadData(true);
                    }
                })
                .create();

        // Set last, after the watcher and mPageSwitch exist, so a text change made here goes
        // through the delayed search.
        keyword = getIntent().getStringExtra("keyword");
        EditTextUtils.setValueAndSelection(searchEt, keyword);
    }

    /**
     * Must stay the same instance so that removeCallbacks can cancel what postDelayed queued.
     */
    private Runnable rbSearch = new Runnable() {
        @Override
        public void run() {
            mPageSwitch.showLoading();
            loadData(true);
        }
    };


    private void loadData(final boolean isRefresh) {
        // Refresh asks for page 1; load-more asks for the next page, e.g. current page 2 asks for
        // page 3.
        ReqPlanList pageBean = new ReqPlanList(isRefresh ? 1 : mBasePage.getCurrentPage() + 1, keyword, null);
        RetrofitUtils.getApiService().getPlanList(pageBean)
                .compose(RxUtils.ioToMain())
                .as(this.<PlanListBean>bindLifecycle())
                .subscribe(new ApiObserver<PlanListBean>() {
                    @Override
                    public void onSuccess(PlanListBean pagingBean) {
                        List<PlanListBean.PlanListItem> list = pagingBean.getData();
                        // An empty list during load-more changes nothing, so mBasePage and the
                        // no-more-data flag keep their previous values.
                        if (list != null && list.size() != 0) {
                            mPageSwitch.hide();
                            mBasePage = pagingBean;
                            crlyt.setNoMoreData(!mBasePage.hasNetPage());
                            if (isRefresh) mAdapter.setNewData(list);
                            else mAdapter.addData(list);
                        } else {
                            if (isRefresh) mPageSwitch.showEmpty();
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Only first-page failures change the page state. Type 4098 shows the
                        // network error, 4100 shows e.msg, and other types show the generic error.
                        // Returning false on load-more leaves the failure unhandled here.
                        if (isRefresh) {
                            if (e.type == 4098) {
                                mPageSwitch.showNetworkError();
                            } else if (e.type == 4100) {
                                mPageSwitch.showError(e.msg);
                            } else mPageSwitch.showError();
                            return true;
                        } else return false;
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure to stop whichever indicator this request
                        // started.
                        if (isRefresh) crlyt.finishRefresh();
                        else crlyt.finishLoadMore();
                    }
                });
    }

}
