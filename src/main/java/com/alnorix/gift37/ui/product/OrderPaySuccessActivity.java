/*
 * Shows the amount paid for an order and offers two exits: back to the main screen, or the order's
 * detail. On opening it posts OrderInfoUpdateEvent and asks AppContext to finish
 * OrderDetailActivity before reading the order from the intent. Each button then starts its target
 * and finishes this screen.
 */
package com.alnorix.gift37.ui.product;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.module.common.ui.base.BaseActivity;
import com.module.common.util.MoneyUtils;
import com.module.common.widget.CustomCommonButton;
import com.alnorix.gift37.AppContext;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.CreateOrderBean;
import com.alnorix.gift37.event.OrderInfoUpdateEvent;
import com.alnorix.gift37.ui.MainActivity;
import com.alnorix.gift37.ui.mine.order.OrderDetailActivity;

import org.greenrobot.eventbus.EventBus;

public class OrderPaySuccessActivity extends BaseActivity {
    private static final String CREATE_ORDERBEAN_INFO = "createOrderBeanInfo";
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.back_ccb)
    CustomCommonButton backCcb;
    @BindView(R.id.see_order_ccb)
    CustomCommonButton seeOrderCcb;
    private CreateOrderBean.CreateOrderBeanInfo createOrderBeanInfo;
    private String orderNo;

    public static void start(Context context, CreateOrderBean.CreateOrderBeanInfo createOrderBeanInfo) {
        Intent intent = new Intent(context, OrderPaySuccessActivity.class);
        intent.putExtra(CREATE_ORDERBEAN_INFO, createOrderBeanInfo);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderpay_success;
    }


    @Override
    protected void init() {
        initEvent();
        initData();
    }

    private void initData() {
        // Posted before the intent is read, so subscribers hear of the update even when no order
        // extra was passed.
        EventBus.getDefault().post(new OrderInfoUpdateEvent());
        AppContext.getInstance().finshActivity(OrderDetailActivity.class);
        if (getIntent().getSerializableExtra(CREATE_ORDERBEAN_INFO) != null) {
            createOrderBeanInfo = (CreateOrderBean.CreateOrderBeanInfo) getIntent().getSerializableExtra(CREATE_ORDERBEAN_INFO);
            orderNo = createOrderBeanInfo.getTradeNo();
            // Formats getPayAmount directly, with no first pass through formatterAmount2 as on the
            // pay screen.
            moneyTv.setText(MoneyUtils.getFormatMoney(createOrderBeanInfo.getPayAmount()));
        }
    }

    private void initEvent() {
        backCcb.setOnClickListener(view -> {
            // Both buttons finish this screen after starting the next one; the detail button
            // passes orderNo, which is null when no order extra was given.
            MainActivity.start(mActivity, 0);
            finish();
        });
        seeOrderCcb.setOnClickListener(view -> {
            OrderDetailActivity.start(mActivity, orderNo);
            finish();
        });

    }
}
