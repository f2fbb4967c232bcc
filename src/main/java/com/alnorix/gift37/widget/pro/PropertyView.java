/*
 * Compound settings-style row that inflates its layout into itself. It shows a title and a
 * description taken from XML attributes, an optional right-side image, and an optional bottom
 * line. The attributes are read once in the constructor. Afterwards only the description text can
 * be changed, through setRightContent.
 */
package com.alnorix.gift37.widget.pro;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnorix.gift37.R;

public class PropertyView extends RelativeLayout {

    private Context context;
    private View itemView;
    private boolean clickable;// 右侧按钮是否高亮
    private String propertyTitle;// 属性标题
    private String propertyDes;// 属性说明
    private TextView titleTv;
    private TextView descTv;
    private ImageView rightImage;
    private boolean showBottomLine;
    private View bottomPaddingLine;

    public PropertyView(Context context) {
        // Every constructor ends in the three-argument one; attrs is null from code, so all
        // attributes fall back to defaults.
        this(context, null);
    }

    public PropertyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropertyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PropertyView, defStyleAttr, 0);
        // indices into R.styleable.PropertyView
        clickable = typedArray.getBoolean(0, false);
        // The title comes from index 2 and the description from index 1, so each index must match
        // the attribute's position in the styleable. An unset string is null, which TextView shows
        // as empty text.
        propertyTitle = typedArray.getString(2);
        propertyDes = typedArray.getString(1);
        showBottomLine = typedArray.getBoolean(3, false);
        // The array cannot be read after recycle, so all four values are copied into fields first.
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // With this as root the layout is attached, and the returned view is this PropertyView
        // itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.itemview_property, this);
        titleTv = itemView.findViewById(R.id.title_tv);
        descTv = itemView.findViewById(R.id.desc_tv);
        rightImage = itemView.findViewById(R.id.right_image);
        bottomPaddingLine = itemView.findViewById(R.id.bottom_padding_line);
        titleTv.setText(propertyTitle);
        descTv.setText(propertyDes);
        // INVISIBLE keeps the image's space in the layout; the bottom line uses GONE and takes no
        // space when hidden.
        rightImage.setVisibility(clickable ? VISIBLE : INVISIBLE);
        bottomPaddingLine.setVisibility(showBottomLine ? VISIBLE : GONE);
    }

    /**
     * Replaces the description text that came from the XML attribute.
     */
    public void setRightContent(String content) {
        descTv.setText(content);
    }
}
