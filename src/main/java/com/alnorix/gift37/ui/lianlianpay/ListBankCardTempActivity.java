/*
 * Shows the user's linked bank accounts in a pull-to-refresh list and lets them start adding or
 * unbinding a card. A refresh can come from autoRefresh at start, from a pull, or from the retry
 * button on the error page. It shows the loading page and calls queryLinkedacct, which fills datas
 * and switches mPageSwitch between the list, the empty page and the error pages. The adapter's
 * selection callback swaps the add row for the unbind button, and a RefreshListBankcardEvent runs
 * the query again.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.QueryLinkedAcctBean;
import com.alnorix.gift37.event.RefreshListBankcardEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.adapter.ListBankCardAdapterTemp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListBankCardTempActivity extends BaseActivity {
    @BindView(R.id.flyt_content)
    FrameLayout flytContent;
    @BindView(R.id.title_nol)
    NormalTitleBarLayout titleNol;
    @BindView(R.id.crlyt)
    CustomRefreshLayout crlyt;
    @BindView(R.id.bankcard_rv)
    RecyclerView bankCardRv;
    @BindView(R.id.add_rl)
    RelativeLayout addRl;
    @BindView(R.id.unbind_ccb)
    CustomCommonButton unbindCcb;

    /**
     * Swaps the content area between loading, empty, error and hidden states; it is built in
     * initEvent, so it exists before any refresh runs.
     */
    private PageSwitch mPageSwitch;
    private ListBankCardAdapterTemp adapter;
    /**
     * The list handed to the adapter; it is cleared and refilled in place rather than replaced,
     * and the unbind button scans it for chosen entries.
     */
    private List<QueryLinkedAcctBean.QueryLinkedAcctBeanInfo> datas = new ArrayList<>();
    /**
     * Holds the raw list from the last response; it is replaced on each success and is null when
     * the response carries no data.
     */
    private List<QueryLinkedAcctBean.QueryLinkedAcctBeanInfo> linkedAcctlistBeans = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, ListBankCardTempActivity.class);
        context.startActivity(intent);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_bankcard_temp;
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    protected void init() {
        // initEvent must run first, because it builds mPageSwitch and the refresh listener that
        // autoRefresh in initData relies on.
        initEvent();
        initData();
    }
    private void initData() {
        // One query fills the whole list, so paging is turned off and onLoadMore is left empty.
        crlyt.setEnableLoadMore(false);
        crlyt.autoRefresh();
        bankCardRv.setLayoutManager(new LinearLayoutManager(mActivity));
        bankCardRv.setAdapter(adapter = new ListBankCardAdapterTemp());
        adapter.setClickItemListener(new ListBankCardAdapterTemp.ClickItemListener() {
            @Override
            public void showDeleteBank(boolean isDelete) {
                // When the adapter reports delete mode, the add row is hidden and the unbind
                // button is shown; otherwise the reverse happens.
                addRl.setVisibility(isDelete ? View.GONE : View.VISIBLE);
                unbindCcb.setVisibility(isDelete ? View.VISIBLE : View.GONE);

            }
        });
    }
    private void initEvent() {
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setEmpty(R.mipmap.blank_bankcard,"暂无银行卡信息")
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        refresh();
                    }
                })
                .create();


        addRl.setOnClickListener(v -> {
            AddBankCardActivity.addBankcard(mActivity);
        });
        unbindCcb.setOnClickListener(v -> {
            // Every entry marked chosen opens DeleteBankCardActivity, and each one carries the
            // current card count; with three cards loaded, total is 3. If no entry is chosen, the
            // click does nothing.
            for (QueryLinkedAcctBean.QueryLinkedAcctBeanInfo info : datas) {
                if (info.isChoosed()) {
                    info.setTotal(datas.size());
                    DeleteBankCardActivity.start(mActivity, info, v);
                }
            }
        });

        crlyt.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }
    private void refresh(){
        // Both pull-to-refresh and the error page's retry come through here, so the loading page
        // covers the old state before each request.
        mPageSwitch.showLoading();
        queryLinkedacct();
    }

    private void queryLinkedacct() {
        RetrofitUtils.getApiService().queryLinkedacct()
                .compose(RxUtils.<QueryLinkedAcctBean>ioToMain())
                .as(this.<QueryLinkedAcctBean>bindLifecycle())
                .subscribe(new ApiObserver<QueryLinkedAcctBean>() {
                    @Override
                    public void onSuccess(QueryLinkedAcctBean queryLinkedAcctBean) {
                        linkedAcctlistBeans = queryLinkedAcctBean.getData();
                        // Null and empty data are handled the same way: the list is cleared, the
                        // empty page is shown, and the bind-card dialog appears.
                        if (linkedAcctlistBeans == null || linkedAcctlistBeans.size() == 0) {
                            datas.clear();
                            adapter.setNewData(datas);
                            mPageSwitch.showEmpty();
                            addBankCardDialog();
                        } else {
                            mPageSwitch.hide();
                            // The page overlay is hidden so the list shows, then the new entries
                            // are copied into datas.
                            datas.clear();
                            datas.addAll(linkedAcctlistBeans);
                            adapter.setNewData(datas);
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Type 4098 shows the network-error page, type 4100 shows the server text
                        // in e.msg, and any other type shows the default error page.
                        if (e.type == 4098) {
                            mPageSwitch.showNetworkError();
                        } else if (e.type == 4100) {
                            mPageSwitch.showError(e.msg);
                        } else {
                            mPageSwitch.showError();
                        }
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        // Ends the refresh indicator started by autoRefresh or by a pull.
                        crlyt.finishRefresh();
                    }
                });
    }


    private void addBankCardDialog() {
        // The dialog cannot be closed by touching outside it or by pressing back, so the user must
        // choose: cancel closes this screen and confirm opens the add-card flow.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(ListBankCardTempActivity.this).
                negativeText(mActivity.getResources().getString(R.string.cancel_title))
                .positiveText(mActivity.getResources().getString(R.string.goto_bind))
                .title(mActivity.getResources().getString(R.string.bind_card_title))
                .content(mActivity.getResources().getString(R.string.bind_card_continue))
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AddBankCardActivity.openBankcard(mActivity);
                    }
                });
        CustomDialog.defaultSet(builder).show();
    }

    /**
     * Delivered on the main thread; it queries again without showing the loading page, unlike
     * refresh(). The null check only guards the posted event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshListBankcardEvent(RefreshListBankcardEvent refreshListBankcardEvent) {
        if (refreshListBankcardEvent != null) {
            queryLinkedacct();
        }
    }
}
