/*
 * Shows a merchant's score-mall home screen: it fetches one merchant-info record from the API,
 * fills the score total, the finished-order count and two pending-count badges from it, and routes
 * taps on each tile to another screen. The first load is deferred until the content frame has been
 * laid out. After that, pull-to-refresh and the error page's retry button call the same loadData.
 * The request object built in init is shared by every load and by the preview link. The latest
 * successful payload is kept in data and rendered by showContent.
 */
package com.module.scoremall.ui;

import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.common.common.Consts;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.ui.base.SimpleWebviewActivity;
import com.module.common.util.DeviceUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.ImageTextView;
import com.module.common.widget.PageSwitch;
import com.module.scoremall.R;
import com.module.scoremall.bean.MerchantInfoBean;
import com.module.scoremall.bean.req.ReqMerchantInfo;
import com.module.scoremall.net.api.SmRetrofitUtils;
import com.module.scoremall.ui.center.SmScoreCenterActivity;
import com.module.scoremall.ui.goods.SmGoodsManageActivity;
import com.module.scoremall.ui.goods.SmNeedOperateGoodsActivity;
import com.module.scoremall.ui.goods.SmSelectGoodsActivity;
import com.module.scoremall.ui.member.SmMemberManageActivity;
import com.module.scoremall.ui.order.SmAllOrdersActivity;
import com.module.scoremall.ui.service.SmBusinessPromoteActivity;
import com.module.scoremall.ui.service.SmMallRuleActivity;
import com.module.scoremall.utils.DigitalCalculateUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * ARouter path under which other modules can open this screen without referencing the class.
 */
@Route(path = "/scoreMall/MainActivity")
public class SmScoreMallActivity extends BaseActivity {

    private CustomRefreshLayout smMailCrlyt;
    private NestedScrollView smMalScrollview;
    private FrameLayout flytContent;
    private ImageView mainTopBgImg;
    private TextView givedScoreTitle;
    private ImageView scoreInfoImg;
    private TextView givedScore;
    private TextView seeDetail;
    private TextView successOrderNum;
    private CardView cardView;
    private ImageView clickSeeImg;
    private ImageTextView goodsManageView;
    private ImageTextView selectCenterView;
    private LinearLayout orderManageView;
    private TextView orderManageNum;
    private LinearLayout todoGoodsView;
    private TextView todoGoodsNum;
    private ImageTextView memberManageView;
    private ImageTextView mallPromoteeView;
    private ImageTextView mallPreviewview;
    private ImageTextView mallRuleView;

    /**
     * Info-dialog builder, created on the first tap of the score info icon and reused on later
     * taps.
     */
    private MaterialDialog.Builder builder;

