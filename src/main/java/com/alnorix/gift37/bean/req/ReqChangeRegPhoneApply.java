/*
 * Serializable holder of password, current and new mobile, random key and SMS token strings.
 */
package com.alnorix.gift37.bean.req;

import java.io.Serializable;

public class ReqChangeRegPhoneApply implements Serializable {
   public String password;
   public String mobile;
   public String newMobile;
   public String randomKey;
   public String smsToken;
}
