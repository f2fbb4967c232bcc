/*
 * Binds each order from a list into a row: price, order number, a horizontal strip of goods
 * images, details for a single item or a total count, an overflow icon, and action buttons chosen
 * by order status. Cancel, confirm-receipt and delete first ask in a confirmation dialog. Each
 * then shows its own loading dialog, calls the API, and on success shows a toast and posts an
 * OrderInfoUpdateEvent with the order number; the list itself is not changed here. Taps on the
 * goods strip reach a shared GestureDetector, which reads the order that the strip's touch
 * listener stored in mOnGoodsRvTouchedItem. openDetail picks the after-sales or the order-detail
 * screen from the mIsAfterSale flag.
 */
package com.alnorix.gift37.ui.mine.order;

import android.app.Dialog;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.BitmapUtils;
import com.module.common.util.CheckClickUtils;
import com.module.common.util.CommonUiManager;
import com.module.common.util.DensityUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ScreenUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.CreateOrderBean;
import com.alnorix.gift37.bean.OrderListBean;
import com.alnorix.gift37.event.OrderInfoUpdateEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.aftersales.AfterSalesedActivity;
import com.alnorix.gift37.ui.product.OrderPayActivity;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows use R.layout.item_allorders, and the holders are the ButterKnife-bound ViewHolder below.
 */
