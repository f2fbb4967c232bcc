/*
 * Lists orders of one status with pull-to-refresh and paged load-more, and lets the user select
 * orders for batch payment or batch cancellation. The tab index from the arguments picks the
 * status string in reqFindOrders; lazyLoad, refresh and retry fetch page 1, while load-more asks
 * for the page after the one held in mBasePage. Selected order numbers live in ordersSet, which is
 * rebuilt from the adapter's selected flags after each page, and showButtonData turns it into the
 * pay and cancel requests, the select-all state and the total amount. A successful cancel posts
 * SmOrderInfoUpdateEvent, which makes every fragment that has already loaded once reload page 1.
 */
package com.module.scoremall.ui.order;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.LazyLoadFragment;
import com.module.common.util.CharacterOperationUtils;
import com.module.common.util.DensityUtils;
import com.module.common.util.LogUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.PageSwitch;
import com.module.scoremall.R;
import com.module.scoremall.bean.FindOrdersBean;
import com.module.scoremall.bean.SmOrderResureMoney;
import com.module.scoremall.bean.req.ReqCancelOrder;
import com.module.scoremall.bean.req.ReqFindOrders;
import com.module.scoremall.event.SmOrderInfoUpdateEvent;
import com.module.scoremall.net.api.SmRetrofitUtils;
import com.module.scoremall.utils.OftenMoneyUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单通用页面
 */
public class SmAllOrdersFragment extends LazyLoadFragment {


    private CustomRefreshLayout crlyt;
    private RecyclerView rv;
    private PageSwitch mPageSwitch;
    private FrameLayout flytContent;
    /**
     * 当前的订单状态
     */
    private String orderStatus = "";
    private ReqFindOrders reqFindOrders;
    /**
     * Last successful non-empty page response; null until one arrives, and load-more reads its
     * current page number.
     */
    private BaseResponsePage mBasePage;
    private SmOrdersAdapter smOrdersAdapter;
    /**
     * 是否已完成首次加载
     */
    private boolean mHasFirstLoad = false;
    private LinearLayout resureTopLl;
    private FrameLayout resureBottomFlt;
    private LinearLayout itemCheckLl;
    private ImageView checkIv;
    private TextView selectNumberTv;
    private CustomCommonButton operateCcb;
    private TextView cancelTv;
    private TextView payTv;
    private LinearLayout moneyLl;
    private TextView moneyTv;
    /**
     * Open flag read from the clicked button's tag in the click listeners.
     */
    private boolean tag;
    private ReqFindOrders payReqFindOrders;
    /**
     * Order numbers of the selected rows; a set so a number is held once.
     */
    private Set<String> ordersSet = new HashSet<>();
    /**
     * Copy of ordersSet made by showButtonData, shared by payReqFindOrders and
     * cancleReqCancleOrder.
     */
    private List<String> orders;
    private SmOrderResureMoney smOrderResureMoney;
    /**
     * True only for tab index 1; that tab shows the top selection bar once data arrives.
     */
    private boolean isResure = false;
    private boolean isSelectAll = false;
    private Dialog loading;
    /**
     * Rebuilt by showButtonData on every selection change; cancelOrder sends whatever it holds at
     * that time.
     */
    private ReqCancelOrder cancleReqCancleOrder;

    /**
     * 初始化数据
     *
     * @return Fragment
     */
    public static SmAllOrdersFragment newInstance(int orderType) {
        // The index is read back in initData to choose the order status.
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        SmAllOrdersFragment fragment = new SmAllOrdersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Sets mHasFirstLoad so later update events reload this page.
        mPageSwitch.showLoading();
        findOrders(true);
        mHasFirstLoad = true;
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderInfoUpdate(SmOrderInfoUpdateEvent event) {
        // 只有已经显示过一次页面数据的fragment才可以的【这样点击切换标签也不会去刷新数据】
        if (mHasFirstLoad) {
            // Reloads from page 1 so new and cancelled orders show up in the list.
            findOrders(true);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_all_orders;
    }

    @Override
    protected void init() {
        // initData must create the adapter before resetAll runs, because openCancleTv and
        // openPayTv call smOrdersAdapter.setOpen.
        bindViews();
        initEvent();
        initData();
    }

    private void initEvent() {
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

        // The tag holds whether cancel mode is open. resetAll closes both modes, then cancel mode
        // opens only if it was closed; for example, tag false leads to openCancleTv(v, true),
        // which shows the bottom bar with operateCcb set to batch cancel.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //true 取消操作：false 批量取消
                tag = (boolean) v.getTag();
                resetAll(cancelTv, payTv);
                openCancleTv(v, !tag);
            }
        });

