/*
 * Paged response listing members with their points balances; each item is a plain holder with no
 * computed values.
 */
package com.module.scoremall.bean;

import com.module.common.net.base.BaseResponsePage;

public class SmMemberManageBean extends BaseResponsePage<SmMemberManageBean.SmMemberManageItem>{
    /**
     * Holds two identifiers, memberId and appMemberId, both as Strings; nothing here links one to
     * the other.
     */
    public static class SmMemberManageItem  {
        private String memberId;
        /**
         * mobile is returned exactly as set, with no masking or formatting.
         */
        private String mobile;
        private String appMemberId;
        /**
         * Points figures are mixed in type: total, used, frozen and expiring are Strings, while
         * pointsFree is a long.
         */
        private String pointsTotal;
        private String pointsUsed;
        /**
         * pointsFree is the only numeric balance, so it can be used in arithmetic without parsing.
         */
        private long pointsFree;
        private String pointsFreeze;
        private String pointsExpire;
        /**
         * createTime is a raw long; no formatting or unit conversion happens in this class.
         */
        private long createTime;
        public String getMemberId() {
            return memberId;
        }
        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }
        public String getMobile() {
            return mobile;
        }
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
        public String getAppMemberId() {
            return appMemberId;
        }
        public void setAppMemberId(String appMemberId) {
            this.appMemberId = appMemberId;
        }
        public String getPointsTotal() {
            return pointsTotal;
        }
        public void setPointsTotal(String pointsTotal) {
            this.pointsTotal = pointsTotal;
        }
        public String getPointsUsed() {
            return pointsUsed;
        }
        public void setPointsUsed(String pointsUsed) {
            this.pointsUsed = pointsUsed;
        }
        public long getPointsFree() {
            return pointsFree;
        }
        public void setPointsFree(long pointsFree) {
            this.pointsFree = pointsFree;
        }
        public String getPointsFreeze() {
            return pointsFreeze;
        }
        public void setPointsFreeze(String pointsFreeze) {
            this.pointsFreeze = pointsFreeze;
        }
        public String getPointsExpire() {
            return pointsExpire;
        }
        public void setPointsExpire(String pointsExpire) {
            this.pointsExpire = pointsExpire;
        }
        public long getCreateTime() {
            return createTime;
        }
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
