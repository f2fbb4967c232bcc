/*
 * Shows one plan's detail page in a web view and lets the user step through a list of plan ids
 * passed in the start intent. When the caller asks for the gift dialog, the plan is first fetched
 * from the API while a loading or error page covers the content. On success the page is loaded,
 * and if the plan has gifts a button that opens a gift list dialog appears. Otherwise the page is
 * loaded at once. The title bar's right button goes to the next plan through
 * PlanDetailNextClickListener and is shown only while another id follows the current one.
 */
package com.alnorix.gift37.ui.mine.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.module.common.common.Consts;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.RxUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.PageSwitch;
import com.module.common.widget.ProgressWebView;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.PlanDetailBean;
import com.alnorix.gift37.net.api.RetrofitUtils;

public class PlanDetailActivity extends BaseActivity {
    private static final String IDS_ARRAY = "ids_list";
    private static final String INDEX = "index";
    private static final String SHOW_GOODS_DIALOG = "show_goods_dialog";

    @BindView(R.id.ntlyt)
    NormalTitleBarLayout ntlyt;
    @BindView(R.id.pwv_content)
    ProgressWebView pwvContent;
    @BindView(R.id.gift_ccb)
    CustomCommonButton giftCcb;
    @BindView(R.id.flyt_content)
    FrameLayout flytContent;

    String[] mIds;
    int mIndex;
    boolean mShowGoodsDialog;
    PageSwitch mPageSwitch;
    private SeeActivityGiftsDialog mSeeActivityGiftsDialog;

    /**
     * index must be a valid position in ids, because init and loadData read ids[index] directly.
     */
    public static void start(Context context, String[] ids, int index, boolean showGoodsDialog) {
        Intent intent = new Intent(context, PlanDetailActivity.class);
        intent.putExtra(IDS_ARRAY, ids);
        intent.putExtra(INDEX, index);
        intent.putExtra(SHOW_GOODS_DIALOG, showGoodsDialog);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_detail;
    }

    @Override
    protected void init() {
        mIds = getIntent().getStringArrayExtra(IDS_ARRAY);
        mIndex = getIntent().getIntExtra(INDEX, 0);
        // The index falls back to 0 and the dialog flag to true when the extra is absent.
        mShowGoodsDialog = getIntent().getBooleanExtra(SHOW_GOODS_DIALOG, true);

        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        // Retry shows the loading page before calling loadData, which shows it
                        // again, and the fetch is repeated for the same mIds[mIndex].
                        mPageSwitch.showLoading();
                        loadData();
                    }
                })
                .create();
        // On the last plan the right button starts hidden. For example, with 3 ids and index 2, 2
        // + 1 == 3.
        if (mIndex + 1 == mIds.length) {
            ntlyt.setRightVisibility(View.INVISIBLE);
        }
        ntlyt.setOnRightClickListener(new PlanDetailNextClickListener(this));
        if (mShowGoodsDialog) {
            loadData();
        } else {
            // Without the gift fetch, the cover page is hidden and the page loads straight from
            // the formatted plan id, so the gift button never appears.
            mPageSwitch.hide();
            pwvContent.loadUrl(String.format(Consts.PLAN_DEATIL, mIds[mIndex]));
        }
        pwvContent.setNormalEventListener(new ProgressWebView.NormalEventListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pwvContent.scrollTo(0, 0);
                // The next button reappears after each page load only if another id follows.
                // loadData hides it first, so it stays hidden while the fetch runs and after a
                // failure, when no page loads.
                if (mIndex + 1 < mIds.length) {
                    ntlyt.setRightVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hides the next and gift buttons, covers the content with the loading page, and fetches the
     * current plan through the API service. The reply is handled by the observer below.
     */
    final void loadData() {
        ntlyt.setRightVisibility(View.INVISIBLE);
        giftCcb.setVisibility(View.INVISIBLE);
        mPageSwitch.showLoading();
        RetrofitUtils.getApiService()
                .getPlanDetail(mIds[mIndex])
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<PlanDetailBean>() {
                    @Override
                    public void onSuccess(PlanDetailBean bean) {
                        PlanDetailBean.PlanDetail planDetail = bean.getData();
                        // A reply without data counts as an error and is shown with the default
                        // error page.
                        if (planDetail == null) {
                            mPageSwitch.showError();
                            return;
                        }
                        mPageSwitch.hide();
                        pwvContent.loadUrl(String.format(Consts.PLAN_DEATIL, mIds[mIndex]));
                        // Gifts are offered only when the list is non-empty. Each successful load
                        // builds a new dialog, and the label carries the count, so 4 gifts give a
                        // label ending in (4).
                        if (planDetail.getGoodsListDTOList() != null && planDetail.getGoodsListDTOList().size() != 0) {
                            giftCcb.setVisibility(View.VISIBLE);
                            mSeeActivityGiftsDialog = new SeeActivityGiftsDialog(mActivity);
                            mSeeActivityGiftsDialog.setData(planDetail.getGoodsListDTOList());
                            giftCcb.setText("查看活动礼品(" + planDetail.getGoodsListDTOList().size() + ")");
                            giftCcb.setOnClickListener(view -> {
                                mSeeActivityGiftsDialog.show();
                            });
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Type 4098 shows the network error page, 4100 shows the message carried
                        // in the exception, and any other type shows the default error page.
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

                    }
                });
    }

    @Override
    protected void onResume() {
        // The web view is paused and resumed with the activity, and destroyed before the activity
        // itself.
        pwvContent.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        pwvContent.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        pwvContent.destroy();
        super.onDestroy();
    }
}
