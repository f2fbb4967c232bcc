/*
 * Shows selectable goods in a two-column paged grid sorted by price, with pull-to-refresh,
 * load-more and a price header that flips the sort direction and reloads from page one. Each
 * card's select button opens SmSetOrChangeGoodsPointsActivity for that goods with the value 1. A
 * SmGoodsPointsEditedEvent reloads the grid. loadData reads the sort flag and the last page
 * response to build each request.
 */
package com.module.scoremall.ui.goods;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.BitmapUtils;
import com.module.common.util.RxUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.PageSwitch;
import com.module.scoremall.R;
import com.module.scoremall.bean.SearchGoodsChoose;
import com.module.scoremall.bean.req.ReqSearchGoodsChoose;
import com.module.scoremall.event.SmGoodsPointsEditedEvent;
import com.module.scoremall.net.api.SmRetrofitUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmSelectGoodsActivity extends BaseActivity {

    private TextView tvPrice;
    private ImageView ivPrice;
    private RecyclerView rvGoods;
    private FrameLayout flytContent;
    private CustomRefreshLayout crlyt;

    private BaseQuickAdapter mAdapter;

    /**
     * 价格排序
     */
    private boolean mIsPriceDown = true;
    private PageSwitch mPageSwitch;
    /**
     * Last non-empty page response; load-more asks for its current page plus one, so an earlier
     * successful load must have set it before load-more runs.
     */
    private BaseResponsePage mBasePage;

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_select_goods;
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    protected void init() {
        // Views are found first because every later step uses them.
        bindViews();
        bindEvent();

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

        // Retry on the error page shows loading and reloads page one with the current sort
        // direction.
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f8))
                .setEmpty(R.mipmap.common_blank_goods, "暂无可选商品")
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        loadData(true);
                    }
                })
                .create();

        rvGoods.setLayoutManager(new GridLayoutManager(mActivity, 2));

        mAdapter = new BaseQuickAdapter<SearchGoodsChoose.SearchGoodsChooseItem, BaseViewHolder>(R.layout.sm_listitem_select_goods) {
            @Override
            protected void convert(BaseViewHolder helper, final SearchGoodsChoose.SearchGoodsChooseItem item) {
                helper.setText(R.id.tv_name, item.getGoodsName());
                helper.setText(R.id.tv_price, "¥" + item.getFormatPrice());
                helper.setText(R.id.tv_stock, "库存：" + item.getGoodsNum());

                ImageView ivGoods = helper.getView(R.id.iv_goods_img);
                BitmapUtils.displayNetworkImg(mActivity, item.getMainImg(), ivGoods);
                // The listener is set again on each bind, so a recycled card always opens the item
                // it currently shows.
                helper.getView(R.id.ccb_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the goods id, main image and name, plus the fixed value 1.
                        SmSetOrChangeGoodsPointsActivity.start(
                                mActivity,
                                item.getGoodsId(),
                                item.getMainImg(),
                                item.getGoodsName(),
                                1);
                    }
                });
            }
        };

        rvGoods.setAdapter(mAdapter);

        loadData(true);
    }

    /**
     * A points edit reloads page one with the current sort direction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goodsPointsEdited(SmGoodsPointsEditedEvent event) {
        loadData(true);
    }

    /**
     * Builds the request from the page number and the sort flag. Refresh asks for page 1;
     * load-more asks for mBasePage's current page plus one, e.g. after page 3 it asks for 4.
     */
    private void loadData(final boolean isRefresh) {
        ReqSearchGoodsChoose req = new ReqSearchGoodsChoose(
                mActivity,
                isRefresh ? 1 : mBasePage.getCurrentPage() + 1,
                mIsPriceDown);
        SmRetrofitUtils.getApiService().searchGoodsChoose(req)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<SearchGoodsChoose>() {
                    @Override
                    public void onSuccess(SearchGoodsChoose response) {
                        List<SearchGoodsChoose.SearchGoodsChooseItem> items = response.getData();
                        // An empty refresh shows the empty page over the list without clearing the
                        // adapter data; an empty load-more does nothing. Either way mBasePage and
                        // the no-more-data flag stay unchanged.
                        if (items == null || items.size() == 0) {
                            if (isRefresh) {
                                mPageSwitch.showEmpty();
                            }
                            return;
                        }

                        // A non-empty page hides the overlay and becomes mBasePage, and
                        // no-more-data is set when the response reports no next page.
                        mPageSwitch.hide();
                        mBasePage = response;
                        crlyt.setNoMoreData(!mBasePage.hasNetPage());

                        if (isRefresh) {
                            mAdapter.setNewData(items);
                        } else {
                            mAdapter.addData(items);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isRefresh) {
                            crlyt.finishRefresh();
                        } else {
                            crlyt.finishLoadMore();
                        }

                        // Re-enables the price header that its click disabled, on success or
                        // failure, so a new sort toggle is accepted only after the current request
                        // ends.
                        tvPrice.setEnabled(true);
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Only a refresh failure puts an error page over the grid: type 4098 shows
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
                });
    }

    private void bindViews() {
        tvPrice = (TextView)findViewById( R.id.tv_price);
        ivPrice = (ImageView)findViewById( R.id.iv_price);
        rvGoods = (RecyclerView)findViewById( R.id.rv_goods);
        flytContent = (FrameLayout)findViewById( R.id.flyt_content);
        crlyt = (CustomRefreshLayout)findViewById( R.id.crlyt);
    }

    private void bindEvent() {
        tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until onFinish, so another toggle cannot start while this request
                // runs.
                tvPrice.setEnabled(false);
                // Flips the sort, e.g. from the initial down state to up, and the arrow icon
                // follows.
                mIsPriceDown = !mIsPriceDown;
                ivPrice.setImageResource(mIsPriceDown ?
                        R.mipmap.sm_select_goods_price_down : R.mipmap.sm_select_goods_price_up);

                // Shows loading, reloads page one with the new sort and jumps the grid back to the
                // top.
                mPageSwitch.showLoading();
                loadData(true);
                rvGoods.scrollToPosition(0);
            }
        });
    }
}
