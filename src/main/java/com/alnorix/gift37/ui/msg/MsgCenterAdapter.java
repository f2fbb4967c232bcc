/*
 * Binds each message row in the message center lists using only the row's position, never the
 * item's fields. A tap uses the position modulo four: remainders 0 to 2 open MsgTypeListActivity
 * with that number as the type, and remainder 3 opens a web page. For example, position 5 gives 5
 * % 4 = 1 and opens type 1.
 */
package com.alnorix.gift37.ui.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.ui.base.SimpleWebviewActivity;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.MsgCenterBean;

public class MsgCenterAdapter extends BaseQuickAdapter<MsgCenterBean.MsgCenterInfo, BaseViewHolder> {

    public MsgCenterAdapter() {
        super(R.layout.item_list_msgcenter);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MsgCenterBean.MsgCenterInfo item) {
        ImageView msg_iv = helper.getView(R.id.msg_iv);
        BGABadgeFrameLayout msg_badge_view = helper.getView(R.id.msg_badge_view);
        TextView msg_title_tv = helper.getView(R.id.msg_title_tv);
        TextView msg_tv = helper.getView(R.id.msg_tv);
        TextView time_tv = helper.getView(R.id.time_tv);
        LinearLayout msg_ll = helper.getView(R.id.msg_ll);
        View under_line_view = helper.getView(R.id.under_line_view);

        msg_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so the target follows the row's
                // current position rather than the one it had when bound.
                if (helper.getAdapterPosition()%4 == 0) {
                    MsgTypeListActivity.start(mContext,0);
                }else if (helper.getAdapterPosition()%4 == 1) {
                    MsgTypeListActivity.start(mContext,1);
                }else if (helper.getAdapterPosition()%4 == 2) {
                    MsgTypeListActivity.start(mContext,2);
                }else {
                    SimpleWebviewActivity.start(mContext, "优惠促销","https://www.promo.example/");
                }
            }
        });

        // The divider is hidden only on the last row, at position getItemCount() - 1.
        under_line_view.setVisibility(helper.getAdapterPosition() == getItemCount()-1? View.GONE:View.VISIBLE);
        // Even positions show their own position number as a badge with one icon, so position 2
        // shows badge 2. Odd positions hide the badge and show the other icon.
        if (helper.getAdapterPosition()%2==0) {
            msg_badge_view.showTextBadge("" + helper.getAdapterPosition());
            msg_iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.msg_youhui));
        } else {
            msg_badge_view.hiddenBadge();
            msg_iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.msg_fuwu));
        }

    }
}
