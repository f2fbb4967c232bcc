package com.module.scoremall.event;

/**
 * description:商品积分编辑完成
 */
public class SmGoodsPointsEditedEvent {
}
