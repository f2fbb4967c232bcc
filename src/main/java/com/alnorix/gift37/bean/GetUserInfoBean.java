/*
 * Response type whose payload is a UserInfo; adds no members of its own.
 */
package com.alnorix.gift37.bean;

import com.module.common.bean.UserInfo;
import com.module.common.net.base.BaseResponse;

public class GetUserInfoBean extends BaseResponse<UserInfo> {
}
