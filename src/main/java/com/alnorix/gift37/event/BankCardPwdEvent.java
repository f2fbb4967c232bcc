/*
 * Bundles a bank card payment password with its password type and a random key. The constructor
 * sets all three values, and each setter replaces one of them independently.
 */
package com.alnorix.gift37.event;

import com.alnorix.gift37.bean.LianlianPwdType;

/**
 * @desc  银行卡支付密码
 *
 */

public class BankCardPwdEvent {
       /**
        * Type, password and random key are read separately by getters, but they describe one
        * password entry.
        */
       private LianlianPwdType type;
       private String pwd;
       private String randomKey;

        public BankCardPwdEvent(LianlianPwdType type, String pwd, String randomKey) {
            this.type = type;
            this.pwd = pwd;
            this.randomKey = randomKey;
        }

        public LianlianPwdType getType() {
            return type;
        }

        public void setType(LianlianPwdType type) {
            this.type = type;
        }

        public String getRandomKey() {
            return randomKey;
        }

        public void setRandomKey(String randomKey) {
            this.randomKey = randomKey;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }
