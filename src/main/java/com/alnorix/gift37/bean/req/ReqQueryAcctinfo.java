/*
 * Holds a single string field naming which account type to query.
 */
package com.alnorix.gift37.bean.req;

public class ReqQueryAcctinfo {
    public String user_type;//1消费者，2商户

}
