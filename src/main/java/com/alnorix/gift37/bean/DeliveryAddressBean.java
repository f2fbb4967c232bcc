/*
 * BaseResponse subclass whose payload reuses UserInfo.DeliveryAddress.
 */
package com.alnorix.gift37.bean;

import com.module.common.bean.UserInfo;
import com.module.common.net.base.BaseResponse;

public class DeliveryAddressBean extends BaseResponse<UserInfo.DeliveryAddress> {
}
