/*
 * Hosts plan lists as tabs: each tab is an `AllPlansFragment` in a `ViewPager` linked to a
 * `TabLayout`. With `show_all` false and a business id, a single tab is built locally with the
 * passed title and the tab strip is hidden. Otherwise tab names and ids come from `getTabData` for
 * the activity id, with a retryable overlay. `mPlanTabList` and `mStrsTypeName` must both be
 * filled before `initView` runs. That method builds the fragments, tab views, indicator and
 * selection styling, then jumps to the tab whose id matches the business id.
 */
package com.alnorix.gift37.ui.mine.plan.inapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.DeviceUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StatusBarUtil;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.PageSwitch;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.PlanTabBean;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.search.SearchActivity;
import com.alnorix.gift37.ui.search.SearchPlansResultActivity;
import com.alnorix.gift37.widget.homeview.IndicatorDrawable;

import java.util.ArrayList;
import java.util.List;

public class PlanActivity extends BaseActivity {
    private static final String ACTIVITY_ID = "activity_id";
    @BindView(R.id.tlyt_tab)
    TabLayout tlytTab;
    @BindView(R.id.vp_plan)
    ViewPager vpPlan;
    /**
     * Tab titles, index-aligned with `mPlanTabList` and `mDataList`; `initView` takes the tab
     * count from this array's length.
     */
    private String[] mStrsTypeName;
    private List<Fragment> mDataList;
    @BindView(R.id.ntblyt)
    NormalTitleBarLayout ntblyt;
    @BindView(R.id.flyt_content)
    FrameLayout flytContent;
    /**
     * Sent to the tab request and handed to every tab fragment; it may be null when the screen is
     * opened without it.
     */
    private String mActivityId;
    private PageSwitch mPageSwitch;
    private IndicatorDrawable mIndicatorDrawable;
    /**
     * Tab entries whose ids become each fragment's plan id and are matched against `mBusinesId`.
     */
    private List<PlanTabBean.PlanTab> mPlanTabList;
    private String mBusinesId;
    private String mTitle;
    /**
     * Defaults to true when the extra is missing, so only an explicit false can select the
     * single-tab path.
     */
    private boolean mShowAll;
    private static final String BUSINESS_ID = "business_id";
    private static final String TITLE = "title";
    private static final String SHOW_ALL = "show_all";

    /**
     * No extras: the default title is used and tabs are fetched with a null activity id.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PlanActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens with tabs fetched for the given activity id.
     */
    public static void start(Context context, String acitvityId) {
        Intent intent = new Intent(context, PlanActivity.class);
        intent.putExtra(ACTIVITY_ID, acitvityId);
        context.startActivity(intent);
    }

    /**
     * Opens with a title and business id; `showAll` false shows just that one type, true fetches
     * all tabs and preselects the matching one.
     */
    public static void start(Context context, String titlte, String businessId, boolean showAll) {
        Intent intent = new Intent(context, PlanActivity.class);
        intent.putExtra(TITLE, titlte);
        intent.putExtra(BUSINESS_ID, businessId);
        intent.putExtra(SHOW_ALL, showAll);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan;
    }

    @Override
    protected void init() {
        initEvent();
        initData();
    }

    @Override
    protected void setStatusBar() {
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColorWithMode(this, mActivity.getResources().getColor(R.color.c_c69c59), 0);
    }

