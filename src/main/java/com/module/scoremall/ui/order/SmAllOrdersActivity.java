/*
 * Hosts five order tabs, each a SmAllOrdersFragment created with its tab index, and opens on the
 * index passed in the "orderType" extra. A SmSwitchTabEvent from the event bus can move the pager
 * to another tab later. Each tab gets a custom title view whose size, color and weight follow
 * selection. The tab strip's background is a SmIndicatorDrawable that is given the selected tab's
 * title text whenever the selection changes.
 */
package com.module.scoremall.ui.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.common.ui.base.BaseActivity;
import com.module.common.util.DeviceUtils;
import com.module.scoremall.R;
import com.module.scoremall.event.SmSwitchTabEvent;
import com.module.scoremall.widget.SmIndicatorDrawable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单页面【根据传过来的类型定位】
 */
public class SmAllOrdersActivity extends BaseActivity {
    /**
     * Tab titles; their order and count set the page count, the index each fragment receives, and
     * the range orderType must stay in (0 to 4).
     */
    private String[] TYPE_NAME = new String[]{"全部", "待确认", "待发货", "待收货", "已取消"};
    private SmIndicatorDrawable mIndicatorDrawable;
    private TabLayout tlytTab;
    private ViewPager vpOrder;
    private List<Fragment> mDataList;
    private int orderType;

    /**
     * orderType is the index of the tab to open; values outside 0 to 4 would index past TYPE_NAME
     * in initTabs.
     */
    public static void start(Context context, int orderType) {
        Intent intent = new Intent(context, SmAllOrdersActivity.class);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_all_orders;
    }


    @Override
    protected void init() {
        // Views must be bound first because initData configures the pager and tab layout.
        bindViews();
        initData();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        Intent intent = getIntent();
        // Defaults to 0, the first tab, when the extra is absent.
        orderType = intent.getIntExtra("orderType", 0);
        mDataList = new ArrayList<>();
        for (int i = 0; i < TYPE_NAME.length; i++) {
            mDataList.add(SmAllOrdersFragment.newInstance(i));
        }
        vpOrder.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mDataList, TYPE_NAME));
        // A limit equal to the page count keeps every page retained once created, so switching
        // tabs does not rebuild fragments.
        vpOrder.setOffscreenPageLimit(TYPE_NAME.length);
        vpOrder.setPageMargin(15);
        // Creates one tab per adapter page, titled from getPageTitle; initTabs depends on these
        // tabs already existing for getTabAt(i).
        tlytTab.setupWithViewPager(vpOrder);

        // The tab listener is added only later in initTabs, so this initial selection is not
        // restyled by it; initTabs styles the starting tab itself.
        vpOrder.setCurrentItem(orderType);
        initTabs();
    }

    private void initTabs() {
        for (int i = 0; i < TYPE_NAME.length; i++) {
            View tabView = getLayoutInflater().inflate(R.layout.sm_order_tab_item, null, false);
            TextView tvTabTitle = tabView.findViewById(R.id.tab_title);
            tvTabTitle.setText(TYPE_NAME[i]);
            tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvTabTitle.setTextColor(getResources().getColor(R.color.gray_888));
            tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tlytTab.getTabAt(i).setCustomView(tabView);

            // Restyles the starting tab by hand because the selection listener is not yet
            // attached.
            if (i == orderType){
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvTabTitle.setTextColor(getResources().getColor(R.color.gray_43));
                tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

        // Child 0 of the TabLayout is its tab strip; the drawable is set as the strip's background
        // and starts with the initial tab's title, 15 and 3dp.
        View tabStrip = tlytTab.getChildAt(0);
        mIndicatorDrawable = new SmIndicatorDrawable(tabStrip);
        mIndicatorDrawable.setTextData(TYPE_NAME[orderType], 15, DeviceUtils.dp2px(3));
        tabStrip.setBackground(mIndicatorDrawable);
        // Selected tabs become 15sp bold gray_43 and the indicator takes their title; unselected
        // tabs return to 14sp normal gray_888.
        tlytTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tab_title);
                tvTabTitle.setTextColor(getResources().getColor(R.color.gray_43));
                mIndicatorDrawable.setTextData(TYPE_NAME[tab.getPosition()], 15, DeviceUtils.dp2px(3));
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tab_title);
                tvTabTitle.setTextColor(getResources().getColor(R.color.gray_888));
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        tlytTab = (TabLayout) findViewById(R.id.tlyt_tab);
        vpOrder = (ViewPager) findViewById(R.id.vp_order);
    }

    /**
     * Runs on the main thread; with setupWithViewPager, moving the pager also selects the matching
     * tab, which fires the restyling listener. The event's index must be 0 to 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchTab(SmSwitchTabEvent event) {
        if (event != null){
            orderType = event.getIndexTab();
            vpOrder.setCurrentItem(orderType);
        }
    }

    /**
     * vp适配器
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private String[] pageNames;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] pageNames) {
            super(fm);
            this.fragments = fragments;
            this.pageNames = pageNames;
        }

        @Override
        public int getCount() {
            // Page count comes from the fragment list, which initData fills with one fragment per
            // title.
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
            // Titles exist only for indexes inside pageNames; other positions fall back to the
            // superclass title.
            if (pageNames != null && position <= pageNames.length - 1) {
                return pageNames[position];
            }
            return super.getPageTitle(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so a notifyDataSetChanged would destroy
            // and re-instantiate all pages.
            return POSITION_NONE;
        }
    }
}
