/*
 * Multi-type adapter for the message list. The constructor registers a row layout for each of
 * three item types, and the base adapter chooses a layout by each item's type before convert runs.
 */
package com.alnorix.gift37.ui.msg;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.MsgTypeListBean;

import java.util.List;

public class MsgTypeListAdapter extends BaseMultiItemQuickAdapter<MsgTypeListBean.MsgTypeListInfo, BaseViewHolder> {

    /**
     * View-type keys. An item's reported type must equal one of these for its registered layout to
     * be used.
     */
    public final static int TYPE_ACCOUNT = 0;
    public final static int TYPE_ACTIVITY = 1;
    public final static int TYPE_ORDER = 2;

    public MsgTypeListAdapter(List<MsgTypeListBean.MsgTypeListInfo> data) {
        super(data);
        addItemType(TYPE_ACCOUNT, R.layout.item_list_msgaccount);
        addItemType(TYPE_ACTIVITY, R.layout.item_list_msgactivity);
        addItemType(TYPE_ORDER, R.layout.item_list_msgorder);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgTypeListBean.MsgTypeListInfo item) {


        switch (helper.getItemViewType()) {
        }

    }

}