    private void initEvent() {
        // The title bar's right action opens search with `SearchPlansResultActivity` as the
        // results screen.
        ntblyt.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 搜索
                SearchActivity.start(mActivity, SearchPlansResultActivity.class);
            }
        });
    }

    private void initData() {
        // A missing or empty title extra falls back to the built-in default title.
        mTitle = TextUtils.isEmpty(getIntent().getStringExtra(TITLE)) ? "营销方案" : getIntent().getStringExtra(TITLE);
        ntblyt.setTitle(mTitle);
        mActivityId = getIntent().getStringExtra(ACTIVITY_ID);//顶部tab数据 活动id
        mBusinesId = getIntent().getStringExtra(BUSINESS_ID);//顶部tab数据 类型id
        mShowAll = getIntent().getBooleanExtra(SHOW_ALL, true);//是否展示同一类型下所有方案
        // The single-tab path needs both `showAll` false and a non-null business id; any other
        // combination fetches tabs. `mPageSwitch` is only created on the fetch path, which is the
        // only path that uses it.
        if (!mShowAll && mBusinesId != null) {//不展示同一类型下所有方案
            //重组tab数据
            mPlanTabList = new ArrayList<>();
            PlanTabBean.PlanTab planTab = new PlanTabBean.PlanTab();
            planTab.setId(mBusinesId);
            mPlanTabList.add(planTab);
            mStrsTypeName = new String[1];
            mStrsTypeName[0] = mTitle;
            initView();
        } else {
            mPageSwitch = new PageSwitch.Builder(mActivity)
                    .initPage(flytContent)
                    .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f8))
                    .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                        @Override
                        public void onRetry() {
                            getTabData();
                        }
                    }).create();
            getTabData();
        }

    }

    private void initView() {
        // With one tab, the strip is hidden and its name is shown in the title bar instead.
        if (mStrsTypeName.length == 1) {
            tlytTab.setVisibility(View.GONE);
            ntblyt.setTitle(mStrsTypeName[0]);
        }
        mDataList = new ArrayList<>();

        for (int i = 0; i < mStrsTypeName.length; i++) {
            // The activity-id factory leaves `needLoad` false, so each tab fetches only when its
            // `lazyLoad` runs.
            mDataList.add(AllPlansFragment.newInstance(mPlanTabList.get(i).getId(), mActivityId));
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mDataList, mStrsTypeName);
        vpPlan.setAdapter(adapter);
        // An offscreen limit equal to the tab count keeps every page alive, so switching tabs
        // keeps each list and its sort state.
        vpPlan.setOffscreenPageLimit(mStrsTypeName.length);
        vpPlan.setPageMargin(15);
        // `setupWithViewPager` creates one tab per page title, which the loop below relies on when
        // it calls `getTabAt(i)`.
        tlytTab.setupWithViewPager(vpPlan);
        vpPlan.setCurrentItem(0);

        //设置当前选中tab加粗加大
        for (int i = 0; i < mStrsTypeName.length; i++) {
            // Each tab gets a custom view; the first starts at 17sp bold and the rest at 14sp
            // normal, matching what the listener applies later.
            View holderView = getLayoutInflater().inflate(R.layout.plan_tab_item, null, false);
            TextView tvTitle = holderView.findViewById(R.id.tab_title);
            tvTitle.setText(mStrsTypeName[i]);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//默认不加粗
            tlytTab.getTabAt(i).setCustomView(holderView);
            if (i == 0) {//第一个初始选中加粗加大
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
            }
        }
        //设置选中指示器默认宽度
        View view = tlytTab.getChildAt(0);
        // The indicator drawable becomes the background of the tab layout's first child and is
        // sized for the first tab's text at 17sp.
        mIndicatorDrawable = new IndicatorDrawable(view, R.color.white);
        mIndicatorDrawable.setTextData(mStrsTypeName[0], 17, DeviceUtils.dp2px(4.0F), 0, DeviceUtils.dp2px(6.0F));
        view.setBackground(mIndicatorDrawable);
        //tab切换监听
        tlytTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tvTitle = tab.getCustomView().findViewById(R.id.tab_title);
                tvTitle.setTextColor(getResources().getColor(R.color.white));
                // The indicator is re-measured for the newly selected tab's title so its width
                // follows the text.
                mIndicatorDrawable.setTextData(mStrsTypeName[tab.getPosition()], 17,
                        DeviceUtils.dp2px(4.0F), 0, DeviceUtils.dp2px(6.0F));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tvTitle = tab.getCustomView().findViewById(R.id.tab_title);
                tvTitle.setTextColor(getResources().getColor(R.color.white));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//默认不加粗
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs after the listener is attached, so jumping to a tab also applies its selected
        // styling. For example, with tab ids [a, b, c] and business id b, page 1 is shown; with no
        // match the pager stays on page 0.
        if (mBusinesId != null) {
            //匹配是否跳到其一个固定的类型
            for (int i = 0; i < mPlanTabList.size(); i++) {
                if (mBusinesId.equals(mPlanTabList.get(i).getId())) {
                    vpPlan.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    /*获取营销方案tab*/
    private void getTabData() {
        // Reached only on the fetch path of `initData` or its retry, where `mPageSwitch` already
        // exists.
        mPageSwitch.showLoading();
        RetrofitUtils.getApiService()
                .getPlanTab(mActivityId)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<PlanTabBean>() {
                    @Override
                    public void onSuccess(PlanTabBean bean) {
                        mPlanTabList = (List<PlanTabBean.PlanTab>) bean.getData();
                        // No tabs is treated as an error rather than empty, so the user gets the
                        // retry button.
                        if (mPlanTabList == null || mPlanTabList.size() == 0) {
                            mPageSwitch.showError();
                            return;
                        }
                        mPageSwitch.hide();
                        // Titles come from each tab's category name, in server order, keeping
                        // indices aligned with `mPlanTabList`.
                        mStrsTypeName = new String[mPlanTabList.size()];
                        for (int i = 0; i < mPlanTabList.size(); i++) {
                            mStrsTypeName[i] = mPlanTabList.get(i).getCategoryName();
                        }
                        initView();

                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Uses the same error-type mapping as the list fragment, and always
                        // returns true.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    //fragment适配器
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private String[] pageNames;

        /**
         * Keeps the fragment list and title array by reference; `getCount` follows the list size.
         */
        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] pageNames) {
            super(fm);
            this.fragments = fragments;
            this.pageNames = pageNames;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions beyond the title array fall back to the superclass title.
            if (pageNames != null && position <= pageNames.length - 1) {
                return pageNames[position];
            }
            return super.getPageTitle(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning `POSITION_NONE` makes the pager treat every page as removed whenever the
            // data set is reported as changed, so pages get instantiated again.
            return POSITION_NONE;
        }
    }
}
