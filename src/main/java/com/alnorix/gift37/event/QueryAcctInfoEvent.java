package com.alnorix.gift37.event;

/**
 * @desc 资金账号与充值相关的账户信息查询
 *
 */

public class QueryAcctInfoEvent {
}
