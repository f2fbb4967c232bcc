/*
 * A server response whose data is an untyped list of objects.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.util.List;

public class CheckShopcartBean extends BaseResponse<List<Object>> {
}
