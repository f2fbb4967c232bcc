/*
 * Two kinds of web page flow: opening a VIP membership or upgrading it.
 */
package com.alnorix.gift37.bean;

public enum H5Type {
    OPEN_VIP,
    UP_GRADE_VIP//升级
}
