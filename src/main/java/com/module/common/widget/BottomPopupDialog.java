/*
 * Shows a dialog pinned to the bottom of the screen that lists one tappable text row per option
 * and reports taps to a listener with the row's index. onCreate inflates the layout, sets the
 * slide animation and bottom gravity, takes the display width, builds one row per string in
 * mOptions, and makes the cancel view dismiss the dialog. addOptionItem appends more rows later
 * into the same container, so it depends on mLlytOptions, which is only assigned in onCreate; it
 * has to run after the dialog has been created, for example after show().
 */
package com.module.common.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.common.R;

public class BottomPopupDialog extends ProgressDialog {
    private Activity mContext;
    private OnOptionClickListener mListener;
    private LinearLayout mLlytOptions;
    private String[] mOptions;

    public interface OnOptionClickListener {
        void onOptionClick(BottomPopupDialog dialog, int which);
    }

    public BottomPopupDialog(Activity context, String[] options,
                             OnOptionClickListener listener) {
        super(context, R.style.dialog);
        mContext = context;
        mOptions = options;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dlgWindow = getWindow();
        dlgWindow.setWindowAnimations(R.style.BottomInOutAnimation);
        View dlgView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_bottom_popup, null);
        dlgWindow.setContentView(dlgView);
        dlgWindow.setGravity(Gravity.BOTTOM);

        DisplayMetrics dm = new DisplayMetrics();
        // Reads the metrics from the owning Activity's default display, so widthPixels is the full
        // screen width in pixels.
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        android.view.WindowManager.LayoutParams params = dlgWindow.getAttributes();
        params.width = dm.widthPixels;

        setCanceledOnTouchOutside(true);

        mLlytOptions = (LinearLayout) dlgView.findViewById(R.id.llyt_options);
        // mOptions must be non-null. An empty array produces no option rows, and only the cancel
        // view remains.
        for (int i = 0; i < mOptions.length; i++) {
            View optionView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_bottom_popup, mLlytOptions, false);
            TextView tvOption = (TextView) optionView.findViewById(R.id.tv_option);
            tvOption.setText(mOptions[i]);
            mLlytOptions.addView(optionView);

            // A final copy of the loop index is captured for the click listener, so each row
            // reports its own position. For example, the third option reports 2.
            final int finalI = i;
            optionView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog stays open here and the listener is called without a null check;
                    // closing the dialog after a choice is left to the listener.
                    mListener.onOptionClick(BottomPopupDialog.this, finalI);
                }
            });
        }

        dlgView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only dismisses and does not call the listener.
                dismiss();
            }
        });
    }

    public void addOptionItem(final String optionText) {
        View optionView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_bottom_popup, mLlytOptions, false);
        TextView tvOption = (TextView) optionView.findViewById(R.id.tv_option);
        tvOption.setText(optionText);
        mLlytOptions.addView(optionView);

        // index of this item, taken when it is added
        final int index = mLlytOptions.getChildCount() - 1;
        optionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.onOptionClick(BottomPopupDialog.this, index);
            }
        });
    }
}
