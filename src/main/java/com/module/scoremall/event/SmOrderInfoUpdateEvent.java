package com.module.scoremall.event;

/**
 * description:订单信息发生变化
 */
public class SmOrderInfoUpdateEvent {
}
