/*
 * Response type whose payload is a list of MsgCenterInfo, a class with no fields.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.util.List;

public class MsgCenterBean extends BaseResponse<List<MsgCenterBean.MsgCenterInfo>> {

    public static class MsgCenterInfo{

    }
}
