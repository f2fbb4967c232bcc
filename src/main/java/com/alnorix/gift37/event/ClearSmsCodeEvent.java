package com.alnorix.gift37.event;

/**
 * @desc  清除验证码
 *
 */

public class ClearSmsCodeEvent {
}
