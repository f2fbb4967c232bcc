/*
 * Renders one category tile: an image loaded from the category's small picture and its name,
 * inflated into this RelativeLayout when the view is built. setData can be called again to show
 * another category in the same tile.
 */
package com.alnorix.gift37.widget.classify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.util.BitmapUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.UsefulImageView;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.CategoryInfoBean;

/**
 * 分类布局
 */
public class ClassifyView extends RelativeLayout {

    /**
     * Kept for the image-loading call in setData.
     */
    private Context context;
    private View itemView;
    private UsefulImageView itemImage;
    private TextView itemName;

    public ClassifyView(Context c) {
        this(c, null);
    }

    public ClassifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as parent attaches the layout, so itemView is this view and the
        // lookups search the attached children.
        itemView = LayoutInflater.from(context).inflate(R.layout.itemview_classify, this);
        itemImage = itemView.findViewById(R.id.item_image);
        itemName = itemView.findViewById(R.id.item_name);
    }

    public void setData(CategoryInfoBean.CategoryInfo.CategoriesBean bean) {
        // A null bean leaves the tile showing whatever it showed before.
        if(bean==null){
            return;
        }
        BitmapUtils.displayNetworkImg2(context,bean.getSmallPic(),itemImage);
        itemName.setText(StringUtils.filterNull(bean.getCategoryName()));
    }
}