public class OrdersAdapter extends BaseQuickAdapter<OrderListBean.OrderListItem, OrdersAdapter.ViewHolder> {
    private BaseActivity mActivity;
    /**
     * When true, the price is hidden, a single item's quantity is always shown as "X" plus the
     * count, and rows open the after-sales screen.
     */
    private boolean mIsAfterSale;
    /**
     * Each loading dialog is built once in the constructor and reused by every request of its
     * kind: shown before the call, dismissed in onFinish.
     */
    private Dialog mDlgCanceling;//取消订单dialog
    private Dialog mDlgSubmitting;//提交dialog
    private Dialog mDeletting;//删除dialog
    /**
     * Always two decimals, e.g. 5 gives "5.00" and 12.5 gives "12.50".
     */
    private DecimalFormat mDfMoney = new DecimalFormat("0.00");
    /**
     * Shared by every row's goods strip; only a completed single tap is acted on, and the other
     * callbacks return false.
     */
    private GestureDetector mGestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Relies on the strip's touch listener having stored the touched row's order before
            // passing the event on.
            openDetail(mOnGoodsRvTouchedItem.getOrderNo());
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });
    /**
     * Last order whose goods strip received a touch; written on every touch event, read on single
     * tap.
     */
    private OrderListBean.OrderListItem mOnGoodsRvTouchedItem;

    /**
     * The activity is kept for dialogs, lifecycle binding of requests and starting the logistics
     * screen.
     */
    public OrdersAdapter(BaseActivity activity, boolean isAfterSale) {
        super(R.layout.item_allorders);
        mDlgCanceling = CustomDialog.loading(activity, "取消中...");
        mDlgSubmitting = CustomDialog.loading(activity, "提交中...");
        mDeletting = CustomDialog.loading(activity, "删除中...");
        mActivity = activity;
        mIsAfterSale = isAfterSale;
    }

    @Override
    protected void convert(ViewHolder helper, OrderListBean.OrderListItem item) {
        if (mIsAfterSale) {
            helper.tvPrice.setVisibility(View.GONE);
        } else {
            helper.tvPrice.setVisibility(View.VISIBLE);
            helper.tvPrice.setText(convertMoney(item.getPayAmount()));
        }

        String orderNumber = item.getOrderNo();
        helper.tvOrderNumber.setText(orderNumber);

        // Number of distinct goods in the order; getGoodsList() must not be null.
        int n = item.getGoodsList().size();
        int totalWidth = 0;//该订单所有图片resize后占用的总长度
        int num = 0;//该订单item的总数量

        // Each image is counted as 90dp wide, and quantities are summed; e.g. goods with
        // quantities 1 and 3 give num = 4.
        for (int i = 0; i < n; i++) {
            totalWidth += DensityUtils.dp2px(mContext, 90);
            num += item.getGoodsList().get(i).getQuantity();
        }

        //rvGoods设置adapter并显示img
        if (helper.rvGoods.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            helper.rvGoods.setLayoutManager(linearLayoutManager);
            // Frozen so the strip does not scroll on its own; its touches are handed to the
            // gesture detector instead.
            helper.rvGoods.setLayoutFrozen(true);
            helper.rvGoods.setAdapter(new BaseQuickAdapter(R.layout.order_goods_item) {
                @Override
                protected void convert(BaseViewHolder helper, Object item) {
                    OrderListBean.OrderListItem.GoodListItem goodListItem = (OrderListBean.OrderListItem.GoodListItem) item;
                    ImageView img = helper.getView(R.id.iv_img);
                    BitmapUtils.displayNetworkImg(mContext, goodListItem.getGoodsMainImg(), img);
                }
            });
        }
        ((BaseQuickAdapter) helper.rvGoods.getAdapter()).replaceData(item.getGoodsList());
        helper.rvGoods.scrollToPosition(0);

        // One distinct item shows its name, spec and quantity; several items show only the summed
        // count.
        if (n == 1) {
            OrderListBean.OrderListItem.GoodListItem goodListItem = item.getGoodsList().get(0);
            helper.tvDesc.setVisibility(View.VISIBLE);
            helper.tvDesc.setText(goodListItem.getGoodsName());
            helper.tvSkuName.setVisibility(View.VISIBLE);
            helper.tvSkuName.setText(goodListItem.getSpec());

            // With one item: after-sales quantity 1 shows "X1", a normal order with quantity 3
            // shows "共3件", and a normal order with quantity 1 hides the count.
            if (mIsAfterSale) {
                helper.tvNum.setVisibility(View.VISIBLE);
                helper.tvNum.setText("X" + goodListItem.getQuantity());
            } else if (goodListItem.getQuantity() > 1) {
                helper.tvNum.setVisibility(View.VISIBLE);
                helper.tvNum.setText("共" + goodListItem.getQuantity() + "件");
            } else {
                helper.tvNum.setVisibility(View.GONE);
            }
        } else {
            // Several items: the count comes from the sum taken in the loop above, e.g. quantities
            // 2 and 1 give "共3件".
            helper.tvDesc.setVisibility(View.GONE);
            helper.tvSkuName.setVisibility(View.GONE);
            helper.tvNum.setVisibility(View.VISIBLE);
            helper.tvNum.setText("共" + num + "件");
        }

        // The overflow icon shows when the images are wider than the screen less 110dp; e.g.
        // screen 1080px at density 3 leaves 750px, so 3 goods (810px) show it and 2 (540px) do
        // not.
        helper.setVisible(R.id.iv_more,
                totalWidth > ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 110));

        // Set again on each bind so the listener captures this row's item.
        helper.rvGoods.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                mOnGoodsRvTouchedItem = item;
                return mGestureDetector.onTouchEvent(event);
            }
        });

        // Both the goods area and the whole row open the same detail screen.
        helper.flytGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetail(orderNumber);
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetail(orderNumber);
            }
        });

        // Status text comes from the enum's toString(). The switch below sets the delete, message
        // and option areas for each listed status; a status without a case leaves them as the
        // holder last had them.
        helper.tvStatus.setText(item.getOrderStatus().toString());
        switch (item.getOrderStatus()) {
            case NOT_PAID:
                helper.llytDelete.setVisibility(View.GONE);
                helper.llytLeftMsg.setVisibility(View.INVISIBLE);
                helper.flytOption.setVisibility(View.VISIBLE);
                helper.ccbOne.setVisibility(View.GONE);
                helper.ccbTwo.setVisibility(View.VISIBLE);
                helper.ccbThree.setVisibility(View.VISIBLE);

                helper.ccbTwo.setText("取消订单");
                helper.ccbThree.setText("去支付");

                helper.ccbTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog.alert(mContext, "确定要取消该订单?", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                cancelOrder(orderNumber);
                            }
                        }).show();
                    }
                });

                // Payment info is built at bind time from the row's item and marked as coming from
                // the order list.
                CreateOrderBean.CreateOrderBeanInfo createOrderBeanInfo = new CreateOrderBean.CreateOrderBeanInfo();
                createOrderBeanInfo.setPayAmount(String.valueOf(item.getPayAmount()));
                createOrderBeanInfo.setTradeNo(item.getTradeNo());
                createOrderBeanInfo.setTradeInvalidTime(item.getTradeInvalidTime() + "");
                createOrderBeanInfo.setFromOrderList(true);
                helper.ccbThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expiry is in milliseconds and is checked against the clock when tapped,
                        // e.g. an expiry one second in the past shows "订单已超时" instead of opening
                        // payment.
                        if (item.getTradeInvalidTime() - System.currentTimeMillis() > 0) {//这里时间定位毫秒
                            OrderPayActivity.start(mContext, createOrderBeanInfo);
                        } else {
                            ToastUtils.showShort("订单已超时");
                        }
                    }
                });
                break;
            // Paid and received orders show no actions.
            case PAID: //已付款
            case RECEIVED : //已收货
                helper.llytDelete.setVisibility(View.GONE);
                helper.llytLeftMsg.setVisibility(View.INVISIBLE);
                helper.flytOption.setVisibility(View.GONE);
                break;
            case DELIVERED://已发货
                helper.llytDelete.setVisibility(View.GONE);
                helper.llytLeftMsg.setVisibility(View.INVISIBLE);
                helper.flytOption.setVisibility(View.VISIBLE);
                helper.ccbOne.setVisibility(View.GONE);
                helper.ccbTwo.setVisibility(View.VISIBLE);
                helper.ccbThree.setVisibility(View.VISIBLE);

                helper.ccbTwo.setText("查看物流");
                helper.ccbThree.setText("确认收货");

                helper.ccbTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Repeated quick taps are ignored, so the logistics screen is not opened
                        // twice.
                        if (!CheckClickUtils.isFastClick()) {//防止快速点击
                            CommonUiManager.startLogisticsInfoActivity(mActivity, orderNumber, CommonUiManager.ComeFrom.GIFT37);
                        }
                    }
                });

                helper.ccbThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog.alert(mContext, "是否确认收货?", "是", "否", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                confirmOrder(orderNumber);
                            }
                        }).show();
                    }
                });
                break;
            // Only closed or finished orders show the delete area.
            case TRADE_CLOSED:
            case TRADE_FINISH:
                helper.llytDelete.setVisibility(View.VISIBLE);
                helper.llytLeftMsg.setVisibility(View.INVISIBLE);
                helper.flytOption.setVisibility(View.GONE);
                helper.llytDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog.alert(mContext, "确定要删除该订单?", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                deleteOrder(orderNumber);
                            }
                        }).show();
                    }
                });
                break;
            // Refund states show the refund type as the left message and one button that opens the
            // detail screen.
            case REFUND_SUCCESS:
            case REFUND_ACCEPTED:
            case REFUND_FAIL:
                helper.llytDelete.setVisibility(View.GONE);
                helper.llytLeftMsg.setVisibility(View.VISIBLE);
                helper.flytOption.setVisibility(View.VISIBLE);
                helper.ccbOne.setVisibility(View.VISIBLE);
                helper.ccbTwo.setVisibility(View.GONE);
                helper.ccbThree.setVisibility(View.GONE);

                // getRefundType() must not be null in these states.
                helper.tvLeftMsg.setText(item.getRefundType().toString());

                helper.ccbOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDetail(orderNumber);
                    }
                });
                break;
        }
    }

    /**
     * Same order number, different screen: after-sales list mode opens AfterSalesedActivity,
     * otherwise OrderDetailActivity.
     */
    private void openDetail(String orderNo) {
        if (mIsAfterSale) {
            AfterSalesedActivity.start(mContext, orderNo);
        } else {
            OrderDetailActivity.start(mContext,orderNo);
        }
    }

    /**
     * The loading dialog is shown before the request and dismissed in onFinish. Success posts an
     * event so that listeners can reload the order; the row itself is not updated here.
     */
    private void cancelOrder(final String orderNumber) {
        mDlgCanceling.show();
        RetrofitUtils.getApiService().cancelOrder(orderNumber)
                .compose(RxUtils.ioToMain())
                .as(mActivity.bindLifecycle()) //防止内存泄露:加入生命周期绑定
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("订单取消成功");
                        EventBus.getDefault().post(new OrderInfoUpdateEvent(orderNumber));
                    }

                    @Override
                    public void onFinish() {
                        mDlgCanceling.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }
                });

    }

    /**
     * Same flow as cancelOrder, with the submitting dialog and a confirm-receipt request.
     */
    private void confirmOrder(final String orderNumber) {
        mDlgSubmitting.show();
        RetrofitUtils.getApiService().confirmOrder(orderNumber)
                .compose(RxUtils.ioToMain())
                .as(mActivity.bindLifecycle()) //防止内存泄露:加入生命周期绑定
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("确认收货成功");
                        EventBus.getDefault().post(new OrderInfoUpdateEvent(orderNumber));
                    }

                    @Override
                    public void onFinish() {
                        mDlgSubmitting.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }
                });
    }

    /**
     * Same flow as cancelOrder, with the deleting dialog; the row is not removed from this adapter
     * here.
     */
    private void deleteOrder(final String orderNumber) {
        mDeletting.show();
        RetrofitUtils.getApiService().deleteOrder(orderNumber)
                .compose(RxUtils.ioToMain())
                .as(mActivity.bindLifecycle()) //防止内存泄露:加入生命周期绑定
                .subscribe(new ApiObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShort("订单删除成功");
                EventBus.getDefault().post(new OrderInfoUpdateEvent(orderNumber));
            }

            @Override
            public void onFinish() {
                mDeletting.dismiss();
            }

            @Override
            public boolean onFailed(ErrorException e) {
                return false;
            }
        });
    }

    //价格转换
    private CharSequence convertMoney(double money) {
        String oriStr = mDfMoney.format(money);
        SpannableString spannableString = new SpannableString("\u00a5" + oriStr);

        //¥1000.00,等于四位（只包含¥） 有人民币符号¥， 金额，小数点 看看小数点.前面是几位
        int frontLength = spannableString.length() - 4;
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Up to four integer digits get 1.33 times the size; five or more get 1.1, so long amounts
        // stay narrower.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(frontLength <= 4 ? 1.33f : 1.1f);

        // The span runs from after the sign up to the decimal point, so the sign and the two
        // decimals keep normal style; for "¥12.50" that is indices 1 to 3.
        spannableString.setSpan(styleSpan, 1, spannableString.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(relativeSizeSpan, 1, spannableString.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Fields are filled by ButterKnife through OrdersAdapter$ViewHolder_ViewBinding, whose lookups
     * must match these ids.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.llyt_delete)
        LinearLayout llytDelete;
        @BindView(R.id.flyt_goods)
        FrameLayout flytGoods;
        @BindView(R.id.rv_goods)
        RecyclerView rvGoods;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_sku_name)
        TextView tvSkuName;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_left_msg)
        TextView tvLeftMsg;
        @BindView(R.id.llyt_left_msg)
        LinearLayout llytLeftMsg;
        @BindView(R.id.ccb_one)
        CustomCommonButton ccbOne;
        @BindView(R.id.ccb_two)
        CustomCommonButton ccbTwo;
        @BindView(R.id.ccb_three)
        CustomCommonButton ccbThree;
        @BindView(R.id.flyt_option)
        FrameLayout flytOption;

        ViewHolder(View view) {
            super(view);
            // Binds the fields as soon as the holder is created, before convert() reads them.
            ButterKnife.bind(this, view);
        }
    }
}
