/*
 * Declares the same BaseResponse<String> payload shape as StringBean, with no added members.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

public class StringDataBean extends BaseResponse<String> {
}
