/*
 * Static helpers that attach behaviour to EditText and TextView widgets. They cover text watchers
 * that keep an amount to two decimals or re-space a card number, focus and text listeners that
 * show or hide a companion view, cursor placement, paint flags, and showing or suppressing the
 * soft keyboard. Each watcher-based helper adds an anonymous TextWatcher to the field it is given,
 * so calling one twice on the same field stacks two watchers. The amount and card helpers report
 * the corrected text to an optional callback after every edit.
 */
package com.module.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EditTextUtils {
    /**
     * 限制EditText输入框的内容（小数点后两位）
     *
     * @param editText
     */
    public static void setEditForMoney(final EditText editText, final MoneyListener moneyListener) {
        // Any change made to s inside afterTextChanged makes this watcher run again on the edited
        // text, so each rule below is re-applied until the text no longer changes.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //删除“.”后面超过2位后的数据
                String text = s.toString().trim();
                // The position of the first dot picks the branch: no dot, a leading dot (".5"
                // becomes "0.5"), or a dot inside the number.
                int index = text.indexOf(".");
                if (index < 0) {
                    //没有小数点,抹掉第一个0
                    if (text.startsWith("0") && (text.length() == 2)) {
                        s.delete(0, 1);
                    }
                } else if (index == 0) {
                    //避免第一位小数点
                    s.insert(0, "0");
                } else {
                    //删除多余的小数位
                    if ((text.length() - index - 1) > 2) {
                        // This deletes just the character at the third decimal place. For "12.345"
                        // the dot is at 2 and there are three decimals, so position 5 is removed,
                        // leaving "12.34". With input arriving one keystroke at a time, this keeps
                        // at most two decimals.
                        s.delete(index + 3, index + 4);
                    }
                }
                // The text is re-read after the corrections so that the log and the callback see
                // the corrected value rather than the text that arrived.
                text = s.toString().trim();
                LogUtils.d("---" + text);
                if (moneyListener != null) {
                    moneyListener.getMoney(text);
                }
            }
        });
    }

    /**
     * Callback for setEditForMoney; it receives the trimmed field text after each edit's
     * corrections, and may be omitted by passing null.
     */
    public interface MoneyListener {
        void getMoney(String money);
    }

    /**
     * 输入框
     *
     * @param eidtText
     */
    public static void formatBankCardSpace(final EditText eidtText, final BankcardNoSpaceListener bankcardNoSpaceListener) {
        eidtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself before rewriting the field, because setText would
                // otherwise fire this same afterTextChanged again and reformat recursively. It is
                // re-added once the text and cursor are set.
                eidtText.removeTextChangedListener(this);
                // The field's text is stripped of spaces by StringUtils.getBankCardNoSpalce and
                // re-spaced by StringUtils.formatCardSpace. setValueAndSelection then puts the
                // cursor at the end, even when the edit happened mid-number.
                String formatStr = StringUtils.formatCardSpace(StringUtils.getBankCardNoSpalce(eidtText));
                setValueAndSelection(eidtText, formatStr);
                eidtText.addTextChangedListener(this);
                if (bankcardNoSpaceListener != null) {
                    // The callback gets the value read back through
                    // StringUtils.getBankCardNoSpalce after reformatting, not the spaced form
                    // shown on screen.
                    bankcardNoSpaceListener.getBankcardNoSpace(StringUtils.getBankCardNoSpalce(eidtText));
                }
            }
        });
    }

    public interface BankcardNoSpaceListener {
        void getBankcardNoSpace(String bankcardNoSpace);
    }


    /**
     * 设置自定义hint
     *
     * @param context
     * @param editText
     * @param hinttext
     */
    public static void customHint(Context context, EditText editText, String hinttext) {
        SpannableString s = new SpannableString(hinttext);
        // The whole hint is sized 15 in dip units (the true flag), independent of the field's own
        // text size. Wrapping it in SpannedString hands setHint an unmodifiable copy.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        s.setSpan(ass, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ss = new SpannedString(s);
        editText.setHint(ss);//设置提示信息
    }


    /**
     * 给输入框设置文字，并把光标移至尾部
     */
    public static void setValueAndSelection(final EditText editText, final String val) {
        editText.setText(StringUtils.filterNull(val));
        // The cursor goes to the end of the filtered value, or to 0 when that value is empty, so
        // it always lands within the text just set.
        editText.setSelection(TextUtils.isEmpty(StringUtils.filterNull(val)) ? 0 : StringUtils.filterNull(val).length());
    }

    /**
     * 设置文字中间加横线
     *
     * @param textView
     */
    public static void setCenterOfLine(TextView textView) {
        // setFlags replaces the paint's whole flag set, clearing anti-aliasing among the others,
        // which is why anti-aliasing is switched back on right after.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间直线
        textView.getPaint().setAntiAlias(true); //去锯齿
    }

    /**
     * 设置文字下划线加色
     *
     * @param textView
     */
    public static void setUnderOfLine(TextView textView, Context context, int color) {
        // color is a color resource id resolved through ContextCompat, not a packed ARGB value. As
        // in setCenterOfLine, setFlags resets the other flags before anti-aliasing is restored.
        textView.getPaint().setColor(ContextCompat.getColor(context, color)); //下划线变色
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        textView.getPaint().setAntiAlias(true); //去锯齿
    }


    /**
     * 关闭或打开输入框
     */
    public static void closeSoftInputWindow(Context context, EditText... editTexts) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard once for each field's window token; with no fields passed, nothing
        // happens.
        for (EditText editText : editTexts) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    public static void openSoftInputWindow(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without the implicit or forced options.
        imm.showSoftInput(editText, 0);
    }


    /**
     * 编辑框获取焦点，并把光标移至尾部
     *
     * @param edittext
     */
    public static void setEditTextFocus(final EditText edittext) {
        if (edittext != null) {
            edittext.setFocusable(true);
            edittext.setFocusableInTouchMode(true);
            edittext.findFocus();
            edittext.requestFocus();
            // The cursor goes to the length of the trimmed text, which is the end whenever the
            // text has no leading or trailing spaces.
            edittext.setSelection(edittext.getText().toString().trim().length());
        }
    }

    /**
     * 编辑框设为可获取焦点，并设置值
     *
     * @param edittext
     */
    public static void setEditTextFocus(final EditText edittext, final String str) {
        // Unlike the one-argument overload, this one has no null check. Both edittext and str must
        // be non-null, because str's length places the cursor at the end of the new text.
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
        edittext.findFocus();
        edittext.setText(str);
        edittext.setSelection(str.length());
    }


    /**
     * EditText编辑框输入响应 显示隐藏view事件
     * value:edittext   view
     */
    public static void focusChangeAndTextChanged(final EditText editText, final View view) {


        // Clicking the companion view empties the field, and the watcher below then hides the
        // view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });

        // setOnFocusChangeListener replaces any focus listener already on the field. Gaining focus
        // shows the view only if there is text; losing focus always hides it.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(((EditText) v).getText().toString())) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });


        // The watcher ignores focus, so text set from code while the field is unfocused also shows
        // the view. Whitespace-only text counts as empty here, while the focus check tests the
        // untrimmed text.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * EditText编辑框输入响应 显示隐藏view事件
     * value:edittext   view
     */
    public static void focusChangeClearChanged(final EditText editText, final View view) {

        // Same visibility rules as focusChangeAndTextChanged, but no click handler is attached to
        // the view, so clearing the field is left to the caller.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(((EditText) v).getText().toString())) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    private static boolean shouldStopChange;

    /**
     * 限制软键盘弹出顶上布局
     *
     * @param editText
     */
    public static void hiddenEditTextPan(final Activity activity, final EditText editText) {

        // The keyboard is closed through KeyBoardUtils 100 ms after this call, not immediately.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.closeKeybord(activity);
            }
        }, 100);

        // Stops the window from showing the keyboard on its own; the per-field step below stops
        // focus on this field from opening it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        String methodName = null;
        int currentVersion = Build.VERSION.SDK_INT;
        // Picks the EditText method name that turns off keyboard-on-focus for the running API
        // level. Below 14 no name is set, and the field falls back to TYPE_NULL.
        if (currentVersion >= 16) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // The method is looked up by reflection and invoked with false. If it does not
                // exist, the field falls back to TYPE_NULL; any other failure is only printed and
                // leaves the field unchanged.
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


}
