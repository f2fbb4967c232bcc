/*
 * Response carrying a list of balance entries, each exposing title, date and two amounts as
 * strings. The fields have no setters, so they can only be filled reflectively, as a JSON parser
 * does.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.util.List;

public class BalanceDetailBean extends BaseResponse<List<BalanceDetailBean.BalanceDetailInfo>> {

    public static class BalanceDetailInfo {
        private String title;
        private String date;
        private String detailAmount;
        private String balanceAmount;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getDetailAmount() {
            return detailAmount;
        }

        public String getBalanceAmount() {
            return balanceAmount;
        }
    }
}
