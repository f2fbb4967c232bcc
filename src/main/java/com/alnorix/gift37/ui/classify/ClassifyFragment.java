/*
 * Shows a two-pane category browser: a left list of top-level categories and a right three-column
 * grid that holds, for each category, a title row, rows of up to three subcategories and a closing
 * row. loadData fetches the categories, flattens them into rightList and stores in each left item
 * the index of its title row. Tapping a left item selects it, centres it and jumps the grid to
 * that title row, while scrolling the grid selects the left item whose titlePos matches the first
 * visible row. Both paths share currentPosition, and isClick stops the first scroll callback after
 * a tap from overriding the tapped selection.
 */
package com.alnorix.gift37.ui.classify;

import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.LazyLoadFragment;
import com.module.common.util.RxUtils;
import com.module.common.util.StatusBarUtil;
import com.module.common.util.StringUtils;
import com.module.common.widget.PageSwitch;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.CategoryInfoBean;
import com.alnorix.gift37.bean.ClassifyRightBean;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.adapter.NavigationContentAdapter;
import com.alnorix.gift37.ui.search.SearchActivity;
import com.alnorix.gift37.ui.search.SearchGoodsResultActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends LazyLoadFragment {

    @BindView(R.id.classify_status_bar)
    View classifyStatusBar;
    @BindView(R.id.left_recyclerview)
    RecyclerView leftRecyclerview;
    @BindView(R.id.right_recyclerview)
    RecyclerView rightRecyclerview;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.flyt_content)
    FrameLayout flytContent;
    BaseQuickAdapter leftAdapter;
    NavigationContentAdapter rightAdapter;
    /**
     * Left-pane data; leftAdapter is given this same list, so selection flags set on its items
     * show once the row is notified.
     */
    List<CategoryInfoBean.CategoryInfo> dataList = new ArrayList<>();
    /**
     * Flattened grid rows; every row's titlePos is an index into dataList, which is how a grid
     * position maps back to a left item.
     */
    List<ClassifyRightBean> rightList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * Index of the selected left item; selectItem clears the flag here before setting the new one.
     */
    private int currentPosition = 0;
    /**
     * Set by a tap just before the grid jumps, and cleared by the next scroll callback.
     */
    boolean isClick = false;

    private PageSwitch pageSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void init() {
        setStatusBarPaddingTopView(classifyStatusBar);
        // PageSwitch shows loading and error states over flytContent; its retry button runs the
        // whole request again.
        pageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        loadData();
                    }
                })
                .create();
        StatusBarUtil.setStatusViewColor(classifyStatusBar, Color.WHITE, mActivity);
        // The adapters and layout managers must exist before loadData runs, because its success
        // callback fills them.
        initRefreshView();
    }

    @Override
    protected void lazyLoad() {
        // Defers the first request by 100 ms, posting it to the looper of the thread that calls
        // lazyLoad.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        },100);
    }

    @OnClick(R.id.search_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                SearchActivity.start(mActivity, SearchGoodsResultActivity.class);
                break;
            default:
                break;
        }
    }

    private void initRefreshView() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        leftRecyclerview.setLayoutManager(layoutManager);
        leftAdapter = new BaseQuickAdapter<CategoryInfoBean.CategoryInfo, BaseViewHolder>(R.layout.item_left) {


            @Override
            protected void convert(BaseViewHolder helper, CategoryInfoBean.CategoryInfo item) {
                TextView textView = helper.getView(R.id.title);
                textView.setText(StringUtils.filterNull(item.getCategoryName()));
                textView.setSelected(item.isSelected());
                textView.setOnClickListener(v -> {
                    // Read at click time rather than bind time, so it reflects the row's current
                    // place in the adapter.
                    int pos = helper.getAdapterPosition();
                    selectItem(pos);
                    moveToCenter(pos);
                    // Index of this category's title row in rightList, stored by loadData.
                    Integer press = dataList.get(pos).getPosition();
                    // Raised before the jump so the scroll it causes does not reselect another
                    // left item.
                    isClick = true;
                    // Offset 0 puts the category's title row at the very top of the grid.
                    gridLayoutManager.scrollToPositionWithOffset(press, 0);
                });
            }

        };
        leftRecyclerview.setAdapter(leftAdapter);

        gridLayoutManager = new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false);
        rightRecyclerview.setLayoutManager(gridLayoutManager);
        rightAdapter = new NavigationContentAdapter(getContext(), rightList);
        // Every row takes all three spans, so each rightList entry is one full-width row; a type 2
        // row carries its own up to three subcategories.
        rightAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return gridLayoutManager.getSpanCount();
            }
        });
        rightRecyclerview.setAdapter(rightAdapter);
        rightRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: if category 0 has 4 subcategories, rows 0 to 3 are its title, two item
                // rows and end row, so first visible row 2 gives press 0.
                int pos = gridLayoutManager.findFirstVisibleItemPosition();
                int press = rightList.get(pos).getTitlePos();
                // A differing category is ignored once right after a tap, otherwise it becomes the
                // new selection; a matching one just clears the tap flag.
                if (press != currentPosition) {
                    if (isClick) {
                        isClick = false;
                        return;
                    } else {
                        selectItem(press);
                        moveToCenter(press);
                    }
                } else {
                    isClick = false;
                }
            }
        });
    }

    private void moveToCenter(int position) {
        //将点击的position转换为当前屏幕上可见的item的位置以便于计算距离顶部的高度，从而进行滚动
        View childAt = leftRecyclerview.getChildAt(position - layoutManager.findFirstVisibleItemPosition());
        // getChildAt returns null when the item is not on screen, and then the left list does not
        // scroll.
        if (childAt != null) {
            // Distance from the centre line to the child's top; e.g. top 600 in a 1000 px list
            // scrolls by 100, so the top lands at 500.
            int y = (childAt.getTop() - leftRecyclerview.getHeight() / 2);
            leftRecyclerview.smoothScrollBy(0, y);
        }
    }

    /**
     * Ignores indexes outside the adapter's data, then moves the selected flag and redraws both
     * the old and the new row.
     */
    private void selectItem(int pos) {
        if (pos < 0)
            return;
        if (leftAdapter.getData().size() <= pos)
            return;
        dataList.get(currentPosition).setSelected(false);
        leftAdapter.notifyItemChanged(currentPosition);
        currentPosition = pos;
        dataList.get(pos).setSelected(true);
        leftAdapter.notifyItemChanged(pos);
    }


    private void loadData() {
        pageSwitch.showLoading();
        RetrofitUtils.getApiService()
                .category(0)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CategoryInfoBean>() {
                    @Override
                    public void onSuccess(CategoryInfoBean bean) {
                        List<CategoryInfoBean.CategoryInfo> list = bean.getData();
                        // A null or empty result shows the error page and leaves earlier lists
                        // untouched.
                        if(list == null || list.size() == 0){
                            pageSwitch.showError();
                            return;
                        }
                        pageSwitch.hide();
                        dataList.clear();
                        dataList.addAll(list);
                        // selectItem checks bounds against the adapter's data, so the new list
                        // must be set before selecting row 0.
                        leftAdapter.setNewData(dataList);
                        selectItem(0);
                        rightList.clear();
                        // Each category adds a type 1 title row, one type 2 row per three
                        // subcategories and a type 3 end row, all tagged with titlePos i.
                        for (int i = 0; i < list.size(); i++) {
                            ClassifyRightBean bean1 = new ClassifyRightBean();
                            bean1.setNavigationName(list.get(i).getCategoryName());
                            bean1.setTitlePos(i);
                            bean1.setType(1);
                            //存入一级标题所在位置
                            dataList.get(i).setPosition(rightList.size());
                            // The size is read before this add, so the stored position is exactly
                            // this title row's index; e.g. A with 4 subcategories takes rows 0 to
                            // 3, so B's title is row 4.
                            rightList.add(bean1);

                            List<CategoryInfoBean.CategoryInfo.CategoriesBean> itemList = list.get(i).getCategories();
                            if (itemList != null) {
                                //多少行
                                int line = itemList.size() % 3 == 0 ? itemList.size() / 3 : (itemList.size() / 3 + 1);
                                for (int j = 0; j < line; j++) {
                                    ClassifyRightBean bean2 = new ClassifyRightBean();
                                    bean2.setTitlePos(i);
                                    bean2.setType(2);
                                    List<CategoryInfoBean.CategoryInfo.CategoriesBean> itemList1 = new ArrayList<>();
                                    // These checks only cut short the last row when the count is
                                    // not a multiple of three.
                                    if (itemList.size() > j * 3) {
                                        itemList1.add(itemList.get(j * 3));
                                    }
                                    if (itemList.size() > j * 3 + 1) {
                                        itemList1.add(itemList.get(j * 3 + 1));
                                    }
                                    if (itemList.size() > j * 3 + 2) {
                                        itemList1.add(itemList.get(j * 3 + 2));
                                    }
                                    bean2.setClassifyItemList(itemList1);
                                    rightList.add(bean2);
                                }
                            }

                            // The end row is added even when getCategories returns null, so every
                            // category has at least a title and an end row.
                            ClassifyRightBean bean3 = new ClassifyRightBean();
                            bean3.setTitlePos(i);
                            bean3.setType(3);
                            rightList.add(bean3);
                        }
                        // The adapter receives the categories as well as the flattened rows.
                        rightAdapter.setFirstData(dataList);
                        rightAdapter.setNewData(rightList);
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Type 4098 shows the network-error page, type 4100 shows the error page
                        // with the returned message, any other type the plain error page.
                        if(e.type == 4098){
                            pageSwitch.showNetworkError();
                        }else if(e.type == 4100){
                            pageSwitch.showError(e.msg);
                        }else {
                            pageSwitch.showError();
                        }
                        return true;
                    }
                });
    }

}
