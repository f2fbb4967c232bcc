/*
 * Drives the home screen: it fetches the home data, turns banners, navbars and non-empty columns
 * into rows of the top RecyclerView, and, when label names come back, builds a tab bar and
 * ViewPager of HomeGoodsFragment pages under the app bar. The app bar offset listener and the list
 * scroll listener share the flags mCurrentState, tabIsTop and topIsExpanded, which decide whether
 * the tabs and the search bar use their top or normal styling. Banner color events set bgColor,
 * either directly or from a cached or newly extracted Palette dominant color, and bgColor tints
 * the status bar only while the top is expanded. init must run before any load, because refresh,
 * showTabs and userInfoUpdate use the adapters and PageSwitch it creates.
 */
package com.alnorix.gift37.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.module.common.bean.UserInfo;
import com.module.common.event.UserInfoUpdateEvent;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.storage.SPHelper;
import com.module.common.ui.base.BaseFragment;
import com.module.common.ui.base.QrCodeScanActivity;
import com.module.common.util.ColorUtil;
import com.module.common.util.DeviceUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ScreenUtils;
import com.module.common.util.StatusBarUtil;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.ImageTextView;
import com.module.common.widget.PageSwitch;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.HomeDataBean;
import com.alnorix.gift37.event.BannerColorEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.adapter.HomeTopAdapter;
import com.alnorix.gift37.ui.home.behavior.AppBarLayoutBehavior;
import com.alnorix.gift37.ui.home.listener.AppBarStateChangeListener;
import com.alnorix.gift37.ui.login.auth.AuthScanActivity;
import com.alnorix.gift37.ui.login.auth.AuthStatusActivity;
import com.alnorix.gift37.ui.msg.MsgCenterActivity;
import com.alnorix.gift37.ui.search.SearchActivity;
import com.alnorix.gift37.ui.search.SearchGoodsResultActivity;
import com.alnorix.gift37.widget.homeview.IndicatorDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The styling flags below are kept in step with what is on screen, so that the setTabStyle and
 * setSearchStyle calls fired on every scroll or offset change only touch views when a state
 * actually flips.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.home_status_bar)
    View homeStatusBar;
    @BindView(R.id.home_top_recyclerview)
    RecyclerView homeTopRecyclerview;
    @BindView(R.id.home_tablayout)
    TabLayout homeTablayout;
    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    @BindView(R.id.top_refreshLayout)
    CustomRefreshLayout topRefreshLayout;
    @BindView(R.id.lianlian_iv)
    ImageView lianlianIv;
    @BindView(R.id.search_out_layout)
    LinearLayout searchOutLayout;
    @BindView(R.id.home_bg_image)
    ImageView homeBgImage;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.msg_view)
    ImageTextView msgView;
    @BindView(R.id.scan_view)
    ImageTextView scanView;
    @BindView(R.id.home_fragment)
    FrameLayout homeFragment;


    /**
     * Kept from init, where it is assigned inline while being set on the top list.
     */
    LinearLayoutManager homeManager;
    private HomeTopAdapter adapter;
    private PageSwitch pageSwitch;

    /**
     * Screen size only seeds the rectangle used by checkIsVisible.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Handed to the adapter at construction; later loads pass a fresh list through setNewData
     * instead of filling this one.
     */
    private List<HomeDataBean.HomeDataInfo.ColumnListBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }



    @Override
    protected void init() {
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        setStatusBarPaddingTopView(homeStatusBar);

        // PageSwitch overlays homeFragment with loading and error pages; a retry shows loading
        // again and reruns the same load used by pull-to-refresh.
        pageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(homeFragment)
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        pageSwitch.showLoading();
                        refresh();
                    }
                }).create();

        // Both buttons start hidden, yet setSearchStyle still swaps their icons and colors so they
        // are styled correctly if shown.
        scanView.setVisibility(View.GONE);
        msgView.setVisibility(View.GONE);
        // Tabs are wired here, before any data arrives, because showTabs relies on pageAdapter
        // already existing.
        initTabs();

        // Default color until a BannerColorEvent supplies one; applied now so the status bar is
        // tinted before the first load.
        bgColor = getResources().getColor(R.color.banner_default_bg_color);
        setBannerBg(bgColor);
        adapter = new HomeTopAdapter(getActivity(), dataList);
        homeTopRecyclerview.setLayoutManager(homeManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        homeTopRecyclerview.setAdapter(adapter);

        // A pull reruns the home request; the spinner is stopped in the observer's onFinish,
        // whether the request succeeded or failed.
        topRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        topRefreshLayout.setEnableLoadMore(false);


        // verticalOffset is 0 when fully expanded and grows negative as the bar scrolls away; with
        // a total scroll range of 300, -300 counts as COLLAPSED and -120 as IDLE, and
        // onStateChanged only fires when the state actually changes.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (mCurrentState != AppBarStateChangeListener.State.EXPANDED) {
                        onStateChanged(appBarLayout, AppBarStateChangeListener.State.EXPANDED);
                    }
                    mCurrentState = AppBarStateChangeListener.State.EXPANDED;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (mCurrentState != AppBarStateChangeListener.State.COLLAPSED) {
                        onStateChanged(appBarLayout, AppBarStateChangeListener.State.COLLAPSED);
                    }
                    mCurrentState = AppBarStateChangeListener.State.COLLAPSED;
                } else {
                    if (mCurrentState != AppBarStateChangeListener.State.IDLE) {
                        onStateChanged(appBarLayout, AppBarStateChangeListener.State.IDLE);
                    }
                    mCurrentState = AppBarStateChangeListener.State.IDLE;
                }
                // Runs on every offset change, but initFirstItem acts at most once per setData, so
                // the first goods page is initialised when the tab bar first shows on screen.
                if (checkIsVisible(homeTablayout)) {
                    pageAdapter.initFirstItem();
                }
            }
        });

        // canScrollVertically(-1) is false only when the list sits at its top, so the expanded
        // search style is applied exactly at the top and the normal style anywhere below.
        homeTopRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean canScrollVertically = recyclerView.canScrollVertically(-1);
                setSearchStyle(!canScrollVertically);
            }
        });

        // The event argument is not read, so null just applies the current login state once at
        // start-up; adapter is already built, which the method's final notify needs.
        userInfoUpdate(null);
    }

    /**
     * COLLAPSED gives top-styled tabs and normal search, EXPANDED gives normal tabs and the
     * banner-styled search, and IDLE turns both top styles off.
     */
    void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
        setTabStyle(state == AppBarStateChangeListener.State.COLLAPSED);
        setSearchStyle(state == AppBarStateChangeListener.State.EXPANDED);
    }

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    private AppBarStateChangeListener.State mCurrentState = AppBarStateChangeListener.State.IDLE;

    //当 targetView 在屏幕中显示出1像素时为true,完全不可见则为 false
    private boolean checkIsVisible(View targetView) {
        Rect resultRect = new Rect(0, 0, screenWidth, screenHeight);
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        // The result is decided only by getLocalVisibleRect, which overwrites resultRect with the
        // visible part and returns true when any of it shows.
        if (targetView.getLocalVisibleRect(resultRect)) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until one load succeeds, each resume shows the loading page and fetches again; after a
        // success, resuming does not refetch.
        if (!firstLoadSuccess) {
            pageSwitch.showLoading();
            refresh();
        }
    }

    private void refresh() {
        loadData();
    }

    BottomViewPageAdapter pageAdapter;
    /**
     * Created only in showTabs, so it stays null until tabs exist; hasTabs guards every use.
     */
    private IndicatorDrawable indicatorDrawable;

    private void initTabs() {
        pageAdapter = new BottomViewPageAdapter(getChildFragmentManager());
        // Links the tabs and the pager so that selecting either one moves the other; showTabs
        // later replaces the tabs with custom views.
        homeTablayout.setupWithViewPager(homeViewpager);
        homeViewpager.setAdapter(pageAdapter);
        homeTablayout.setBackgroundColor(getResources().getColor(R.color.transparent));

        // The hasTabs guard matters because removeAllTabs and addTab in showTabs fire selection
        // callbacks before each custom view is attached, when getCustomView would still be null.
        homeTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!hasTabs) {
                    return;
                }
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tab_title);
                TextView centerTitle = view.findViewById(R.id.center_tab_title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                // Moves the collapsed-state indicator to the newly selected tab's main title, at
                // the same 20sp size and 4dp values used in showTabs.
                indicatorDrawable.setTextData(tabTitles.get(tab.getPosition()).getMainTitle(), 20, DeviceUtils.dp2px(4f), DeviceUtils.dp2px(4f));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (!hasTabs) {
                    return;
                }
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tab_title);
                TextView centerTitle = view.findViewById(R.id.center_tab_title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private List<HomeDataBean.HomeDataInfo.WaterFallLabelNamesBean> tabTitles = new ArrayList<>();
    private boolean hasTabs;

    /**
     * With no labels, the app bar goes back to ScrollingViewBehavior, the tabs and pager hide, and
     * the top list's nested scrolling drives the bar; with labels, AppBarLayoutBehavior is
     * installed and the list stops nested scrolling.
     */
    private void showTabs(List<HomeDataBean.HomeDataInfo.WaterFallLabelNamesBean> tabTitles) {
        // Cleared first so the tab listener ignores the selection events fired while the tabs are
        // rebuilt.
        hasTabs = false;
        this.tabTitles = tabTitles;
        if (this.tabTitles == null || this.tabTitles.size() == 0) {
            ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).setBehavior(new AppBarLayout.ScrollingViewBehavior());
            homeTablayout.setVisibility(View.GONE);
            homeViewpager.setVisibility(View.GONE);
            homeTopRecyclerview.setNestedScrollingEnabled(true);

            return;
        }
        ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).setBehavior(new AppBarLayoutBehavior());
        homeTablayout.setVisibility(View.VISIBLE);
        homeViewpager.setVisibility(View.VISIBLE);
        homeTopRecyclerview.setNestedScrollingEnabled(false);

        pageAdapter.setData(this.tabTitles);
        // A limit equal to the page count keeps every goods page alive instead of recreating pages
        // when the user switches tabs.
        homeViewpager.setOffscreenPageLimit(this.tabTitles.size());
        // Each tab view is a fifth of the screen wide, so exactly five tabs fill the width in
        // fixed mode and any other count scrolls.
        homeTablayout.setTabMode(this.tabTitles.size() == 5 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        homeTablayout.removeAllTabs();
        for (int i = 0; i < this.tabTitles.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.home_tab_item, null, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtils.getScreenWidth() / 5, getResources().getDimensionPixelSize(R.dimen.home_tab_height_not_top)));

            TextView textView = view.findViewById(R.id.tab_title);
            TextView textView1 = view.findViewById(R.id.tab_des);
            TextView centerTab = view.findViewById(R.id.center_tab_title);
            textView.setText(StringUtils.filterNull(this.tabTitles.get(i).getMainTitle()));
            textView1.setText(StringUtils.filterNull(this.tabTitles.get(i).getSubtitles()));
            centerTab.setText(StringUtils.filterNull(this.tabTitles.get(i).getMainTitle()));
            // Adding the first tab selects it while hasTabs is still false, so the 20sp size for
            // tab 0 is set by hand just below.
            homeTablayout.addTab(homeTablayout.newTab());
            homeTablayout.getTabAt(i).setCustomView(view);
            if (i == 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                centerTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
        }

        // Child 0 of the TabLayout is the strip holding the tab views, the same child cast to
        // LinearLayout below; the indicator is drawn as that strip's background.
        View selectedTab = homeTablayout.getChildAt(0);
        indicatorDrawable = new IndicatorDrawable(selectedTab);
        // Index 0 exists here, because an empty or null list returned early above.
        indicatorDrawable.setTextData(this.tabTitles.get(0).getMainTitle(), 20, DeviceUtils.dp2px(4f), DeviceUtils.dp2px(4f));

        // Draws a divider between neighbouring tabs, inset by 14dp.
        LinearLayout ll = (LinearLayout) homeTablayout.getChildAt(0);
        ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        ll.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.home_tab_divide));
        ll.setDividerPadding(DeviceUtils.dp2px(getContext(), 14));

        // Set only after every custom view and the indicator exist, which re-enables the tab
        // listener and setTabStyle.
        hasTabs = true;
    }

    private boolean tabIsTop = false;

    /**
     * Top style, used while the app bar is collapsed, puts the indicator behind the strip, colors
     * the bar and swaps the two-line title and subtitle for a single centered title. The flag is
     * recorded even when there are no tabs, so a later call with the same value does nothing.
     */
    private void setTabStyle(boolean isTop) {
        if (tabIsTop == isTop) {
            return;
        }
        if (hasTabs) {
            homeTablayout.getChildAt(0).setBackground(isTop ? indicatorDrawable : null);
            homeTablayout.setBackgroundColor(getResources().getColor(isTop ? R.color.top_tab_color : R.color.transparent));
            for (int i = 0; i < tabTitles.size(); i++) {
                TabLayout.Tab tab = homeTablayout.getTabAt(i);
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tab_title);
                textView.setVisibility(isTop ? View.INVISIBLE : View.VISIBLE);
                TextView textView1 = view.findViewById(R.id.tab_des);
                textView1.setVisibility(isTop ? View.INVISIBLE : View.VISIBLE);
                View centerTab = view.findViewById(R.id.center_tab_title);
                centerTab.setVisibility(isTop ? View.VISIBLE : View.INVISIBLE);
            }
        }
        tabIsTop = isTop;
    }


    /**
     * Latest banner color; shown on the status bar only while topIsExpanded is true.
     */
    private int bgColor;
    /**
     * Starts true to match the banner-styled layout the screen opens with.
     */
    private boolean topIsExpanded = true;

    /**
     * The top style gives white icons, a transparent bar, a visible background image and the
     * banner color; the normal style gives yellow icons on white, the divider line and the default
     * color.
     */
    private void setSearchStyle(boolean isTop) {
        if (topIsExpanded == isTop) {
            return;
        }
        scanView.getImage().setImageResource(isTop ? R.mipmap.scan_white : R.mipmap.scan_yellow);
        scanView.getText().setTextColor(getContext().getResources().getColor(isTop ? R.color.white : R.color.main_color));
        msgView.getImage().setImageResource(isTop ? R.mipmap.msg_white : R.mipmap.msg_yellow);
        msgView.getText().setTextColor(getContext().getResources().getColor(isTop ? R.color.white : R.color.main_color));
        searchOutLayout.setBackgroundColor(getResources().getColor(isTop ? R.color.transparent : R.color.white));
        searchLayout.setBackground(getResources().getDrawable(isTop ? R.drawable.white_rec_oval : R.drawable.gold_stroke_rec_oval));
        homeBgImage.setVisibility(isTop ? View.VISIBLE : View.GONE);
        topLine.setVisibility(isTop ? View.INVISIBLE : View.VISIBLE);
        setBannerBg(isTop ? bgColor : getResources().getColor(R.color.banner_default_bg_color));
        topIsExpanded = isTop;
    }

    /**
     * The scan button starts the scanner with request code 1, and onActivityResult matches that
     * code.
     */
    @OnClick({R.id.scan_view, R.id.msg_view, R.id.search_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_view:
                QrCodeScanActivity.start(this, "扫一扫", 1);
                break;
            case R.id.msg_view:
                MsgCenterActivity.start(mActivity);
                break;
            case R.id.search_layout:
                SearchActivity.start(mActivity, SearchGoodsResultActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled: on RESULT_OK, the "result_rqcode" extra is shown in a
        // toast.
        switch (requestCode) {
            case 1:
                // 处理二维码扫描结果
                if (resultCode == Activity.RESULT_OK) {
                    //处理扫描结果（在界面上显示）
                    String result = data.getStringExtra("result_rqcode");
                    ToastUtils.showShort("data=" + result);
                }
                break;
        }
    }

    /**
     * When shown, the fragment re-applies the banner tint if the top is expanded, or a light
     * status bar if it is not; banner auto-scroll follows visibility, and the null check covers
     * calls made before init.
     */
    public void onShow(boolean isShow) {
        if (isShow) {
            if (topIsExpanded) {
                setBannerBg(bgColor);
            } else {
                StatusBarUtil.setLightMode(getActivity());
            }
        }
        if (adapter != null) {
            adapter.setBannerAutoScrool(isShow);
        }
    }


    /**
     * Pages are built eagerly in setData and getItem only hands back stored instances, so the
     * pages' index and title come from the label list.
     */
    public class BottomViewPageAdapter extends FragmentStatePagerAdapter {

        List<HomeGoodsFragment> viewList = new ArrayList<>();

        BottomViewPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);//fragment控制器
        }

        @Override
        public Fragment getItem(int position) {
            return viewList.get(position);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        /**
         * Resets the one-time first-page flag and builds one page per label, passing its position
         * and main title.
         */
        public void setData(List<HomeDataBean.HomeDataInfo.WaterFallLabelNamesBean> tabTitles) {
            hasInitFirstItem = false;
            viewList.clear();
            for (int i = 0; i < tabTitles.size(); i++) {
                viewList.add(HomeGoodsFragment.newInstance(i, tabTitles.get(i).getMainTitle()));
            }
            notifyDataSetChanged();
        }

        boolean hasInitFirstItem = false;

        /**
         * Only the first page gets initView, and only once until the next setData; later pages are
         * left to themselves.
         */
        public void initFirstItem() {
            if (!hasInitFirstItem && viewList.size() > 0) {
                hasInitFirstItem = true;
                viewList.get(0).initView();
            }
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged treat every old page as removed, so
         * the pager drops the old fragments and shows the new list.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return FragmentStatePagerAdapter.POSITION_NONE;
        }

    }

    /**
     * An explicit color string takes priority and must be in a form Color.parseColor accepts, such
     * as #RRGGBB; otherwise the color comes from the banner image at src.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setViewComplete(BannerColorEvent bgEvent) {

        final int defaultColor = getResources().getColor(R.color.banner_default_bg_color);
        if (bgEvent == null) {
            return;
        }
        if (!StringUtils.isEmpty(bgEvent.getColor())) {
            bgColor = Color.parseColor(bgEvent.getColor());
            // Clearing the pending uri stops a palette result still running for an earlier image
            // from overwriting this color.
            pendingBgUri = null;
            if (topIsExpanded) {
                setBannerBg(bgColor);
            }
            return;
        }
        final String uri = bgEvent.getSrc();
        // Records which image is current, so only the latest request's palette result is applied.
        pendingBgUri = uri;

        // A cached color is reused unless it equals the default; a cached default is treated as a
        // failed extraction, so the image is analysed again.
        if (colorMap.containsKey(uri) && colorMap.get(uri) != defaultColor) {
            bgColor = colorMap.get(uri);
            if (topIsExpanded) {
                setBannerBg(bgColor);
            }
            return;
        }
        // Glide decodes the image to a bitmap and Palette works out its dominant color off the
        // main thread, falling back to the default color.
        Glide.with(getContext()).asBitmap().load(uri).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        int color = palette.getDominantColor(defaultColor);
                        colorMap.put(uri, color);
                        // The color is cached either way but applied only if this uri is still
                        // current; with events for image A then image B, a late result for A is
                        // stored but not shown.
                        if (!uri.equals(pendingBgUri)) {
                            return;
                        }
                        bgColor = color;
                        if (topIsExpanded) {
                            setBannerBg(bgColor);
                        }
                    }
                });
            }
        });
    }

    /**
     * Not logged in hides the badge and returns without refreshing the list. A NORMAL user sees
     * it: unauthenticated opens the auth scan screen, otherwise the pass flag picks the wait (0),
     * pass (1) or fail (other) image and opens the status screen. Any other role hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdate(UserInfoUpdateEvent event) {
        UserInfo userInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
        if (!userInfo.isLoggedIn()) {
            lianlianIv.setVisibility(View.INVISIBLE);
            return;
        } else if (userInfo.getRole() == UserInfo.Role.NORMAL) {
            lianlianIv.setVisibility(View.VISIBLE);
            if (userInfo.getIsAuthentication() == 0) {
                lianlianIv.setImageResource(R.mipmap.home_auth_no);
                lianlianIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AuthScanActivity.start(mActivity);
                    }
                });
            } else {
                if (userInfo.getIsPassAuthentication() == 0) {
                    lianlianIv.setImageResource(R.mipmap.home_auth_wait);
                } else if (userInfo.getIsPassAuthentication() == 1) {
                    lianlianIv.setImageResource(R.mipmap.home_auth_pass);
                } else {
                    lianlianIv.setImageResource(R.mipmap.home_auth_fail);
                }
                lianlianIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AuthStatusActivity.start(mActivity);
                    }
                });
            }
        } else {
            lianlianIv.setVisibility(View.INVISIBLE);
        }
        // Rebuilds the top rows, which uses adapter, so this method must not run before init
        // creates it.
        adapter.notifyDataSetChanged();
    }


    /**
     * Tints the status bar view and the background image together; it does nothing while the
     * status bar view is null.
     */
    private void setBannerBg(int color) {
        if (homeStatusBar != null) {
            StatusBarUtil.setStatusViewColor(homeStatusBar, color, mActivity);
            ColorUtil.setImageTint(homeBgImage, color);
        }

    }

    /**
     * Maps image uri to dominant color for the fragment's lifetime, with no eviction.
     */
    HashMap<String, Integer> colorMap = new HashMap<>();
    private String pendingBgUri;
    private boolean firstLoadSuccess = false;


    /**
     * Runs the request on IO, delivers on the main thread and is bound to the fragment lifecycle.
     * A response with null data shows the error page and leaves firstLoadSuccess false, so the
     * next resume retries.
     */
    private void loadData() {
        RetrofitUtils.getApiService()
                .getHomeData()
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<HomeDataBean>() {
                    @Override
                    public void onSuccess(HomeDataBean data) {
                        if (data.getData() == null) {
                            pageSwitch.showError();
                            return;
                        }
                        firstLoadSuccess = true;
                        refreshRecyclerView(data.getData());
                        pageSwitch.hide();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Type 4098 shows the network error page, 4100 shows the server message,
                        // and any other type shows the generic error page.
                        if (e.type == 4098) {
                            pageSwitch.showNetworkError();
                        } else if (e.type == 4100) {
                            pageSwitch.showError(e.msg);
                        } else {
                            pageSwitch.showError();
                        }
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        topRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Rows are ordered banners, navbars, then each non-empty column in server order; with two
     * banners, no navbars and columns A (3 items) and B (empty), the list is [banner row "10", A].
     */
    private void refreshRecyclerView(HomeDataBean.HomeDataInfo body) {
        List<HomeDataBean.HomeDataInfo.ColumnListBean> list = new ArrayList<>();

        if (body.getBanners() != null && body.getBanners().size() > 0) {
            HomeDataBean.HomeDataInfo.ColumnListBean bannerBean = new HomeDataBean.HomeDataInfo.ColumnListBean();
            bannerBean.setDetailType("10");
            bannerBean.setBanners(body.getBanners());
            list.add(bannerBean);
        }
        if (body.getNavbars() != null && body.getNavbars().size() > 0) {
            HomeDataBean.HomeDataInfo.ColumnListBean navbarBean = new HomeDataBean.HomeDataInfo.ColumnListBean();
            navbarBean.setDetailType("11");
            navbarBean.setNavbars(body.getNavbars());
            list.add(navbarBean);
        }
        if (body.getColumnList() != null && body.getColumnList().size() > 0) {
            for (int i = 0; i < body.getColumnList().size(); i++) {
                HomeDataBean.HomeDataInfo.ColumnListBean columnListBean = body.getColumnList().get(i);
                if (columnListBean != null && columnListBean.getList() != null && columnListBean.getList().size() > 0) {
                    list.add(columnListBean);
                }
                // Saves the advert id of a column with detail type "0" even when that column is
                // empty and left out of the list; if several match, the last one wins.
                if (columnListBean != null && "0".equals(columnListBean.getDetailType())) {
                    SPHelper.set("hot_goods_advert_all_id", body.getColumnList().get(i).getAdvertAllId());
                }
            }
        }
        adapter.setNewData(list);
        // Tabs are rebuilt on every successful load, which also recreates every goods page.
        showTabs(body.getWaterFallLabelNames());

    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    private AppBarStateChangeListener mAppBarStateChangeListener;

    /**
     * Acts only when the installed behavior is an AppBarLayout.Behavior and the bar is not already
     * at offset 0; the top list itself is not scrolled.
     */
    public void scrollToTop() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        //通过behavior拿到正确的offset
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);

                // Applies the expanded styling here in the same step as the jump to offset 0, since
                // setting the offset directly does not reach the offset listener.
                onStateChanged(appBarLayout, AppBarStateChangeListener.State.EXPANDED);
                if (mAppBarStateChangeListener != null) {
                    mAppBarStateChangeListener.setCurrentState(AppBarStateChangeListener.State.EXPANDED);
                }
                // Recording EXPANDED here means the offset listener does not fire onStateChanged
                // again for the same state.
                mCurrentState = AppBarStateChangeListener.State.EXPANDED;
                setBannerBg(bgColor);
            }
        }
    }


}
