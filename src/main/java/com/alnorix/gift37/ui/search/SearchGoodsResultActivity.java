/*
 * Shows goods matching a search keyword in a two-column staggered grid, paged from the network
 * with pull-to-refresh and load-more. init wires the listeners and the PageSwitch placeholder
 * before initData reads the intent keyword and starts the first load, so loadData finds
 * mPageSwitch already set. Sort headers, the keyboard search action, the retry button and the
 * refresh layout all lead into loadData, which builds the request from keyword, sortType and the
 * chosen header's tag. mBasePage holds the last non-empty page and drives the next page number and
 * the no-more-data flag.
 */
package com.alnorix.gift37.ui.search;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.common.event.UserInfoUpdateEvent;
import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.EditTextUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.GoodsListBean;
import com.alnorix.gift37.bean.req.ReqGoodsList;
import com.alnorix.gift37.event.AddSearchKeyEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.adapter.GoodsListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品搜索结果
 */
public class SearchGoodsResultActivity extends BaseActivity {
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_result_crl)
    CustomRefreshLayout searchResultCrl;
    @BindView(R.id.search_result_rv)
    RecyclerView searchResultRv;
    @BindView(R.id.sales_number_tv)
    TextView salesNumberTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.vip_level_tv)
    TextView vipLevelTv;
    @BindView(R.id.flyt_content)
    FrameLayout flytContent;
    private String keyword;//搜索的关键词
    private GoodsListAdapter searchResultAdapter;
    private PageSwitch mPageSwitch;
    /**
     * -1 means no header has been chosen and sends order code "0"; each other value pairs with one
     * header whose tag picks the direction.
     */
    private int sortType = -1;//0:按销量  1：按价格  2：按会员等级

    /**
     * Null until the first non-empty response; empty responses leave it unchanged.
     */
    private BaseResponsePage mBasePage;
    private Drawable drawable;
    /**
     * Set on the first non-empty response so that userInfoUpdate does nothing while the list has
     * never been filled.
     */
    private boolean isLoaded = false;//是否已经加载完成数据



    @Override
    protected boolean shouldBindEvent() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void init() {
        // Listeners and mPageSwitch must exist before initData, because initData ends in
        // refresh(), which calls mPageSwitch.showLoading().
        initEvent();
        initData();
    }

    @OnClick({R.id.sales_number_tv, R.id.price_tv, R.id.vip_level_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sales_number_tv://按销量
                sortType = 0;
                // Flips the header's tag: "0" becomes "1", and "1" or no tag becomes "0". A header
                // never clicked has no tag, so the first click ever gives "0"; after any
                // updateSort the other headers hold "0", so switching to one of them gives "1".
                updateSort(salesNumberTv, "0".equals(salesNumberTv.getTag()) ? "1" : "0");
                // sortType and the tag must both be set before refresh, since loadData reads them
                // to choose the order code.
                refresh();
                break;
            case R.id.price_tv://按价格
                sortType = 1;
                updateSort(priceTv, "0".equals(priceTv.getTag()) ? "1" : "0");
                refresh();
                break;
            case R.id.vip_level_tv://按会员等级
                sortType = 2;
                updateSort(vipLevelTv, "0".equals(vipLevelTv.getTag()) ? "1" : "0");
                refresh();
                break;
            default:
                break;
        }
    }

    private void initData() {
        // May be null when the intent carries no keyword, in which case the request's search key
        // is null.
        keyword = getIntent().getStringExtra("keyword");
        EditTextUtils.setValueAndSelection(searchEt, keyword);
        searchResultRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Starts empty; the first successful refresh fills it through setNewData.
        searchResultAdapter = new GoodsListAdapter(this, null);
        searchResultRv.setAdapter(searchResultAdapter);

        refresh();

    }

    private void initEvent() {
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setEmpty(R.mipmap.blank_goods_search, "暂无商品")
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        refresh();
                    }
                })
                .create();

        // 设置刷新监听器
        searchResultCrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the one held in mBasePage.
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 without switching the placeholder to loading,
                // unlike refresh(), so the list stays visible while the header spins.
                loadData(true);
            }
        });

        searchEt.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // keyword is overwritten before the empty check, so after an empty submit, later
                // pull-to-refresh and load-more requests send the empty string.
                keyword = searchEt.getText().toString().trim();

                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort(mActivity.getResources().getString(R.string.input_import_keys));
                } else {
                    //发布搜索的关键词
                    EventBus.getDefault().post(new AddSearchKeyEvent(keyword));

                    refresh();
                }
                // Returning true consumes the search action; other editor actions return false and
                // get the default handling.
                return true;
            }
            return false;
        });

    }

    /**
     * 刷新
     */
    public void refresh() {
        mPageSwitch.showLoading();
        loadData(true);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        loadData(false);
    }

    /**
     * 从网络加载数据
     *
     * @param isRefresh
     */
    private void loadData(boolean isRefresh) {

        ReqGoodsList request = new ReqGoodsList();
        if (sortType == 0) {
            // For example, the sales header with tag "1" sends "1" and with tag "0" sends "2";
            // price maps to "3"/"4" and member level to "5"/"6" the same way.
            request.setOrderBy("1".equals(salesNumberTv.getTag()) ? "1" : "2");
        } else if (sortType == 1) {
            request.setOrderBy("1".equals(priceTv.getTag()) ? "3" : "4");
        } else if (sortType == 2) {
            request.setOrderBy("1".equals(vipLevelTv.getTag()) ? "5" : "6");
        } else {
            request.setOrderBy("0");
        }
        // A refresh always restarts at page 1; load-more asks for getCurrentPage() + 1, e.g. page
        // 3 after page 2, with 10 items per page.
        request.setPageNo(isRefresh ? 1 : mBasePage.getCurrentPage() + 1);
        request.setPageSize(10);
        request.setSearchKey(keyword);

        RetrofitUtils.getApiService()
                .getGoodsList(request)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<GoodsListBean>() {
                    /**
                     * 成功回调
                     *
                     * @param bean
                     */
                    @Override
                    public void onSuccess(GoodsListBean bean) {
                        List<GoodsListBean.GoodsListItem> data = bean.getData();
                        // An empty page on refresh shows the empty placeholder; on load-more it
                        // changes nothing, leaving mBasePage, the list and the no-more-data flag
                        // as they were.
                        if (data == null || data.size() == 0) {
                            if (isRefresh)
                                mPageSwitch.showEmpty();
                            return;
                        }

                        isLoaded = true;
                        mPageSwitch.hide();
                        mBasePage = bean;
                        // When hasNetPage is false, setNoMoreData stops further load-more.
                        searchResultCrl.setNoMoreData(!mBasePage.hasNetPage());
                        if (isRefresh) {
                            searchResultAdapter.setNewData(data);
                            // After replacing the data, jumps back to the first item so a new
                            // search or sort is not shown at the old scroll offset.
                            searchResultRv.scrollToPosition(0);//处理RecyclerView的possition重置的问题
                        } else {
                            searchResultAdapter.addData(data);
                        }

                    }

                    /**
                     * 失败回调
                     *
                     * @param e
                     * @return true:表示当前Error被处理完毕
                     * false，表示当前Error需要被基类处理
                     */
                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Only refresh failures go to the placeholder: type 4098 shows the
                        // network-error page, 4100 the error page with e.msg, anything else the
                        // plain error page; load-more failures return false.
                        if (isRefresh) {
                            if (e.type == 4098) {
                                mPageSwitch.showNetworkError();
                            } else if (e.type == 4100) {
                                mPageSwitch.showError(e.msg);
                            } else {
                                mPageSwitch.showError();
                            }
                            return true;
                        }
                        return false;
                    }

                    /**
                     * 结束时回调，无论成功还是失败
                     */
                    @Override
                    public void onFinish() {
                        // Stops whichever indicator this request belongs to, after success or
                        // failure.
                        if (isRefresh) {
                            searchResultCrl.finishRefresh();
                        } else {
                            searchResultCrl.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 更新排序图标
     *
     * @param tv
     * @param sortType 要设置的排序
     */
    private void updateSort(TextView tv, String sortType) {
        // Starts from the neutral arrow, which is applied to all three headers below while their
        // selection is cleared and their tags reset to "0".
        drawable = getResources().getDrawable(R.mipmap.sort_arrow);
        // Bounds must be set because setCompoundDrawables, unlike
        // setCompoundDrawablesWithIntrinsicBounds, draws with the drawable's own bounds.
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

        // Only the clicked header then gets the new tag, the selected state and a down arrow for
        // "1" or an up arrow for "0".
        tv.setTag(sortType);
        if ("1".equals(sortType)) {
            drawable = getResources().getDrawable(R.mipmap.sort_arrow_down);
        } else {
            drawable = getResources().getDrawable(R.mipmap.sort_arrow_up);
        }

        tv.setSelected(true);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);

    }


    /**
     * 监听用户信息的变化
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdate(UserInfoUpdateEvent event) {
        // Skips while the adapter is missing or nothing has loaded; otherwise rebinds every item
        // with the adapter's current data.
        if (searchResultAdapter == null || !isLoaded) {
            return;
        }
        searchResultAdapter.notifyDataSetChanged();
    }


}
