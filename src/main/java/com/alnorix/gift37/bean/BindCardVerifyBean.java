/*
 * Extends BaseResponse raw, declaring no payload type for this response.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

public class BindCardVerifyBean extends BaseResponse {
}
