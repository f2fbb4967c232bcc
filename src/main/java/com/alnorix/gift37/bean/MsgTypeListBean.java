/*
 * Response type for a list of messages. Each MsgTypeListInfo implements the adapter library's
 * MultiItemEntity, so one list can choose a layout per message kind from the item type it reports.
 */
package com.alnorix.gift37.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.module.common.net.base.BaseResponse;

import java.util.List;

public class MsgTypeListBean extends BaseResponse<List<MsgTypeListBean.MsgTypeListInfo>> {

    public static class MsgTypeListInfo implements MultiItemEntity{

        private String detailType;

        public String getDetailType() {
            return detailType;
        }

        public void setDetailType(String detailType) {
            this.detailType = detailType;
        }

        @Override
        public int getItemType() {
            // "0", "1" and "2" map to 0, 1 and 2. Any other value, null included, returns -1,
            // because equals is called on the literal and never on a null detailType.
            if ("0".equals(detailType)) {
                return 0;//系统消息
            } else if ("1".equals(detailType)) {
                return 1;//活动中心
            } else if ("2".equals(detailType)) {
                return 2;//工单动态
            }
            return -1;
        }
    }
}
