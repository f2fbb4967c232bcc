/*
 * Shows a custom letter keyboard in a PopupWindow at the bottom of the current activity's content
 * view and types into a given EditText. The constructor takes the current activity from
 * BaseApplication, so an instance must be created while that activity exists. It inflates the view
 * and two keyboards and starts on the lowercase layout. showKeyBoard binds the EditText, registers
 * the listeners and then shows the window. Keys insert at the cursor, shift switches between the
 * two layouts and code -2 deletes. Losing focus or tapping the close icon hides the window.
 */
package com.module.common.widget;

import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.module.common.BaseApplication;
import com.module.common.R;
import com.module.common.util.EditTextUtils;

public class CustomKeyBoardWindow {


    private View view;
    /**
     * True while the lowercase layout is shown. changeKeyboard flips it on every shift press.
     */
    private boolean isChange = true;
    private Keyboard lowerCaseKeyboar;
    private Keyboard capitalLetteKeyboard;
    private KeyboardView keyboardView;
    private EditText editText;
    private PopupWindow popupWindow;
    /**
     * editable, text and start are scratch values overwritten on every key press.
     */
    private Editable editable;
    private String text;
    private int start;
    private ImageView closeIv;
    private View parent;

    public CustomKeyBoardWindow() {
        initView();
        initData();
    }

    private void initView() {
        // Every view and keyboard here is tied to the activity that is current at construction
        // time.
        view = LayoutInflater.from(BaseApplication.getInstance().getCurActivity()).inflate(R.layout.dialog_keyborad, null);
        // The activity's content root, used as the anchor for showAtLocation.
        parent = BaseApplication.getInstance().getCurActivity().findViewById(android.R.id.content);
        lowerCaseKeyboar = new Keyboard(BaseApplication.getInstance().getCurActivity(), R.xml.lowercase);
        capitalLetteKeyboard = new Keyboard(BaseApplication.getInstance().getCurActivity(), R.xml.capital_lette);
        closeIv = (ImageView) view.findViewById(R.id.close_iv);
        keyboardView = (KeyboardView) view.findViewById(R.id.keyboard_view);
    }

    private void initEvent() {
        closeIv.setOnClickListener(v -> hideKeyBoard());
        EditTextUtils.hiddenEditTextPan(BaseApplication.getInstance().getCurActivity(), editText);
        // The setters keep a single listener each, so every showKeyBoard call replaces any focus
        // or key listener set before, including one set elsewhere on this EditText.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    hideKeyBoard();
            }
        });

        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {

            }

            @Override
            public void onRelease(int primaryCode) {

            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // Text and cursor are read again on every key because the user may have moved the
                // cursor between presses.
                editable = editText.getText();
                start = editText.getSelectionStart();
                if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                    changeKeyboard();
                } else if (primaryCode == -2) {
                    // -2 is the delete key in the keyboard layouts
                    if (editable != null && editable.length() > 0) {
                        // Removes the character just before the cursor. For "abc" with the cursor
                        // at 2, delete(1, 2) leaves "ac". At position 0 nothing is removed.
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                } else {
                    // Any other code is taken as a character code and inserted at the cursor
                    // start, so 97 inserts "a".
                    text = Character.toString((char) primaryCode);
                    editable.insert(start, text);
                }
            }

            @Override
            public void onText(CharSequence text) {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });
    }

    private void initData() {

        keyboardView.setEnabled(true); // 设置键盘是否可用
        keyboardView.setPreviewEnabled(false); // 设置隐藏预览
        keyboardView.setKeyboard(lowerCaseKeyboar);

        // The window spans the full width and wraps its height to the keyboard.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false); // 设置是否获取焦点，会影响背景点击事件
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.BottomInOutAnimation);

    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBoard() {
        // popupWindow is created in the constructor, so this check only matters if construction
        // failed part-way.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 获取状态
     */
    public boolean isShowing() {
        if (popupWindow != null)
            return popupWindow.isShowing();
        else
            return false;
    }

    /**
     * 切换键盘
     */
    private void changeKeyboard() {
        // Each shift press alternates the layouts: lowercase, then capitals, then lowercase.
        if (isChange) {
            isChange = false;
            keyboardView.setKeyboard(capitalLetteKeyboard);
        } else {
            isChange = true;
            keyboardView.setKeyboard(lowerCaseKeyboar);
        }

    }

    /**
     * 展示键盘
     * */
    public void showKeyBoard(EditText editText) {
        this.editText = editText;
        // Listeners are rebound on every call, even when the window is already showing, so the
        // keyboard always types into the most recently passed EditText.
        initEvent();
        if (popupWindow != null) {
            // A second call while the window is showing only switches the target field and does
            // not show the window again.
            if (popupWindow.isShowing()) {
                return;
            } else {
                popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        }
    }

}
