/*
 * Shows a two-column, pull-to-refresh, paged list of goods filtered by a category or activity id
 * and sortable by three header columns. Arguments from newInstance are read in init, which also
 * builds the loading/empty/error overlay, the grid and the refresh listeners. Initial load, retry,
 * pull-down and header clicks all call loadData(true), and pull-up calls loadData(false). Sort
 * state is shared across calls through sortType and the string tags on the three header views. The
 * page response from the last non-empty success decides the next page number and whether more can
 * be loaded.
 */
package com.alnorix.gift37.ui.classify;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.common.event.UserInfoUpdateEvent;
import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.LazyLoadFragment;
import com.module.common.util.RxUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.GoodsListBean;
import com.alnorix.gift37.bean.req.ReqGoodsList;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.adapter.GoodsListAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondClassifyFragment extends LazyLoadFragment {
    /**
     * Bundle keys for the filter id and the filter kind; newInstance writes them and init reads
     * them back.
     */
    public static String ID = "id";
    public static String TYPE = "type";

    @BindView(R.id.flyt_content)
    FrameLayout flytContent;
    @BindView(R.id.sales_number_tv)
    TextView salesNumberTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.vip_level_tv)
    TextView vipLevelTv;
    @BindView(R.id.rclv_second_classify)
    RecyclerView rclvSecondClassify;
    @BindView(R.id.crlyt)
    CustomRefreshLayout crlyt;
    private String id;
    /**
     * Set only by a non-empty successful response; load-more takes its next page number from it.
     */
    private BaseResponsePage mBasePage;
    private PageSwitch mPageSwitch;
    private GoodsListAdapter adapter;
    private int type;
    private Drawable drawable;
    /**
     * -1 means no column chosen and orderBy "0" is sent; 0, 1 and 2 select sales, price and VIP
     * sorting.
     */
    private int sortType = -1;
    /**
     * Turns true after the first non-empty result and stays true; until then user-info events do
     * not redraw the list.
     */
    private boolean isLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_classify;
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    protected void lazyLoad() {
        refresh();
    }

    @Override
    protected void init() {
        if (getArguments() != null && getArguments().containsKey(ID)) {
            id = getArguments().getString(ID);
        }
        // If TYPE is absent, type stays 0, which matches no branch in loadData, so no filter id is
        // put on the request.
        if (getArguments() != null && getArguments().containsKey(TYPE)) {
            type = getArguments().getInt(TYPE);
        }

        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f8))
                .setEmpty(R.mipmap.common_blank_goods, "暂无商品")
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        refresh();
                    }
                }).create();

        adapter = new GoodsListAdapter(mActivity, null);
        rclvSecondClassify.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        rclvSecondClassify.setAdapter(adapter);
        crlyt.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        // For type 3 sold-out items are shown and the first page is requested straight from init.
        if (type == 3) {//活动商品列表
            adapter.setShowSoldOut(true);
            refresh();
        }
    }

    public static SecondClassifyFragment newInstance(int type, String id) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(ID, id);
        SecondClassifyFragment fragment = new SecondClassifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rebuilds the whole request each call, so the current filter and sort always go with every
     * page.
     */
    private void loadData(final boolean isRefresh) {
        ReqGoodsList req = new ReqGoodsList();
        if (type == 1) {
            req.setBigCategoryId(id);
        } else if (type == 2) {
            req.setMiddleCategoryId(id);
        } else if (type == 3) {
            req.setActivityId(id);
        }
        // The tag on the active header picks one of two codes, for example price with tag "1"
        // sends "3" and any other tag sends "4".
        if (sortType == 0) {//销量排序
            req.setOrderBy("1".equals(salesNumberTv.getTag()) ? "1" : "2");
        } else if (sortType == 1) {//价格排序
            req.setOrderBy("1".equals(priceTv.getTag()) ? "3" : "4");
        } else if (sortType == 2) {//会员排序
            req.setOrderBy("1".equals(vipLevelTv.getTag()) ? "5" : "6");
        } else {
            req.setOrderBy("0");
        }

        // A refresh always starts at page 1, while load-more asks for the page after the last one
        // received, e.g. 2 becomes 3.
        req.setPageNo(isRefresh ? 1 : mBasePage.getCurrentPage() + 1);
        req.setPageSize(10);
        RetrofitUtils.getApiService().getGoodsList(req).compose(RxUtils.ioToMain()).as(bindLifecycle())
                .subscribe(new ApiObserver<GoodsListBean>() {
                    @Override
                    public void onSuccess(GoodsListBean bean) {
                        List<GoodsListBean.GoodsListItem> list = bean.getData();
                        // An empty page on refresh shows the empty overlay; on load-more it
                        // returns without changing mBasePage, the list or the no-more flag.
                        if (list == null || list.size() == 0) {
                            if (isRefresh) {//如果是下拉刷新
                                mPageSwitch.showEmpty();
                            }
                            return;
                        }
                        isLoaded = true;
                        // mainImg can hold several entries separated by ";", and only the first is
                        // kept, so "a.jpg;b.jpg" becomes "a.jpg".
                        for (int i = 0; i < list.size(); i++) {
                            String mainImg = list.get(i).getMainImg();
                            if (mainImg != null) {
                                int index = mainImg.indexOf(";");
                                if (index != -1) {
                                    list.get(i).setMainImg(mainImg.substring(0, index));
                                }
                            }
                        }
                        mPageSwitch.hide();
                        mBasePage = bean;
                        // When the response reports no further page, load-more is switched off
                        // until the next response says otherwise.
                        crlyt.setNoMoreData(!mBasePage.hasNetPage());
                        if (isRefresh) {
                            adapter.setNewData(list);
                            // New data replaces the list, so the grid returns to the top.
                            rclvSecondClassify.scrollToPosition(0);
                        } else {
                            adapter.addData(list);
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException exception) {
                        // Only a refresh replaces the screen with an error overlay chosen by
                        // exception.type and returns true; a failed load-more returns false and
                        // keeps the items already shown.
                        if (isRefresh) {//如果是下拉刷新
                            if (exception.type == 4098) {
                                mPageSwitch.showNetworkError();
                            } else if (exception.type == 4100) {
                                mPageSwitch.showError(exception.msg);
                            } else {
                                mPageSwitch.showError();
                            }
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        // Stops whichever indicator this request was started from.
                        if (isRefresh) {
                            crlyt.finishRefresh();
                        } else {
                            crlyt.finishLoadMore();
                        }
                    }
                });
    }

    @OnClick({R.id.sales_number_tv, R.id.price_tv, R.id.vip_level_tv})
    public void onViewClicked(View view) {
        // Each header toggles its own tag: "0" becomes "1" and anything else, including a missing
        // tag, becomes "0". Example: the sales tag goes from "0" to "1" and orderBy "1" is sent,
        // then back to "0" and "2" is sent.
        switch (view.getId()) {
            case R.id.sales_number_tv://销量
                sortType = 0;
                String salesTag = (String) view.getTag();
                updateSort(salesNumberTv, "0".equals(salesTag) ? "1" : "0");
                refresh();
                break;
            case R.id.price_tv://价格
                sortType = 1;
                String priceTag = (String) view.getTag();
                updateSort(priceTv, "0".equals(priceTag) ? "1" : "0");
                refresh();
                break;
            case R.id.vip_level_tv://会员
                sortType = 2;
                String vipTag = (String) view.getTag();
                updateSort(vipLevelTv, "0".equals(vipTag) ? "1" : "0");
                refresh();
                break;
        }
    }

    /**
     * Shows the loading overlay before a first-page request; pull-down refresh calls loadData
     * directly and keeps its own indicator.
     */
    public void refresh() {
        mPageSwitch.showLoading();
        loadData(true);
    }

    public void loadMore() {
        loadData(false);
    }

    /**
     * Resets all three headers to unselected, tag "0" and the neutral arrow, so switching columns
     * forgets the others' direction. Then it marks the chosen one with its tag and a down arrow
     * for "1" or an up arrow otherwise.
     */
    private void updateSort(TextView textView, String tag) {
        drawable = getResources().getDrawable(R.mipmap.sort_arrow);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        salesNumberTv.setSelected(false);
        priceTv.setSelected(false);
        vipLevelTv.setSelected(false);
        salesNumberTv.setTag("0");
        priceTv.setTag("0");
        vipLevelTv.setTag("0");
        salesNumberTv.setCompoundDrawables(null, null, drawable, null);
        priceTv.setCompoundDrawables(null, null, drawable, null);
        vipLevelTv.setCompoundDrawables(null, null, drawable, null);

        textView.setTag(tag);
        if ("1".equals(tag)) {
            drawable = getResources().getDrawable(R.mipmap.sort_arrow_down);
        } else {
            drawable = getResources().getDrawable(R.mipmap.sort_arrow_up);
        }

        textView.setSelected(true);

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdate(UserInfoUpdateEvent e) {
        // Runs on the main thread and only redraws the bound items without fetching again; it does
        // nothing before the first non-empty load.
        if (adapter != null && isLoaded) {
            //当用户信息有更新时，商品列表刷新
            adapter.notifyDataSetChanged();
        }
    }
}
