/*
 * Single-object response carrying a merchant's points account: string amounts, numeric assigned
 * and used points, and a profit string. PointsInfoItem is a plain holder with no derived values.
 */
package com.module.scoremall.bean;

import com.module.common.net.base.BaseResponse;

/**
 * 积分信息
 */

public class PointsInfoBean extends BaseResponse<PointsInfoBean.PointsInfoItem>{
    /**
     * Field set matches MerchantInfoBean's PointsMerchantVoBean, but here pointsUsed is a long.
     */
    public static class PointsInfoItem {

        private String appMemberId;
        private String merchantName;
        /**
         * Amount and profit values are Strings and are never parsed in this class.
         */
        private String amountTotal;
        private String amountFree;
        private String amountFreeze;
        /**
         * Both points counts are longs, so they can be compared or subtracted directly.
         */
        private long pointsAssigned;
        private long pointsUsed;
        private String profit;

        public String getAppMemberId() {
            return appMemberId;
        }

        public void setAppMemberId(String appMemberId) {
            this.appMemberId = appMemberId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getAmountTotal() {
            return amountTotal;
        }

        public void setAmountTotal(String amountTotal) {
            this.amountTotal = amountTotal;
        }

        public String getAmountFree() {
            return amountFree;
        }

        public void setAmountFree(String amountFree) {
            this.amountFree = amountFree;
        }

        public String getAmountFreeze() {
            return amountFreeze;
        }

        public void setAmountFreeze(String amountFreeze) {
            this.amountFreeze = amountFreeze;
        }

        public long getPointsAssigned() {
            return pointsAssigned;
        }

        public void setPointsAssigned(long pointsAssigned) {
            this.pointsAssigned = pointsAssigned;
        }

        public long getPointsUsed() {
            return pointsUsed;
        }

        /**
         * Takes an int that Java widens into the long field, while getPointsUsed returns a long;
         * setPointsUsed(300) stores 300L.
         */
        public void setPointsUsed(int pointsUsed) {
            this.pointsUsed = pointsUsed;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }
    }
}
