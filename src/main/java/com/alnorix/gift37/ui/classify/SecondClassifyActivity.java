/*
 * Shows one top-level category's subcategories as tabbed pages: it reads the category and the
 * starting tab from the intent, puts an "all" entry carrying the parent's id first, and builds one
 * SecondClassifyFragment page per entry. Each tab gets a custom title view that turns 17sp bold
 * when selected and 15sp normal when unselected, and an IndicatorDrawable behind the first child
 * of the tab layout is given the selected title. When page scrolling settles, the app bar is
 * expanded again. Without the DATA extra only the search button is set up.
 */
package com.alnorix.gift37.ui.classify;

import android.graphics.Typeface;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.module.common.ui.base.BaseActivity;
import com.module.common.util.DeviceUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.CategoryInfoBean;
import com.alnorix.gift37.ui.search.SearchActivity;
import com.alnorix.gift37.ui.search.SearchGoodsResultActivity;
import com.alnorix.gift37.widget.homeview.IndicatorDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 *  * 二级分类界面 */

public class SecondClassifyActivity extends BaseActivity {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tlyt_tab)
    TabLayout tlytTab;
    @BindView(R.id.vp_second_classify)
    ViewPager vpSecondClassify;
    @BindView(R.id.ntblyt)
    NormalTitleBarLayout ntblyt;
    ClassifyAdapter adapter;

    /**
     * Intent extra keys for the category bean and the starting tab index.
     */
    public static String DATA = "data";
    public static String POSITION = "position";

    private IndicatorDrawable mIndicatorDrawable;

    CategoryInfoBean.CategoryInfo firstClassifyBean;
    /**
     * Entry i here is tab i and page i, after the "all" entry is put at index 0.
     */
    List<CategoryInfoBean.CategoryInfo.CategoriesBean> secondClassifyList;
    /**
     * initTabs reads secondClassifyList at this index, so it must be below the list size.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_classify;
    }

    @Override
    protected void init() {
        ntblyt.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(mActivity, SearchGoodsResultActivity.class);
            }
        });
        firstClassifyBean = (CategoryInfoBean.CategoryInfo) getIntent().getSerializableExtra(DATA);
        position = getIntent().getIntExtra(POSITION,0);
        if(firstClassifyBean != null){
            ntblyt.setTitle(StringUtils.filterNull(firstClassifyBean.getCategoryName()));
            secondClassifyList = firstClassifyBean.getCategories();
            if(secondClassifyList == null){
                secondClassifyList = new ArrayList<>();
            }
            // The "all" entry uses the parent's id; the pager gives it type 1 and every other page
            // type 2.
            CategoryInfoBean.CategoryInfo.CategoriesBean bean = new CategoryInfoBean.CategoryInfo.CategoriesBean();
            bean.setId(firstClassifyBean.getId());
            bean.setCategoryName(getResources().getString(R.string.all));
            secondClassifyList.add(0,bean);
            adapter = new ClassifyAdapter(getSupportFragmentManager());
            vpSecondClassify.setAdapter(adapter);
            // A limit equal to the page count keeps every page alive once it has been created.
            vpSecondClassify.setOffscreenPageLimit(secondClassifyList.size());
            // Creates one tab per page, which initTabs relies on when it calls getTabAt(i).
            tlytTab.setupWithViewPager(vpSecondClassify);
            // Set before the page listener is added, so the opening page does not trigger the app
            // bar expansion.
            vpSecondClassify.setCurrentItem(position);
            vpSecondClassify.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // 0 is the idle state, reached once a swipe or settle has finished.
                    if (state == 0) {
                        appBarLayout.setExpanded(true, true);
                    }
                }
            });
            initTabs();
        }
    }

    private void initTabs() {
        for (int i = 0; i < secondClassifyList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.classify_tab_item, null, false);
            final TextView tvTab = (TextView) view.findViewById(R.id.tab_title);
            tvTab.setText(secondClassifyList.get(i).getCategoryName());
            tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            tlytTab.getTabAt(i).setCustomView(view);

            // The starting tab is styled here because the listener below is added afterwards and
            // is not called for it.
            if(i == position){
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

        // The indicator is drawn as the background of the tab layout's first child and starts with
        // the starting tab's title.
        View firstTabView = tlytTab.getChildAt(0);
        mIndicatorDrawable = new IndicatorDrawable(firstTabView);
        mIndicatorDrawable.setTextData(secondClassifyList.get(position).getCategoryName(), 20, DeviceUtils.dp2px(4));
        firstTabView.setBackground(mIndicatorDrawable);

        tlytTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tab_title);
                // Only the indicator's text is updated; the drawable itself stays on the same
                // view.
                mIndicatorDrawable.setTextData(secondClassifyList.get(tab.getPosition()).getCategoryName(),
                        20, DeviceUtils.dp2px(4));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the 15sp normal style that initTabs gives unselected tabs.
                TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tab_title);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public class ClassifyAdapter extends FragmentPagerAdapter {

        public ClassifyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Page 0 is the "all" page of type 1 with the parent's id; later pages are type 2 with
            // their subcategory's id.
            return SecondClassifyFragment.newInstance(i == 0 ? 1:2,secondClassifyList.get(i).getId());
        }

        @Override
        public int getCount() {
            return secondClassifyList.size();
        }
    }


}
