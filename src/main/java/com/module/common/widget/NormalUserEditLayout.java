/*
 * Compound input field that inflates a layout of a background frame, a left icon, an edit text and
 * a right icon, then sets them up from XML attributes. The right icon is either a fixed image or,
 * when clearing is enabled and no right image is given, a clear button whose visibility follows
 * whether the text is empty. Text and focus changes go to one optional listener, and typing also
 * drops the alert state set by showAlert. The inputType attribute picks a character restriction,
 * and two of its modes add a touch handler that opens a separate keyboard window, which the back
 * key closes before normal handling.
 */
package com.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.module.common.R;

import java.util.regex.Pattern;

public class NormalUserEditLayout extends FrameLayout {
    private ViewHolder viewHolder;
    private OnTextAndFocusChangedListener mListener;
    /**
     * Created on the first touch in modes 1 and 2 and reused after that; in other modes it stays
     * null, so dispatchKeyEvent falls through to the default back handling.
     */
    private CustomKeyBoardWindow customKeyBoardWindow;

    public NormalUserEditLayout(@NonNull Context context) {
        this(context, null);
    }

    public NormalUserEditLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalUserEditLayout(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the call returns this layout, so the holder's lookups search the
        // children just inflated into it.
        View inflate = LayoutInflater.from(context).
                inflate(R.layout.normal_user_edit, this, true);
        viewHolder = new ViewHolder(inflate);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NormalUserEditLayout);
        // -1 marks an unset image resource, here and for the right image, and both checks below
        // compare against it.
        int leftImageSrc = typedArray.getResourceId(R.styleable.NormalUserEditLayout_leftImageSrc, -1);
        final boolean enableClear = typedArray.getBoolean(R.styleable.NormalUserEditLayout_enableClear, true);
        final int rightImageSrc = typedArray.getResourceId(R.styleable.NormalUserEditLayout_rightImageSrc, -1);
        String text = typedArray.getString(R.styleable.NormalUserEditLayout_text);
        String hint = typedArray.getString(R.styleable.NormalUserEditLayout_hint);
        // -1 means no inputType attribute, which skips the restriction switch; maxLength defaults
        // to 100 characters.
        int inputType = typedArray.getInteger(R.styleable.NormalUserEditLayout_inputType, -1);
        int maxLength = typedArray.getInteger(R.styleable.NormalUserEditLayout_maxLength, 100);
        if (leftImageSrc != -1) viewHolder.ivLeft.setImageResource(leftImageSrc);
        if (rightImageSrc != -1) {
            viewHolder.ivRight.setVisibility(VISIBLE);
            viewHolder.ivRight.setImageResource(rightImageSrc);
        }
        viewHolder.edtContent.setText(text);
        viewHolder.edtContent.setHint(hint);
        // The clear icon is used only when no custom right image is set. It starts visible only
        // for non-empty initial text; otherwise its visibility is left as the layout sets it.
        if (enableClear && rightImageSrc == -1) {
            viewHolder.ivRight.setImageResource(R.mipmap.common_clear);
            if (text != null && text.length() > 0) viewHolder.ivRight.setVisibility(VISIBLE);
        }
        viewHolder.edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is the same condition as at construction, so typing never hides a custom
                // right image. Example: deleting the last character gives length 0 and the clear
                // icon becomes INVISIBLE, which keeps its space in the row.
                if (enableClear && rightImageSrc == -1) {
                    if (s.length() > 0) {
                        viewHolder.ivRight.setVisibility(VISIBLE);
                    } else {
                        viewHolder.ivRight.setVisibility(INVISIBLE);
                    }
                }
                // Any edit removes the alert highlight set through showAlert, so a field marked
                // invalid returns to normal as soon as the user types.
                if (viewHolder.flytBg.isSelected()) viewHolder.flytBg.setSelected(false);
                if (mListener != null)
                    mListener.onTextChanged(viewHolder.edtContent, s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        viewHolder.edtContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mListener != null) mListener.onFocusChange(v, hasFocus);
            }
        });

        // The click handler is set whatever the right icon shows, so a custom right image also
        // clears the text when tapped. In clear mode the text watcher then hides the icon, and
        // focus stays in the field.
        viewHolder.ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.edtContent.setText(null);
                viewHolder.edtContent.setText(null);
                viewHolder.edtContent.requestFocus();
            }
        });
        // This length filter applies in every mode. setFilters replaces the whole array, so mode 3
        // repeats the limit next to its own character filter.
        viewHolder.edtContent.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        });
        //限制输入
        if (inputType != -1) {
            // Modes: 0 digits only, 1 letters and digits masked as a password, 2 letters and
            // digits, 3 letters, digits and CJK ideographs. Any other value leaves only the length
            // limit in place.
            switch (inputType) {
                case 0://只允许数字
                    // The accepted characters limit what the key listener lets through, and
                    // getInputType makes the soft keyboard show a numeric layout.
                    viewHolder.edtContent.setKeyListener(new DigitsKeyListener() {
                        @Override
                        protected char[] getAcceptedChars() {
                            return "0123456789".toCharArray();
                        }

                        @Override
                        public int getInputType() {
                            return InputType.TYPE_CLASS_NUMBER;
                        }
                    });
                    break;
                case 1://英文密码
                    viewHolder.edtContent.setKeyListener(new DigitsKeyListener() {
                        @Override
                        protected char[] getAcceptedChars() {
                            return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                        }

                        @Override
                        public int getInputType() {
                            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                        }
                    });
                    // Draws each character as a dot while the field keeps the real text.
                    viewHolder.edtContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Adds the touch handler that opens the separate keyboard window for this
                    // field.
                    editTextEvent();
                    break;
                case 2://英文
                    viewHolder.edtContent.setKeyListener(new DigitsKeyListener() {
                        @Override
                        protected char[] getAcceptedChars() {
                            return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                        }

                        @Override
                        public int getInputType() {
                            return InputType.TYPE_CLASS_TEXT;
                        }
                    });
                    viewHolder.edtContent.setKeyListener(
                            DigitsKeyListener.
                                    getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
                    editTextEvent();
                    break;
                case 3://英文，数字，汉字
                    // Replaces the filter array set above, which is why the length limit appears
                    // again here.
                    viewHolder.edtContent.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(maxLength),
                            new InputFilter() {
                                @Override
                                public CharSequence filter(CharSequence source, int start,
                                                           int end, Spanned dest, int dstart, int dend) {
                                    Pattern p = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");
                                    // The check runs on the whole source chunk, not only the part
                                    // between start and end. Returning null keeps the chunk and
                                    // returning an empty string drops all of it. Example: pasting
                                    // "ab1" is kept, but pasting "ab-1" inserts nothing because
                                    // the dash is outside the allowed ranges.
                                    if (p.matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$", source.toString()))
                                        return null;
                                    else return "";
                                }
                            }
                    });
                    break;
            }
        }
        // Runs only after every attribute has been read, because the TypedArray must not be used
        // once recycled.
        typedArray.recycle();
    }

    /**
     * Gives callers the child views directly, so they can change them beyond the attribute setup
     * in the constructor.
     */
    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * Sets the selected state of the background frame, which its drawable can show as a highlight;
     * the next text change clears it.
     */
    public void showAlert(boolean alert) {
        viewHolder.flytBg.setSelected(alert);
    }

    /**
     * Only one listener is held, so a new call replaces the previous one and null stops
     * forwarding.
     */
    public void setOnTextAndFocusChangedListener(OnTextAndFocusChangedListener listener) {
        mListener = listener;
    }

    /**
     * Registered only for input modes 1 and 2.
     */
    private void editTextEvent() {
        viewHolder.edtContent.setOnTouchListener(new OnTouchListener() {

            //键盘弹出
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts once per gesture, on the first finger down. It returns false so the edit
                // text still handles the touch itself, placing the cursor and taking focus.
                if (event.getActionMasked() != MotionEvent.ACTION_DOWN) return false;
                showKeyBoard(viewHolder.edtContent);
                // Reports focus on touch as well, because touching a field that already has focus
                // fires no focus change.
                if (mListener != null) mListener.onFocusChange(v, true);
                return false;
            }
        });
    }

    /**
     * Creates the window on first use and reuses the same instance for later touches.
     */
    private void showKeyBoard(EditText editText) {
        if (customKeyBoardWindow != null) {
            customKeyBoardWindow.showKeyBoard(editText);
        } else {
            customKeyBoardWindow = new CustomKeyBoardWindow();
            customKeyBoardWindow.showKeyBoard(editText);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The check ignores the key action. The down event hides an open window and is consumed;
        // the matching up event then finds it hidden and goes to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (customKeyBoardWindow != null) {
                if (customKeyBoardWindow.isShowing()) {
                    customKeyBoardWindow.hideKeyBoard();
                    return true;
                } else return super.dispatchKeyEvent(event);

            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * References are looked up once in the inflated layout by the constructor and are not
     * reassigned in this class.
     */
    public static class ViewHolder {
        public FrameLayout flytBg;
        public ImageView ivLeft;
        public EditText edtContent;
        public ImageView ivRight;

        ViewHolder(View view) {
            flytBg = (FrameLayout) view.findViewById(R.id.flyt_bg);
            ivLeft = (ImageView) view.findViewById(R.id.iv_left);
            edtContent = (EditText) view.findViewById(R.id.edt_content);
            ivRight = (ImageView) view.findViewById(R.id.iv_right);
        }
    }

    /**
     * onTextChanged gets the same arguments as the TextWatcher callback plus the edit text. In
     * modes 1 and 2, onFocusChange also fires with true on every touch down, even when focus does
     * not change.
     */
    public interface OnTextAndFocusChangedListener {
        void onTextChanged(EditText editText, CharSequence s, int start, int before, int count);

        void onFocusChange(View v, boolean hasFocus);
    }
}
