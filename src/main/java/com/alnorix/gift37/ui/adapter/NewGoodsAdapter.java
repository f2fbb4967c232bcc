/*
 * Pages a list of new-goods entries three per page in a ViewPager. For each position it inflates a
 * fresh page layout and binds its three NewGoodsView slots to the matching entries, passing each
 * one the shared label. Each page is a plain view: it is added to the container when created, used
 * as its own key, and removed when destroyed.
 */
package com.alnorix.gift37.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.HomeDataBean;
import com.alnorix.gift37.widget.homeview.NewGoodsView;

import java.util.ArrayList;
import java.util.List;

public class NewGoodsAdapter extends PagerAdapter {

    private Context context;
    private List<HomeDataBean.HomeDataInfo.ColumnListBean.ListBean> dataList = new ArrayList<>();
    private String label;

    public NewGoodsAdapter(Context context, List<HomeDataBean.HomeDataInfo.ColumnListBean.ListBean> dataList, String label) {
        this.context = context;
        this.dataList = dataList;
        this.label = label;
    }

    @Override
    public int getCount() {
        // Page count is the ceiling of size over three: 7 entries give 2 + 1 = 3 pages, 6 give
        // exactly 2, and a null or empty list gives 0.
        if (dataList == null) {
            return 0;
        } else if (dataList.size() % 3 == 0) {
            return dataList.size() / 3;
        }
        return dataList.size() / 3 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_new_goods_item, container, false);
        NewGoodsView leftView = (NewGoodsView) view.findViewById(R.id.first_goods_view);
        NewGoodsView rightView = (NewGoodsView) view.findViewById(R.id.second_goods_view);
        NewGoodsView rightView1 = (NewGoodsView) view.findViewById(R.id.third_goods_view);
        // Slot k on page p shows entry p*3+k, and slots past the end are INVISIBLE so the last
        // page keeps its layout. With 7 entries, page 2 shows only entry 6.
        if (position * 3 < dataList.size()) {
            leftView.setData(dataList.get(position * 3), label);
            leftView.setVisibility(View.VISIBLE);
        } else {
            leftView.setVisibility(View.INVISIBLE);
        }
        if (position * 3 + 1 < dataList.size()) {
            rightView.setData(dataList.get(position * 3 + 1), label);
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.INVISIBLE);
        }
        if (position * 3 + 2 < dataList.size()) {
            rightView1.setData(dataList.get(position * 3 + 2), label);
            rightView1.setVisibility(View.VISIBLE);
        } else {
            rightView1.setVisibility(View.INVISIBLE);
        }
        // The view is attached here because inflate was called with attachToRoot false.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem; pages are not reused.
        container.removeView((View) object);
    }
}
