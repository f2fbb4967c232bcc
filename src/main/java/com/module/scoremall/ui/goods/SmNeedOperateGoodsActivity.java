/*
 * Lists the merchant's goods awaiting handling in a paged, pull-to-refresh list where valid items
 * can be ticked one by one or all at once, then sends all ticked goods ids in one request.
 * loadData fetches a page and re-ticks items by goods id, so selections survive a reload.
 * listViewChanged derives the check-all icon, the selected count and the action button state from
 * the adapter data after every change. A successful operation or a SmGoodsPointsEditedEvent
 * reloads the list from page one.
 */
package com.module.scoremall.ui.goods;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.PageSwitch;
import com.module.scoremall.R;
import com.module.scoremall.bean.GetManageGoodsList;
import com.module.scoremall.bean.req.ReqGetManageGoodsList;
import com.module.scoremall.bean.req.ReqOperateGoodsByMerchant;
import com.module.scoremall.event.SmGoodsPointsEditedEvent;
import com.module.scoremall.net.api.SmRetrofitUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmNeedOperateGoodsActivity extends BaseActivity {

    private NormalTitleBarLayout ntlyt;
    private RecyclerView rvGoods;
    private SmInvalidGoodsManageAdapter mAdapter;
    private FrameLayout flytContent;
    private CustomRefreshLayout crlyt;
    private LinearLayout llytCheckAll;
    private ImageView ivCheckAll;
    private TextView tvSelectedTotal;
    private TextView tvOption;
    private CustomCommonButton ccbOption;

    /**
     * Created once in init and reused; operateGoods shows it while its request runs and dismisses
     * it in onFinish.
     */
    private Dialog mDlgOptioning;

    /**
     * Swaps the content area between loading, empty, error and list states.
     */
    private PageSwitch mPageSwitch;
    /**
     * Last non-empty page response; its current page number drives the next load-more request, and
     * it stays unchanged when a page comes back empty or fails.
     */
    private BaseResponsePage mBasePage;

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_need_operate_goods;
    }

    @Override
    protected void init() {
        // Views must be found before listeners are attached and before the PageSwitch and adapter
        // below use them.
        bindViews();
        bindEvent();

        mDlgOptioning = CustomDialog.loading(mActivity, "操作中...");

        crlyt.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        // Wraps flytContent; retry from the error page shows the loading state and reloads page
        // one.
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f8))
                .setEmpty(R.mipmap.common_blank_goods, "暂无待处理商品")
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        loadData(true);
                    }
                })
                .create();

        rvGoods.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGoods.setAdapter(mAdapter = new SmInvalidGoodsManageAdapter());
        // Every single-item tick change recomputes the footer summary from the full adapter data.
        mAdapter.setItemSelectedChangedListener(new SmInvalidGoodsManageAdapter.OnItemSelectedChangedListener() {
            @Override
            public void onChanged(int pos) {
                listViewChanged();
            }
        });

        // The first load is a refresh, so it requests page one.
        loadData(true);
    }

    /**
     * 列表变化会影响：已选计数、已选条件按钮、全选按钮的选中状态
     */
    private void listViewChanged() {
        // Invalid goods are left out of total, but any ticked item counts toward selCount.
        // Check-all lights only when at least one item is ticked and the counts match, e.g. 5
        // items with 1 invalid and 4 ticked gives 4 of 4, so it lights; with no valid items both
        // counts are 0 and it stays off.
        int selCount = 0;
        int total = 0;
        for (GetManageGoodsList.ManageGoodsItem item : mAdapter.getData()) {
            if (item.isSelected()) selCount++;
            if (!item.isInvalidGoods()) total++;
        }
        ivCheckAll.setSelected(selCount != 0 && selCount == total);
        tvSelectedTotal.setText("已选" + selCount + "件");
        // The action button is enabled only while at least one item is ticked.
        ccbOption.setEnabled(selCount > 0);
    }

    /**
     * A points edit elsewhere reloads page one; ticks carry over through the id restore in
     * loadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goodsPointsEdited(SmGoodsPointsEditedEvent event) {
        loadData(true);
    }

    /**
     * Refresh requests page one and replaces the list; load-more requests the page after
     * mBasePage's current page, e.g. current page 2 asks for 3, and appends. Before a load-more,
     * mBasePage must already hold a page from an earlier successful load.
     */
    private void loadData(final boolean isRefresh) {
        // 记录下已选id，刷新后恢复选中状态
        final List<String> selectedIds = new ArrayList<>();
        // Ids are collected before the request is sent; matching response items are ticked again
        // in onSuccess.
        for (GetManageGoodsList.ManageGoodsItem item : mAdapter.getData()) {
            if (item.isSelected()) selectedIds.add(item.getGoodsId());
        }

        ReqGetManageGoodsList req = new ReqGetManageGoodsList(
                mActivity,
                3,
                isRefresh ? 1 : mBasePage.getCurrentPage() + 1);
        SmRetrofitUtils.getApiService()
                .getManageGoodsList(req)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<GetManageGoodsList>() {
                    @Override
                    public void onSuccess(GetManageGoodsList response) {
                        List<GetManageGoodsList.ManageGoodsItem> items = response.getData();
                        // An empty page on refresh clears the list and shows the empty page; on
                        // load-more nothing is added, and mBasePage and the no-more-data flag stay
                        // as they were. The summary is recomputed in both cases.
                        if (items == null || items.size() == 0) {
                            if (isRefresh) {
                                mAdapter.setNewData(null);
                                mPageSwitch.showEmpty();
                            }

                            listViewChanged();
                            return;
                        }

                        // 恢复之前的已选状态
                        for (GetManageGoodsList.ManageGoodsItem item : items) {
                            // Each returned item is compared with every saved id, e.g. saved [A,
                            // C] and items [A, B, C] tick A and C; null ids never match.
                            for (String id : selectedIds) {
                                if (id != null && id.equals(item.getGoodsId())) {
                                    item.setSelected(true);
                                }
                            }
                        }

                        // Only a non-empty page hides the overlay and becomes mBasePage;
                        // no-more-data is set when the response reports no next page.
                        mPageSwitch.hide();
                        mBasePage = response;
                        crlyt.setNoMoreData(!mBasePage.hasNetPage());

                        // Refresh replaces the adapter data with the re-ticked items; load-more
                        // appends them.
                        if (isRefresh) {
                            mAdapter.setNewData(items);
                        } else {
                            mAdapter.addData(items);
                        }

                        listViewChanged();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Only a refresh failure puts an error page over the list: type 4098 shows
                        // the network error, 4100 shows the server message e.msg, anything else
                        // shows the generic error, and true is returned. A load-more failure
                        // returns false.
                        if (isRefresh) {
                            if (e.type == 4098) {
                                mPageSwitch.showNetworkError();
                            } else if (e.type == 4100){
                                mPageSwitch.showError(e.msg);
                            } else {
                                mPageSwitch.showError();
                            }
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        // Stops whichever indicator this request started, on success or failure.
                        if (isRefresh) {
                            crlyt.finishRefresh();
                        } else {
                            crlyt.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Sends all given goods ids in one request with the fixed value 1 while the loading dialog is
     * shown. On success it shows a toast and reloads page one, which re-ticks any returned goods
     * whose ids were still ticked. The dialog closes in onFinish whatever the outcome.
     */
    private void operateGoods(List<String> ids) {
        mDlgOptioning.show();
        ReqOperateGoodsByMerchant req = new ReqOperateGoodsByMerchant(
                mActivity, ids, 1);
        SmRetrofitUtils.getApiService().operateGoodsByMerchant(req)
                .compose(RxUtils.ioToMain())
                .as(mActivity.bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("操作成功");
                        loadData(true);
                    }

                    @Override
                    public void onFinish() {
                        mDlgOptioning.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Failures are not handled here and return false.
                        return false;
                    }
                });
    }

    private void bindViews() {
        ntlyt = (NormalTitleBarLayout)findViewById( R.id.ntlyt);
        tvOption = (TextView)findViewById( R.id.tv_option);
        rvGoods = (RecyclerView)findViewById( R.id.rv_goods);
        flytContent = (FrameLayout)findViewById( R.id.flyt_content);
        crlyt = (CustomRefreshLayout)findViewById( R.id.crlyt);
        ivCheckAll = (ImageView)findViewById( R.id.iv_check_all);
        tvSelectedTotal = (TextView)findViewById( R.id.tv_selected_total);
        llytCheckAll = (LinearLayout)findViewById( R.id.llyt_check_all);
        ccbOption = (CustomCommonButton)findViewById( R.id.ccb_option);
    }

    private void bindEvent() {
        // Check-all acts on the icon's current state: if not every valid item is ticked, it ticks
        // all valid ones; if they all are, it clears them. Invalid goods are skipped, so their
        // tick state is left untouched.
        llytCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (GetManageGoodsList.ManageGoodsItem item : mAdapter.getData()) {
                    if (item.isInvalidGoods()) continue; // 无效商品不能操作

                    item.setSelected(!ivCheckAll.isSelected());
                }
                // The rows are redrawn first, then the summary is recomputed, which sets the
                // check-all icon to match.
                mAdapter.notifyDataSetChanged();
                listViewChanged();
            }
        });
        ccbOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gathers ids of all ticked items in list order, including rows added by
                // load-more.
                List<String> ids = new ArrayList<>();
                for (GetManageGoodsList.ManageGoodsItem item : mAdapter.getData()) {
                    if (item.isSelected()) {
                        ids.add(item.getGoodsId());
                    }
                }
                operateGoods(ids);
            }
        });
    }
}
