/*
 * Shows the details of one order, fetched by the order number passed in the launch intent, and
 * offers the actions that fit its status. getOrderDetail loads the order, and on success
 * showContent fills the address, goods list, amounts and status views. showContent also fills a
 * shared CreateOrderBean.CreateOrderBeanInfo that the pay button hands to OrderPayActivity, and
 * starts a countdown for unpaid or delivered orders. The activity listens to that countdown: each
 * tick rewrites the status hint, and when it ends the order is fetched again. Cancelling or
 * confirming receipt calls the API, posts OrderInfoUpdateEvent and reloads the order.
 */
package com.alnorix.gift37.ui.mine.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.bean.TimeBean;
import com.module.common.common.VerCodeCountDownTimer;
import com.module.common.common.VerCodeCountListener;
import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.BitmapUtils;
import com.module.common.util.CheckClickUtils;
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
import com.module.common.widget.OftenCenterItemDecoration;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.CreateOrderBean;
import com.alnorix.gift37.bean.OrderDetailBean;
import com.alnorix.gift37.event.OrderInfoUpdateEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.product.OrderPayActivity;
import com.alnorix.gift37.ui.product.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements VerCodeCountListener so that it can receive the tick and finish callbacks of the
 * countdown started in showContent.
 */
public class OrderDetailActivity extends BaseActivity implements VerCodeCountListener {

    @BindView(R.id.order_detail_crl)
    CustomRefreshLayout orderDetailCrl;

    @BindView(R.id.state_tv)
    TextView stateTv;

    @BindView(R.id.state_info_tv)
    TextView stateInfoTv;

