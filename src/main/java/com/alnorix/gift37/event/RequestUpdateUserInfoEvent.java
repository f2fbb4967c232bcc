package com.alnorix.gift37.event;

/**
 * @desc  更新用户信息
 *
 */

public class RequestUpdateUserInfoEvent {
}
