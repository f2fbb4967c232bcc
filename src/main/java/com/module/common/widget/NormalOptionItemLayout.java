/*
 * Builds a single settings-style row from XML attributes: a title, a content field that is either
 * a read-only TextView or an EditText, optional top and bottom divider lines, a right arrow image
 * and an optional switch. The constructor reads the attributes, calls setIsEditText to choose
 * which of four content views is active, then routes content, hint and color through setters that
 * write to whichever view that choice picked. mShowEditText and mContentGravity are the shared
 * state: every content setter and getContent branch on the first, and the second picks the
 * centered or right-aligned variant. Input restrictions from edtInputType touch only the EditText.
 */
package com.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.module.common.R;

import java.util.regex.Pattern;

/**
 * <p>
 * 单行（选项）
 */
public class NormalOptionItemLayout extends FrameLayout {
    private ViewHolder viewHolder;
    private EditText mEdtContent;
    private TextView mTvContent;
    /**
     * True when the EditText is the active content view; every content setter reads it, so it must
     * match the view last chosen in setIsEditText.
     */
    private boolean mShowEditText;
    /**
     * Only 0 selects the centered variants; any other value, including the -1 default when the
     * attribute is absent, selects the right-aligned ones.
     */
    private int mContentGravity;

    public NormalOptionItemLayout(@NonNull Context context) {
        this(context, null);
    }

