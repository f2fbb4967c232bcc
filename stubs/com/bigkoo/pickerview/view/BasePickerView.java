// Stand-in for Android-PickerView 4.x (not served here): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/** A bottom dialog: a title bar with cancel and submit, above the wheels of the subclass. */
public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
    }

    protected abstract View createContent(Context context);

    protected abstract void returnData(View submit);

    public void show() {
        Context context = mPickerOptions.context;
        if (mDialog == null) {
            // The stub always shows a platform Dialog pinned to the bottom, whereas the library by
            // default adds its picker view to the activity's decor view.
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(mPickerOptions.bgColorTitle);
        titleBar.addView(button(context, mPickerOptions.textContentCancel, mPickerOptions.textColorCancel, false),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(button(context, mPickerOptions.textContentConfirm, mPickerOptions.textColorConfirm, true),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleBar);
        // The stub builds the wheels anew on every show(), so each show starts from the initial
        // values; the library builds its views once when the picker is created.
        root.addView(createContent(context));
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    private TextView button(Context context, String text, int color, final boolean submit) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(submit ? Gravity.END : Gravity.START);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submit) {
                    returnData(v);
                }
                dismiss();
            }
        });
        return button;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
