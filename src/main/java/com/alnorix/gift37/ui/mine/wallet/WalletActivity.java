/*
 * Shows the user's wallet: an animated balance, recharge, withdraw and detail buttons, and a
 * detail list with pull-to-refresh. init wires the title bar, a PageSwitch over walletFrameLayout,
 * the list and the refresh listener, then calls loadData. loadData shows the loading page and
 * emits one BalanceDetailBean with an empty list. On success it fills the adapter and calls the
 * base-class queryAcctinfo, which a QueryAcctInfoEvent also triggers. balanceResult and
 * showBalanceError, overrides from BaseLianLianPayActivity, take the account balance or an error;
 * withdraw passes on whatever withdrawBalance last held.
 */
package com.alnorix.gift37.ui.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.util.CharacterOperationUtils;
import com.module.common.util.DateUtils;
import com.module.common.util.LogUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.PageSwitch;
import com.module.common.widget.risenumber.RiseNumberTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.BalanceDetailBean;
import com.alnorix.gift37.bean.ChangeRegPhoneVerifyBean;
import com.alnorix.gift37.bean.LianlianResultBean;
import com.alnorix.gift37.bean.QueryAcctInfoBean;
import com.alnorix.gift37.bean.req.ReqAccountHistory;
import com.alnorix.gift37.event.QueryAcctInfoEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.adapter.BalanceDetailAdapter;
import com.alnorix.gift37.ui.base.BaseLianLianPayActivity;
import com.alnorix.gift37.ui.lianlianpay.ListBankCardTempActivity;
import com.alnorix.gift37.ui.lianlianpay.UserRechargeActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseLianLianPayActivity {

    @BindView(R.id.wallet_title)
    NormalTitleBarLayout walletTitle;
    @BindView(R.id.wallet_framelayout)
    FrameLayout          walletFrameLayout;
    @BindView(R.id.wallet_top_image)
    AppCompatImageView   walletTopImage;
    @BindView(R.id.money_label_image)
    AppCompatImageView   moneyLabelImage;
    @BindView(R.id.my_balance_title)
    TextView             myBalanceTitle;
    @BindView(R.id.my_balance)
    RiseNumberTextView   myBalance;
    @BindView(R.id.recharge)
    TextView             recharge;
    @BindView(R.id.withdraw)
    TextView             withdraw;
    @BindView(R.id.balance_detail_layout)
    RelativeLayout       balanceDetailLayout;
    @BindView(R.id.recycler_view)
    RecyclerView         recyclerView;
    @BindView(R.id.refresh)
    CustomRefreshLayout  refresh;

    /**
     * Switches walletFrameLayout between loading, empty, error and content pages; its retry action
     * reruns loadData.
     */
    private PageSwitch           mPageSwitch;
    private BaseQuickAdapter     adapter;
    /**
     * Only beginTime and endTime are assigned here. fundDirection, pageNo and pageSize go out with
     * whatever values ReqAccountHistory starts with.
     */
    private ReqAccountHistory    reqHis; //账户流水请求参数封装
    /**
     * A single instance is reused for every recharge click, and its fields are reset on each click
     * before it is handed on.
     */
    private LianlianResultBean lianlianResultBean; //支付回执Bean
    /**
     * accuBalance from the most recent balanceResult; this is the value the animated number shows.
     */
    private String               totalBalance;
    /**
     * Null until balanceResult first runs, and passed as is to WithdrawActivity.
     */
    private String               withdrawBalance;     //可提现额度

    /**
     * Starts the wallet screen with no extras; everything it shows is loaded from init.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        reqHis = new ReqAccountHistory();
        // The title bar's right action opens the bank card list.
        walletTitle.setOnRightClickListener(v -> ListBankCardTempActivity.start(mActivity));
        lianlianResultBean = new LianlianResultBean();
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(walletFrameLayout)
                .setEmpty(R.mipmap.common_blank_order, "您还没有相关的订单")
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        loadData();
                    }
                })
                .create();
        adapter = new BalanceDetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.wallet_detail_divider));
        recyclerView.addItemDecoration(decoration);
        // Each callback ends its own animation at once, so the header or footer does not keep
        // spinning.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ToastUtils.showShort("加载更多");
                refresh.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ToastUtils.showShort("刷新");
                refresh.finishRefresh();
            }
        });
        // Called last because its callbacks use mPageSwitch and adapter, which are created above.
        loadData();
    }

    /**
     * Queries account history from DateUtils.getMonthStartDate to getTodayNowDate with the other
     * reqHis fields. The result is read as ChangeRegPhoneVerifyBean, and the subscription is tied
     * to bindLifecycle.
     */
    private void paymentAccountHistorys(){
        // Both times are overwritten on every call, so earlier values in reqHis are not kept.
        reqHis.beginTime = DateUtils.getMonthStartDate();
        reqHis.endTime = DateUtils.getTodayNowDate();
        LogUtils.d("---" + reqHis.beginTime);
        LogUtils.d("---" + reqHis.endTime);
        // Arguments go in the API's order: begin, end, fund direction, page number, page size.
        RetrofitUtils.getApiService().paymentAccountHistorys(
                reqHis.beginTime,
                reqHis.endTime,
                reqHis.fundDirection,
                reqHis.pageNo,
                reqHis.pageSize)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ChangeRegPhoneVerifyBean>() {
                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }

                    @Override
                    public void onSuccess(ChangeRegPhoneVerifyBean baseEntity) {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        mPageSwitch.showLoading();
        // The source builds the result itself: code 200, a message and an empty detail list,
        // emitted once before completing.
        Observable.create(new ObservableOnSubscribe<BalanceDetailBean>() {
            @Override
            public void subscribe(ObservableEmitter<BalanceDetailBean> emitter) throws Exception {
                BalanceDetailBean baseEntity = new BalanceDetailBean();
                ArrayList<BalanceDetailBean.BalanceDetailInfo> tempData = new ArrayList<>();
                baseEntity.setCode(200);
                baseEntity.setMsg("成功");
                baseEntity.setData(tempData);
                emitter.onNext(baseEntity);
                emitter.onComplete();
            }
        }).compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BalanceDetailBean>() {
                    @Override
                    public void onSuccess(BalanceDetailBean baseEntity) {
                        // Hide the loading page, show the rows, then fetch the balance; on this
                        // path the balance request follows a successful list load.
                        mPageSwitch.hide();
                        adapter.setNewData(baseEntity.getData());
                        queryAcctinfo();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Any error type other than the two checked falls to the generic error
                        // page. The method returns true after the page is shown.
                        if (e.type == 4098) {//io异常
                            mPageSwitch.showNetworkError();
                        } else if (e.type == 4100) {//服务器返回的错误
                            mPageSwitch.showError(e.msg);
                        } else {
                            mPageSwitch.showError();
                        }
                        return true;
                    }
                });
    }

    @OnClick({R.id.recharge, R.id.withdraw, R.id.balance_detail_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge:
                // Reset the reused bean before each hand-off, so values from an earlier recharge
                // do not carry over.
                lianlianResultBean.setMoney("");
                lianlianResultBean.setOperatorType(LianlianResultBean.OperatorType.RECHARGE);
                lianlianResultBean.setRechargeFromType(LianlianResultBean.RechargeFromType.WALLET);
                UserRechargeActivity.rechange(mActivity, lianlianResultBean);
                break;
            case R.id.withdraw:
                // withdrawBalance is still null if no balanceResult has arrived yet.
                WithdrawActivity.start(mActivity, withdrawBalance);
                break;
            case R.id.balance_detail_layout:
                // Opens the screen with the date and type filters.
                startActivity(BalanceActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so queryAcctinfo starts from the UI thread; a null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQueryAcctInfoEvent(QueryAcctInfoEvent queryAcctInfoEvent) {
        if (queryAcctInfoEvent != null){
            queryAcctinfo();//获取连连余额信息
        }
    }

    @Override
    protected void balanceResult(List<QueryAcctInfoBean.QueryAcctBean.AccountInfoResponsesBean> list, String memberId, String userBalance, String accuBalance) {
        // accuBalance drives the display, while userBalance is kept only for the withdraw screen.
        totalBalance = accuBalance;
        withdrawBalance = userBalance;      //可提现余额
        // CharacterOperationUtils parses the string to a double, which is narrowed to float for
        // the view. Then the animation gets duration 1600 and starts.
        myBalance.withNumber((float) CharacterOperationUtils.getDoubleumber(totalBalance));// 浮点数
        myBalance.setDuration(1600);
        myBalance.start();
    }

    @Override
    protected void showBalanceError(ErrorException e) {
        // Back and outside touches are disabled, so the one button, which finishes the activity,
        // is the only way to close it.
        CustomDialog.defaultSet(new MaterialDialog.Builder(this)
                .positiveText(mActivity.getResources().getString(R.string.sure_title))
                .content(e.msg)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })).show();
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }
}
