/*
 * Three password actions: setting one, updating one, and entering one to pay.
 */
package com.alnorix.gift37.bean;

public enum LianlianPwdType {
    SET_PWD,
    UPDATE_PWD,
    PAY_PWD
}
