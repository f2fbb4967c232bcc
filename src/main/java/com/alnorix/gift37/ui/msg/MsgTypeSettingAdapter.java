/*
 * Binds one row of the message-type settings list from item_list_msgtype. The icon alternates by
 * adapter position, and the row's switch gets a new change listener on every bind.
 */
package com.alnorix.gift37.ui.msg;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.MsgCenterBean;

public class MsgTypeSettingAdapter extends BaseQuickAdapter<MsgCenterBean.MsgCenterInfo, BaseViewHolder> {

    public MsgTypeSettingAdapter(){
        super(R.layout.item_list_msgtype);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgCenterBean.MsgCenterInfo item) {

        ImageView iconIv = helper.getView(R.id.msg_iv);
        TextView titleTv = helper.getView(R.id.msg_title_tv);
        TextView msgTv = helper.getView(R.id.msg_tv);
        Switch mSwitch = helper.getView(R.id.m_switch);

        // Even positions get msg_youhui and odd positions get msg_fuwu. With five rows, positions
        // 0, 2 and 4 show the first icon and 1 and 3 show the second.
        if (helper.getAdapterPosition() % 2 == 0){
            iconIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.msg_youhui));
        }else{
            iconIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.msg_fuwu));
        }

        // Setting the listener on every bind replaces whatever a recycled view carried from its
        // previous row.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

    }

}
