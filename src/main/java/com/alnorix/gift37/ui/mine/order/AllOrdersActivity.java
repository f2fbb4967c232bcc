/*
 * Shows the user's orders either as five tabbed pages, one per order status, or as a single
 * untabbed after-sale list when started with type 5. start() stores the type in the intent, and
 * init() reads it back, builds one AllOrdersFragment per page and attaches them to the ViewPager
 * through MyFragmentPagerAdapter. In tab mode the TabLayout is linked to the pager, and initTabs()
 * then gives each tab a custom title view. A tab listener keeps the selected and unselected title
 * styles and the indicator drawable in step with the current tab. The title bar's right button
 * opens the search screen that matches the current mode.
 */
package com.alnorix.gift37.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.common.ui.base.BaseActivity;
import com.module.common.util.DeviceUtils;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.ui.search.SearchActivity;
import com.alnorix.gift37.ui.search.SearchAfterSaleResultActivity;
import com.alnorix.gift37.ui.search.SearchOrderResultActivity;
import com.alnorix.gift37.widget.homeview.IndicatorDrawable;

import java.util.ArrayList;
import java.util.List;

public class AllOrdersActivity extends BaseActivity {

    @BindView(R.id.tlyt_tab)
    TabLayout tlytTab;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    @BindView(R.id.ntblyt)
    NormalTitleBarLayout ntblyt;
    @BindView(R.id.llyt_tab)
    LinearLayout llytTab;

    private List<Fragment> mDataList;
    private int mOrderType;
    private static final String ORDER_TYPE = "order_type";

    private IndicatorDrawable mIndicatorDrawable;

    /**
     * Tab titles in page order. An index into this array is also the type passed to
     * AllOrdersFragment.newInstance and the tab position, so in tab mode mOrderType must lie from
     * 0 to 4.
     */
    private String[] TYPE_NAME = new String[]{"全部", "待支付", "待发货", "待收货", "已收货"};

    public static void start(Context context, int orderType) {
        Intent intent = new Intent(context, AllOrdersActivity.class);
        // This literal must equal ORDER_TYPE, because init() reads the extra back through that
        // constant.
        intent.putExtra("order_type", orderType);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_orders;
    }

    @Override
    protected void init() {

        Intent intent = getIntent();
        // When the extra is missing the value is 0, so the pager opens on the first tab.
        mOrderType = intent.getIntExtra(ORDER_TYPE, 0);

        mDataList = new ArrayList<>();
        // type 5 is the after-sale list: a single page without tabs
        if (mOrderType == 5) {
            // The single page gets no titles (null names), and the tab row is hidden, so
            // initTabs() is never run in this mode.
            mDataList.add(AllOrdersFragment.newInstance(5));
            vpOrder.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mDataList, null));
            llytTab.setVisibility(View.GONE);
            ntblyt.setTitle("售后");
        } else {
            for (int i = 0; i < TYPE_NAME.length; i++) {
                mDataList.add(AllOrdersFragment.newInstance(i));
            }
            vpOrder.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mDataList, TYPE_NAME));
            // The limit equals the page count, so all five fragments are kept alive once created
            // instead of being destroyed when swiped away.
            vpOrder.setOffscreenPageLimit(TYPE_NAME.length); // 缓存多个Fragment
            vpOrder.setPageMargin(15);
            // Creates one tab per adapter page using getPageTitle. It must run before initTabs(),
            // which calls getTabAt(i) for every index and would get null for tabs that don't exist
            // yet.
            tlytTab.setupWithViewPager(vpOrder);
            // The initial page follows the requested type. For example, mOrderType 2 opens the
            // third page, and the linked tab becomes selected too.
            vpOrder.setCurrentItem(mOrderType);
            // Runs after the pager already sits on mOrderType, so the listener added inside never
            // sees this first selection; that is why the loop styles the starting tab by hand.
            initTabs();
        }

        // The listener reads mOrderType at click time to choose the after-sale or the order search
        // result screen.
        ntblyt.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderType == 5) {
                    SearchActivity.start(mActivity, SearchAfterSaleResultActivity.class, "搜索售后订单");
                } else {
                    SearchActivity.start(mActivity, SearchOrderResultActivity.class, "搜索全部订单");
                }
            }
        });

    }

    /**
     * Every tab first gets a normal 14sp gray title, and the tab at mOrderType is then restyled to
     * 15sp bold in the darker color. These are the same two styles the listener below switches
     * between.
     */
    private void initTabs() {
        int size = TYPE_NAME.length;
        for (int i = 0; i < size; i++) {
            View tabLayout = getLayoutInflater().inflate(R.layout.order_tab_item, null, false);
            TextView title = tabLayout.findViewById(R.id.tab_title);
            title.setText(TYPE_NAME[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(getResources().getColor(R.color.gray_888));
            title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Replaces the default tab view, so the listener later reaches the title through
            // getCustomView().
            tlytTab.getTabAt(i).setCustomView(tabLayout);

            if (i == mOrderType) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                title.setTextColor(getResources().getColor(R.color.gray_43));
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

        // The indicator is set as the background of the TabLayout's first child, so it is painted
        // behind the tab views. It starts with the title of the initially selected tab, the same
        // 15 used for the selected text size, and 3dp converted to pixels.
        View view = tlytTab.getChildAt(0);
        mIndicatorDrawable = new IndicatorDrawable(view);
        mIndicatorDrawable.setTextData(TYPE_NAME[mOrderType], 15, DeviceUtils.dp2px(3.0F));
        view.setBackground(mIndicatorDrawable);

        // On each selection the newly selected title becomes dark, bold and 15sp, and the
        // indicator text is updated to that tab's title. The tab being left goes back to gray,
        // normal and 14sp. Reselecting a tab changes nothing.
        tlytTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View selectedView = tab.getCustomView();
                TextView selectedTitle = selectedView.findViewById(R.id.tab_title);
                selectedTitle.setTextColor(getResources().getColor(R.color.gray_43));
                mIndicatorDrawable.setTextData(TYPE_NAME[tab.getPosition()], 15, DeviceUtils.dp2px(3.0F));
                selectedTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                selectedTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View selectedView = tab.getCustomView();
                TextView unSelectedTitle = selectedView.findViewById(R.id.tab_title);
                unSelectedTitle.setTextColor(getResources().getColor(R.color.gray_888));
                unSelectedTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                unSelectedTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Serves the fragments from the list it is given, without copying it, and takes its page
     * titles from pageNames when there are any.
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
            // Falls back to the superclass title when no names were given, as in after-sale mode,
            // or when the position lies past the last name.
            if (pageNames == null || position > pageNames.length - 1) {
                return super.getPageTitle(position);
            }
            return pageNames[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // If notifyDataSetChanged is ever called, every page is treated as gone and the pager
            // asks for all of its pages again.
            return POSITION_NONE;
        }
    }
}
