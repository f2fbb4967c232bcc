/*
 * Shows a six-cell masked PIN entry. The view inflates its layout into itself, keeps the bound
 * child views in a ViewHolder, and gives callers the password input field and the content row.
 * Callers pass the number of typed characters to showPwd. It fills that many leading cells with an
 * asterisk and blanks the rest, while typing itself happens in the field returned by
 * getPassGuardEdit.
 */
package com.alnorix.gift37.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.passguard.PassGuardEdit;

import com.alnorix.gift37.R;

public class SixPwdPayLayout extends FrameLayout {


    private ViewHolder viewHolder;
    private boolean isBigTitle;

    public SixPwdPayLayout(@NonNull Context context) {
        this(context, null);
    }

    public SixPwdPayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SixPwdPayLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as parent with attach set to true makes the inflated root this layout
        // itself, so the holder binds against the whole inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.six_pwd_pay, this, true);
        viewHolder = new ViewHolder(view);
    }


    public PassGuardEdit getPassGuardEdit() {
        return viewHolder.pwdPayEt;
    }

    public LinearLayout getContentLl() {
        return viewHolder.contentLl;
    }


    /**
     * size is the count of entered characters. Zero clears all six cells. A negative size leaves
     * the cells as they were, because the loop never runs. Any size above six still shows six
     * asterisks, since the switch has no case past five. Example: size 3 runs i=0,1,2, marking
     * cells one to three; the last pass blanks cells four to six.
     */
    public void showPwd(int size) {
        if (size == 0) {
            viewHolder.oneTv.setText("");
            viewHolder.twoTv.setText("");
            viewHolder.threeTv.setText("");
            viewHolder.fourTv.setText("");
            viewHolder.fiveTv.setText("");
            viewHolder.sixTv.setText("");
        } else {
            // Each pass marks cell i+1 and blanks every later cell. The final pass therefore
            // decides what the trailing cells show, which wipes leftovers from a longer earlier
            // entry.
            for (int i = 0; i < size; i++) {
                switch (i) {
                    case 0:
                        viewHolder.oneTv.setText("*");
                        viewHolder.twoTv.setText("");
                        viewHolder.threeTv.setText("");
                        viewHolder.fourTv.setText("");
                        viewHolder.fiveTv.setText("");
                        viewHolder.sixTv.setText("");
                        break;
                    case 1:
                        viewHolder.twoTv.setText("*");
                        viewHolder.threeTv.setText("");
                        viewHolder.fourTv.setText("");
                        viewHolder.fiveTv.setText("");
                        viewHolder.sixTv.setText("");
                        break;
                    case 2:
                        viewHolder.threeTv.setText("*");
                        viewHolder.fourTv.setText("");
                        viewHolder.fiveTv.setText("");
                        viewHolder.sixTv.setText("");

                        break;
                    case 3:
                        viewHolder.fourTv.setText("*");
                        viewHolder.fiveTv.setText("");
                        viewHolder.sixTv.setText("");
                        break;
                    case 4:
                        viewHolder.fiveTv.setText("*");
                        viewHolder.sixTv.setText("");
                        break;
                    case 5:
                        viewHolder.sixTv.setText("*");
                        break;


                }
            }
        }
    }

    /**
     * Holds the child views of the inflated layout. Binding happens once, in its constructor, and
     * is never undone in this class.
     */
    static class ViewHolder {
        @BindView(R.id.content_ll)
        LinearLayout contentLl;
        @BindView(R.id.one_tv)
        TextView oneTv;
        @BindView(R.id.two_tv)
        TextView twoTv;
        @BindView(R.id.three_tv)
        TextView threeTv;
        @BindView(R.id.four_tv)
        TextView fourTv;
        @BindView(R.id.five_tv)
        TextView fiveTv;
        @BindView(R.id.six_tv)
        TextView sixTv;
        @BindView(R.id.pwd_pay_et)
        PassGuardEdit pwdPayEt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
