/*
 * Holds two public String amounts, totalFee and totalMoney, read and written directly without
 * accessors.
 */
package com.module.scoremall.bean;

/*
 *  订单确认,顶部金额
 */

public class SmOrderResureMoney{
    public String totalFee;
    public String totalMoney;
}
