package com.alnorix.gift37.event;

/**
 * @desc  刷新银行卡列表
 *
 */

public class RefreshListBankcardEvent {
}