    public NormalOptionItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalOptionItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.normal_option_item, this, true);
        viewHolder = new ViewHolder(view);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NormalOptionItemLayout);
        final boolean showTopLine = ta.getBoolean(R.styleable.NormalOptionItemLayout_showTopLine, false);
        final boolean showBottomLine = ta.getBoolean(R.styleable.NormalOptionItemLayout_showBottomLine, true);
        // -1 marks the margin as unset, which leaves the bottom line's padding as the layout
        // defines it.
        final float bottomLineLeftMargin = ta.getDimension(R.styleable.NormalOptionItemLayout_bottomLineLeftMargin, -1);
        final boolean showRightImage = ta.getBoolean(R.styleable.NormalOptionItemLayout_showRightImage, true);
        mShowEditText = ta.getBoolean(R.styleable.NormalOptionItemLayout_isEditText, false);
        final int edtInputType = ta.getInteger(R.styleable.NormalOptionItemLayout_edtInputType,-1);
        // Defaults to 100 characters when the attribute is absent.
        final int edtMaxLength = ta.getInteger(R.styleable.NormalOptionItemLayout_edtMaxLength,100);
        final String title = ta.getString(R.styleable.NormalOptionItemLayout_title);
        final String content = ta.getString(R.styleable.NormalOptionItemLayout_content);
        final String contentHint = ta.getString(R.styleable.NormalOptionItemLayout_contentHint);
        mContentGravity = ta.getInteger(R.styleable.NormalOptionItemLayout_contentGravity,-1);
        // A color of 0 is treated as unset below, so a fully transparent color cannot be requested
        // through XML.
        final int resId = ta.getColor(R.styleable.NormalOptionItemLayout_contentTextColor,0);
        final boolean showSwitch = ta.getBoolean(R.styleable.NormalOptionItemLayout_showSwitch, false);

        if (showTopLine) {
            viewHolder.vLineTop.setVisibility(VISIBLE);
        }
        if (!showBottomLine) {
            viewHolder.ivLineBottom.setVisibility(INVISIBLE);
        } else {
            if (bottomLineLeftMargin != -1) {
                viewHolder.ivLineBottom.setPadding((int) bottomLineLeftMargin, 0, 0, 0);
            }
        }
        if (!showRightImage) {
            viewHolder.ivRight.setVisibility(GONE);
        }
        // Must run before the content setters below, because it assigns mEdtContent or mTvContent,
        // and those setters dereference them.
        setIsEditText(mShowEditText);
        // mEdtContent stays null until edit mode is chosen, so in text mode no length filter is
        // applied.
        if(mEdtContent!=null) {
            mEdtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(edtMaxLength)});
        }
        viewHolder.tvTitle.setText(title);
        viewHolder.mSwitch.setVisibility(showSwitch ? VISIBLE : GONE);//显示开关

        setContent(content);
        setContentHint(contentHint);
        if (resId != 0) setContentTextColor(resId);
        // Values 0 to 3 pick a key listener or filter for the EditText; the switch ignores any
        // other value.
        if(edtInputType!=-1){
            switch (edtInputType){
                case 0:
                    // Overriding getAcceptedChars limits typed characters to digits, and
                    // getInputType tells the keyboard to show a number pad.
                    mEdtContent.setKeyListener(new DigitsKeyListener(){
                        @Override
                        protected char[] getAcceptedChars() {
                            String number = "0123456789";
                            return number.toCharArray();
                        }

                        @Override
                        public int getInputType() {
                            return InputType.TYPE_CLASS_NUMBER;
                        }
                    });
                    break;
                case 1:
                    mEdtContent.setKeyListener(new DigitsKeyListener(){
                        @Override
                        protected char[] getAcceptedChars() {
                            String number = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                            return number.toCharArray();
                        }

                        @Override
                        public int getInputType() {
                            return InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD;
                        }
                    });
                    // Masks the displayed characters to match the password input type declared
                    // just above.
                    mEdtContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    break;
                case 2:
                    mEdtContent.setKeyListener(new DigitsKeyListener(){
                        @Override
                        protected char[] getAcceptedChars() {
                            String number = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                            return number.toCharArray();
                        }

                        @Override
                        public int getInputType() {
                            return InputType.TYPE_CLASS_TEXT;
                        }
                    });
                    break;
                case 3:
                    // setFilters replaces the whole array, so the length filter set earlier is
                    // added again here; without it edtMaxLength would no longer apply in this
                    // mode.
                    mEdtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(edtMaxLength), new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            String speChat = "^[a-zA-Z0-9\\u4E00-\\u9FA5]+$";
                            Pattern pattern = Pattern.compile(speChat);
                            // The whole inserted text must match. Pasting "ab1" passes unchanged,
                            // while "a b" is rejected entirely and nothing is inserted. A deletion
                            // arrives as an empty source, which fails the + quantifier, yet
                            // returning the empty string still lets the deletion go through.
                            if(pattern.matches(speChat,source.toString())){
                                return null;
                            }else{
                                return "";
                            }
                        }
                    }});
                    break;
            }

        }
        // Recycled only after every attribute value has been copied into locals above.
        ta.recycle();
    }
    /**
     * Switching mode hides the active view of the other kind, if one was chosen before, and picks
     * the view for the new mode from mContentGravity again each time.
     */
    public void setIsEditText(boolean isEditText) {
        mShowEditText = isEditText;
        if (isEditText) {
            mEdtContent = mContentGravity == 0 ? viewHolder.edtContent : viewHolder.edtRightContent;
            mEdtContent.setVisibility(VISIBLE);
            if (mTvContent!=null) {
                mTvContent.setVisibility(GONE);
            }
        } else {
            mTvContent = mContentGravity == 0 ? viewHolder.tvCenterContent : viewHolder.tvContent;
            mTvContent.setVisibility(VISIBLE);
            if (mEdtContent!=null) {
                mEdtContent.setVisibility(GONE);
            }
        }
    }

    /**
     * Writes to whichever view setIsEditText last activated; the color and hint setters below
     * follow the same rule.
     */
    public void setContent(CharSequence content) {
        if (mShowEditText) {
            mEdtContent.setText(content);
        } else {
            mTvContent.setText(content);
        }
    }

    public void setOptionEnable(boolean isEable) {
        if (mShowEditText) {
            mEdtContent.setEnabled(isEable);
        } else {
            mTvContent.setEnabled(isEable);
        }
        this.setEnabled(isEable);
        // A disabled row also loses its right arrow, and enabling it shows the arrow again even if
        // showRightImage was false.
        viewHolder.ivRight.setVisibility(isEable?VISIBLE:GONE);
    }

    public void setContentTextColor(@ColorInt int resId) {
        if (mShowEditText) {
            mEdtContent.setTextColor(resId);
        } else {
            mTvContent.setTextColor(resId);
        }
    }

    public void setContentHint(CharSequence contentHint) {
        if (mShowEditText) {
            mEdtContent.setHint(contentHint);
        } else {
            mTvContent.setHint(contentHint);
        }
    }

    /**
     * Returns a String copy of the active view's text, so later edits to the field are not
     * reflected in the returned value.
     */
    public CharSequence getContent() {
        return mShowEditText ? mEdtContent.getText().toString() : mTvContent.getText().toString();
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * Looks up each child of the inflated row once, so callers and the setters avoid repeated
     * findViewById calls.
     */
    public static class ViewHolder {
        public Switch mSwitch;
        public View vLineTop;
        public ImageView ivLineBottom;
        public TextView tvTitle;
        public ImageView ivRight;
        public TextView tvContent;
        public TextView tvCenterContent;
        public EditText edtContent;
        public EditText edtRightContent;

        ViewHolder(View view) {
            tvTitle = ((TextView) view.findViewById(R.id.tv_title));
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvCenterContent = (TextView) view.findViewById(R.id.tv_center_content);
            ivRight = (ImageView) view.findViewById(R.id.iv_right);
            vLineTop = view.findViewById(R.id.v_line_top);
            ivLineBottom = (ImageView) view.findViewById(R.id.iv_line_bottom);
            edtContent = (EditText) view.findViewById(R.id.edt_content);
            edtRightContent=(EditText) view.findViewById(R.id.edt_content_right);
            mSwitch = (Switch) view.findViewById(R.id.m_switch);
        }
    }

    /**
     * A null listener is ignored rather than clearing an existing one.
     */
    public void setOnSwitchCheckedListener (CompoundButton.OnCheckedChangeListener listener) {
        if (viewHolder.mSwitch != null && listener != null) {
            viewHolder.mSwitch.setOnCheckedChangeListener(listener);
        }
    }
}
