/*
 * Shows a message center with two lists, each backed by its own MsgCenterAdapter, inside a refresh
 * layout with load-more switched off. getOrderDetail requests the order status count and runs on
 * first open, on each pull-to-refresh and on each error retry. On success it hides the page-state
 * overlay and refills both lists. On failure it shows an error page chosen by error type. Either
 * way the refresh spinner is stopped. The title bar's right button opens the message settings
 * screen.
 */
package com.alnorix.gift37.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.GetOrderStatusCount;
import com.alnorix.gift37.bean.MsgCenterBean;
import com.alnorix.gift37.net.api.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterActivity extends BaseActivity {

    private RecyclerView msgNewRv;
    private RecyclerView msgAfterRv;
    private FrameLayout flytContent;
    private CustomRefreshLayout crlyt;
    private NormalTitleBarLayout settingNorl;
    /**
     * Raw adapter types, assigned in initData as each adapter is attached to its list.
     */
    private BaseQuickAdapter msgNewBqa;
    private BaseQuickAdapter msgAfterBqa;
    private PageSwitch mPageSwitch;
    /**
     * Backing lists reused across refreshes; showContent clears and refills them instead of
     * allocating new ones.
     */
    private List<MsgCenterBean.MsgCenterInfo> newMsgs = new ArrayList<>();
    private List<MsgCenterBean.MsgCenterInfo> afterMsgs = new ArrayList<>();
    public static void start(Context context) {
        Intent starter = new Intent(context, MsgCenterActivity.class);
        context.startActivity(starter);
    }

    /**
     * bindViews must run first, because initEvent and initData dereference the views it finds.
     */
    @Override
    protected void init() {
        bindViews();
        initEvent();
        initData();
    }

    private void initData() {
        crlyt.setEnableLoadMore(false);
        msgNewRv.setLayoutManager(new LinearLayoutManager(mActivity));
        msgNewRv.setAdapter(msgNewBqa = new MsgCenterAdapter());
        msgAfterRv.setLayoutManager(new LinearLayoutManager(mActivity));
        msgAfterRv.setAdapter(msgAfterBqa = new MsgCenterAdapter());
        // mPageSwitch overlays flytContent to swap between loading, error and content states. The
        // retry callback shows loading again before it re-requests.
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        getOrderDetail();
                    }
                })
                .create();
        // The first request starts only after mPageSwitch exists, because its callbacks call into
        // it.
        mPageSwitch.showLoading();
        getOrderDetail();
    }

    private void getOrderDetail() {
        RetrofitUtils.getApiService().getOrderStatusCount()
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<GetOrderStatusCount>() {
                    @Override
                    public void onSuccess(GetOrderStatusCount result) {
                        // The result object is not read; showContent builds the list items itself.
                        mPageSwitch.hide();
                        showContent();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Error type 4098 gets showNetworkError, 4100 gets an error page carrying
                        // e.msg, and any other type gets the default error page.
                        if(e.type== 4098){
                            mPageSwitch.showNetworkError();
                        }else if (e.type == 4100) {
                            mPageSwitch.showError(e.msg);
                        } else {
                            mPageSwitch.showError();
                        }
                        return true;//处理了
                    }

                    @Override
                    public void onFinish() {
                        // Called after both success and failure, so a pull-to-refresh always ends
                        // here.
                        crlyt.finishRefresh();
                    }
                });
    }

    private void initEvent() {
        crlyt.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Left empty because initData turns load-more off.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getOrderDetail();
            }
        });
        settingNorl.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgSettingActivity.start(mActivity);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_msg_center;
    }

    /**
     * Fills the first list with five default MsgCenterInfo items and the second with two, then
     * hands each list to its adapter.
     */
    private void showContent() {
        newMsgs.clear();
        for (int i = 0; i < 5; i++) {
            newMsgs.add(new MsgCenterBean.MsgCenterInfo());
        }
        msgNewBqa.setNewData(newMsgs);
        afterMsgs.clear();
        for (int i = 0; i < 2; i++) {
            afterMsgs.add(new MsgCenterBean.MsgCenterInfo());
        }
        msgAfterBqa.setNewData(afterMsgs);
    }

    private void bindViews() {
        msgNewRv = (RecyclerView) findViewById(R.id.msg_new_rv);
        msgAfterRv = (RecyclerView) findViewById(R.id.msg_after_rv);
        flytContent = (FrameLayout) findViewById(R.id.flyt_content);
        crlyt = (CustomRefreshLayout) findViewById(R.id.crlyt);
        settingNorl = (NormalTitleBarLayout) findViewById(R.id.setting_norl);
    }
}
