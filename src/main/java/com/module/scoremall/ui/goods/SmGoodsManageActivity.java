/*
 * Runs a merchant's points-mall goods management screen. It pages a list of goods filtered by
 * on-sale or off-sale status and lets the merchant select goods one at a time or all at once.
 * After a yes/no dialog, it asks the server to take the selected goods down or put them up. The
 * mIsOnSale flag drives the request status, the labels and the direction of the operation. Every
 * reload goes through loadData, which re-marks the previously selected goods ids in the new page;
 * listViewChanged then recomputes the check-all icon, the selected count and the title from the
 * adapter data.
 */
package com.module.scoremall.ui.goods;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.BaseResponsePage;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.BottomPopupDialog;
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
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分商城 商家商品管理
 */
public class SmGoodsManageActivity extends BaseActivity {
    private NormalTitleBarLayout ntlyt;
    private CustomCommonButton ccbOption;
    private FrameLayout flytBottom, flytContent;
    private ImageView ivCheckAll;
    private TextView tvSelectOption, tvOption, tvSelectedTotal;
    private RecyclerView rvGoods;
    private CustomRefreshLayout crlyt;
    /**
     * Loading dialog shown while an up/down operation request runs; it is created once in init and
     * reused.
     */
    private Dialog mDlgOptioning;
    private BottomPopupDialog mBppDlg;
    /**
     * Switches the content frame between the loading, empty, error and list states.
     */
    private PageSwitch mPageSwitch;
    /**
     * Last non-empty page response. Load-more requests its current page plus one, and its
     * hasNetPage result decides whether more can be loaded; empty responses leave it unchanged.
     */
    private BaseResponsePage mBasePage;
    private SmValidGoodsManageAdapter mAdapter;
    /**
     * Chooses which list is shown: true requests status 1 and offers taking goods down, false
     * requests status 2 and offers putting them up.
     */
    private boolean mIsOnSale = true;// 是否已上架

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_goods_manage;
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    protected void init() {
        // Views must be bound before the listeners and the PageSwitch below use them, and
        // resetData at the end needs both the adapter and the page switch to exist.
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
        mPageSwitch = new PageSwitch.Builder(mActivity).initPage(flytContent)
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f8))
                .setEmpty(R.mipmap.common_blank_goods, "您还没有相关商品")
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        // Retry reloads from page one behind the loading state.
                        mPageSwitch.showLoading();
                        loadData(true);
                    }
                }).create();
        mBppDlg = new BottomPopupDialog(mActivity, new String[]{"已上架", "已下架"}, new BottomPopupDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(BottomPopupDialog dialog, int optionPos) {
                // Option 0 is 已上架, so any other option means the off-sale list. Picking the status
                // already shown only dismisses the dialog without reloading.
                boolean isOnSale = optionPos == 0;
                if (isOnSale != mIsOnSale) {
                    mIsOnSale = isOnSale;
                    resetData();
                }
                dialog.dismiss();
            }
        });
        rvGoods.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGoods.setAdapter(mAdapter = new SmValidGoodsManageAdapter(1));
        mAdapter.setItemSelectedChangedListener(new SmValidGoodsManageAdapter.OnItemSelectedChangedListener() {
            @Override
            public void onChanged(int itemPos) {
                listViewChanged();
            }

            @Override
            public void onOperate(int itemPos) {
                // A single item's own operate action goes through the same confirmation as a
                // batch, using a one-element position list.
                opreateAlert(Arrays.asList(itemPos));
            }
        });
        // First load; this also sets the labels for the default on-sale status.
        resetData();
    }

    /**
     * Returns the screen to its non-batch defaults for the current status: bottom bar hidden,
     * 已选0件, title without a count, batch button disabled. It then scrolls to the top and reloads
     * page one behind the loading state.
     */
    private void resetData() {
        tvSelectOption.setText(mIsOnSale ? "已上架" : "已下架");
        tvOption.setText(mIsOnSale ? "批量下架" : "批量上架");
        ccbOption.setText(mIsOnSale ? "批量下架" : "批量上架");
        flytBottom.setVisibility(View.GONE);
        ivCheckAll.setSelected(false);
        tvSelectedTotal.setText("已选0件");
        ccbOption.setEnabled(false);
        ntlyt.setTitle("商品管理");
        mAdapter.setBatchStatus(false);
        mAdapter.setGoodsStatus(mIsOnSale ? 1 : 2);
        rvGoods.scrollToPosition(0);
        mPageSwitch.showLoading();
        loadData(true);
    }

    /**
     * Recomputes the selection UI from the adapter data. Example: 5 items, 1 of them invalid, with
     * the 4 valid ones selected, gives selectedCount 4 and total 4. So check-all is on, the text
     * reads 已选4件, the title reads 商品管理(5) and the batch button is enabled.
     */
    private void listViewChanged() {
        int selectedCount = 0, total = 0;
        for (GetManageGoodsList.ManageGoodsItem goodsItem : mAdapter.getData()) {
            if (goodsItem.isSelected()) {
                ++selectedCount;
            }
            if (!goodsItem.isInvalidGoods()) {
                ++total;
            }
        }
        int totalAll = mAdapter.getData().size();
        // Check-all is compared against valid items only and stays off when nothing is selected.
        // An empty list or an all-invalid list therefore never shows it checked.
        ivCheckAll.setSelected(selectedCount != 0 && selectedCount == total);
        tvSelectedTotal.setText("已选" + selectedCount + "件");
        ntlyt.setTitle(totalAll > 0 ? "商品管理(" + totalAll + ")" : "商品管理");
        ccbOption.setEnabled(selectedCount > 0);
    }

    /**
     * Delivered on the main thread, so the reload can touch views directly; reloads page one after
     * goods points are set or changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goodsPointsEdited(SmGoodsPointsEditedEvent event) {// 商品设置或者修改成功
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        // Selected goods ids are captured before the request so the same goods are marked selected
        // again in the returned page, which keeps a selection across refreshes and pages.
        final List<String> idList = new ArrayList<>();
        for (GetManageGoodsList.ManageGoodsItem goodsItem : mAdapter.getData()) {
            if (goodsItem.isSelected()) {
                idList.add(goodsItem.getGoodsId());
            }
        }
        // A refresh asks for page 1; load-more asks for the page after the last loaded one.
        ReqGetManageGoodsList req = new ReqGetManageGoodsList(mActivity, mIsOnSale ? 1 : 2, isRefresh ? 1 : mBasePage.getCurrentPage() + 1);
        SmRetrofitUtils.getApiService()
                .getManageGoodsList(req)
                .compose(RxUtils.<GetManageGoodsList>ioToMain())
                .as(this.<GetManageGoodsList>bindLifecycle())
                .subscribe(new ApiObserver<GetManageGoodsList>() {
                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Only refresh failures replace the content with an error page and report
                        // true. Type 4098 shows the network-error page, 4100 shows the server's
                        // message, and any other type shows the generic error. Load-more failures
                        // report false and keep the current list.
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

                    @Override
                    public void onSuccess(GetManageGoodsList getGoodsByRetail) {
                        List<GetManageGoodsList.ManageGoodsItem> moreList = getGoodsByRetail.getData();
                        // An empty result on refresh clears the list and shows the empty page; on
                        // load-more it changes no data but still refreshes the counters. Neither
                        // case updates mBasePage or the no-more-data flag.
                        if (moreList == null || moreList.size() == 0) {
                            if (isRefresh) {
                                mAdapter.setNewData(null);
                                mPageSwitch.showEmpty();
                            }
                            listViewChanged();
                            return;
                        }
                        for (GetManageGoodsList.ManageGoodsItem goodsItem : moreList) {
                            for (String id : idList) {
                                if (id != null && id.equals(goodsItem.getGoodsId())) {
                                    goodsItem.setSelected(true);
                                }
                            }
                        }

                        mPageSwitch.hide();
                        mBasePage = getGoodsByRetail;
                        // Load-more is turned off once the response reports no next page.
                        crlyt.setNoMoreData(!mBasePage.hasNetPage());
                        if (isRefresh) {
                            mAdapter.setNewData(moreList);
                        } else {
                            mAdapter.addData(moreList);
                        }
                        listViewChanged();
                    }

                    @Override
                    public void onFinish() {
                        // Stops whichever indicator, refresh or load-more, matches this load.
                        if (isRefresh) {
                            crlyt.finishRefresh();
                        } else {
                            crlyt.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Asks for confirmation before operating on the goods at the given adapter positions.
     * Positions are turned into goods ids only when 是 is pressed, and the dialog cannot be
     * cancelled. Several positions give a count message, e.g. three selected on-sale goods read
     * 是否下架选中的3件商品？. A single position shows that item's name, price and points in a custom view.
     */
    private void opreateAlert(final List<Integer> posList) {
        MaterialDialog.Builder builder = CustomDialog.defaultSet(new MaterialDialog.Builder(mActivity)
                .cancelable(false)
                .negativeText("否")
                .positiveText("是")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        List<String> idList = new ArrayList<>();
                        for (Integer pos : posList) {
                            idList.add(mAdapter.getData().get(pos).getGoodsId());
                        }
                        operateGoods(idList);
                    }
                }));
        // The action offered is always the opposite of the status being shown.
        String status = mIsOnSale ? "下架" : "上架";
        if (posList.size() > 1) {
            builder.content("是否" + status + "选中的" + posList.size() + "件商品？");
        } else {
            GetManageGoodsList.ManageGoodsItem goodsItem = mAdapter.getItem(posList.get(0));
            View view = getLayoutInflater().inflate(R.layout.sm_dlg_operate_goods, null, false);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvPrice = view.findViewById(R.id.tv_price);
            TextView tvScore = view.findViewById(R.id.tv_score);
            tvTitle.setText(goodsItem.getGoodsName());
            tvPrice.setText("商品价格：" + goodsItem.getFormatPrice() + "元");
            tvScore.setText(goodsItem.getFormatPoints());
            builder.title("是否" + status + "该商品？");
            builder.customView(view, false);
        }
        builder.show();
    }

    private void operateGoods(final List<String> idList) {
        mDlgOptioning.show();
        int status = mIsOnSale ? 2 : 1;// 2：下架；1：上架
        ReqOperateGoodsByMerchant req = new ReqOperateGoodsByMerchant(mActivity, idList, status);
        SmRetrofitUtils.getApiService()
                .operateGoodsByMerchant(req)
                .compose(RxUtils.<BaseResponse>ioToMain())
                .as(mActivity.<BaseResponse>bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("操作成功");
                        // On success the current status list reloads from page one, and loadData
                        // re-marks the selected ids that are still in it.
                        loadData(true);
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        mDlgOptioning.dismiss();
                    }
                });
    }

    /**
     * Shared click handler for the four controls registered in bindEvent.
     */
    private View.OnClickListener onViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.flyt_select_option) {
                mBppDlg.show();
            } else if (id == R.id.tv_option) {
                // Batch mode is tracked by this label's text: 取消 means batch mode is on, so
                // pressing it leaves batch mode and hides the bottom bar.
                if (tvOption.getText().equals("取消")) {
                    tvOption.setText(mIsOnSale ? "批量下架" : "批量上架");
                    flytBottom.setVisibility(View.GONE);
                    mAdapter.setBatchStatus(false);
                } else {
                    tvOption.setText("取消");
                    flytBottom.setVisibility(View.VISIBLE);
                    mAdapter.setBatchStatus(true);
                }
            } else if (id == R.id.llyt_check_all) {
                // Sets every item to the opposite of the current check-all state. In the off-sale
                // list invalid goods are skipped and keep their flag; in the on-sale list they are
                // set too.
                for (GetManageGoodsList.ManageGoodsItem goodsItem : mAdapter.getData()) {
                    if (!mIsOnSale && goodsItem.isInvalidGoods()) {
                        continue;// 已下架，无效商品不能选择
                    }
                    goodsItem.setSelected(!ivCheckAll.isSelected());
                }
                // Redraws every row, then recomputes the counts and the check-all state from the
                // new flags.
                mAdapter.notifyDataSetChanged();
                listViewChanged();
            } else if (id == R.id.ccb_option) {
                // Collects the positions of selected items in list order; listViewChanged enables
                // this button only when selectedCount is above zero.
                List<Integer> posList = new ArrayList<>();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).isSelected()) {
                        posList.add(i);
                    }
                }
                opreateAlert(posList);
            }
        }
    };

    /**
     * Looks up the views the activity keeps in fields; flyt_select_option and llyt_check_all are
     * only used as click targets in bindEvent.
     */
    private void bindViews() {
        ntlyt = findViewById(R.id.ntlyt);
        ivCheckAll = findViewById(R.id.iv_check_all);
        tvSelectOption = findViewById(R.id.tv_select_option);
        tvOption = findViewById(R.id.tv_option);
        rvGoods = findViewById(R.id.rv_goods);
        crlyt = findViewById(R.id.crlyt);
        flytContent = findViewById(R.id.flyt_content);
        tvSelectedTotal = findViewById(R.id.tv_selected_total);
        ccbOption = findViewById(R.id.ccb_option);
        flytBottom = findViewById(R.id.flyt_bottom);
    }

    private void bindEvent() {
        findViewById(R.id.flyt_select_option).setOnClickListener(onViewClickListener);
        findViewById(R.id.tv_option).setOnClickListener(onViewClickListener);
        findViewById(R.id.llyt_check_all).setOnClickListener(onViewClickListener);
        findViewById(R.id.ccb_option).setOnClickListener(onViewClickListener);
    }
}
