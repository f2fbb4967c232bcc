/*
 * A full-width popup holding a search field, a cancel label and a background view, where tapping
 * either of the latter two closes it. Pressing the keyboard's search key hands the trimmed text to
 * the listener given at construction. Closing the popup clears the field, and showing it raises
 * the keyboard shortly afterwards.
 */
package com.alnorix.gift37.ui.mine.order;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.common.util.KeyBoardUtils;
import com.alnorix.gift37.R;

@Deprecated
public class SearchOrderPpw extends PopupWindow {

    private ViewHolder mViewHolder;
    private int mTypeCur = -1;
    private int mStatusCur = 0;

    public interface OnSearchListener {
        void onSearch(String content);
    }

    public SearchOrderPpw(Activity context, OnSearchListener listener) {
        View contentView = context.getLayoutInflater().inflate(R.layout.ppw_search_order, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is focusable so the field can take typed input, and with outside touch
        // enabled, taps beyond the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.FadeInOutAnimation);

        mViewHolder = new ViewHolder(contentView);
        mViewHolder.vBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mViewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mViewHolder.edtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other editor actions return false and keep
                // their default handling, and the popup stays open after a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    listener.onSearch(mViewHolder.edtContent.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing on dismiss means each show starts with an empty field, whichever way
                // the popup was closed.
                mViewHolder.edtContent.setText(null);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The keyboard request is posted on the content view with a 100 ms delay, so it runs after
        // the popup has been shown rather than inside this call.
        getContentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybord(getContentView().getContext(), mViewHolder.edtContent);
            }
        }, 100);
    }

    static class ViewHolder {
        @BindView(R.id.edt_content)
        EditText edtContent;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.v_bg)
        View vBg;

        /**
         * ButterKnife fills the three fields here, and they stay null until this runs.
         */
        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
