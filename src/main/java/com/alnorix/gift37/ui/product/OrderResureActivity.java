/*
 * Shows an order confirmation screen for goods passed in through an intent extra, then submits the
 * order and moves on to payment. start packs a ReqOrderResure into the intent, and init attaches
 * listeners before initData builds the page switcher, item list and loading dialog, reads that
 * extra and calls rightNowBuy. rightNowBuy fetches the order preview, and showContent fills the
 * address, items and money fields and stores ordersBeans, which submitOrder later sends. After
 * DeliveryAddressActivity returns with RESULT_OK, the address block is refreshed from the userInfo
 * read in initData.
 */
package com.alnorix.gift37.ui.product;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.BitmapUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.OftenCenterItemDecoration;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.CreateOrderBean;
import com.alnorix.gift37.bean.ExpressLogicMoneyBean;
import com.alnorix.gift37.bean.OrderResureBean;
import com.alnorix.gift37.bean.req.ReqOrderResure;
import com.alnorix.gift37.bean.req.ReqSubmitOrder;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.mine.setting.DeliveryAddressActivity;
import com.alnorix.gift37.util.OrderMoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderResureActivity extends BaseActivity {

    /**
     * Intent extra key; start writes the request under it and initData reads it back with
     * getSerializableExtra.
     */
    private static final String REQ_ORDER_RESURE = "reqOrderResure";

    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.express_fee_tv)
    TextView expressFeeTv;
    @BindView(R.id.flyt_content)
    FrameLayout flytContent;
    @BindView(R.id.goto_pay_ccb)
    CustomCommonButton gotoPayCcb;
    @BindView(R.id.logistics_fee_tv)
    TextView logisticsFeeTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.order_resure_crl)
    CustomRefreshLayout orderResureCrl;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.select_address_flt)
    FrameLayout selectAddressFlt;
    @BindView(R.id.shopping_money_tv)
    TextView shoppingMoneyTv;
    @BindView(R.id.shoppings_rv)
    RecyclerView shoppingsRv;
    @BindView(R.id.total_money_tv)
    TextView totalMoneyTv;
    /**
     * Created in initData and shown only while a submitOrder request is running; onFinish of that
     * request dismisses it.
     */
    private Dialog loading;
    private BaseQuickAdapter baseQuickAdapter;
    private ReqOrderResure reqOrderResure;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Switches flytContent between loading, error and hidden states for the preview request; its
     * retry button reruns rightNowBuy.
     */
    private PageSwitch mPageSwitch;
    private ExpressLogicMoneyBean expressLogicMoneyBean;
    private ReqSubmitOrder reqSubmitOrder;
    private UserInfo userInfo;
    private UserInfo.DeliveryAddress deliveryAddress;
    private OrderResureBean.OrderResureInfo.DeliveryAddressBean deliveryAddressBean;
    private List<OrderResureBean.OrderResureInfo.BuyGoodsInfosBean> buyGoodsInfosBeans;
    /**
     * Starts as an empty list, so a submit made before any preview has loaded sends no orders;
     * showContent replaces it with orders built from the preview items.
     */
    private List<ReqSubmitOrder.OrdersBean> ordersBeans = new ArrayList<>();
    private String shoppingMoney;
    private String totalMoney;
    private CreateOrderBean.CreateOrderBeanInfo createOrderBeanInfo;
    private OrderResureBean.OrderResureInfo orderResureInfo;

    /**
     * The request travels as an intent extra, so it has to be a type that putExtra accepts and
     * that initData can cast back from getSerializableExtra.
     */
    public static void start(Context context, ReqOrderResure reqOrderResure) {
        Intent intent = new Intent(context, OrderResureActivity.class);
        intent.putExtra(OrderResureActivity.REQ_ORDER_RESURE, reqOrderResure);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_resure;
    }

    @Override
    protected void init() {
        initEvent();
        initData();
    }

    private void initData() {
        loading = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.wait_a_while));
        reqSubmitOrder = new ReqSubmitOrder();
        userInfo = BaseDataManager.getInstance()
                .readUserInfo(mActivity);
        // The retry refetches only when a request was read from the intent; without one the tap
        // does nothing.
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        if (reqOrderResure != null) {
                            rightNowBuy();
                        }
                    }
                })
                .create();
        // Both gestures are turned off here, and the listener set in initEvent has empty bodies in
        // any case.
        orderResureCrl.setEnableLoadMore(false);
        orderResureCrl.setEnableRefresh(false);
        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager
                .VERTICAL, false);
        shoppingsRv.setLayoutManager(linearLayoutManager);
        shoppingsRv.addItemDecoration(new OftenCenterItemDecoration(mActivity, 0.75f));
        baseQuickAdapter = new BaseQuickAdapter<OrderResureBean.OrderResureInfo.BuyGoodsInfosBean,
                BaseViewHolder>(R.layout.include_shopping_item) {
            @Override
            protected void convert(BaseViewHolder helper, OrderResureBean.OrderResureInfo
                    .BuyGoodsInfosBean item) {
                ImageView imageView = helper.getView(R.id.goods_iv);
                TextView name = helper.getView(R.id.name_tv);
                TextView type = helper.getView(R.id.type_tv);
                TextView number = helper.getView(R.id.number_tv);
                TextView price = helper.getView(R.id.price_tv);
                BitmapUtils.displayNetworkImg(mActivity, item.getGoodsMainImg(), imageView);
                name.setText(StringUtils.filterNull(item.getGoodsName()));

                type.setText(StringUtils.filterNull(item.getAttrProperty()));
                // Quantity is shown with an X prefix, so two units read X2.
                number.setText("X" + item.getQuantity());
                // The role is read for each bound row: diamond members see the honor price, every
                // other role sees the standard price.
                if (OrderMoneyUtils.getRole(mContext) == UserInfo.Role.MEMBER_DIAMOND) {
                    price.setText(MoneyUtils.getFormatMoney(item.getHonorPrice()));
                } else {
                    price.setText(MoneyUtils.getFormatMoney(item.getStandardPrice()));
                }
            }
        };
        shoppingsRv.setAdapter(baseQuickAdapter);

        // Without the extra no preview is requested, so ordersBeans stays empty and the money
        // fields keep their layout values.
        if (getIntent().getSerializableExtra(REQ_ORDER_RESURE) != null) {
            reqOrderResure = (ReqOrderResure) getIntent().getSerializableExtra(REQ_ORDER_RESURE);
            rightNowBuy();
        }
    }

    private void initEvent() {
        // Request code 100 links the picker's result to the matching case in onActivityResult.
        selectAddressFlt.setOnClickListener(view -> {
            startActivityForResult(new Intent(OrderResureActivity.this, DeliveryAddressActivity
                    .class), 100);
        });

        gotoPayCcb.setOnClickListener(view -> {
            submitOrder();
        });

        orderResureCrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here and leaves the shown address as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // address picked in DeliveryAddressActivity
            case 100:
                // Refreshed only when both userInfo and its delivery address are non-null.
                if (userInfo != null) {
                    deliveryAddress = userInfo.getDeliveryAddress();
                    if (deliveryAddress != null) {
                        nameTv.setText(deliveryAddress.getName());
                        phoneTv.setText(deliveryAddress.getMobile());
                        // Commas in the city become spaces and the street address is appended, so
                        // a city of A,B with address C shows as A B C.
                        addressTv.setText(deliveryAddress.getCity().replace(",", " ") + " " + deliveryAddress.getAddress());
                    }
                }
                break;
        }
    }


    private void rightNowBuy() {
        // The loading state stays over the content until onSuccess or onFailed replaces it.
        mPageSwitch.showLoading();
        RetrofitUtils.getApiService()
                .rightNowBuy(reqOrderResure)
                .compose(RxUtils.ioToMain())
                .as(this.<OrderResureBean>bindLifecycle())
                .subscribe(new ApiObserver<OrderResureBean>() {
                    @Override
                    public void onSuccess(OrderResureBean orderResureBean) {
                        showContent(orderResureBean);
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Type 4098 shows the network error page, 4100 shows the server's own
                        // message, and any other type shows the generic error page.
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
                        orderResureCrl.finishRefresh();
                    }
                });
    }

    private void submitOrder() {
        // The dialog stays over the screen until onFinish dismisses it.
        loading.show();
        // reqSubmitOrder is one object reused on every tap, so each submit overwrites its fields
        // with the orders from the latest preview.
        reqSubmitOrder.orders = ordersBeans;
        // "0" when the order comes from the cart, "1" for an immediate purchase
        reqSubmitOrder.rightBuyNow = reqOrderResure.isComeFromCart() ? "0" : "1";
        RetrofitUtils.getApiService()
                .submitOrder(reqSubmitOrder)
                .compose(RxUtils.ioToMain())
                .as(this.<CreateOrderBean>bindLifecycle())
                .subscribe(new ApiObserver<CreateOrderBean>() {
                    @Override
                    public void onSuccess(CreateOrderBean createOrderBean) {
                        createOrderBeanInfo = createOrderBean.getData();
                        // Only a response that carries data opens the payment screen and closes
                        // this one; with null data the user stays here.
                        if (createOrderBeanInfo != null) {
                            OrderPayActivity.start(mActivity, createOrderBeanInfo);
                            finish();
                        }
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
     * A null data payload switches to the error page and leaves whatever the fields showed before.
     */
    private void showContent(OrderResureBean orderResureBean) {
        orderResureInfo = orderResureBean.getData();
        if (orderResureInfo != null) {
            mPageSwitch.hide();
            deliveryAddressBean = orderResureInfo.getDeliveryAddress();
            if (deliveryAddressBean != null) {
                nameTv.setText(deliveryAddressBean.getName());
                phoneTv.setText(deliveryAddressBean.getMobile());
                addressTv.setText(deliveryAddressBean.getCity().replace(",", " ") +
                        " " +
                        deliveryAddressBean.getAddress());
            }
            buyGoodsInfosBeans = orderResureInfo.getBuyGoodsInfos();
            // Items, fees and orders all come from this one list; when it is null none of them
            // change, so ordersBeans keeps its earlier value.
            if (buyGoodsInfosBeans != null) {
                baseQuickAdapter.setNewData(buyGoodsInfosBeans);
                expressLogicMoneyBean = OrderMoneyUtils.getExpressLogicMoneyBean
                        (mActivity, buyGoodsInfosBeans);
                ordersBeans = OrderMoneyUtils.getOrders(buyGoodsInfosBeans);
                expressFeeTv.setText(MoneyUtils.getFormatMoney(expressLogicMoneyBean.expressFee));
                logisticsFeeTv.setText(MoneyUtils.getFormatMoney(expressLogicMoneyBean
                        .logisticsFee));
            }
            // Each total goes through formatterAmount2 and then getFormatMoney; the intermediate
            // string is kept in shoppingMoney or totalMoney.
            shoppingMoney = MoneyUtils.formatterAmount2(orderResureInfo.getGoodsTotalMoney());
            shoppingMoneyTv.setText(MoneyUtils.getFormatMoney(shoppingMoney));
            totalMoney = MoneyUtils.formatterAmount2(orderResureInfo.getTotalMoney());
            totalMoneyTv.setText(MoneyUtils.getFormatMoney(totalMoney));
        } else {
            mPageSwitch.showError();
        }
    }
}
