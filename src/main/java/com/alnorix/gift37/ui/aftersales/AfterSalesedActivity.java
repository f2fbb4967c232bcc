/*
 * Shows the details of one refund request. The order number comes in through the launching Intent,
 * getAfterDetail asks the API for the refund detail, and onSuccess copies the amounts, reason,
 * dates, payment method and refund status into the bound views while the refunded goods fill a
 * RecyclerView. A PageSwitch covers flytContent with loading, network-error and error pages. Its
 * retry button and the pull-to-refresh gesture both call getAfterDetail again, and onFinish closes
 * the refresh indicator.
 */
package com.alnorix.gift37.ui.aftersales;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.BitmapUtils;
import com.module.common.util.DateUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.OftenCenterItemDecoration;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.AfterSalesDetailBean;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.product.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class AfterSalesedActivity extends BaseActivity {

    /**
     * Built in initData before the first request, because the retry listener and every ApiObserver
     * callback use it.
     */
    private PageSwitch mPageSwitch;

    @BindView(R.id.after_detail_crl)
    CustomRefreshLayout afterDetailCrl;

    @BindView(R.id.flyt_content)
    FrameLayout flytContent;

    @BindView(R.id.state_iv)
    ImageView stateIv;

    @BindView(R.id.state_tv)
    TextView stateTv;

    @BindView(R.id.state_info_tv)
    TextView stateInfoTv;

    @BindView(R.id.shoppings_rv)
    RecyclerView shoppingsRv;

    @BindView(R.id.refund_amount_tv)
    TextView refundAmountTv;

    @BindView(R.id.item_money_tv)
    TextView itemMoneyTv;

    @BindView(R.id.refund_reason_tv)
    TextView reasonTv;

    @BindView(R.id.shopping_money_tv)
    TextView shoppingMoneyTv;

    @BindView(R.id.freight_money_tv)
    TextView freightMoneyTv;

    @BindView(R.id.refund_time_tv)
    TextView refundTimeTv;

    @BindView(R.id.check_time_tv)
    TextView checkTimeTv;

    @BindView(R.id.refund_order_tv)
    TextView orderTv;

    @BindView(R.id.item_name_tv)
    TextView itemNameTv;

    @BindView(R.id.payment_ll)
    LinearLayout paymentLl;

    /**
     * Raw adapter type, so setNewData accepts the list from the response without a cast.
     */
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Starts empty and is replaced by the goods list of each successful response; it can become
     * null when the response has no list.
     */
    private List<AfterSalesDetailBean.OrderDetailBeanInfo.OrderGoodsItemsBean> shoppings = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;

    /**
     * Intent extra key shared by start, which writes the order number, and initData, which reads
     * it back.
     */
    private static final String ORDER_NO = "orderNo";
    private String orderNo;
    /**
     * Holds the detail from the latest successful response; it stays null until then.
     */
    private AfterSalesDetailBean.OrderDetailBeanInfo detailBeanInfo;


    /**
     * Launches this screen for one refund order, with the number carried as a String extra under
     * ORDER_NO.
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, AfterSalesedActivity.class);
        intent.putExtra(ORDER_NO, orderNo);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_aftersalesed;
    }

    @Override
    protected void init() {
        // The refresh listener is wired before initData makes the first request, so a pull during
        // loading already reaches getAfterDetail.
        initEvent();
        initData();
    }

    private void initEvent() {
        // With loading more turned off in initData, only onRefresh leads to a request.
        afterDetailCrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAfterDetail();
            }
        });
    }

    private void initData() {
        // The detail is a single response rather than pages, so only pull-to-refresh is enabled.
        afterDetailCrl.setEnableLoadMore(false);
        // When the extra is missing, orderNo stays null and the request is still sent with that
        // value.
        if (getIntent().getStringExtra(ORDER_NO) != null) {
            orderNo = getIntent().getStringExtra(ORDER_NO);
        }
        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        shoppingsRv.setLayoutManager(linearLayoutManager);
        shoppingsRv.addItemDecoration(new OftenCenterItemDecoration(mActivity, 0.75f));
        // Binds each refunded item to the include_shopping_item row layout.
        baseQuickAdapter = new BaseQuickAdapter<AfterSalesDetailBean.OrderDetailBeanInfo.OrderGoodsItemsBean, BaseViewHolder>(R.layout.include_shopping_item) {
            @Override
            protected void convert(BaseViewHolder helper, AfterSalesDetailBean.OrderDetailBeanInfo.OrderGoodsItemsBean item) {
                LinearLayout shoppingsItem = (LinearLayout) helper.getView(R.id.shopping_item_ll);
                ImageView iv_icon = (ImageView) helper.getView(R.id.goods_iv);
                TextView tv_name = (TextView) helper.getView(R.id.name_tv);
                TextView tv_type = (TextView) helper.getView(R.id.type_tv);
                TextView tv_num = (TextView) helper.getView(R.id.number_tv);
                TextView tv_price = (TextView) helper.getView(R.id.price_tv);
                BitmapUtils.displayNetworkImg(mActivity, item.getGoodsMainImg(), iv_icon);
                // filterNull guards the name and spec text against null values from the response.
                tv_name.setText(StringUtils.filterNull(item.getGoodsName()));
                tv_type.setText(StringUtils.filterNull(item.getSpec()));
                // Shows the refund quantity with an "X" prefix; for example, a quantity of 2 is
                // shown as "X2".
                tv_num.setText("X" + item.getRefundQuantity());
                tv_price.setText(MoneyUtils.getFormatMoney(item.getGoodsPrice()));

                // Tapping a row opens the product detail screen for that item's goodsId.
                shoppingsItem.setOnClickListener(v -> {
                            ProductDetailActivity.start(mActivity, item.getGoodsId());
                        }
                );

            }
        };
        shoppingsRv.setAdapter(baseQuickAdapter);

        // The PageSwitch draws its state pages over flytContent, and its retry button shows the
        // loading page again before refetching.
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        getAfterDetail();
                    }
                }).create();

        // The loading page must be up before the first request, because onSuccess and onFailed are
        // what replace it.
        mPageSwitch.showLoading();

        getAfterDetail();

    }

    /**
     * 获取订单详情
     */
    private void getAfterDetail() {
        // Requests the refund detail for orderNo and delivers the result to the ApiObserver, whose
        // callbacks fill the views or show an error page.
        RetrofitUtils.getApiService().getRefundOrderDetail(orderNo)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<AfterSalesDetailBean>() {
                    @Override
                    public void onSuccess(AfterSalesDetailBean afterSalesDetailBean) {
                        // The loading page is hidden even when getData returns null; in that case
                        // the views keep whatever they showed before.
                        mPageSwitch.hide();
                        detailBeanInfo = afterSalesDetailBean.getData();
                        if (detailBeanInfo != null) {
                            shoppings = detailBeanInfo.getOrderGoodsItems();
                            refundAmountTv.setText(MoneyUtils.getFormatMoney(detailBeanInfo.getRefundTotalAmount()));
                            // The same total refund amount is formatted into both refundAmountTv
                            // and itemMoneyTv.
                            itemMoneyTv.setText(MoneyUtils.getFormatMoney(detailBeanInfo.getRefundTotalAmount()));
                            reasonTv.setText(StringUtils.filterNull(detailBeanInfo.getRefundReason()));
                            shoppingMoneyTv.setText(MoneyUtils.getFormatMoney(detailBeanInfo.getItemAmount()));
                            freightMoneyTv.setText(MoneyUtils.getFormatMoney(detailBeanInfo.getRefundFeeAmount()));
                            refundTimeTv.setText(DateUtils.formatterDateFromLong(detailBeanInfo.getRefundTime()));
                            // An empty review time shows the nothing_title string in place of a
                            // formatted date.
                            checkTimeTv.setText(TextUtils.isEmpty(detailBeanInfo.getReviewTime()) ? mActivity.getResources().getString(R.string.nothing_title) : DateUtils.formatterDateFromLong(detailBeanInfo.getReviewTime()));
                            orderTv.setText(StringUtils.filterNull(detailBeanInfo.getRefundNo()));
                            itemNameTv.setText(StringUtils.filterNull(detailBeanInfo.getRefundPayment()));
                            // The payment row is hidden when refundPayment is empty, and the text
                            // set on the line above then stays out of sight.
                            paymentLl.setVisibility(TextUtils.isEmpty(detailBeanInfo.getRefundPayment()) ? View.GONE : View.VISIBLE);
                            // A null goods list leaves the adapter showing its previous rows.
                            if (shoppings != null) {
                                baseQuickAdapter.setNewData(shoppings);
                            }
                            // The status label is the toString of the refund status value.
                            if (detailBeanInfo.getRefundStatus() != null) {
                                stateTv.setText(StringUtils.filterNull(detailBeanInfo.getRefundStatus().toString()));
                            }
                            // This null check is needed because a switch on a null enum value
                            // throws a NullPointerException.
                            if (detailBeanInfo.getRefundStatus() != null) {
                                switch (detailBeanInfo.getRefundStatus()) {
                                    // The failed and successful cases both show the refund success
                                    // time, formatted with formatterDateFromLong2.
                                    case REFUND_FAIL:
                                        stateInfoTv.setText(DateUtils.formatterDateFromLong2(detailBeanInfo.getRefundSuccessTime()));
                                        break;
                                    case REFUND_SUCCESS:
                                        stateInfoTv.setText(DateUtils.formatterDateFromLong2(detailBeanInfo.getRefundSuccessTime()));
                                        break;
                                    // Any status other than the three cases here leaves
                                    // stateInfoTv unchanged.
                                    case REFUND_ACCEPTED:
                                        stateInfoTv.setText(mActivity.getResources().getString(R.string.after_sales_ing));
                                        break;
                                }
                            }

                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // The error type chooses the page: 4098 shows the network-error page, 4100
                        // shows the error page with the server's message, and every other type
                        // shows the plain error page.
                        if (e.type == 4098) {
                            mPageSwitch.showNetworkError();
                        } else if (e.type == 4100) {
                            mPageSwitch.showError(e.msg);
                        } else {
                            mPageSwitch.showError();
                        }
                        return true;
                    }

                    // Stops the pull-to-refresh indicator that onRefresh left running.
                    @Override
                    public void onFinish() {
                        //结束刷新
                        afterDetailCrl.finishRefresh();

                    }
                });
    }
}