    @BindView(R.id.state_iv)
    ImageView stateIv;

    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.phone_tv)
    TextView phoneTv;

    @BindView(R.id.address_tv)
    TextView addressTv;

    @BindView(R.id.shoppings_rv)
    RecyclerView shoppingsRv;

    @BindView(R.id.flyt_content)
    FrameLayout flytContent;

    @BindView(R.id.shopping_money_tv)
    TextView shoppingMoneyTv;

    @BindView(R.id.express_fee_tv)
    TextView expressFeeTv;

    @BindView(R.id.logistics_fee_tv)
    TextView logisticsFeeTv;

    @BindView(R.id.total_money_tv)
    TextView totalMoneyTv;

    @BindView(R.id.pay_amount_title_tv)
    TextView payAmountTitleTv;

    @BindView(R.id.order_id_tv)
    TextView orderIdTv;

    @BindView(R.id.create_time_tv)
    TextView createTimeTv;

    @BindView(R.id.copy_ccb)
    CustomCommonButton copyCcb;

    @BindView(R.id.bottom_gv)
    ViewGroup bottomGv;

    @BindView(R.id.not_paid_ll)
    LinearLayout notPaidLl;

    @BindView(R.id.goto_buy_ccb)
    CustomCommonButton gotoBuyCcb;

    @BindView(R.id.cancel_order_ccb)
    CustomCommonButton cancelOrderCcb;

    @BindView(R.id.delivered_ll)
    LinearLayout deliveredLl;

    @BindView(R.id.see_logistics_ccb)
    CustomCommonButton seeLogisticsCcb;

    @BindView(R.id.resure_getgoods_ccb)
    CustomCommonButton resureGetgoodsCcb;

    /**
     * Delivery address from the latest response. It is replaced on each showContent, and the
     * address views are filled only when it is non-null.
     */
    private OrderDetailBean.OrderDetailBeanInfo.DeliveryAddressBean deliveryAddressBean;

    /**
     * Blocking wait dialog. It is built in initData, shown while cancelOrder or confirmOrder runs,
     * and dismissed in their onFinish.
     */
    protected Dialog loading;

    /** 订单状态倒计时 */
    private VerCodeCountDownTimer verCodeCountDownTimer;

    private BaseQuickAdapter baseQuickAdapter;

    /**
     * Data from the last successful fetch. It is read by showContent and by onTimeTick, which
     * skips its update while this is still null.
     */
    private OrderDetailBean.OrderDetailBeanInfo orderDetailBeanInfo;

    /**
     * Starts as an empty list. Each showContent replaces it with the response's goods list, and it
     * is fed to the adapter only when non-null.
     */
    private List<OrderDetailBean.OrderDetailBeanInfo.OrderGoodsItemsBean> shoppings = new ArrayList<>();

    private TimeBean timeBean;

    /**
     * Intent extra key shared by start, which writes the order number, and initData, which reads
     * it back.
     */
    private static final String ORDER_NO = "orderNo";

    /**
     * The order every API call and logistics link uses. It comes from the intent, and the copy
     * button also reassigns it to the text shown in orderIdTv.
     */
    private String orderNo;

    /**
     * Trade number of the loaded order. The pay button refuses to continue while it is empty.
     */
    private String tradeNo;

    private LinearLayoutManager linearLayoutManager;

    /**
     * A single instance created in initData and updated on every showContent with the pay amount,
     * trade number and invalid time. Until the first successful fetch its fields are left unset.
     */
    private CreateOrderBean.CreateOrderBeanInfo createOrderBeanInfo;

    /**
     * Cleared in getOrderDetail's onFinish, whether the fetch succeeded or failed. From then on,
     * each onResume reloads the order, for example after returning from OrderPayActivity.
     */
    private boolean isFirst = true;

    /**
     * Loading, error and retry overlay built over flytContent. It is hidden once a fetch succeeds.
     */
    private PageSwitch mPageSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Entry point for other screens: puts orderNo under ORDER_NO so that initData can read it
     * back.
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(ORDER_NO, orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // Listeners are attached before initData triggers the first fetch, so pull-to-refresh and
        // the buttons are wired before any data arrives.
        initEvent();
        initData();
    }

    private void initData() {
        loading = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.wait_a_while));
        // Only pull-to-refresh is used, so the empty onLoadMore callback is never reached.
        orderDetailCrl.setEnableLoadMore(false);
        // If the extra is missing, orderNo stays null and that null is what the first fetch sends.
        if (getIntent().getStringExtra(ORDER_NO) != null)
            orderNo = getIntent().getStringExtra(ORDER_NO);
        createOrderBeanInfo = new CreateOrderBean.CreateOrderBeanInfo();
        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        shoppingsRv.setLayoutManager(linearLayoutManager);
        shoppingsRv.addItemDecoration(new OftenCenterItemDecoration(mActivity, 0.75f));
        // Each row binds one goods item: image, name, spec, quantity and formatted price.
        baseQuickAdapter = new BaseQuickAdapter<OrderDetailBean.OrderDetailBeanInfo.OrderGoodsItemsBean, BaseViewHolder>(R.layout.include_shopping_item) {
            @Override
            protected void convert(BaseViewHolder helper, OrderDetailBean.OrderDetailBeanInfo.OrderGoodsItemsBean item) {
                LinearLayout view = helper.getView(R.id.shopping_item_ll);
                ImageView goodsIv = helper.getView(R.id.goods_iv);
                TextView goodsNameTv = helper.getView(R.id.name_tv);
                TextView typeTv = helper.getView(R.id.type_tv);
                TextView numberTv = helper.getView(R.id.number_tv);
                TextView priceTv = helper.getView(R.id.price_tv);
                BitmapUtils.displayNetworkImg(mActivity, item.getGoodsMainImg(), goodsIv);
                goodsNameTv.setText(StringUtils.filterNull(item.getGoodsName()));
                typeTv.setText(StringUtils.filterNull(item.getSpec()));
                // Quantity gets an "X" prefix, so a quantity of 3 shows as "X3".
                numberTv.setText("X" + item.getQuantity());
                priceTv.setText(MoneyUtils.getFormatMoney(item.getGoodsPrice()));
                // Tapping a goods row opens that product's detail page by its goods id.
                view.setOnClickListener(v -> {
                    ProductDetailActivity.start(mActivity, item.getGoodsId());

                });
            }
        };
        shoppingsRv.setAdapter(baseQuickAdapter);
        // On retry, the overlay shows loading again and the same fetch is repeated.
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
        mPageSwitch.showLoading();
        getOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first onResume, which follows init where a fetch has already been started.
        // Later resumes refresh the order.
        if (!isFirst)
            getOrderDetail();
    }

    private void initEvent() {
        orderDetailCrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getOrderDetail();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        copyCcb.setOnClickListener(v -> {
            // Reads the order number back from the displayed text. Nothing is copied and no toast
            // is shown when the trimmed text is empty.
            orderNo = orderIdTv.getText().toString().trim();
            if (!TextUtils.isEmpty(orderNo)) {
                CopyUtils.copyTextToSystem(mActivity, orderNo);
                ToastUtils.showShort(mActivity.getResources().getString(R.string.copy_success));
            }
        });
        gotoBuyCcb.setOnClickListener(v -> {
            // First guard: if DateUtils.getBetweenTime on the stored invalid time matches "0", a
            // toast is shown and the pay screen is not opened. The values checked here are the
            // ones written by the last showContent.
            if ("0".equals(DateUtils.getBetweenTime(createOrderBeanInfo.getTradeInvalidTime()))) {
                ToastUtils.showShort(mActivity.getResources().getString(R.string.loss_order_title));
                return;
            }
            if (TextUtils.isEmpty(tradeNo)) {
                ToastUtils.showShort(mActivity.getResources().getString(R.string.trade_no_error));
                return;
            }
            OrderPayActivity.start(mActivity, createOrderBeanInfo);
        });

        // Cancellation runs only from the confirm callback of the alert, and it uses the orderNo
        // field as it is at that moment.
        cancelOrderCcb.setOnClickListener(v -> {
            CustomDialog.alert(mActivity, mActivity.getResources().getString(R.string.resure_cancel_order), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    cancelOrder(orderNo);
                }
            }).show();
        });

        seeLogisticsCcb.setOnClickListener(v -> {
            // isFastClick filters rapid repeat taps, so a double tap does not open the logistics
            // screen twice.
            if (!CheckClickUtils.isFastClick())
                CommonUiManager.startLogisticsInfoActivity(mActivity, orderNo, CommonUiManager.ComeFrom.GIFT37);
        });

        resureGetgoodsCcb.setOnClickListener(v -> {
            // Confirming receipt also needs the user to accept an alert before confirmOrder runs.
            CustomDialog.alert(mActivity, mActivity.getResources().getString(R.string.resure_receive_goods), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    confirmOrder();
                }
            }).show();
        });
    }

    /**
     * Called from the first load, retry, pull-to-refresh, onResume, the end of the countdown, and
     * after a successful cancel or confirm. Each call only rerenders through showContent and does
     * not clear views itself.
     */
    private void getOrderDetail() {
        RetrofitUtils.getApiService().getOrderDetail(orderNo)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<OrderDetailBean>() {
                    @Override
                    public void onSuccess(OrderDetailBean orderDetailBean) {
                        orderDetailBeanInfo = orderDetailBean.getData();
                        mPageSwitch.hide();
                        showContent();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Error type 4098 shows the network error page, 4100 shows the error with
                        // the server's message, and any other type shows the generic error page.
                        // This observer returns true, unlike cancelOrder and confirmOrder, which
                        // return false.
                        if (e.type == 4098) {
                            mPageSwitch.showNetworkError();
                        } else if (e.type == 4100){
                            mPageSwitch.showError(e.msg);
                        } else {
                            mPageSwitch.showError();
                        }
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure alike, so the refresh spinner always stops
                        // and onResume reloading is enabled even if the first load failed.
                        isFirst = false;
                        orderDetailCrl.finishRefresh();
                    }
                });
    }

    @Override
    public void onTimeFinished() {
        // Timer callbacks can arrive once the activity is gone. This guard stops them from
        // fetching or posting events after destroy.
        if (isDestroyed()) {
            return;
        }
        // The countdown has ended, so the server status may have changed. The order is reloaded
        // and other screens are told through EventBus.
        getOrderDetail();
        //发送关于订单信息更新的通知
        EventBus.getDefault().post(new OrderInfoUpdateEvent());
    }

    @Override
    public void onTimeTick(long millisUntilFinished) {
        if (isDestroyed()) {
            return;
        }
        // The remaining time is formatted only for NOT_PAID and DELIVERED. For any other status
        // the status hint is left as showContent set it.
        timeBean = DateUtils.getTimeBean(millisUntilFinished);
        if (timeBean != null && orderDetailBeanInfo != null) {
            switch (orderDetailBeanInfo.getTradeStatus()) {
                case NOT_PAID:
                    stateInfoTv.setText("请在" + timeBean.getOftenTime4(mActivity) + "内完成付款，超时订单自动取消");
                    break;
                case DELIVERED:
                    stateInfoTv.setText("还剩" + timeBean.getOftenTime5(mActivity) + "自动确认收货");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that it does not keep firing callbacks after destroy.
        if (verCodeCountDownTimer != null)
            verCodeCountDownTimer.cancel();
    }

    /**
     * Renders everything from orderDetailBeanInfo. Because it runs again on every refresh, it has
     * to reset whatever a previous status may have changed.
     */
    private void showContent() {
        if (orderDetailBeanInfo != null) {
            deliveryAddressBean = orderDetailBeanInfo.getDeliveryAddress();
            shoppings = orderDetailBeanInfo.getOrderGoodsItems();
            tradeNo = StringUtils.filterNull(orderDetailBeanInfo.getTradeNo());
            if (deliveryAddressBean != null) {
                nameTv.setText(mActivity.getResources().getString(R.string.get_shopping_person) + deliveryAddressBean.getName());
                phoneTv.setText(deliveryAddressBean.getMobile());
                // Commas in the city are turned into spaces before the street address is added.
                // For example, city "X,Y" with address "Z" becomes "X Y Z".
                addressTv.setText(deliveryAddressBean.getCity().replace(",", " ") + " " + deliveryAddressBean.getAddress());
            }
            if (shoppings != null)
                baseQuickAdapter.setNewData(shoppings);
            shoppingMoneyTv.setText(MoneyUtils.getFormatMoney(orderDetailBeanInfo.getItemAmount()));
            expressFeeTv.setText(MoneyUtils.getFormatMoney(orderDetailBeanInfo.getExpressFee()));
            logisticsFeeTv.setText(MoneyUtils.getFormatMoney(orderDetailBeanInfo.getLogisticsAmount()));
            totalMoneyTv.setText(MoneyUtils.getFormatMoney(orderDetailBeanInfo.getPayAmount()));
            orderIdTv.setText(StringUtils.filterNull(orderDetailBeanInfo.getOrderNo()));
            // Resets the title to the total-pay text. NOT_PAID and TRADE_CLOSED then switch it to
            // the should-pay text.
            payAmountTitleTv.setText(mActivity.getResources().getString(R.string.order_total_pay));
            createTimeTv.setText(DateUtils.formatterDateFromLong(orderDetailBeanInfo.getCreateTime()));
            // Fills the shared object read by the pay button, so paying always uses the values of
            // the last successful fetch.
            createOrderBeanInfo.setPayAmount(MoneyUtils.formatterAmount2(orderDetailBeanInfo.getPayAmount()));
            createOrderBeanInfo.setTradeNo(tradeNo);
            createOrderBeanInfo.setTradeInvalidTime(StringUtils.filterNull(orderDetailBeanInfo.getTradeInvalidTime()));
            // Hides both action rows first, so a status that changed on refresh cannot leave the
            // old row visible. bottomGv itself is set only inside the switch.
            resetAllButton();
            // 刷新时停止上一次的倒计时，避免多个倒计时同时运行
            if (verCodeCountDownTimer != null)
                verCodeCountDownTimer.cancel();
            // An order without a trade status keeps the reset buttons and starts no countdown.
            if (orderDetailBeanInfo.getTradeStatus() == null)
                return;
            // The status view shows the status value's toString text.
            stateTv.setText(StringUtils.filterNull(orderDetailBeanInfo.getTradeStatus().toString()));
            switch (orderDetailBeanInfo.getTradeStatus()) {
                //待付款
                case NOT_PAID:
                    payAmountTitleTv.setText(mActivity.getResources().getString(R.string.order_should_total_pay));
                    // Counts down from getBetweenTime of the invalid time with a tick every 1000
                    // ms. Registering this activity routes the ticks to onTimeTick and the end to
                    // onTimeFinished.
                    verCodeCountDownTimer = new VerCodeCountDownTimer(DateUtils.getBetweenTime(orderDetailBeanInfo.getTradeInvalidTime()), 1000);
                    verCodeCountDownTimer.setVerCodeCountListener(this);
                    verCodeCountDownTimer.start();
                    stateIv.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.order_wait_pay));
                    bottomGv.setVisibility(View.VISIBLE);
                    // Unpaid orders show the pay and cancel row. Their status hint is written only
                    // by the countdown ticks.
                    notPaidLl.setVisibility(View.VISIBLE);
                    break;
                //已发货
                case DELIVERED:
                    stateIv.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.order_delivered));
                    // A delivered order counts down to automatic receipt only when a receiver time
                    // is present. Otherwise it shows a fixed in-transit message and starts no
                    // timer.
                    if (!TextUtils.isEmpty(orderDetailBeanInfo.getReceiverTime())) {
                        verCodeCountDownTimer = new VerCodeCountDownTimer(DateUtils.getBetweenTime(orderDetailBeanInfo.getReceiverTime()), 1000);
                        verCodeCountDownTimer.setVerCodeCountListener(this);
                        verCodeCountDownTimer.start();
                    } else {
                        stateInfoTv.setText(mActivity.getResources().getString(R.string.goods_runing));
                    }
                    bottomGv.setVisibility(View.VISIBLE);
                    // Delivered orders show the logistics and confirm-receipt row.
                    deliveredLl.setVisibility(View.VISIBLE);
                    break;
                //待发货
                case PAID:
                    stateIv.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.order_wait_send));
                    stateInfoTv.setText(mActivity.getResources().getString(R.string.order_wait_send));
                    // Statuses other than NOT_PAID and DELIVERED hide the whole bottom bar, since
                    // neither action row applies to them.
                    bottomGv.setVisibility(View.GONE);
                    break;
                //交易关闭
                case TRADE_CLOSED:
                    payAmountTitleTv.setText(mActivity.getResources().getString(R.string.order_should_total_pay));
                    stateIv.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.order_closed));
                    // A closed order shows the server's cancel remark as its status hint.
                    stateInfoTv.setText(orderDetailBeanInfo.getCancelRemark());
                    bottomGv.setVisibility(View.GONE);
                    break;
                //结束
                case TRADE_FINISH:
                    stateIv.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.order_trade_success));
                    stateInfoTv.setText(mActivity.getResources().getString(R.string.order_trade_success));
                    bottomGv.setVisibility(View.GONE);
                    break;
                // RECEIVED renders exactly like TRADE_FINISH: the same icon, message and hidden
                // bottom bar.
                case RECEIVED:
                    stateIv.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.order_trade_success));
                    stateInfoTv.setText(mActivity.getResources().getString(R.string.order_trade_success));
                    bottomGv.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * desc:取消订单
     *
     * @param orderNo
     */
    private void cancelOrder(String orderNo) {
        // The parameter shadows the field, and the only caller passes the field. The wait dialog
        // stays up until onFinish.
        loading.show();
        RetrofitUtils.getApiService().cancelOrder(orderNo)
                .compose(RxUtils.ioToMain())
                .as(mActivity.bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort(mActivity.getResources().getString(R.string.cancle_order_success));
                        // On success, other screens are notified and this page reloads to show the
                        // new status.
                        EventBus.getDefault().post(new OrderInfoUpdateEvent());
                        getOrderDetail();
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Returns false, unlike getOrderDetail, and shows no error of its own
                        // here. Only the wait dialog is dismissed, in onFinish.
                        return false;
                    }
                });
    }

    /**
     * desc:确认收货
     */
    private void confirmOrder() {
        // Uses the orderNo field directly, with the same wait dialog, event post and reload
        // pattern as cancelOrder.
        loading.show();
        RetrofitUtils.getApiService().confirmOrder(orderNo)
                .compose(RxUtils.ioToMain())
                .as(mActivity.bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort(mActivity.getResources().getString(R.string.resure_goods_success));
                        //发送关于订单信息更新的通知
                        EventBus.getDefault().post(new OrderInfoUpdateEvent());
                        getOrderDetail();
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
     * Hides both status-specific action rows. Only showContent calls it, before the status decides
     * which row to show again.
     */
    private void resetAllButton() {
        notPaidLl.setVisibility(View.GONE);
        deliveredLl.setVisibility(View.GONE);
    }
}
