/*
 * Draws a row of dot images that mark which item of a set is current, typically one dot per page.
 * The layout is inflated into the view itself. setCount rebuilds the dots in the inner layout and
 * keeps indicatorList in step with them, then selects the first dot. setCurrentPosition paints
 * every dot as normal and then paints the chosen one as selected. With a count of 0 or 1, no dots
 * are built, and every setCurrentPosition call returns without effect.
 */
package com.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.module.common.R;

import java.util.ArrayList;
import java.util.List;

public class CircleIndicator extends LinearLayout {

    private Context context;

    private View itemView;

    private LinearLayout indicatorLayout;

    /**
     * Holds the same ImageViews as indicatorLayout in the same order, so a list index equals the
     * item position it marks.
     */
    private List<ImageView> indicatorList = new ArrayList<ImageView>();

    private int count;

    private int currentPosition = 0;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        initView(context);

    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated layout to this view, and inflate then
        // returns the root. itemView is therefore the CircleIndicator itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.itemview_circle_indicator,this);
        indicatorLayout = (LinearLayout) itemView.findViewById(R.id.indicator_layout);
    }

    public void setCount(int count) {
        this.count = count;

        // Clearing both the list and the layout first makes repeated calls replace the old dots
        // instead of adding to them.
        indicatorList.clear();
        indicatorLayout.removeAllViews();

        // A single item gets no dots at all, so a one-page set shows an empty indicator.
        if(count > 1) {
            for(int i = 0; i < count; i++) {
                ImageView imageView = getIndicatorImage();
                indicatorList.add(imageView);
                indicatorLayout.addView(imageView);
            }
            // The first dot starts as selected after every rebuild.
            setCurrentPosition(0);
        }
    }

    public void setCurrentPosition(int position) {
        // no indicators are created when count is 1 or less
        if(position >=  count || position >= indicatorList.size()) {
            return;
        }
        this.currentPosition = position;

        // Every dot is reset first so the previously selected one loses its highlight; only one
        // dot is selected at a time.
        for(int i = 0; i < indicatorList.size(); i++) {
            indicatorList.get(i).setImageResource(R.drawable.home_top_banner_dot_normal);
        }
        indicatorList.get(position).setImageResource(R.drawable.home_top_banner_dot_selected);
    }

    private ImageView getIndicatorImage() {
        ImageView imageView = new ImageView(context);

        // The margin is applied at both start and end, so two neighbouring dots are separated by
        // twice this dimension.
        int margin = getResources().getDimensionPixelSize(R.dimen.indicator_margin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(margin);
        layoutParams.setMarginEnd(margin);

        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.home_top_banner_dot_normal);
        return imageView;
    }
}
