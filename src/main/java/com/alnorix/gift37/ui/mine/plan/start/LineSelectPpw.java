/*
 * A popup that lists text labels in a three-column grid, highlights the entry at the current
 * position, and reports the position the user taps. The position is kept in mPosCur. Each bind
 * reads it to set the selected state, and each tap overwrites it. Because of this, a reused popup
 * still shows the last choice. Tapping the view with id v_bg dismisses the popup, and so does
 * touching outside it.
 */
package com.alnorix.gift37.ui.mine.plan.start;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnorix.gift37.R;

import java.util.List;

/**
 * 分类选择ppw
 */

public class LineSelectPpw extends PopupWindow {

    /**
     * Index of the highlighted entry. It starts at the constructor's posCur and changes only when
     * an item is tapped.
     */
    private int mPosCur;

    public LineSelectPpw(Activity activity, List<String> list, int posCur, final OnSelectedListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.ppw_select_line, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent drawable keeps the layout's own look, and having any background
        // drawable lets outside touches dismiss the popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.FadeInOutAnimation);
        view.findViewById(R.id.v_bg).setOnClickListener(v -> dismiss());

        this.mPosCur = posCur;
        final BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.itemview_start_plan) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tvLine = helper.getView(R.id.tv_line);
                tvLine.setText(item);
                // Each bind compares its own position with mPosCur, so exactly one visible entry
                // is selected when mPosCur is in range, and none when it is not.
                tvLine.setSelected(helper.getAdapterPosition() == mPosCur);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Store the new position first, then rebind every row so the old highlight
                        // clears, and only then notify the listener with the same index.
                        mPosCur = helper.getAdapterPosition();
                        notifyDataSetChanged();
                        listener.onSelected(mPosCur);
                    }
                });
            }
        };
        RecyclerView rvLine = view.findViewById(R.id.rv_line);
        // Three columns per row, so for example five labels fill one full row and two cells of a
        // second row.
        rvLine.setLayoutManager(new GridLayoutManager(activity, 3));
        rvLine.setAdapter(adapter);
        adapter.setNewData(list);
    }

    public interface OnSelectedListener {
        void onSelected(int pos);
    }
}
