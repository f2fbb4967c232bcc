/*
 * Pages recommended entries three per page in a ViewPager, inflating a fresh page for each
 * position. Each of its up to three RecomendView slots receives the entry together with the
 * entry's absolute index in the whole list. Page views serve as their own keys and are removed
 * when the pager destroys them.
 */
package com.alnorix.gift37.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.HomeDataBean;
import com.alnorix.gift37.widget.homeview.RecomendView;

import java.util.ArrayList;
import java.util.List;

public class RecomandAdapter extends PagerAdapter {

    private Context context;
    private List<HomeDataBean.HomeDataInfo.ColumnListBean.ListBean> dataList = new ArrayList<>();

    public RecomandAdapter(Context context, List<HomeDataBean.HomeDataInfo.ColumnListBean.ListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Ceiling of size over three: 8 entries give 2 + 1 = 3 pages, 9 give 3, and null gives 0.
        if (dataList == null) {
            return 0;
        } else if (dataList.size() % 3 == 0) {
            return dataList.size() / 3;
        }
        return dataList.size() / 3 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_recommend_item, container, false);
        RecomendView recomend1 = v.findViewById(R.id.first_view);
        RecomendView recomend2 = v.findViewById(R.id.second_view);
        RecomendView recomend3 = v.findViewById(R.id.third_view);
        // Slot k on page p gets index p*3+k, which is the entry's position in the whole list
        // rather than within the page, so the slots on page 1 get 3, 4 and 5. Slots past the end
        // are INVISIBLE, keeping the page layout intact.
        if (position * 3 < dataList.size()) {
            recomend1.setData(position * 3, dataList.get(position * 3));
            recomend1.setVisibility(View.VISIBLE);
        } else {
            recomend1.setVisibility(View.INVISIBLE);
        }
        if (position * 3 + 1 < dataList.size()) {
            recomend2.setData(position * 3 + 1, dataList.get(position * 3 + 1));
            recomend2.setVisibility(View.VISIBLE);
        } else {
            recomend2.setVisibility(View.INVISIBLE);
        }
        if (position * 3 + 2 < dataList.size()) {
            recomend3.setData(position * 3 + 2, dataList.get(position * 3 + 2));
            recomend3.setVisibility(View.VISIBLE);
        } else {
            recomend3.setVisibility(View.INVISIBLE);
        }
        // Attached here because inflate used attachToRoot false; destroyItem removes it.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page is discarded rather than cached, so returning to a position inflates and binds
        // it again.
        container.removeView((View) object);
    }
}
