/*
 * Response type whose payload is a plain String, via BaseResponse<String>.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

public class StringBean extends BaseResponse<String> {
}
