/*
 * Lists linked bank cards: BaseResponse's payload is a List of QueryLinkedAcctBeanInfo, each
 * holding card and bank fields plus a local choosed flag. getBankNameNew derives a display name
 * from the account name or the branch name.
 */
package com.alnorix.gift37.bean;

import android.text.TextUtils;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class QueryLinkedAcctBean extends BaseResponse<List<QueryLinkedAcctBean.QueryLinkedAcctBeanInfo>> {

    public static class QueryLinkedAcctBeanInfo implements Serializable {
        /**
         * Kept per item even though the payload is already a list, so each entry carries its own
         * copy of the total.
         */
        private int total;

        private String bankAcctName;

        private String bankIcon;

        /**
         * Starts false for every new item and is changed through setChoosed to mark entries as
         * selected.
         */
        private boolean choosed = false;

        private String branchBankName;

        private String bankCardCode;

        private String bankCode;

        private String bankMobile;

        private String linkedAgrtNo;

        private String bankNameNew;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getBankAcctName() {
            return bankAcctName;
        }

        public void setBankAcctName(String bankAcctName) {
            this.bankAcctName = bankAcctName;
        }

        /**
         * The result is derived on each call. TextUtils.isEmpty treats both null and "" as empty,
         * so an item with bankAcctName null and branchBankName "X Branch" returns "X Branch",
         * while a non-empty bankAcctName always wins. If both are empty, the branch value (null or
         * "") is returned.
         */
        public String getBankNameNew() {
            if (TextUtils.isEmpty(getBankAcctName())) {
                return getBranchBankName();
            } else {
                return getBankAcctName();
            }
        }

        public void setBankNameNew(String bankNameNew) {
            this.bankNameNew = bankNameNew;
        }

        public String getBankIcon() {
            return bankIcon;
        }

        public void setBankIcon(String bankIcon) {
            this.bankIcon = bankIcon;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        public String getBranchBankName() {
            return branchBankName;
        }

        public void setBranchBankName(String branchBankName) {
            this.branchBankName = branchBankName;
        }

        public String getBankCardCode() {
            return bankCardCode;
        }

        public void setBankCardCode(String bankCardCode) {
            this.bankCardCode = bankCardCode;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankMobile() {
            return bankMobile;
        }

        public void setBankMobile(String bankMobile) {
            this.bankMobile = bankMobile;
        }

        public String getLinkedAgrtNo() {
            return linkedAgrtNo;
        }

        public void setLinkedAgrtNo(String linkedAgrtNo) {
            this.linkedAgrtNo = linkedAgrtNo;
        }
    }
}
