/*
 * Response with an untyped Object payload and no fields of its own.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

public class GetRandomBean extends BaseResponse<Object> {
}