    /**
     * Built in init and read both by every merchantInfo request and by the mall preview URL, which
     * appends its merchant id.
     */
    private ReqMerchantInfo reqMerchantInfo;
    /**
     * Payload of the last successful load; it stays null until a request succeeds, and showContent
     * does nothing while it is null.
     */
    private MerchantInfoBean.MerchantInfoItem data;
    /**
     * Loading and error overlay drawn over flytContent; a successful load hides it, and a failed
     * load shows one of its error states.
     */
    private PageSwitch mPageSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_main;
    }

    @Override
    protected void init() {
        bindViews();
        bindEvent();
        // Assigned after bindViews has registered the deferred first load; the layout listener
        // runs on a later layout pass, so loadData finds this set.
        reqMerchantInfo = new ReqMerchantInfo(this);
    }

    private void bindViews() {
        mainTopBgImg = (ImageView) findViewById(R.id.main_top_bg_img);
        givedScoreTitle = (TextView) findViewById(R.id.gived_score_title);
        scoreInfoImg = (ImageView) findViewById(R.id.score_info_img);
        givedScore = (TextView) findViewById(R.id.gived_score);
        seeDetail = (TextView) findViewById(R.id.see_detail);
        successOrderNum = (TextView) findViewById(R.id.success_order_num);
        cardView = (CardView) findViewById(R.id.card_view);
        clickSeeImg = (ImageView) findViewById(R.id.click_see_img);
        goodsManageView = (ImageTextView) findViewById(R.id.goods_manage_view);
        selectCenterView = (ImageTextView) findViewById(R.id.select_center_view);
        orderManageView = (LinearLayout) findViewById(R.id.order_manage_view);
        todoGoodsView = (LinearLayout) findViewById(R.id.todo_goods_view);
        memberManageView = (ImageTextView) findViewById(R.id.member_manage_view);
        mallPromoteeView = (ImageTextView) findViewById(R.id.mall_promotee_view);
        mallPreviewview = (ImageTextView) findViewById(R.id.mall_previewview);
        mallRuleView = (ImageTextView) findViewById(R.id.mall_rule_view);
        smMalScrollview = (NestedScrollView) findViewById(R.id.sm_mal_scrollview);
        smMailCrlyt = (CustomRefreshLayout) findViewById(R.id.sm_mail_crlyt);
        flytContent = (FrameLayout) findViewById(R.id.flyt_content);
        orderManageNum = (TextView) findViewById(R.id.order_manage_num);
        todoGoodsNum = (TextView) findViewById(R.id.todo_goods_num);

        // Only pull-to-refresh is used; there is no paging, so load-more stays off.
        smMailCrlyt.setEnableLoadMore(false);
        smMailCrlyt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // The retry handler puts the overlay back to its loading state before reloading, so the
        // error page does not stay up while the new request runs.
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        loadData();
                    }
                })
                .create();
        // First load once the content container has been laid out
        flytContent.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Unregistering first makes this a one-time first load; otherwise every
                        // later layout pass, such as the one caused by setting texts in
                        // showContent, would fire another request.
                        flytContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mPageSwitch.showLoading();
                        loadData();
                    }
                });
    }

    private void bindEvent() {
        // Eleven views share one listener, which branches on the clicked view's id.
        findViewById(R.id.score_info_img).setOnClickListener(onViewClickListener);
        findViewById(R.id.see_detail).setOnClickListener(onViewClickListener);
        findViewById(R.id.click_see_img).setOnClickListener(onViewClickListener);
        findViewById(R.id.goods_manage_view).setOnClickListener(onViewClickListener);
        findViewById(R.id.select_center_view).setOnClickListener(onViewClickListener);
        findViewById(R.id.order_manage_view).setOnClickListener(onViewClickListener);
        findViewById(R.id.todo_goods_view).setOnClickListener(onViewClickListener);
        findViewById(R.id.member_manage_view).setOnClickListener(onViewClickListener);
        findViewById(R.id.mall_promotee_view).setOnClickListener(onViewClickListener);
        findViewById(R.id.mall_previewview).setOnClickListener(onViewClickListener);
        findViewById(R.id.mall_rule_view).setOnClickListener(onViewClickListener);
    }

    private View.OnClickListener onViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int viewId = v.getId();
            if (viewId == R.id.score_info_img) {
                // Building lazily means the layout is inflated only once; because the dialog is
                // not cancelable, its positive button is the way to close it.
                if (builder == null) {
                    View rootView = LayoutInflater.from(SmScoreMallActivity.this)
                            .inflate(R.layout.sm_view_give_score_info, null, false);
                    builder = CustomDialog.defaultSet(new MaterialDialog.Builder(mActivity)
                            .cancelable(false)
                            .positiveText("我知道了")
                            .customView(rootView, false));
                }
                builder.show();

            } else if (viewId == R.id.see_detail) {
                startActivity(SmScoreCenterActivity.class);

            } else if (viewId == R.id.click_see_img) {
                // The promote banner image and the promote tile both open the same screen through
                // this helper.
                toSmBusinessPromoteActivity();

            } else if (viewId == R.id.goods_manage_view) {
                startActivity(SmGoodsManageActivity.class);

            } else if (viewId == R.id.select_center_view) {
                startActivity(SmSelectGoodsActivity.class);

            } else if (viewId == R.id.order_manage_view) {
                SmAllOrdersActivity.start(mActivity, 0);

            } else if (viewId == R.id.todo_goods_view) {
                startActivity(SmNeedOperateGoodsActivity.class);

            } else if (viewId == R.id.member_manage_view) {
                startActivity(SmMemberManageActivity.class);

            } else if (viewId == R.id.mall_promotee_view) {
                toSmBusinessPromoteActivity();

            } else if (viewId == R.id.mall_previewview) {
                // The preview page is a web page whose address is Consts.MALL_PREVIEW followed by
                // the merchant id from the shared request.
                SimpleWebviewActivity.start(SmScoreMallActivity.this, Consts.MALL_PREVIEW + reqMerchantInfo.getMerchantId());

            } else if (viewId == R.id.mall_rule_view) {
                startActivity(SmMallRuleActivity.class);

            }
        }
    };

    private void toSmBusinessPromoteActivity() {
        startActivity(SmBusinessPromoteActivity.class);
    }

    private void loadData() {
        // One request per call: the result is switched with RxUtils.ioToMain and bound to this
        // activity through bindLifecycle before the observer updates views.
        SmRetrofitUtils.getApiService()
                .merchantInfo(reqMerchantInfo)
                .compose(RxUtils.<MerchantInfoBean>ioToMain())
                .as(this.<MerchantInfoBean>bindLifecycle())
                .subscribe(new ApiObserver<MerchantInfoBean>() {
                    @Override
                    public void onSuccess(MerchantInfoBean data) {
                        // The wrapper's inner item is kept so showContent can read it.
                        SmScoreMallActivity.this.data = data.getData();

                        mPageSwitch.hide();
                        showContent();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Error type 4098 shows the network-error page, 4100 shows the error page
                        // with the exception's message, and any other type shows the default error
                        // page; true is returned in every case.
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
                        // Ends the refresh indicator so a pull-to-refresh started by the user does
                        // not keep spinning.
                        smMailCrlyt.finishRefresh();
                    }
                });
    }

    private void showContent() {
        // Guards against a success whose payload carries no item; the views then keep whatever
        // they showed before.
        if (data == null) return;
        MerchantInfoBean.MerchantInfoItem.PointsMerchantVoBean pointsMerchantVo = data.getPointsMerchantVo();
        if (pointsMerchantVo != null) {
            // Raw points are formatted by DigitalCalculateUtils.formatScore before display.
            String assigned = DigitalCalculateUtils.formatScore(pointsMerchantVo.getPointsAssigned());
            givedScore.setText(assigned);
        } else {
            // Missing sub-objects clear the text, so a value from an earlier load does not linger
            // after a refresh.
            givedScore.setText("");
        }
        MerchantInfoBean.MerchantInfoItem.OrderCountByFinishBean orderCountByFinish = data.getOrderCountByFinish();
        if (orderCountByFinish != null) {
            // StringUtils.filterNull turns the count into display text before it is set.
            successOrderNum.setText(StringUtils.filterNull(orderCountByFinish.getOrderCount()));
        } else {
            successOrderNum.setText("");
        }
        MerchantInfoBean.MerchantInfoItem.OrderCountByPendingBean orderCountByPending = data.getOrderCountByPending();
        // A badge appears only for a positive count; a missing object or a count of 0 hides it
        // with GONE, so it takes no space.
        if (orderCountByPending != null && orderCountByPending.getOrderCount() > 0) {
            setNum(orderManageNum, orderCountByPending.getOrderCount());
            orderManageNum.setVisibility(View.VISIBLE);
        } else {
            orderManageNum.setVisibility(View.GONE);
        }
        MerchantInfoBean.MerchantInfoItem.GoodsCountByPendingBean goodsCountByPending = data.getGoodsCountByPending();
        // Same rule as the order badge, but the pending-goods number comes from getTotal rather
        // than getOrderCount.
        if (goodsCountByPending != null && goodsCountByPending.getTotal() > 0) {
            setNum(todoGoodsNum, goodsCountByPending.getTotal());
            todoGoodsNum.setVisibility(View.VISIBLE);
        } else {
            todoGoodsNum.setVisibility(View.GONE);
        }
    }

    // Sizes the badge by digit count; counts above 99 show as "99+"
    private void setNum(TextView numView, int num) {
        // Only the text is capped; num itself still picks the size below, so 150 takes the 99+
        // branch.
        numView.setText(num > 99 ? "99+" : String.valueOf(num));
        // The cast requires the badge's parent to be a FrameLayout; a different parent type in the
        // layout would throw ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) numView.getLayoutParams();
        int margin;
        // Worked cases: 7 gives a 15dp circle with 1.5dp margins, 42 gives 17dp with 0.5dp, and
        // 150 gives 18dp with no margin.
        if (num < 10) {
            layoutParams.width = DeviceUtils.dp2px(15);
            layoutParams.height = DeviceUtils.dp2px(15);
            margin = DeviceUtils.dp2px(1.5f);
        } else if (num > 99) {
            layoutParams.width = DeviceUtils.dp2px(18);
            layoutParams.height = DeviceUtils.dp2px(18);
            margin = 0;
        } else {
            layoutParams.width = DeviceUtils.dp2px(17);
            layoutParams.height = DeviceUtils.dp2px(17);
            margin = DeviceUtils.dp2px(0.5f);
        }
        // Only the top and right margins change; the left and bottom stay 0, so the badge keeps
        // its corner position as its size changes.
        layoutParams.setMargins(0, margin, margin, 0);

    }

}
