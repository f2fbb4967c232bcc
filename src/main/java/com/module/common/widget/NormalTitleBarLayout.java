/*
 * Builds a title bar from XML attributes: a back image on the left, a title shown either normally
 * or as a large variant, text and an image on the right, and a bottom divider. The constructor
 * reads the attributes once, and isBigTitle then fixes which title view setTitle writes to. By
 * default a tap on the left image calls onBackPressed on the hosting Activity, and
 * setOnLeftClickListener can replace that handler. Right-side click handling depends on whether
 * right text is present when the listener is set.
 */
package com.module.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.R;

public class NormalTitleBarLayout extends FrameLayout {
    private ViewHolder viewHolder;

    /**
     * Set only from the bigTitle attribute, so the title view chosen at construction stays fixed
     * for the life of the bar.
     */
    private boolean isBigTitle;

    public NormalTitleBarLayout(@NonNull final Context context) {
        this(context, null);
    }

    public NormalTitleBarLayout(@NonNull final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalTitleBarLayout(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.normal_title_bar, this, true);
        viewHolder = new ViewHolder(view);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NormalTitleBarLayout);
        // The -1 default is 0xFFFFFFFF as an ARGB int, so a bar without a background attribute is
        // painted opaque white.
        final int bgColorId = ta.getColor(R.styleable.NormalTitleBarLayout_android_background, -1);
        // -1 marks an absent image: the left image keeps what the layout gives it, and the right
        // image is made visible only when a resource is given.
        final int leftImageId = ta.getResourceId(R.styleable.NormalTitleBarLayout_leftImageSrc, -1);
        final int rightImageId = ta.getResourceId(R.styleable.NormalTitleBarLayout_rightImageSrc, -1);
        String title = ta.getString(R.styleable.NormalTitleBarLayout_title);
        String rightText = ta.getString(R.styleable.NormalTitleBarLayout_rightText);
        final boolean showLeftImage = ta.getBoolean(R.styleable.NormalTitleBarLayout_showLeftImage, true);
        isBigTitle = ta.getBoolean(R.styleable.NormalTitleBarLayout_bigTitle,false);
        final boolean showBottomLine = ta.getBoolean(R.styleable.NormalTitleBarLayout_showBottomLine, true);
        final int titleColorId = ta.getColor(R.styleable.NormalTitleBarLayout_titleColor,0);
        viewHolder.rlytBormalTitleBar.setBackgroundColor(bgColorId);
        if (!showLeftImage) {
            viewHolder.ivLeft.setVisibility(GONE);
        }
        if (!showBottomLine) {
            viewHolder.vLine.setVisibility(GONE);
        }
        if (leftImageId!=-1) {
            viewHolder.ivLeft.setImageResource(leftImageId);
        }
        if (rightImageId!=-1) {
            viewHolder.ivRight.setVisibility(VISIBLE);
            viewHolder.ivRight.setImageResource(rightImageId);
        }
        // The big title also hides the bottom line, overriding showBottomLine.
        if(isBigTitle){
            viewHolder.tvBigTitle.setVisibility(VISIBLE);
            viewHolder.tvBigTitle.setText(title);
            viewHolder.vLine.setVisibility(GONE);
        }else{
            viewHolder.tvTitle.setText(title);
        }
        // The color goes to both title views so it holds for whichever one is shown; 0 is treated
        // as unset.
        if(titleColorId!=0){
            viewHolder.tvTitle.setTextColor(titleColorId);
            viewHolder.tvBigTitle.setTextColor(titleColorId);
        }
        viewHolder.tvRight.setText(rightText);
        ta.recycle();
        // Assumes the view was inflated with an Activity context, since the cast inside fails for
        // any other Context.
        viewHolder.ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
    }

    public void setTitle(CharSequence title) {
        if(isBigTitle){
            viewHolder.tvBigTitle.setText(title);
        }else{
            viewHolder.tvTitle.setText(title);
        }
    }

    public void setRightText(CharSequence rightText) {
        viewHolder.tvRight.setText(rightText);
    }

    public void setNTLytBackgroundColor(@ColorInt int bgColor) {
        viewHolder.rlytBormalTitleBar.setBackgroundColor(bgColor);
    }

    /**
     * Replaces the default back-press handler set in the constructor.
     */
    public void setOnLeftClickListener(OnClickListener listener) {
        viewHolder.ivLeft.setOnClickListener(listener);
    }

    public void setLeftVisibility(int visibility) {
        viewHolder.ivLeft.setVisibility(visibility);
    }
    /**
     * Text and image share one visibility value, so this cannot show only one of them.
     */
    public void setRightVisibility(int visibility) {
        viewHolder.tvRight.setVisibility(visibility);
        viewHolder.ivRight.setVisibility(visibility);
    }
    /**
     * Chooses the target by the right text present at call time. When the text should receive the
     * click, setRightText must be called first; otherwise the image gets the listener.
     */
    public void setOnRightClickListener(OnClickListener listener) {
        if (viewHolder.tvRight.getText().length() > 0) {
            viewHolder.tvRight.setOnClickListener(listener);
        } else {
            viewHolder.ivRight.setOnClickListener(listener);
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public static class ViewHolder {
        public ImageView ivLeft;
        public ImageView ivRight;
        public TextView tvTitle;
        public TextView tvRight;
        public RelativeLayout rlytBormalTitleBar;
        public View vLine;
        public TextView tvBigTitle;

        ViewHolder(View view) {
            vLine=view.findViewById(R.id.v_line);
            ivLeft = view.findViewById(R.id.iv_left);
            tvTitle = view.findViewById(R.id.tv_title);
            tvRight = view.findViewById(R.id.tv_right);
            ivRight = view.findViewById(R.id.iv_right);
            tvBigTitle = view.findViewById(R.id.tv_big_title);
            rlytBormalTitleBar = view.findViewById(R.id.rlyt_bormal_title_bar);
        }
    }
}