        // Same toggle for pay mode: a closed pay mode opens with operateCcb tagged "1", and an
        // open one stays closed after resetAll.
        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //true 取消操作：false 批量支付
                tag = (boolean) v.getTag();
                resetAll(cancelTv, payTv);
                openPayTv(v, !tag);
            }
        });

        itemCheckLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips select-all and applies it to every loaded row.
                isSelectAll = !isSelectAll;
                checkIv.setSelected(isSelectAll);
                setSelectAllOrNo(isSelectAll);
            }
        });

        operateCcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "1" is set only by openCancleTv(false) or openPayTv(true), i.e. pay mode;
                // "0" means cancel mode.
                if ("1".equals((String) operateCcb.getTag())) {
                    // 批量支付
                    SmResureOrdersActivity.start(mActivity, payReqFindOrders);
                } else {
                    // 批量取消
                    CustomDialog.alert(mActivity, "是否批量取消选中的订单？", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            cancelOrder();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * 选中所有订单
     *
     * @param selectAllOrNo 是否是全选按钮
     */
    private void setSelectAllOrNo(boolean selectAllOrNo) {
        if (smOrdersAdapter.getData() != null) {
            for (int i = 0; i < smOrdersAdapter.getData().size(); i++) {
                // Marks every loaded row; when deselecting, the set is cleared (once per row) so
                // nothing stays selected.
                smOrdersAdapter.getData().get(i).setSelected(selectAllOrNo);
                if (selectAllOrNo) {
                    ordersSet.add(smOrdersAdapter.getData().get(i).getOrderNo());
                } else {
                    ordersSet.clear();
                }
            }
            smOrdersAdapter.notifyDataSetChanged();
        }
        // Runs even with no adapter data, so the buttons and total stay in step with ordersSet.
        showButtonData(ordersSet);
    }

    /**
     * 取消订单请求网络
     */
    private void cancelOrder() {
        // The loading dialog stays up until onFinish. On success the selection is cleared and the
        // update event makes loaded fragments reload page 1.
        loading.show();
        SmRetrofitUtils.getApiService()
                .cancelOrder(cancleReqCancleOrder)
                .compose(RxUtils.ioToMain())
                .as(mActivity.bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ordersSet.clear();
                        ToastUtils.showShort("订单取消成功");
                        // 发送通知，刷新订单信息
                        EventBus.getDefault().post(new SmOrderInfoUpdateEvent());
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Clears selections left from an earlier init so the buttons start empty.
        ordersSet.clear();
        loading = CustomDialog.loading(mActivity, "请稍等...");
        rv.setLayoutFrozen(false);
        reqFindOrders = new ReqFindOrders(mActivity);
        Bundle arguments = getArguments();
        int orderType = arguments.getInt("orderType", 0);
        rv.setPadding(0, DensityUtils.dp2px(mActivity, 10), 0, 0);
        isResure = false;
        // Maps the tab index to the status string sent with reqFindOrders; index 1 also drops the
        // top padding and turns on the selection bar. Any other index leaves orderStatus empty.
        switch (orderType) {
            case 0:
                orderStatus = "100";
                break;
            case 1:
                orderStatus = "10";
                rv.setPadding(0, 0, 0, 0);
                isResure = true;
                break;
            case 2:
                orderStatus = "20";
                break;
            case 3:
                orderStatus = "30";
                break;
            case 4:
                orderStatus = "-1";
                break;
            default:
                break;
        }
        reqFindOrders.orderStatus = orderStatus;
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        rv.setAdapter(smOrdersAdapter = new SmOrdersAdapter(mActivity));
        // Toggles one row's order number in ordersSet: it is removed if already present and added
        // otherwise, then the buttons and total refresh.
        smOrdersAdapter.setSelectInterface(new SmOrdersAdapter.SelectInterface() {
            @Override
            public void showSelectData(FindOrdersBean.RecordsBean bean) {
                LogUtils.d("单个选择的订单号：" + bean.getOrderNo());
                if (ordersSet.contains(bean.getOrderNo())) {
                    for (Iterator iterator = ordersSet.iterator(); iterator.hasNext(); ) {
                        String next = (String) iterator.next();
                        if (bean.getOrderNo().equals(next)) {
                            iterator.remove();
                        }
                    }
                } else {
                    ordersSet.add(bean.getOrderNo());
                }
                showButtonData(ordersSet);
            }
        });

        // Loading, empty and error pages are shown over flytContent; retry shows loading again and
        // reloads page 1.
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
        // Starts with both batch modes closed and the bottom bar hidden.
        resetAll(cancelTv, payTv);
    }

    private void showButtonData(Set<String> OrdersSet) {
        LogUtils.d("当前选中的集合：" + OrdersSet.toString());
        // New request objects are built on each call, so the pay and cancel actions always carry
        // the current selection.
        orders = new ArrayList<>(OrdersSet);
        payReqFindOrders = new ReqFindOrders(mActivity);
        cancleReqCancleOrder = new ReqCancelOrder(mActivity);
        payReqFindOrders.orderNos = orders;
        cancleReqCancleOrder.orderNos = orders;

        // 如果选中的订单等于集合的总长度则说明是全选
        if (smOrdersAdapter.getData() != null) {
            if (orders.size() == smOrdersAdapter.getData().size()) {
                isSelectAll = true;
            } else {
                isSelectAll = false;
            }
        } else {
            isSelectAll = false;
        }
        checkIv.setSelected(isSelectAll);

        // The action button is enabled only with at least one selection, and the amount row is
        // shown only while it is enabled.
        operateCcb.setEnabled(orders.size() == 0 ? false : true);
        moneyLl.setVisibility(operateCcb.isEnabled() ? View.VISIBLE : View.GONE);

        // The total comes from the adapter rows' selected flags, with totalMoney and totalFee
        // combined by getRmbAdd before display.
        smOrderResureMoney = OftenMoneyUtils.getSelectedBean(smOrdersAdapter.getData());
        MoneyUtils.setBigSmallPrice(moneyTv, "" + CharacterOperationUtils.getRmbAdd(smOrderResureMoney.totalMoney, smOrderResureMoney.totalFee), 0.8f);
    }

    /**
     * 初始化底部布局
     *
     * @param cancelTv 取消操作
     * @param payTv    批量支付
     */
    private void resetAll(View cancelTv, View payTv) {
        // Pay is applied last, so operateCcb ends as batch cancel with tag "0" and the bottom bar
        // hidden.
        openCancleTv(cancelTv, false);
        openPayTv(payTv, false);
    }

    private void openCancleTv(View cancelTv, boolean open) {
        // The stored flag is what the next click reads back from the tag.
        cancelTv.setTag(open);
        this.cancelTv.setText(open ? "取消操作" : "批量取消");
        resureBottomFlt.setVisibility(open ? View.VISIBLE : View.GONE);
        //true 批量取消：false 批量支付
        operateCcb.setText(open ? "批量取消" : "批量支付");
        operateCcb.setTag(open ? "0" : "1");
        // Tells the adapter whether the bottom bar, and with it the selection mode, is showing.
        smOrdersAdapter.setOpen(resureBottomFlt.getVisibility() == View.VISIBLE);
    }

    private void openPayTv(View payTv, boolean open) {
        payTv.setTag(open);
        this.payTv.setText(open ? "取消操作" : "批量支付");
        resureBottomFlt.setVisibility(open ? View.VISIBLE : View.GONE);
        //true 批量支付：false 批量取消
        operateCcb.setText(open ? "批量支付" : "批量取消");
        // Pay mode tags "1" only while open; closing it leaves cancel's "0".
        operateCcb.setTag(open ? "1" : "0");
        smOrdersAdapter.setOpen(resureBottomFlt.getVisibility() == View.VISIBLE);
    }

    /**
     * 分页获取订单信息
     *
     * @param isResh 是否是刷新页面
     */
    private void findOrders(boolean isResh) {
        // Refresh asks for "1"; load-more asks for the next page, e.g. current page 2 gives "3",
        // and needs mBasePage from an earlier successful load.
        reqFindOrders.pageNo = isResh ? "1" : String.valueOf(mBasePage.getCurrentPage() + 1);
        SmRetrofitUtils.getApiService()
                .findOrders(reqFindOrders)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<FindOrdersBean>() {
                    @Override
                    public void onSuccess(FindOrdersBean findOrdersBean) {
                        List<FindOrdersBean.RecordsBean> beanData = findOrdersBean.getData();
                        // An empty result on refresh hides both bars and shows the empty page; on
                        // load-more the list is left as it was.
                        if (beanData == null || beanData.size() == 0) {
                            if (isResh) {
                                resureTopLl.setVisibility(View.GONE);
                                resureBottomFlt.setVisibility(View.GONE);
                                mPageSwitch.showEmpty();
                            }
                            return;
                        }
                        if (isResure) {
                            resureTopLl.setVisibility(View.VISIBLE);
                        }
                        mPageSwitch.hide();
                        mBasePage = findOrdersBean;
                        // Turns off load-more once the response reports no further page.
                        crlyt.setNoMoreData(!mBasePage.hasNetPage());

                        // 判断选过的集合
                        for (FindOrdersBean.RecordsBean bean : beanData) {
                            for (String number : ordersSet) {
                                if (bean.getOrderNo().equals(number)) {
                                    bean.setSelected(true);
                                }
                            }
                        }

                        if (isResh) {
                            smOrdersAdapter.setNewData(beanData);
                        } else {
                            smOrdersAdapter.addData(beanData);
                        }
                        // Rebuilds ordersSet from the adapter, dropping numbers whose rows are not
                        // loaded, then refreshes the buttons.
                        updateOrdersSet();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        boolean bRet = false;
                        // Only a failed refresh replaces the list with an error page (4098 network
                        // error, 4100 with the message, others generic) and returns true; a failed
                        // load-more returns false.
                        if (isResh) {
                            // 按错误类型显示对应的错误界面
                            if (e.type == 4098) {
                                mPageSwitch.showNetworkError();
                            } else if (e.type == 4100) {
                                mPageSwitch.showError(e.msg);
                            } else {
                                mPageSwitch.showError();
                            }
                            bRet = true;
                        } else {
                            bRet = false;
                        }
                        return bRet;
                    }

                    @Override
                    public void onFinish() {
                        // Ends whichever indicator this request started.
                        if (isResh) {
                            crlyt.finishRefresh();
                        } else {
                            crlyt.finishLoadMore();
                        }
                    }
                });
    }

    private void updateOrdersSet() {
        // Rebuilt from scratch so it matches exactly the rows flagged selected in the adapter.
        ordersSet.clear();
        if (smOrdersAdapter != null) {
            for (FindOrdersBean.RecordsBean dataBean : smOrdersAdapter.getData()) {
                if (dataBean != null && dataBean.isSelected()) {
                    ordersSet.add(dataBean.getOrderNo());
                }
            }
        }
        showButtonData(ordersSet);
    }

    private void bindViews() {
        // All views come from rootView, so this must run before any other setup in init.
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        flytContent = (FrameLayout) rootView.findViewById(R.id.flyt_content);
        crlyt = (CustomRefreshLayout) rootView.findViewById(R.id.crlyt);
        resureTopLl = rootView.findViewById(R.id.waite_sure_top_ll);
        resureBottomFlt = rootView.findViewById(R.id.waite_sure_bottom_flt);
        itemCheckLl = rootView.findViewById(R.id.item_check_ll);
        checkIv = rootView.findViewById(R.id.check_iv);
        selectNumberTv = rootView.findViewById(R.id.select_number_tv);
        operateCcb = rootView.findViewById(R.id.operate_ccb);
        cancelTv = rootView.findViewById(R.id.cancel_tv);
        payTv = rootView.findViewById(R.id.pay_tv);
        moneyLl = rootView.findViewById(R.id.money_ll);
        moneyTv = rootView.findViewById(R.id.money_tv);
    }
}
