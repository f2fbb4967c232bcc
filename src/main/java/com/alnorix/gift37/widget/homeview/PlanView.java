/*
 * Binds one home-page plan entry to an inflated layout with a picture, a popularity line and a
 * title, and opens the plan detail screen on tap. Construction inflates the layout into this view
 * once, and setData rebinds it for each entry.
 */
package com.alnorix.gift37.widget.homeview;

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
import com.alnorix.gift37.bean.HomeDataBean;
import com.alnorix.gift37.ui.mine.plan.PlanDetailActivity;

public class PlanView extends RelativeLayout {

    private Context context;

    private View itemView;

    private UsefulImageView planImage;
    private TextView hotValue;
    private TextView planDes;

    public PlanView(Context context) {
        this(context,null);
    }

    public PlanView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PlanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView(context);
    }

    private void initView(Context context){
        // With this as root, the inflated layout is attached here and itemView is this view
        // itself.
        itemView= LayoutInflater.from(context).inflate(R.layout.itemview_plan,this);
        planImage = itemView.findViewById(R.id.plan_image);
        hotValue = itemView.findViewById(R.id.hot_value);
        planDes = itemView.findViewById(R.id.plan_des);
    }

    public void setData(HomeDataBean.HomeDataInfo.ColumnListBean.ListBean data) {
        // A null entry leaves the view's earlier content and listener in place.
        if (data==null){
            return;
        }
        BitmapUtils.displayNetworkImg(context, data.getMarketingplanPic(), planImage);
        // The popularity index is appended after a fixed label, with filterNull applied to it as
        // to the title below.
        hotValue.setText("人气:"+StringUtils.filterNull(data.getPopularityIndex()));
        planDes.setText(StringUtils.filterNull(data.getTitleName()));
        // The plan detail screen gets a one-element array holding this plan's id, the index 0 and
        // the flag true; unlike the product views, no Activity cast is needed here.
        itemView.setOnClickListener(v-> PlanDetailActivity.start(context,new String[]{data.getId()},0,true));
    }
}
