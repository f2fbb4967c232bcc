/*
 * Shows the points center, with a list header holding the assigned, used and remaining points
 * above a paged list of points-usage records. A refresh first requests the points summary, and
 * only when that succeeds does it request page 1 of the records. A summary failure therefore shows
 * the error page and skips the record request. mBasePage remembers the last non-empty page so that
 * load-more can ask for the next one. The header also opens the full record screen and an info
 * dialog that is built once and reused.
 */
package com.module.scoremall.ui.center;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.PageSwitch;
import com.module.scoremall.R;
import com.module.scoremall.bean.FindOrdersBean;
import com.module.scoremall.bean.PointsInfoBean;
import com.module.scoremall.bean.req.ReqFindOrders;
import com.module.scoremall.bean.req.ReqPointsInfo;
import com.module.scoremall.net.api.SmRetrofitUtils;
import com.module.scoremall.ui.adapter.SmScoreRecordAdapter;
import com.module.scoremall.utils.DigitalCalculateUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 功能：积分商城 赠送积分界面
 */

public class SmScoreCenterActivity extends BaseActivity {
    /**
     * This is the container the PageSwitch overlays with its error pages.
     */
    private FrameLayout scoreUseRecordLayout;
    private RecyclerView scoreUseRecordRv;
    private CustomRefreshLayout scoreUseRecordCrl;
    private ReqFindOrders reqFindOrders;
    private ReqPointsInfo reqPointsInfo;

