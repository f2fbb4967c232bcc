/*
 * Response carrying one card's bank, card, type and phone strings. The record is Serializable, and
 * the phone is the only field with a setter, so it is the one value code can change after parsing.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;

public class BankCardBean extends BaseResponse<BankCardBean.BankInfoBean> {

    public static class BankInfoBean implements Serializable {
        private String bank;
        private String bankcard;
        private String type;
        private String bankPhone;

        public String getBank() {
            return bank;
        }

        public String getBankcard() {
            return bankcard;
        }

        public String getType() {
            return type;
        }

        public String getBankPhone() {
            return bankPhone;
        }

        public void setBankPhone(String bankPhone) {
            this.bankPhone = bankPhone;
        }
    }
}
