/*
 * Shows the shipment tracking for one order: a header with carrier name and tracking number, the
 * first ordered product, and a vertical timeline whose first row is the delivery address and whose
 * later rows are the carrier's trace events. The order number and the source come from the launch
 * bundle; the source picks which of two API calls loadData makes. A successful response stores the
 * shipment state, then setView fills the header and hands a fresh list to the adapter, whose
 * convert reads that state to style the address row. Failures and empty data go to the PageSwitch
 * error pages, whose retry runs loadData again.
 */
package com.alnorix.gift37.ui.mine.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.BitmapUtils;
import com.module.common.util.CommonUiManager;
import com.module.common.util.CopyUtils;
import com.module.common.util.DateUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.PageSwitch;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.ExpressDetailBean;
import com.alnorix.gift37.bean.req.ReqGetExpInfoByOrder;
import com.alnorix.gift37.net.api.RetrofitUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reachable by this route path; the launch bundle must carry "orderNum" and a serializable
 * "comeFrom", since loadData relies on both.
 */
@Route(path = "/gift37/LogisticsInfoActivity")
public class LogisticsInfoActivity extends BaseActivity {

    @BindView(R.id.logistics_frameLayout)
    FrameLayout logisticsFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.express_name_tv)
    TextView expressNameTv;
    @BindView(R.id.copy_tv)
    TextView copyTv;
    @BindView(R.id.express_num_tv)
    TextView expressNumTv;
    @BindView(R.id.product_image)
    ImageView productImage;
    @BindView(R.id.product_name_tv)
    TextView productNameTv;
    @BindView(R.id.tv_sku_name)
    TextView tvSkuName;
    @BindView(R.id.product_num_tv)
    TextView productNumTv;

    /**
     * Wraps logisticsFrameLayout and switches it between loading, error, network-error and content
     * states.
     */
    private PageSwitch mPageSwitch;
    private BaseQuickAdapter adapter;
    /**
     * Sent as the plain argument for GIFT37 or as orderNo in the request body for SCORE_MALL.
     */
    private String order;
    private CommonUiManager.ComeFrom comeFrom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_info;
    }

    @Override
    protected void init() {
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(logisticsFrameLayout)
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        loadData();
                    }
                })
                .create();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list does not scroll on its own and takes no focus, so it moves with the enclosing
        // page instead.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
        // Row 0 is the address row that setView builds; each later row is one trace from the
        // server.
        adapter = new BaseQuickAdapter<ExpressDetailBean.ExpressDetailInfo.TracesBean, BaseViewHolder>(R.layout.item_logistics) {
            @Override
            protected void convert(BaseViewHolder helper, ExpressDetailBean.ExpressDetailInfo.TracesBean item) {
                View topLine = helper.getView(R.id.top_line);
                View pointView = helper.getView(R.id.point_view);
                View bottomLine = helper.getView(R.id.bottom_line);
                TextView dateTv = helper.getView(R.id.date_tv);
                TextView timeTv = helper.getView(R.id.time_tv);
                TextView statusTv = helper.getView(R.id.status_tv);
                TextView contentTv = helper.getView(R.id.content_tv);

                // Position 0 is the delivery address row, position 1 the latest trace
                boolean noData = false;
                // The address row has no timestamp, so its date and time views are hidden and its
                // text is dark only when state is "3".
                if (helper.getAdapterPosition() == 0) {
                    dateTv.setVisibility(View.GONE);
                    timeTv.setVisibility(View.GONE);
                    noData = "3".equals(state);
                } else {
                    dateTv.setVisibility(View.VISIBLE);
                    timeTv.setVisibility(View.VISIBLE);
                    // acceptTime is parsed as a long epoch value and split into a month-day and an
                    // hour-minute label.
                    String date = DateUtils.getStrTime(Long.valueOf(item.getAcceptTime()), "MM-dd");
                    String time = DateUtils.getStrTime(Long.valueOf(item.getAcceptTime()), "HH:mm");
                    dateTv.setText(date);
                    timeTv.setText(time);
                    // Position 1, the first trace from the server, is always drawn dark; every
                    // later trace is grey.
                    noData = helper.getAdapterPosition() == 1;
                }
                // Dark c_252525 for highlighted rows, grey c_bfbfbf otherwise; e.g. with state "3"
                // and three traces, rows 0 and 1 are dark and rows 2 and 3 grey.
                dateTv.setTextColor(getResources().getColor(noData ? R.color.c_252525 : R.color.c_bfbfbf));
                timeTv.setTextColor(getResources().getColor(noData ? R.color.c_252525 : R.color.c_bfbfbf));
                statusTv.setTextColor(getResources().getColor(noData ? R.color.c_252525 : R.color.c_bfbfbf));
                contentTv.setTextColor(getResources().getColor(noData ? R.color.c_252525 : R.color.c_bfbfbf));

                // The dot follows the same split: gold oval on row 0 only when state is "3", gold
                // point on row 1, gray point everywhere else.
                if (helper.getAdapterPosition() == 0) {
                    pointView.setBackground(getResources().getDrawable("3".equals(state) ? R.drawable.gold_oval : R.drawable.gray_point));
                } else if (helper.getAdapterPosition() == 1) {
                    pointView.setBackground(getResources().getDrawable(R.drawable.gold_point));
                } else {
                    pointView.setBackground(getResources().getDrawable(R.drawable.gray_point));
                }

                // Hiding the top line on the first row and the bottom line on the last makes the
                // timeline begin and end at a dot; with only the address row both lines are
                // hidden.
                topLine.setVisibility(helper.getAdapterPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
                bottomLine.setVisibility(helper.getAdapterPosition() == adapter.getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
                // The address row has no action, so it maps to "" and its status view is hidden.
                String statusStr = getStatusStr(item.getAction());
                if (StringUtils.isEmpty(statusStr)) {
                    statusTv.setVisibility(View.GONE);
                } else {
                    statusTv.setText(statusStr);
                    statusTv.setVisibility(View.VISIBLE);
                }

                contentTv.setText(StringUtils.filterNull(item.getAcceptStation()));
            }
        };
        recyclerView.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        order = bundle.getString("orderNum");
        comeFrom = (CommonUiManager.ComeFrom) bundle.getSerializable("comeFrom");
    }

    /**
     * Maps a trace action code to its display label, e.g. "202" gives 派件中 and "999" gives 已发货; any
     * other code, null included, gives "", which convert treats as no status.
     */
    private String getStatusStr(String action) {
        return "1".equals(action) ? "已揽收" : "2".equals(action) ? "在途中" : "201".equals(action) ?
                "到达派件城市" : "202".equals(action) ? "派件中" : "3".equals(action) ? "已签收" : "301".equals(action) ? "正常签收" :
                "302".equals(action) ? "派件异常后最终签收" : "304".equals(action) ? "代收签收" : "4".equals(action) ? "问题件" :
                        "401".equals(action) ? "发货无信息" : "402".equals(action) ? "超时未签收" : "403".equals(action) ?
                                "超时未更新" : "404".equals(action) ? "拒收" : "405".equals(action) ? "派件异常" : "406".equals(action) ?
                                "退货签收" : "407".equals(action) ? "退货未签收" : "999".equals(action) ? "已发货" : "";
    }

    /**
     * Written in onSuccess before setView hands the adapter new data, because convert reads it
     * while binding row 0; set afterwards, row 0 would be styled with the previous value.
     */
    private String state;

    private void setView(ExpressDetailBean.ExpressDetailInfo data) {
        expressNameTv.setText(StringUtils.filterNull(data.getExpressName()));
        // With no tracking number, both the number and its copy button are hidden, so the copy
        // button can never act on an empty number.
        if (StringUtils.isEmpty(data.getExpressNo())) {
            expressNumTv.setVisibility(View.GONE);
            copyTv.setVisibility(View.GONE);
        } else {
            expressNumTv.setText(data.getExpressNo());
            expressNumTv.setVisibility(View.VISIBLE);
            copyTv.setVisibility(View.VISIBLE);
        }

        // Only the first goods entry is shown; with none, the product views keep whatever they
        // held.
        if (data.getGoodsDetail() != null && data.getGoodsDetail().size() > 0) {
            ExpressDetailBean.ExpressDetailInfo.GoodsDetailBean productData = data.getGoodsDetail().get(0);
            BitmapUtils.displayNetworkImg(this, productData.getGoodsMainImg(), productImage);
            productNumTv.setText("x" + StringUtils.filterNull(productData.getQuantity()));
            productNameTv.setText(StringUtils.filterNull(productData.getGoodsName()));
            tvSkuName.setText(StringUtils.filterNull(productData.getSpec()));
        }

        // The first entry shows the delivery address, followed by the traces
        List<ExpressDetailBean.ExpressDetailInfo.TracesBean> list = new ArrayList<>();
        // The address bean carries only its text; its time is never parsed because convert skips
        // dates on row 0.
        ExpressDetailBean.ExpressDetailInfo.TracesBean addressBean = new ExpressDetailBean.ExpressDetailInfo.TracesBean();
        addressBean.setAcceptStation("【收货地址】" + StringUtils.filterNull(data.getAddress()));
        list.add(addressBean);
        // Traces are appended in the order the server sent them, so the list always holds at least
        // the address row.
        if (data.getTraces() != null && data.getTraces().size() > 0) {
            list.addAll(data.getTraces());
        }
        // Replaces the adapter's list rather than adding to it, so a retry does not duplicate
        // rows.
        adapter.setNewData(list);
    }

    /**
     * Shows the loading page, builds the request for comeFrom, and routes the result to setView or
     * to an error page.
     */
    private void loadData() {
        mPageSwitch.showLoading();
        Observable<ExpressDetailBean> observable = null;
        switch (comeFrom) {
            case GIFT37:
                // GIFT37 uses getExpressDetail with the order number; SCORE_MALL uses
                // getExpInfoByOrder with a request object holding it.
                observable = RetrofitUtils.getApiService().getExpressDetail(order);
                break;
            case SCORE_MALL:
                ReqGetExpInfoByOrder reqGetExpInfoByOrder = new ReqGetExpInfoByOrder(mActivity);
                reqGetExpInfoByOrder.orderNo = order;
                observable = RetrofitUtils.getApiService().getExpInfoByOrder(reqGetExpInfoByOrder);
                break;
        }
        observable.compose(RxUtils.<ExpressDetailBean>ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ExpressDetailBean>() {
                    @Override
                    public void onSuccess(ExpressDetailBean result) {
                        // A response without data is shown as the generic error page, and state is
                        // left unchanged.
                        if (result.getData() == null) {
                            mPageSwitch.showError();
                            return;
                        }

                        state = result.getData().getState();
                        mPageSwitch.hide();
                        setView(result.getData());
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Type 4098 shows the network-error page, type 4100 shows the error page
                        // with the server message, and every other type shows the generic error
                        // page.
                        if (e.type == 4098) {
                            mPageSwitch.showNetworkError();
                        } else if (e.type == 4100) {
                            mPageSwitch.showError(e.msg);
                        } else {
                            mPageSwitch.showError();
                        }
                        return true;
                    }
                });
    }

    private void copyText(String text) {
        // Blank text is ignored, so nothing is copied and no success toast appears.
        if (!TextUtils.isEmpty(text)) {
            CopyUtils.copyTextToSystem(mActivity, text);
            ToastUtils.showShort(mActivity.getResources().getString(R.string.copy_success));
        }
    }

    @OnClick({R.id.copy_tv})
    public void onViewClicked() {
        // The tracking number is trimmed before copying, so surrounding spaces in the view are not
        // placed on the clipboard.
        copyText(expressNumTv.getText().toString().trim());
    }
}
