/*
 * Combines an icon, a caption and a badge into one view configured from XML attributes. The
 * constructor reads sizes, colours and text, falling back to defaults, and then initView inflates
 * the item layout into this LinearLayout and applies those values. initView also patches the badge
 * helper's private padding and text size by reflection. At run time the setRedTag overloads and
 * showRedPoint show or hide the badge, while getImage and getText hand out the inner views for
 * further changes.
 */
package com.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;
import cn.bingoogolapple.badgeview.BGABadgeViewHelper;

import com.module.common.R;
import com.module.common.util.DeviceUtils;
import com.module.common.util.ReflectionUtils;
import com.module.common.util.StringUtils;

import java.lang.reflect.InvocationTargetException;

public class ImageTextView extends LinearLayout {
    ImageView image;   ///图标
    TextView text;
    BGABadgeFrameLayout badgeView;
    private Context context;
    private View itemView;
    private int srcId;
    private int imgWidth;
    private int imgHeight;
    private int textSize;
    private int textColor;
    private int textMarginTop;
    private String textContent;
    private int badgeViewPadding;
    private int badgeTextSize;
    private int badgePadding;


    /**
     * These are pixel defaults computed per instance from density-independent units: 29 dp for the
     * icon's width and height, and 13 sp for the caption.
     */
    private int DEFAULT_IMG_SIZE = DeviceUtils.dp2px(29);

    private int DEFAULT_TEXT_SIZE = DeviceUtils.sp2px(13);

    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        // The value -1 marks an absent icon, badge text size or badge padding, and initView skips
        // any of these left at -1.
        srcId = ta.getResourceId(R.styleable.ImageTextView_img_src, -1);
        imgWidth = ta.getDimensionPixelSize(R.styleable.ImageTextView_img_w, DEFAULT_IMG_SIZE);
        imgHeight = ta.getDimensionPixelSize(R.styleable.ImageTextView_img_h, DEFAULT_IMG_SIZE);
        textContent = ta.getString(R.styleable.ImageTextView_text_content);
        textSize = ta.getDimensionPixelSize(R.styleable.ImageTextView_text_size, DEFAULT_TEXT_SIZE);
        textColor = ta.getColor(R.styleable.ImageTextView_text_color, 0xff000000);
        // Unset attributes fall back to a 15 dp gap above the caption and no padding around the
        // badge view.
        textMarginTop = ta.getDimensionPixelSize(R.styleable.ImageTextView_text_marginTop, DeviceUtils.dp2px(15));
        badgeViewPadding = ta.getDimensionPixelSize(R.styleable.ImageTextView_badge_view_padding, DeviceUtils.dp2px(0));
        badgeTextSize = ta.getDimensionPixelSize(R.styleable.ImageTextView_badge_inner_textSize, -1);
        badgePadding = ta.getDimensionPixelSize(R.styleable.ImageTextView_badge_inner_padding, -1);

        initView(context);
        ta.recycle();
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout's views directly to it, and the
        // call returns this view itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.itemview_image_text, this);
        image = (ImageView) itemView.findViewById(R.id.image);
        text = (TextView) itemView.findViewById(R.id.text);
        badgeView = (BGABadgeFrameLayout) itemView.findViewById(R.id.badge_view);
        // Bottom padding stays 0, so the badge view gets extra room only on the top, left and
        // right.
        badgeView.setPadding(badgeViewPadding, badgeViewPadding, badgeViewPadding, 0);



        // 设置属性
        if (srcId != -1) {
            image.setImageResource(srcId);
        }

        // 通过反射修改角标内部的 padding 和文字大小
        BGABadgeViewHelper helper = null;
        try {
            // Reads the badge view's private helper field by the name given here. If the name does
            // not match, NoSuchFieldException is caught below and the badge keeps its library
            // defaults.
            helper = (BGABadgeViewHelper) ReflectionUtils.getValue(badgeView, "mBadgeViewHeler");
            if (badgePadding != -1)
                ReflectionUtils.setValue(helper, "mBadgePadding", badgePadding);
            if (badgeTextSize != -1) {
                // afterInitDefaultAndCustomAttrs is invoked only when the text size changes, not
                // after a change to the padding alone.
                ReflectionUtils.setValue(helper, "mBadgeTextSize", badgeTextSize);
                ReflectionUtils.callMethod(helper, "afterInitDefaultAndCustomAttrs", null, null);
            }
        } catch (IllegalAccessException e) {
            // Each reflection failure is printed and ignored, so construction continues and the
            // remaining attributes below are still applied.
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        image.setLayoutParams(new FrameLayout.LayoutParams(imgWidth, imgHeight));
        text.setText(textContent);
        // textSize holds pixels, so it is converted back with px2sp and applied in SP units.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, DeviceUtils.px2sp(textSize));
        text.setTextColor(textColor);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, textMarginTop, 0, 0);
        text.setLayoutParams(params);
    }

 
    
    /**
     * A string StringUtils reports as empty, or the literal "0", hides the badge; any other text,
     * such as "99+", is shown unchanged.
     */
    public void setRedTag(String i) {
        if (badgeView == null) {
            return;
        }
        if (StringUtils.isEmpty(i) || i.equals("0")) {
            badgeView.hiddenBadge();

        } else {
            badgeView.showTextBadge(i);
        }
    }

    /**
     * Only exactly 0 hides the badge. Any other number, negatives included, is shown as its
     * decimal text, so 5 shows "5".
     */
    public void setRedTag(int i) {
        if (badgeView == null) {
            return;
        }
        if (i == 0) {
            badgeView.hiddenBadge();
        } else {
            badgeView.showTextBadge(String.valueOf(i));
        }
    }

    /**
     * Shows the badge with empty text instead of a count.
     */
    public void showRedPoint(){
        if (badgeView == null) {
            return;
        }
        badgeView.showTextBadge("");
    }

    public ImageView getImage() {
        return image;
    }

    public TextView getText() {
        return text;
    }
}
