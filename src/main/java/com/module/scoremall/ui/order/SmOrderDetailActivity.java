/*
 * Shows one score-mall order, fetched by its order number, and lets the user cancel it, confirm
 * it, view its logistics, copy its number or pull to refresh. Setup builds the request objects
 * once and then starts the first fetch. Each fetch that succeeds stores the response in
 * orderDetailBeanInfo, and showContent redraws every view from it. A fetch runs again on
 * pull-to-refresh, on retry from the error page, after a cancel succeeds, and on every resume
 * after the first fetch has finished. The order status string decides the status icon and label
 * and which action panels are visible.
 */
package com.module.scoremall.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.BaseApplication;
import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.BitmapUtils;
import com.module.common.util.CommonUiManager;
import com.module.common.util.CopyUtils;
import com.module.common.util.DateUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.PageSwitch;
import com.module.scoremall.R;
import com.module.scoremall.bean.SmGetOrderInfoBean;
import com.module.scoremall.bean.req.ReqCancelOrder;
import com.module.scoremall.bean.req.ReqFindOrders;
import com.module.scoremall.bean.req.ReqGetOrderInfo;
import com.module.scoremall.event.SmOrderInfoUpdateEvent;
import com.module.scoremall.net.api.SmRetrofitUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmOrderDetailActivity extends BaseActivity {
    private ImageView stateIv;
    private TextView stateTv;
    private TextView userNameTv;
    private TextView phoneTv;
    private TextView addressTv;
    private TextView shoppingMoneyTv;
    private TextView orderIdTv;
    private CustomCommonButton copyCcb;
    private TextView createTimeTv;
    private TextView createVipTv;
    /**
     * 取消或者签收时间
     * */
    private LinearLayout otherTimeLl;
    private LinearLayout orderMemberLl;
    private TextView otherTimeTv;
    private TextView signOrCancelTimeTv;

    private CustomRefreshLayout orderDetailCrl;
    private FrameLayout flytContent;

    private CustomCommonButton cancelOrderCcb;
    private CustomCommonButton resureCcb;
    private LinearLayout waiteSureLl;
    private CustomCommonButton seeLogisticsCcb;
    private LinearLayout logisticsLl;
    private ViewGroup bottomGv;

    private ImageView goodsIv;
    private TextView nameTv,typeTv,numberTv;
    private TextView integralTv,freightTv;

    private String orderStatus;
    private String orderNo;
    private List<String> orders;

    /**
     * Built once in initData and reused for every call; each carries only the order number from
     * the launching intent.
     */
    private ReqGetOrderInfo reqGetOrderInfo;
    private ReqCancelOrder reqCancelOrder;
    private ReqFindOrders reqFindOrders;
    private Dialog loading;
    private PageSwitch mPageSwitch;
    /**
     * Set false only in the first fetch's onFinish, so onResume skips the initial resume and
     * re-fetches on later ones, such as returning from the confirm or logistics screens.
     */
    private boolean isFirst = true;
    /**
     * The latest order data; null until a fetch succeeds, and showContent does nothing while it is
     * null.
     */
    private SmGetOrderInfoBean.OrderDetailBeanInfo orderDetailBeanInfo;

    /**
     * The extra key "orderNo" must match the key that initData reads back.
     */
    public static void start(Context mContext, String orderNo) {
        Intent intent = new Intent(mContext, SmOrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_order_detail;
    }

    @Override
    protected void init() {
        bindViews();
        bindEvent();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst){
            getOrderDetail();
        }
    }

    private void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        reqGetOrderInfo = new ReqGetOrderInfo(mActivity);
        reqGetOrderInfo.orderNo = orderNo;
        reqCancelOrder = new ReqCancelOrder(mActivity);
        // Each request gets its own single-item list, so the two requests never share a list
        // object; the field orders ends up pointing at the second one.
        orders = new ArrayList<>();
        orders.add(orderNo);
        reqCancelOrder.orderNos = orders;
        reqFindOrders = new ReqFindOrders(mActivity);
        orders = new ArrayList<>();
        orders.add(orderNo);
        reqFindOrders.orderNos = orders;
        loading = CustomDialog.loading(mActivity, "请稍等...");

        // Only pull-to-refresh is used; the load-more callback below is left empty.
        orderDetailCrl.setEnableLoadMore(false);
        // PageSwitch overlays flytContent with loading, error and network-error states; its retry
        // shows the loading state again and repeats the fetch.
        mPageSwitch = new PageSwitch.Builder(mActivity).initPage(flytContent)
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        getOrderDetail();
                    }
                })
                .create();
        mPageSwitch.showLoading();

        getOrderDetail();
    }

    private void getOrderDetail() {
        // The request runs with RxUtils.ioToMain and is bound to the activity lifecycle through
        // bindLifecycle, so the callbacks below update views from that pipeline.
        SmRetrofitUtils.getApiService().getOrderInfo(reqGetOrderInfo).compose(RxUtils.ioToMain()).as(bindLifecycle()).subscribe(new ApiObserver<SmGetOrderInfoBean>() {
            @Override
            public void onSuccess(SmGetOrderInfoBean bean) {
                orderDetailBeanInfo = bean.getData();
                // The overlay is hidden before the views are filled, so the content shows as soon
                // as it is drawn.
                mPageSwitch.hide();
                showContent();
            }

            @Override
            public boolean onFailed(ErrorException e) {
                // 4098: network error, 4100: error with message
                if (e.type == 4098){
                    mPageSwitch.showNetworkError();
                }else if (e.type == 4100){
                    mPageSwitch.showError(e.msg);
                }else {
                    mPageSwitch.showError();
                }
                // Returns true in every branch after the error page has been chosen.
                return true;
            }

            @Override
            public void onFinish() {
                // Runs whether the fetch succeeded or failed, so the refresh spinner always stops
                // and later resumes will re-fetch.
                isFirst = false;
                orderDetailCrl.finishRefresh();
            }
        });
    }

    private void bindViews() {
        stateIv = findViewById(R.id.state_iv);
        stateTv = findViewById(R.id.state_tv);
        userNameTv = findViewById(R.id.user_name_tv);
        phoneTv = findViewById(R.id.phone_tv);
        addressTv = findViewById(R.id.address_tv);
        shoppingMoneyTv = findViewById(R.id.shopping_money_tv);
        orderIdTv = findViewById(R.id.order_id_tv);
        copyCcb = findViewById(R.id.copy_ccb);
        createTimeTv = findViewById(R.id.create_time_tv);
        createVipTv = findViewById(R.id.create_vip_tv);
        otherTimeLl = findViewById(R.id.other_time_ll);
        orderMemberLl = findViewById(R.id.order_member_ll);
        otherTimeTv = findViewById(R.id.other_time_tv);
        signOrCancelTimeTv = findViewById(R.id.sign_or_cancel_time_tv);
        orderDetailCrl = findViewById(R.id.order_detail_crl);
        flytContent = findViewById(R.id.flyt_content);
        cancelOrderCcb = findViewById(R.id.cancel_order_ccb);
        resureCcb = findViewById(R.id.resure_ccb);
        waiteSureLl = findViewById(R.id.waite_sure_ll);
        seeLogisticsCcb = findViewById(R.id.see_logistics_ccb);
        logisticsLl = findViewById(R.id.logistics_ll);
        bottomGv = findViewById(R.id.bottom_gv);
        goodsIv = findViewById(R.id.goods_iv);
        nameTv = findViewById(R.id.name_tv);
        typeTv = findViewById(R.id.type_tv);
        numberTv = findViewById(R.id.number_tv);
        integralTv = findViewById(R.id.integral_tv);
        freightTv = findViewById(R.id.freight_tv);
    }

    private void bindEvent() {
        cancelOrderCcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback given to the dialog runs cancelOrder; the dialog text says the
                // points are returned to the member if the order is cancelled.
                CustomDialog.alert(mActivity,"是否取消该订单？", "若取消订单，积分将返还会员", "是", "否", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        cancelOrder();
                    }
                }).show();
            }
        });

        seeLogisticsCcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current orderNo field, which the copy button below can overwrite with
                // the displayed order number.
                CommonUiManager.startLogisticsInfoActivity(mActivity, orderNo, CommonUiManager.ComeFrom.SCORE_MALL);
            }
        });

        resureCcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes reqFindOrders, which holds only this order, to the confirm screen.
                SmResureOrdersActivity.start(mActivity, reqFindOrders);
            }
        });

        orderDetailCrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Re-fetches without showing the PageSwitch loading state; the spinner is stopped
                // in getOrderDetail's onFinish.
                getOrderDetail();
            }
        });

        copyCcb.setOnClickListener(v -> {
            // Reads the number back from the displayed text, trimmed, and stores it in orderNo. It
            // copies only when the result is non-empty, so nothing is copied before the first
            // successful fetch.
            orderNo = orderIdTv.getText().toString().trim();
            if (!TextUtils.isEmpty(orderNo)){
                CopyUtils.copyTextToSystem(mActivity, orderNo);
                ToastUtils.showShort("复制成功");
            }
        });
    }

    private void cancelOrder() {
        // The loading dialog blocks the screen until onFinish dismisses it, on success or failure.
        loading.show();
        SmRetrofitUtils.getApiService().cancelOrder(reqCancelOrder).compose(RxUtils.ioToMain()).as(mActivity.bindLifecycle()).subscribe(new ApiObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort("订单取消成功");
                // Closes any open confirm screen for this order, tells event subscribers that
                // order data changed, then re-fetches so this screen shows the cancelled state.
                BaseApplication.getInstance().finshActivity(SmResureOrdersActivity.class);
                EventBus.getDefault().post(new SmOrderInfoUpdateEvent());
                getOrderDetail();
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public boolean onFailed(ErrorException e) {
                // Unlike getOrderDetail, this returns false and changes no page state on failure.
                return false;
            }
        });
    }

    private void showContent() {
        if (orderDetailBeanInfo != null){
            orderStatus = orderDetailBeanInfo.getOrderStatus();

            // All four panels are hidden first, so a re-fetch after a status change leaves no
            // stale panel. For example, going from "10" to "-1" hides the confirm buttons and
            // shows only the cancel-time row.
            otherTimeLl.setVisibility(View.GONE);
            bottomGv.setVisibility(View.GONE);
            waiteSureLl.setVisibility(View.GONE);
            logisticsLl.setVisibility(View.GONE);
            // A status not listed here leaves every panel hidden and keeps the previous icon and
            // label.
            switch (orderStatus){
                // "10" (待确认) shows the bottom bar with the cancel and confirm buttons.
                case "10":
                    bottomGv.setVisibility(View.VISIBLE);
                    waiteSureLl.setVisibility(View.VISIBLE);
                    stateIv.setImageDrawable(mActivity.getDrawable(R.mipmap.sm_order_resure));
                    stateTv.setText("待确认");
                    break;

                // "20" (待发货) shows no action panel at all.
                case "20":
                    stateIv.setImageDrawable(mActivity.getDrawable(R.mipmap.sm_order_send));
                    stateTv.setText("待发货");
                    break;

                // "30" (待收货) shows the bottom bar with the logistics button.
                case "30":
                    bottomGv.setVisibility(View.VISIBLE);
                    logisticsLl.setVisibility(View.VISIBLE);
                    stateIv.setImageDrawable(mActivity.getDrawable(R.mipmap.sm_order_get));
                    stateTv.setText("待收货");
                    break;

                // "40" and "50" are both shown as completed (已完成), with the confirm time in the
                // shared time row.
                case "40":
                case "50":
                    otherTimeLl.setVisibility(View.VISIBLE);
                    otherTimeTv.setText("签收时间：");
                    signOrCancelTimeTv.setText(DateUtils.formatterDateFromLong(orderDetailBeanInfo.getConfirmTime()));
                    stateIv.setImageDrawable(mActivity.getDrawable(R.mipmap.sm_order_finish));
                    stateTv.setText("已完成");
                    break;

                // "-1" (已取消) reuses the same time row, relabelled, to show the cancel time.
                case "-1":
                    otherTimeLl.setVisibility(View.VISIBLE);
                    otherTimeTv.setText("取消时间：");
                    signOrCancelTimeTv.setText(DateUtils.formatterDateFromLong(orderDetailBeanInfo.getCancelTime()));
                    stateIv.setImageDrawable(mActivity.getDrawable(R.mipmap.sm_order_cancel));
                    stateTv.setText("已取消");
                    break;
            }

            userNameTv.setText(orderDetailBeanInfo.getName());
            phoneTv.setText(orderDetailBeanInfo.getMobile());
            // City and address are joined with no separator.
            addressTv.setText(orderDetailBeanInfo.getCity() + orderDetailBeanInfo.getAddress());
            BitmapUtils.displayNetworkImg(mActivity, orderDetailBeanInfo.getMainImg(), goodsIv);
            nameTv.setText(StringUtils.filterNull(orderDetailBeanInfo.getGoodsName()));
            typeTv.setText(StringUtils.filterNull(orderDetailBeanInfo.getAttrProperty()));
            // filterNull wraps the raw values, so a missing quantity or points value still gets
            // its "X" prefix or "积分" suffix.
            numberTv.setText("X" + StringUtils.filterNull(orderDetailBeanInfo.getQuantity()));
            integralTv.setText(StringUtils.filterNull(orderDetailBeanInfo.getPoints()) + "积分");
            freightTv.setText("运费：" + MoneyUtils.getFormatMoney(orderDetailBeanInfo.getSupplyFee()));
            // Draws the amount with part of the text at 0.8 of the normal size.
            MoneyUtils.setBigSmallPrice(shoppingMoneyTv, orderDetailBeanInfo.getAmount(), 0.8f);
            orderIdTv.setText(StringUtils.filterNull(orderDetailBeanInfo.getOrderNo()));
            createTimeTv.setText(DateUtils.formatterDateFromLong(orderDetailBeanInfo.getSubmitTime()));
            // TextUtils.isEmpty treats null and "" alike, so the member row is hidden when there
            // is no member phone number.
            orderMemberLl.setVisibility(TextUtils.isEmpty(orderDetailBeanInfo.getMemberMobile()) ? View.GONE : View.VISIBLE);
            createVipTv.setText(StringUtils.filterNull(orderDetailBeanInfo.getMemberMobile()));
        }
    }
}
