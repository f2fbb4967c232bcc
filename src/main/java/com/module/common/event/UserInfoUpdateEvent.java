/*
 * Event object that signals user data was saved, flagging role changes.
 */
package com.module.common.event;

public class UserInfoUpdateEvent {
    public boolean isRoleChanged = false;
    //用户数据更新事件
}
