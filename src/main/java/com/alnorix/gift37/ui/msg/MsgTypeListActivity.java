/*
 * Shows a list of messages for the type number passed in the launching Intent. init binds the
 * views, wires the refresh and title-bar listeners, then reads the type and builds the list and a
 * PageSwitch overlay before the first request. The initial load, a retry and a pull-to-refresh all
 * go through getOrderDetail, which calls the order-status-count API. On success it hides the
 * overlay and fills the adapter with twenty generated rows tagged with the type. On failure it
 * picks an error page from the exception type.
 */
package com.alnorix.gift37.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.util.ThreadUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.GetOrderStatusCount;
import com.alnorix.gift37.bean.MsgTypeListBean;
import com.alnorix.gift37.net.api.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgTypeListActivity extends BaseActivity {
    /**
     * Read from the "type" extra, defaulting to 0 when absent, and copied as a string into every
     * generated row.
     */
    private int type;

    private PageSwitch mPageSwitch;
    private RecyclerView msgRv;
    private FrameLayout flytContent;
    private CustomRefreshLayout crlyt;
    /**
     * Scratch reference reused by showContent; after a load it holds the last of the twenty rows.
     */
    private MsgTypeListBean.MsgTypeListInfo msgTypeListInfo;
    private MsgTypeListAdapter msgTypeListBqa;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on every successful load
     * rather than replaced.
     */
    private List<MsgTypeListBean.MsgTypeListInfo> msgTypeLists = new ArrayList<>();
    private NormalTitleBarLayout titleNorl;

    /**
     * Stores the type under the key "type", the same key initData reads back.
     */
    public static void start(Context context, int type){
        Intent intent = new Intent(context, MsgTypeListActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * bindViews must come first because initEvent and initData both dereference the view fields it
     * assigns.
     */
    @Override
    protected void init() {
        bindViews();
        initEvent();
        initData();
    }

    private void initData() {
        type = getIntent().getIntExtra("type",0);
        
        msgRv.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with null data; rows arrive only through setNewData in showContent.
        msgRv.setAdapter(msgTypeListBqa = new MsgTypeListAdapter(null));

        // The overlay covers flytContent; a retry puts it back into loading before repeating the
        // request.
        mPageSwitch = new PageSwitch.Builder(mActivity).initPage(flytContent)
                .setEmpty(R.mipmap.msg_nothing,"您还没有消息")
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        getOrderDetail();
                    }
                }).create();
        // Loading is shown before the first request so the empty list is hidden until a result or
        // an error page replaces it.
        mPageSwitch.showLoading();
        getOrderDetail();

    }

    /**
     * Runs the request off the main thread, delivers on the main thread and binds it to the
     * activity lifecycle. The response bean is not read; success alone triggers showContent.
     */
    private void getOrderDetail() {
        RetrofitUtils.getApiService()
                .getOrderStatusCount()
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<GetOrderStatusCount>() {
                    @Override
                    public void onSuccess(GetOrderStatusCount bean) {
                        mPageSwitch.hide();
                        showContent();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Type 4098 shows the network-error page, type 4100 shows an error page
                        // with the exception's message, and any other type shows the default error
                        // page.
                        if (e.type == 4098) {
                            mPageSwitch.showNetworkError();
                        } else if (e.type == 4100) {
                            mPageSwitch.showError(e.msg);
                        } else {
                            mPageSwitch.showError();
                        }
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        // Ends the pull-to-refresh animation started by onRefresh.
                        crlyt.finishRefresh();
                    }
                });


    }

    private void initEvent() {
        crlyt.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        crlyt.finishLoadMore();
                    }
                },500L);

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh skips showLoading, so the refresh header is the only progress indicator
                // while the request runs.
                getOrderDetail();
            }
        });

        titleNorl.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgTypeSingleSettingActivity.start(mActivity);
            }
        });
    }

    private void showContent() {
        // Clearing first keeps repeated refreshes at twenty rows instead of adding twenty more
        // each time.
        msgTypeLists.clear();
        for (int i = 0; i < 20; i++){
            msgTypeListInfo = new MsgTypeListBean.MsgTypeListInfo();
            // With type 2 the row's detail type becomes "2".
            msgTypeListInfo.setDetailType(""+type);
            msgTypeLists.add(msgTypeListInfo);
        }
        msgTypeListBqa.setNewData(msgTypeLists);
    }

    private void bindViews() {
        msgRv = (RecyclerView) findViewById(R.id.msg_rv);
        flytContent = (FrameLayout) findViewById(R.id.flyt_content);
        crlyt = (CustomRefreshLayout) findViewById(R.id.crlyt);
        titleNorl = (NormalTitleBarLayout) findViewById(R.id.msg_title_norl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_msg_list;
    }
}
