/*
 * Pages a list of plan entries two per page in a ViewPager. It inflates a fresh page for each
 * position and binds a left and a right PlanView to consecutive entries. Page views are their own
 * keys and are added to and removed from the container directly.
 */
package com.alnorix.gift37.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.HomeDataBean;
import com.alnorix.gift37.widget.homeview.PlanView;

import java.util.ArrayList;
import java.util.List;

public class PlanAdapter extends PagerAdapter {

    private Context context;
    private List<HomeDataBean.HomeDataInfo.ColumnListBean.ListBean> dataList = new ArrayList<>();

    public PlanAdapter(Context context, List<HomeDataBean.HomeDataInfo.ColumnListBean.ListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Ceiling of size over two: 5 entries give 2 + 1 = 3 pages, 4 give 2, and null gives 0.
        if (dataList == null) {
            return 0;
        } else if (dataList.size() % 2 == 0) {
            return dataList.size() / 2;
        }
        return dataList.size() / 2 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_plan_item, container, false);
        PlanView leftView = (PlanView) view.findViewById(R.id.left_view);
        PlanView rightView = (PlanView) view.findViewById(R.id.right_view);
        // The left slot shows entry p*2 and the right slot shows p*2+1. With 5 entries, the third
        // page fills only the left slot and hides the right one while keeping its space.
        if (position * 2 < dataList.size()) {
            leftView.setData(dataList.get(position * 2));
            leftView.setVisibility(View.VISIBLE);
        } else {
            leftView.setVisibility(View.INVISIBLE);
        }
        if (position * 2 + 1 < dataList.size()) {
            rightView.setData(dataList.get(position * 2 + 1));
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.INVISIBLE);
        }
        // Attached here because inflate used attachToRoot false; destroyItem removes it again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
