/*
 * BaseResponse subclass whose payload is a single Boolean.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

public class BooleanBean extends BaseResponse<Boolean> {
}
