package com.module.scoremall.event;

/**
 * description:设置积分事件完成
 */
public class SmSetScoreEvent {
}
