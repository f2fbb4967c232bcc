/*
 * Renders a multi-type list of category rows: title rows show a navigation name with a "more"
 * button, goods rows show up to three subcategory cells, and bottom rows are inflated from their
 * own layout with nothing bound. Every click looks up the parent category in the list given to
 * setFirstData by the row's title position. It then opens SecondClassifyActivity with that
 * category and, for a cell, the one-based index of the chosen subcategory. setFirstData needs to
 * be called before rows are clicked, because the lookup indexes that list.
 */
package com.alnorix.gift37.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.util.StringUtils;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.CategoryInfoBean;
import com.alnorix.gift37.bean.ClassifyRightBean;
import com.alnorix.gift37.ui.classify.SecondClassifyActivity;
import com.alnorix.gift37.widget.classify.ClassifyView;

import java.util.ArrayList;
import java.util.List;

public class NavigationContentAdapter extends BaseMultiItemQuickAdapter<ClassifyRightBean, BaseViewHolder> {

    /**
     * View type codes. Each row bean's item type must equal one of these so that addItemType can
     * map it to a layout.
     */
    public static final int TYPE_NAVI_TITLE = 1;
    public static final int TYPE_NAVI_GOODS = 2;
    public static final int TYPE_NAVI_BOTTOM = 3;

    private Context context;
    /**
     * Same list reference that was handed to the base adapter.
     */
    List<ClassifyRightBean> dataList;
    /**
     * Parent categories, indexed by each row's getTitlePos(); setFirstData replaces it.
     */
    List<CategoryInfoBean.CategoryInfo> data = new ArrayList<>();

    public NavigationContentAdapter(Context context, List<ClassifyRightBean> data) {
        super(data);

        this.context = context;
        dataList = data;

        addItemType(TYPE_NAVI_TITLE, R.layout.item_navi_title);
        addItemType(TYPE_NAVI_GOODS, R.layout.item_navi_content);
        addItemType(TYPE_NAVI_BOTTOM, R.layout.item_navi_bottom);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyRightBean item) {
        // TYPE_NAVI_BOTTOM has no case, so bottom rows get no binding beyond their layout.
        switch (helper.getItemViewType()) {

            case TYPE_NAVI_TITLE:
                initNaviTitle(helper, item);
                break;
            case TYPE_NAVI_GOODS:
                initNaviContent(helper, item);
                break;
        }
    }

    private void initNaviTitle(BaseViewHolder helper, ClassifyRightBean item) {
        helper.setText(R.id.navi_title, StringUtils.filterNull(item.getNavigationName()));
        // Passes a null id, so toSecondClassify puts no POSITION extra and sends only the parent
        // category.
        helper.getView(R.id.more_image).setOnClickListener(v -> {
            toSecondClassify(data.get(item.getTitlePos()), null);
        });
    }

    private void initNaviContent(BaseViewHolder helper, ClassifyRightBean item) {
        ClassifyView classifyView = helper.getView(R.id.item_left_view);
        ClassifyView classifyView1 = helper.getView(R.id.item_middle_view);
        ClassifyView classifyView2 = helper.getView(R.id.item_right_view);
        List<CategoryInfoBean.CategoryInfo.CategoriesBean> itemList = item.getClassifyItemList();
        // A goods row with no list returns before touching the cells, so their visibility and
        // listeners stay as the last binding left them.
        if (itemList == null) {
            return;
        }
        // Cell k shows item k when the list has more than k entries and is otherwise INVISIBLE,
        // which keeps its space so the row stays aligned. For example, a list of two shows the
        // left and middle cells and hides the right one.
        if (itemList.size() > 0) {
            CategoryInfoBean.CategoryInfo.CategoriesBean bean = itemList.get(0);
            classifyView.setData(bean);
            // The lambda captures this bean, and a fresh listener is set on every bind, so a
            // recycled cell never opens a stale subcategory.
            classifyView.setOnClickListener(v -> {
                toSecondClassify(data.get(item.getTitlePos()), bean.getId());
            });
            classifyView.setVisibility(View.VISIBLE);
        } else {
            classifyView.setVisibility(View.INVISIBLE);
        }
        if (itemList.size() > 1) {
            CategoryInfoBean.CategoryInfo.CategoriesBean bean = itemList.get(1);
            classifyView1.setData(bean);
            classifyView1.setOnClickListener(v -> {
                toSecondClassify(data.get(item.getTitlePos()), bean.getId());
            });
            classifyView1.setVisibility(View.VISIBLE);
        } else {
            classifyView1.setVisibility(View.INVISIBLE);
        }
        if (itemList.size() > 2) {
            CategoryInfoBean.CategoryInfo.CategoriesBean bean = itemList.get(2);
            classifyView2.setData(bean);
            classifyView2.setOnClickListener(v -> {
                toSecondClassify(data.get(item.getTitlePos()), bean.getId());
            });
            classifyView2.setVisibility(View.VISIBLE);
        } else {
            classifyView2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the index plus one of the subcategory whose id equals id as POSITION, so a match at
     * index 0 sends 1. A null or unmatched id puts no POSITION. The loop does not stop at a match,
     * so with duplicate ids the last one wins.
     */
    private void toSecondClassify(CategoryInfoBean.CategoryInfo item, String id) {
        Intent intent = new Intent(context, SecondClassifyActivity.class);
        for (int i = 0; i < item.getCategories().size(); i++) {
            if (id != null && id.equals(item.getCategories().get(i).getId())) {
                intent.putExtra(SecondClassifyActivity.POSITION, i + 1);
            }
        }
        // This putExtra overload only compiles if CategoryInfo is Serializable or Parcelable.
        intent.putExtra(SecondClassifyActivity.DATA, item);
        context.startActivity(intent);
    }

    /**
     * Keeps the given list by reference and does not notify the adapter.
     */
    public void setFirstData(List<CategoryInfoBean.CategoryInfo> data) {
        this.data = data;
    }
}
