/*
 * Response whose payload stays an untyped Object, with no fields added.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

public class AllSaleRoleBean extends BaseResponse<Object> {
}
