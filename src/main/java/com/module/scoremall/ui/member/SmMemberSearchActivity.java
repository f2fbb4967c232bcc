/*
 * Searches members by mobile number and shows the results in a paged list. Typing is debounced,
 * and each pause reloads page one, or clears the list when the text is empty. The search key, the
 * search icon and the error-page retry run the same page-one load, but with the loading page
 * shown. loadData is the single request path: page-one loads replace the list and scroll to the
 * top, while load-more appends. A SmSetScoreEvent on the main thread re-runs the current search.
 */
package com.module.scoremall.ui.member;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.KeyBoardUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.PageSwitch;
import com.module.scoremall.R;
import com.module.scoremall.bean.SmMemberManageBean;
import com.module.scoremall.bean.req.ReqFindMemberList;
import com.module.scoremall.event.SmSetScoreEvent;
import com.module.scoremall.net.api.SmRetrofitUtils;
import com.module.scoremall.ui.adapter.SmMemberManagerAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * *搜索会员界面
 */
public class SmMemberSearchActivity extends BaseActivity {

    private ImageView searchImage;
    private EditText searchEt;
    private TextView cancelTv;
    private RecyclerView searchRv;

    private SmMemberManagerAdapter adapter;
    /**
     * Holds the last non-empty page response; load-more derives its next page number from it, and
     * empty responses leave it unchanged.
     */
    private BaseResponsePage mBasePage;

    private FrameLayout searchFramelayout;
    private PageSwitch mPageSwitch;
    private CustomRefreshLayout crl;
    /**
     * One request object is reused for every load; loadData overwrites its page and mobile fields
     * before each call.
     */
    private ReqFindMemberList mReqFindMemberList;


    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_member_search;
    }

    @Override
    protected void init() {
        bindViews();
        bindEvent();

        mReqFindMemberList = new ReqFindMemberList(this);

        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(searchFramelayout)
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f8))
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        refresh();
                    }
                })
                .create();

        // Starts hidden, so the list stays visible until a search runs.
        mPageSwitch.hide();

        // Pull-to-refresh is turned off, so this listener is only reached by the load-more
        // gesture; page one is reloaded through refresh() or the text stream instead.
        crl.setEnableRefresh(false);
        crl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        // The keyboard is opened 100 ms later through the field's message queue rather than
        // directly inside init.
        searchEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybord(mActivity, searchEt);
            }
        }, 100);

        //软键盘搜索键触发搜索
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A blank field only shows a toast and no request is sent; returning true consumes
                // the search action in both cases.
                if (StringUtils.isEmpty(searchEt.getText().toString().trim())) {
                    ToastUtils.showShort("请输入会员手机号");
                } else {
                    refresh();
                }
                return true;
            }
            return false;
        });

        // Each text change is pushed into this stream by the watcher added at subscribe time; the
        // stream never completes and is bound to the activity lifecycle.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                //通过addTextChangedListener进行动态监听，然后回调onNext函数，即动态的获取editText输入的数据
                searchEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        emitter.onNext(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        })
                //设置防抖，输入框停止输入500ms之后才会触发onNext
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<String>bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Text that settled to empty clears the list; any other text reloads page
                        // one without the loading page that refresh() shows.
                        if (StringUtils.isEmpty(s)) {
                            adapter.setNewData(null);
                        } else {
                            loadData(true);
                        }
                    }
                });

        // The adapter is assigned here, after the subscription; the debounced consumer runs on a
        // later main-thread turn, by which time it is set.
        searchRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SmMemberManagerAdapter(this);
        searchRv.setAdapter(adapter);

    }

    private void bindViews() {
        searchImage = (ImageView) findViewById(R.id.search_image);
        searchEt = (EditText) findViewById(R.id.search_et);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        searchRv = (RecyclerView) findViewById(R.id.search_rv);
        searchFramelayout = (FrameLayout) findViewById(R.id.search_framelayout);
        crl = (CustomRefreshLayout) findViewById(R.id.crl);
    }

    private void bindEvent() {
        findViewById(R.id.search_image).setOnClickListener(onViewClickListener);
        findViewById(R.id.cancel_tv).setOnClickListener(onViewClickListener);
    }

    private View.OnClickListener onViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.search_image) {
                refresh();
            } else if (id == R.id.cancel_tv) {
                onBackPressed();
            }
        }
    };

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    /**
     * Used by explicit searches, retry and the score event: shows the full loading page, then
     * loads page one.
     */
    public void refresh() {
        mPageSwitch.showLoading();
        loadData(true);
    }

    public void loadMore() {
        loadData(false);
    }

    private void loadData(final boolean isRefresh) {
        // Example: after page 2 has loaded, mBasePage reports page 2, so load-more requests "3"; a
        // refresh always sends "1". The size is fixed at "10" and the mobile filter is the trimmed
        // field text.
        mReqFindMemberList.pageNo = isRefresh ? "1" : String.valueOf(mBasePage.getCurrentPage() + 1);
        mReqFindMemberList.pageSize = "10";
        mReqFindMemberList.mobile = searchEt.getText().toString().trim();
        SmRetrofitUtils.getApiService()
                .findMemberList(mReqFindMemberList)
                .compose(RxUtils.ioToMain())
                .as(this.<SmMemberManageBean>bindLifecycle())
                .subscribe(new ApiObserver<SmMemberManageBean>() {
                    @Override
                    public void onSuccess(SmMemberManageBean data) {
                        mPageSwitch.hide();

                        List<SmMemberManageBean.SmMemberManageItem> list = data.getData();

                        // An empty page clears the list only on refresh; on load-more the current
                        // rows stay and the no-more-data flag is left as it was.
                        if (null == list || 0 == list.size()) {
                            if (isRefresh) {
                                adapter.setNewData(null);
                            }
                            return;
                        }

                        mBasePage = data;
                        // Load-more is stopped when the response says there is no further page.
                        crl.setNoMoreData(!mBasePage.hasNetPage());

                        if (isRefresh) {
                            adapter.setNewData(list);
                            searchRv.scrollToPosition(0);
                        } else {
                            adapter.addData(list);
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Only a failed page-one load replaces the list with an error page: type
                        // 4098 shows the network error, 4100 shows the server message, and other
                        // types show the generic error. It returns true here; load-more failures
                        // return false and are not handled here.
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
                        // Ends whichever indicator matches this request type, on success and on
                        // failure alike.
                        if (isRefresh) {
                            crl.finishRefresh();
                        } else {
                            crl.finishLoadMore();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestUpdateUserInfo(SmSetScoreEvent event) {
        // The event is ignored once the activity is finishing, so no request is started for a
        // closing screen.
        if (isFinishing()) {
            return;
        }
        // After a score is set elsewhere, the current query is re-run with the loading page, or
        // the list is cleared if the field is blank.
        if (StringUtils.isEmpty(searchEt.getText().toString().trim())) {
            adapter.setNewData(null);
        }else {
            refresh();
        }
    }

}
