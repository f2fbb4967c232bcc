/*
 * Shows the list of message types, each row with a switch, inside a pull-to-refresh layout.
 * Load-more is turned off. The initial load, retries and refreshes all call getOrderDetail. On
 * success it hides the PageSwitch overlay and fills the adapter with five blank entries. On
 * failure it picks an error page from the exception type. Unlike the message list, no empty page
 * is registered on the overlay.
 */
package com.alnorix.gift37.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.OftenCenterItemDecoration;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.GetOrderStatusCount;
import com.alnorix.gift37.bean.MsgCenterBean;
import com.alnorix.gift37.net.api.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgTypeSettingActivity extends BaseActivity {

    private PageSwitch mPageSwitch;
    private RecyclerView msgSettingRv;
    private FrameLayout flytContent;
    private CustomRefreshLayout crlyt;
    private MsgTypeSettingAdapter settingAdapter;
    /**
     * Reused backing list, cleared and refilled on each successful load.
     */
    private List<MsgCenterBean.MsgCenterInfo> msgTypes = new ArrayList<>();

    public static void start(Context context){
        Intent intent = new Intent(context, MsgTypeSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // bindViews runs first because the other two steps use the view fields it assigns.
        bindViews();
        initEvent();
        initData();


    }

    private void initData() {
        // With load-more disabled, the empty onLoadMore callback below is never used for paging.
        crlyt.setEnableLoadMore(false);
        
        msgSettingRv.setLayoutManager(new LinearLayoutManager(mActivity));
        msgSettingRv.addItemDecoration(new OftenCenterItemDecoration(mActivity,0.75f));
        // The adapter is built with its row layout and no data; showContent supplies the rows.
        msgSettingRv.setAdapter(settingAdapter = new MsgTypeSettingAdapter());

        mPageSwitch = new PageSwitch.Builder(mActivity).initPage(flytContent)
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        getOrderDetail();
                    }
                }).create();
        // Loading covers the content area until the first response or an error page replaces it.
        mPageSwitch.showLoading();
        getOrderDetail();
    }

    private void initEvent() {
        crlyt.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the request without the loading overlay.
                getOrderDetail();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    /**
     * Same request pipeline as the message list: IO thread, main-thread delivery, lifecycle
     * binding. The response bean is ignored.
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
                        // Type 4098 shows the network-error page, 4100 shows an error page with
                        // the exception's message, and anything else shows the default error page.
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
                        // Closes the refresh header opened by a pull-to-refresh.
                        crlyt.finishRefresh();
                    }
                });


    }

    private void showContent() {
        // Clearing first keeps the list at five entries however many times it refreshes.
        msgTypes.clear();
        for (int i = 0; i < 5; i++){
            msgTypes.add(new MsgCenterBean.MsgCenterInfo());
        }
        settingAdapter.setNewData(msgTypes);
    }

    private void bindViews() {
        msgSettingRv = (RecyclerView) findViewById(R.id.msg_setting_rv);
        crlyt = (CustomRefreshLayout) findViewById(R.id.crlyt);
        flytContent = (FrameLayout) findViewById(R.id.flyt_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_msg_type_setting;
    }
}
