/*
 * Shows the orders picked for payment, totals them and opens the pay page with a ReqConfirmOrder
 * built from them. init wires the views, then the PageSwitch and listeners, then reads the
 * ReqFindOrders from the launching Intent and loads the first page. findOrders either replaces the
 * list (refresh) or appends to it (load more), using mBasePage to pick the next page number. After
 * each non-empty load, the money totals are recomputed from the adapter's full list and written to
 * the labels and to reqConfirmOrder. The pay button sends that same reqConfirmOrder on.
 */
package com.module.scoremall.ui.order;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.CharacterOperationUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.PageSwitch;
import com.module.scoremall.R;
import com.module.scoremall.bean.FindOrdersBean;
import com.module.scoremall.bean.SmOrderResureMoney;
import com.module.scoremall.bean.req.ReqConfirmOrder;
import com.module.scoremall.bean.req.ReqFindOrders;
import com.module.scoremall.net.api.SmRetrofitUtils;
import com.module.scoremall.utils.OftenMoneyUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * Describe：确认订单列表页
 */
public class SmResureOrdersActivity extends BaseActivity {
    /**
     * Paging request sent by findOrders; its pageNo is rewritten before every call and its
     * pageSize is set once in initData.
     */
    private ReqFindOrders reqFindOrders;
    private RecyclerView rv;
    private FrameLayout flytContent;
    private CustomRefreshLayout crlyt;
    private TextView totalTv;
    private TextView freightTv;
    private CustomCommonButton payCcb;
    private SmOrderResureMoney smOrderResureMoney;
    private PageSwitch mPageSwitch;
    /**
     * Last non-empty page response; its current page drives the next load-more page number and its
     * hasNetPage result drives setNoMoreData.
     */
    private BaseResponsePage mBasePage;
    private SmOrdersAdapter smOrdersAdapter;

    private String totalMoney;
    /**
     * Request passed to SmOrderPayActivity; it gets the order numbers in initData and totalMoney
     * after each load that yields totals.
     */
    private ReqConfirmOrder reqConfirmOrder;

    /**
     * The extra key must match the one initData reads back with getSerializableExtra.
     */
    public static void start(Context context, ReqFindOrders reqFindOrders) {
        Intent starter = new Intent(context, SmResureOrdersActivity.class);
        starter.putExtra("reqFindOrders", reqFindOrders);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_resure_order;
    }

    /**
     * Order matters: initEvent uses views found by bindViews, and initData calls mPageSwitch,
     * which initEvent creates.
     */
    @Override
    protected void init() {
        bindViews();

        initEvent();

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (getIntent().getSerializableExtra("reqFindOrders") != null) {
            reqFindOrders = (ReqFindOrders) getIntent().getSerializableExtra("reqFindOrders");
            // Carries the same order-number list as the lookup, so the pay page covers exactly the
            // orders listed here.
            reqConfirmOrder = new ReqConfirmOrder(mActivity);
            reqConfirmOrder.orderNos = reqFindOrders.orderNos;
            // The list is frozen, so it can't be scrolled to its end to load a second page: one page
            // holds every order being paid, and the totals cover all of them.
            reqFindOrders.pageSize = String.valueOf(reqFindOrders.orderNos.size());
            reqConfirmOrder.pointsPaymentWay = "1";
        }


        rv.setLayoutFrozen(true);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        smOrdersAdapter = new SmOrdersAdapter(mActivity);
        rv.setAdapter(smOrdersAdapter);

        // The loading page shows until findOrders' first response replaces it with the list, the
        // empty view or an error view.
        mPageSwitch.showLoading();
        findOrders(true);
    }

    private void initEvent() {
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f8))
                .setEmpty(R.mipmap.sm_blank_order, "您还没有相关的订单")
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        findOrders(true);

                    }
                }).create();

        crlyt.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                findOrders(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                findOrders(true);
            }
        });

        payCcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reqConfirmOrder's total is only written after a load that yields totals; a total
                // that parses to 0 stops here with a toast, and the pay page is not opened.
                if (0d == CharacterOperationUtils.getDoubleumber(reqConfirmOrder.getTotalMoney())) {
                    ToastUtils.showShort("订单金额有误");
                    return;
                }
                SmOrderPayActivity.start(mActivity, reqConfirmOrder);
            }
        });
    }

    /**
     * 查找视图组件
     */
    private void bindViews() {
        rv = findViewById(R.id.rv);
        flytContent = findViewById(R.id.flyt_content);
        crlyt = findViewById(R.id.crlyt);
        totalTv = findViewById(R.id.total_tv);
        freightTv = findViewById(R.id.freight_tv);
        payCcb = findViewById(R.id.pay_ccb);
    }


    /**
     * 获取订单列表
     */
    private void findOrders(boolean isRefresh) {
        // A refresh always asks for page "1"; a load more asks for the page after the last one
        // received, e.g. current page 2 gives "3".
        reqFindOrders.pageNo = isRefresh ? "1" : String.valueOf(mBasePage.getCurrentPage() + 1);
        SmRetrofitUtils.getApiService()
                .findOrders(reqFindOrders)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<FindOrdersBean>() {
                    @Override
                    public void onSuccess(FindOrdersBean findOrdersBean) {
                        List<FindOrdersBean.RecordsBean> recordsBeans = findOrdersBean.getData();
                        // An empty first page shows the empty view; an empty load-more result
                        // returns silently, leaving the list, mBasePage and the totals as they
                        // were.
                        if (recordsBeans == null || recordsBeans.size() == 0) {
                            if (isRefresh) {
                                mPageSwitch.showEmpty();
                            }
                            return;
                        }
                        mPageSwitch.hide();

                        mBasePage = findOrdersBean;
                        // Turns load-more off once the server reports no further page.
                        crlyt.setNoMoreData(!mBasePage.hasNetPage());
                        if (isRefresh) {
                            smOrdersAdapter.setNewData(recordsBeans);
                        } else {
                            smOrdersAdapter.addData(recordsBeans);
                        }

                        // Totals cover every order loaded so far, as all of them are confirmed
                        // and paid together; a null result leaves the shown totals and
                        // reqConfirmOrder unchanged.
                        smOrderResureMoney = OftenMoneyUtils.getOrderResureBean(smOrdersAdapter.getData());
                        if (smOrderResureMoney!= null) {
                            totalMoney = smOrderResureMoney.totalMoney;
                            MoneyUtils.setBigSmallPrice(totalTv, totalMoney, 0.8f);
                            freightTv.setText(MoneyUtils.getFormatMoney(smOrderResureMoney.totalFee));
                            // Stored formatted, so the pay-button check and SmOrderPayActivity
                            // read the same total.
                            reqConfirmOrder.totalMoney = MoneyUtils.formatterAmount2(totalMoney);
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Only refresh failures swap in an error view and return true: type 4098
                        // shows the network view, 4100 shows the server's message, any other type
                        // a plain error; load-more failures return false and keep the current
                        // list.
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
                        // Stops the indicator that matches the kind of request, refresh or load
                        // more.
                        if (isRefresh) {
                            crlyt.finishRefresh();
                        } else {
                            crlyt.finishLoadMore();
                        }
                    }
                });

    }

}
