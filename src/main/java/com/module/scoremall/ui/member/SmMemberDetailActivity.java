/*
 * Shows one member's profile in a list header above a paged list of that member's orders. refresh
 * shows the loading page and fetches the member info. On success that fetch requests the first
 * order page through loadData(true) and fills the header. Later pages come from loadData(false),
 * which counts from the page stored in mBasePage. The mobile and currentScore values read from the
 * info are kept for the points button, and a SmSetScoreEvent reloads everything.
 */
package com.module.scoremall.ui.member;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.DateUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.PageSwitch;
import com.module.scoremall.R;
import com.module.scoremall.bean.FindOrdersBean;
import com.module.scoremall.bean.MemberInfoBean;
import com.module.scoremall.bean.req.ReqFindOrders;
import com.module.scoremall.bean.req.ReqGetMemberInfo;
import com.module.scoremall.event.SmSetScoreEvent;
import com.module.scoremall.net.api.SmRetrofitUtils;
import com.module.scoremall.ui.adapter.SmHistoryOrderAdapter;
import com.module.scoremall.ui.order.SmHistoryOrdersActivity;
import com.module.scoremall.utils.DigitalCalculateUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmMemberDetailActivity extends BaseActivity {
    /**
     * Intent extra key under which start stores the member id that init reads back.
     */
    public static String MEMBER_ID = "member_id";
    private RecyclerView memberDetailRv;
    private CustomRefreshLayout memberDetailCrl;
    private FrameLayout memberDetailLayout;
    private PageSwitch mPageSwitch;
    private BaseResponsePage mBasePage;
    private String memberId;
    private ReqFindOrders mReqFindOrders;
    private ReqGetMemberInfo mReqGetMemberInfo;
    private SmHistoryOrderAdapter adapter;
    //头部
    private TextView nameTv;
    private ImageView sexImg;
    private TextView mobileTv;
    private TextView birthTv;
    private TextView emailTv;
    private TextView addressTv;
    private TextView registerTimeTv;
    private TextView currentScoreTv;
    private TextView usedScoreTv;
    private TextView configurePoints;
    private TextView seeMoreTv;
    private TextView noneTv;
    private String mobile;
    private long currentScore;

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_member_detail;
    }

    @Override
    protected void init() {
        bindViews();
        // Without the extra, memberId stays null and is still sent in both requests.
        if (getIntent().hasExtra(MEMBER_ID)) memberId = getIntent().getStringExtra(MEMBER_ID);

        mReqGetMemberInfo = new ReqGetMemberInfo(this);
        mReqFindOrders = new ReqFindOrders(this);
        // Retry on the error page goes through refresh, so the loading page shows again before the
        // info request.
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(memberDetailLayout)
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        refresh();
                    }
                })
                .create();
        memberDetailCrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh skips refresh and calls getMemberDetail directly, so the loading
                // page is not shown over the list.
                getMemberDetail();
            }
        });

        memberDetailRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SmHistoryOrderAdapter(this);
        memberDetailRv.setAdapter(adapter);
        // The header must be inflated before refresh runs, because showContent and onFinish write
        // into the header's views.
        adapter.addHeaderView(getHeader());

        refresh();
    }

    /**
     * 启动会员详情页面
     *
     * @param id 会员id
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, SmMemberDetailActivity.class);
        intent.putExtra(MEMBER_ID, id);
        context.startActivity(intent);
    }

    private void bindViews() {
        memberDetailRv = (RecyclerView) findViewById(R.id.member_detail_rv);
        memberDetailCrl = (CustomRefreshLayout) findViewById(R.id.member_detail_crl);
        memberDetailLayout = (FrameLayout) findViewById(R.id.member_detail_layout);
    }

    private View getHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.sm_header_member_detail, null);
        nameTv = (TextView) header.findViewById(R.id.name_tv);
        sexImg = (ImageView) header.findViewById(R.id.sex_img);
        mobileTv = (TextView) header.findViewById(R.id.mobile_tv);
        birthTv = (TextView) header.findViewById(R.id.birth_tv);
        emailTv = (TextView) header.findViewById(R.id.email_tv);
        addressTv = (TextView) header.findViewById(R.id.address_tv);
        registerTimeTv = (TextView) header.findViewById(R.id.register_time_tv);
        currentScoreTv = (TextView) header.findViewById(R.id.current_score_tv);
        configurePoints = (TextView) header.findViewById(R.id.configure_points);
        usedScoreTv = (TextView) header.findViewById(R.id.used_score_tv);
        seeMoreTv = (TextView) header.findViewById(R.id.see_more_tv);
        noneTv = (TextView) header.findViewById(R.id.none_tv);
        // Opens the order history for the same memberId; it works even before the info has loaded.
        seeMoreTv.setOnClickListener(view -> {
            SmHistoryOrdersActivity.start(this, memberId);
        });
        configurePoints.setOnClickListener(view -> {
            // mobile and currentScore come from the last successful showContent; before that they
            // are null and 0, so the set-score screen gets "0".
            if (!StringUtils.isEmpty(memberId))
                SmSetScoreActivity.start(this, memberId, mobile, String.valueOf(currentScore));
        });
        return header;
    }

    /**
     * 刷新
     */
    public void refresh() {
        mPageSwitch.showLoading();
        getMemberDetail();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        loadData(false);
    }

    private void loadData(boolean isRefresh) {
        // A refresh, or any call before a non-empty page has arrived, asks for page "1"; otherwise
        // it asks for the next page, e.g. current page 2 gives "3".
        mReqFindOrders.pageNo = (isRefresh || mBasePage == null) ? "1" : String.valueOf((mBasePage.getCurrentPage() + 1));
        mReqFindOrders.pageSize = "10";
        // Page size and order status are fixed strings sent with every order request.
        mReqFindOrders.orderStatus = "100";
        mReqFindOrders.memberId = memberId;
        SmRetrofitUtils.getApiService()
                .findOrders(mReqFindOrders)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<FindOrdersBean>() {
                    @Override
                    public void onSuccess(FindOrdersBean basePage) {
                        mPageSwitch.hide();
                        List<FindOrdersBean.RecordsBean> list = basePage.getData();
                        // An empty or null page clears the list only on refresh; mBasePage and the
                        // no-more-data flag keep their old values.
                        if (list == null || list.size() == 0) {
                            //1.到底
                            if (isRefresh) {
                                adapter.setNewData(null);
                            }
                            return;
                        }
                        mBasePage = basePage;
                        // When hasNetPage is false, load more is disabled until a later page sets
                        // the flag again.
                        memberDetailCrl.setNoMoreData(!mBasePage.hasNetPage());

                        if (isRefresh) {
                            adapter.setNewData(list);
                            // After a refresh the list jumps back to the top, which brings the
                            // header back into view.
                            memberDetailRv.scrollToPosition(0);
                        } else {
                            adapter.addData(list);
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        // On refresh, type 4098 shows the network-error page, type 4100 shows the
                        // server message, and any other type shows the generic error; each returns
                        // true.
                        if (isRefresh) {
                            if (errorException.type == 4098) {
                                mPageSwitch.showNetworkError();
                            } else if (errorException.type == 4100) {
                                mPageSwitch.showError(errorException.msg);
                            } else {
                                mPageSwitch.showError();
                            }
                            return true;
                        } else {
                            //加载更多时报错不处理
                            return false;
                        }
                    }

                    // Ends whichever indicator matches the request type, since a refresh and a
                    // load more use separate finish calls.
                    @Override
                    public void onFinish() {
                        if (isRefresh) {
                            memberDetailCrl.finishRefresh();
                        } else {
                            memberDetailCrl.finishLoadMore();
                        }
                        //无数据时隐藏查看更多，显示暂无数据
                        if (isRefresh && (adapter.getData() == null ||
                                adapter.getData().size() == 0)) {
                            seeMoreTv.setVisibility(View.GONE);
                            noneTv.setVisibility(View.VISIBLE);
                        } else {
                            seeMoreTv.setVisibility(View.VISIBLE);
                            noneTv.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 获取会员详情
     */
    private void getMemberDetail() {
        // Re-sends the current memberId because the same request object is reused on every
        // refresh.
        mReqGetMemberInfo.memberId = memberId;
        SmRetrofitUtils.getApiService()
                .getMemberInfo(mReqGetMemberInfo)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<MemberInfoBean>() {
                    @Override
                    public void onSuccess(MemberInfoBean basePageMemberInfo) {
                        // The first order page is requested before the header is filled, so orders
                        // load even when the info data is null.
                        loadData(true);
                        //显示头部详细信息
                        showContent(basePageMemberInfo.getData());
                    }

                    @Override
                    public boolean onFailed(ErrorException errorException) {
                        // On failure loadData never runs, so its onFinish cannot end a
                        // pull-to-refresh; this call ends it instead.
                        memberDetailCrl.finishRefresh();
                        if (errorException.type == 4098) {
                            mPageSwitch.showNetworkError();
                        } else if (errorException.type == 4100) {
                            mPageSwitch.showError(errorException.msg);
                        } else {
                            mPageSwitch.showError();
                        }
                        return true;
                    }
                });
    }

    /**
     * 显示头部信息
     */
    private void showContent(MemberInfoBean.MemberInfoItem info) {
        // A null info leaves the header, mobile and currentScore as they were.
        if (info == null) return;
        mobile = info.getMobile();
        // Stored so the points button can pass the current balance to the set-score screen.
        currentScore = info.getPointsFree();
        nameTv.setText(StringUtils.filterNull(info.getMemberName())); //名字
        if (info.getGender() == null) {
            sexImg.setVisibility(View.GONE);
        } else {
            sexImg.setVisibility(View.VISIBLE);
            // Gender 1 shows the man icon; any other non-null value shows the women icon.
            sexImg.setImageResource(info.getGender().intValue() == 1 ? R.mipmap.sm_man : R.mipmap.sm_women);  //性别
        }
        mobileTv.setText(StringUtils.filterNull(info.getMobile())); //手机号
        // Birthday and register time are formatted as "yyyy-MM-dd" by DateUtils and appended to
        // their label strings.
        birthTv.setText(getString(R.string.sm_birth_point) +
                DateUtils.getStrTime(info.getBirthDay(), "yyyy-MM-dd")); //生日
        emailTv.setText(getString(R.string.sm_email_point) + StringUtils.filterNull(info.getEmail()));
        addressTv.setText(getString(R.string.sm_address_point) + StringUtils.filterNull(info.getAddress()));
        registerTimeTv.setText(getString(R.string.sm_register_time_point) +
                DateUtils.getStrTime(info.getCreateTime(), "yyyy-MM-dd"));
        currentScoreTv.setText(DigitalCalculateUtils.formatScore(currentScore));
        // The sm_used_score string is a format pattern that receives the formatted used-points
        // value.
        usedScoreTv.setText(String.format(getResources().getString(R.string.sm_used_score), DigitalCalculateUtils.formatScore(info.getPointsUsed())));
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestUpdateUserInfo(SmSetScoreEvent event) {
        if (isFinishing()) return;
        refresh();
    }
}