    private TextView givedScoreTitle;
    private TextView givedScore;
    private TextView usedScoreTitle;
    private TextView usedScore;
    private ImageView usedScoreInfo;
    private TextView toUseScoreTitle;
    private TextView toUseScore;
    private CardView cardView;
    private TextView seeMoreTv;
    private TextView noneTv;
    /**
     * The builder is created on the first tap of the info icon and kept for later taps.
     */
    private MaterialDialog.Builder builder;
    private ImageView ringImg;
    private SmScoreRecordAdapter adapter;
    /**
     * This holds the last page response that had records, and it stays null until one arrives,
     * which makes loadData ask for page 1.
     */
    private BaseResponsePage mBasePage;
    private PageSwitch mPageSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_score_main;
    }

    @Override
    protected void init() {
        bindViews();

        reqPointsInfo = new ReqPointsInfo(this);
        reqFindOrders = new ReqFindOrders(this);

        // Retry runs the full refresh chain, so it fetches the summary again before the records.
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(scoreUseRecordLayout)
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        refresh();
                    }
                })
                .create();

        // A pull-down refresh also goes through refresh(), so it reloads the summary first and the
        // records after it.
        scoreUseRecordCrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        scoreUseRecordRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SmScoreRecordAdapter(this);
        scoreUseRecordRv.setAdapter(adapter);

        // The header must be added before the first refresh, because showContent and onFinish
        // write to the header views that getHeader assigns.
        adapter.addHeaderView(getHeader());

        refresh();
    }

    private View getHeader() {
        // This inflates the header with a null parent and assigns the header fields that later
        // code reads.
        View view = LayoutInflater.from(this).inflate(R.layout.sm_header_score_center, null);

        ringImg = (ImageView) view.findViewById(R.id.ring_img);
        givedScoreTitle = (TextView) view.findViewById(R.id.gived_score_title);
        givedScore = (TextView) view.findViewById(R.id.gived_score);
        usedScore = (TextView) view.findViewById(R.id.used_score);
        usedScoreTitle = (TextView) view.findViewById(R.id.used_score_title);
        usedScoreInfo = (ImageView) view.findViewById(R.id.used_score_info);
        toUseScore = (TextView) view.findViewById(R.id.to_use_score);
        toUseScoreTitle = (TextView) view.findViewById(R.id.to_use_score_title);
        cardView = (CardView) view.findViewById(R.id.card_view);
        seeMoreTv = (TextView) view.findViewById(R.id.see_more_tv);
        noneTv = (TextView) view.findViewById(R.id.none_tv);

        usedScoreInfo.setOnClickListener(v -> {
            // Because the dialog is non-cancelable, back and outside taps do not dismiss it,
            // leaving the positive button as the way out.
            if (builder == null) {
                View infoView = LayoutInflater.from(SmScoreCenterActivity.this).inflate(R.layout.sm_view_used_score_info, null, false);

                builder = CustomDialog.defaultSet(new MaterialDialog.Builder(mActivity)
                        .cancelable(false)
                        .positiveText("我知道了")
                        .customView(infoView, false));
            }
            builder.show();
        });

        // "See more" opens SmScoreRecordActivity, which holds the full, date-filtered history.
        seeMoreTv.setOnClickListener(v -> startActivity(SmScoreRecordActivity.class));

        return view;
    }

    private void bindViews() {
        scoreUseRecordLayout = (FrameLayout) findViewById(R.id.score_use_record_layout);
        scoreUseRecordRv = (RecyclerView) findViewById(R.id.score_use_record_rv);
        scoreUseRecordCrl = (CustomRefreshLayout) findViewById(R.id.score_use_record_crl);
    }

    /**
     * A refresh only requests the summary here; the record list is reloaded from its success
     * callback.
     */
    public void refresh() {
        getPointsInfo();
    }

    public void loadMore() {
        loadData(false);
    }

    private void loadData(boolean isRefresh) {
        // A refresh, or a load with no page yet, asks for "1", and otherwise asks for the current
        // page plus one, so current page 2 requests "3", with 10 records per page.
        reqFindOrders.pageNo = (isRefresh || mBasePage == null) ? "1" : String.valueOf(mBasePage.getCurrentPage() + 1);
        reqFindOrders.pageSize = "10";

        SmRetrofitUtils.getApiService().findOrders(reqFindOrders)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<FindOrdersBean>() {
                    @Override
                    public void onSuccess(FindOrdersBean findOrdersBean) {
                        mPageSwitch.hide();

                        List<FindOrdersBean.RecordsBean> records = findOrdersBean.getData();
                        // On an empty result a refresh clears the list while load-more keeps it,
                        // and in both cases mBasePage and the no-more flag stay unchanged.
                        if (records == null || records.size() == 0) {
                            if (isRefresh) {
                                adapter.setNewData(null);
                            }
                            return;
                        }

                        mBasePage = findOrdersBean;
                        // Load-more is switched off once the page reports that no further page
                        // exists.
                        scoreUseRecordCrl.setNoMoreData(!mBasePage.hasNetPage());

                        if (isRefresh) {
                            adapter.setNewData(records);
                            // After the list is replaced, it scrolls back to the top so the new
                            // first page is in view.
                            scoreUseRecordRv.scrollToPosition(0);
                        } else {
                            adapter.addData(records);
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // A failed refresh shows the error page that matches the type, with 4098
                        // as a network error, 4100 with the server message, and any other as a
                        // generic error, then returns true. A failed load-more returns false and
                        // shows nothing here.
                        if (isRefresh) {
                            if (e.type == 4098) {
                                mPageSwitch.showNetworkError();
                            } else if (e.type == 4100) {
                                mPageSwitch.showError(e.msg);
                            } else {
                                mPageSwitch.showError();
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This ends whichever indicator the request started.
                        if (isRefresh) {
                            scoreUseRecordCrl.finishRefresh();
                        } else {
                            scoreUseRecordCrl.finishLoadMore();
                        }

                        // After a refresh that leaves the adapter empty, the "none" text replaces
                        // "see more", and after any load-more "see more" is shown again.
                        if (isRefresh && (adapter.getData() == null || adapter.getData().size() == 0)) {
                            seeMoreTv.setVisibility(View.GONE);
                            noneTv.setVisibility(View.VISIBLE);
                        } else {
                            seeMoreTv.setVisibility(View.VISIBLE);
                            noneTv.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void getPointsInfo() {
        SmRetrofitUtils.getApiService().pointsInfo(reqPointsInfo)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<PointsInfoBean>() {
                    @Override
                    public void onSuccess(PointsInfoBean pointsInfoBean) {
                        // The record load starts before showContent runs, and both happen on the
                        // main thread after the summary arrives.
                        loadData(true);

                        showContent(pointsInfoBean.getData());
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // The refresh spinner has to be stopped here, because on this path
                        // loadData never runs and its onFinish never stops it.
                        scoreUseRecordCrl.finishRefresh();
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

    /**
     * A null summary leaves the header values as they were.
     */
    private void showContent(PointsInfoBean.PointsInfoItem item) {
        if (item == null) {
            return;
        }
        usedScore.setText(DigitalCalculateUtils.formatScore(item.getPointsUsed()));
        givedScore.setText(DigitalCalculateUtils.formatScore(item.getPointsAssigned()));
        // Remaining points equal assigned minus used, so 500 assigned and 120 used shows 380.
        toUseScore.setText(DigitalCalculateUtils.formatScore(item.getPointsAssigned() - item.getPointsUsed()));
    }
}
