/*
 * Response whose only payload field is a token string, read-only once parsed.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

public class FindPasswordApplyBean extends BaseResponse<FindPasswordApplyBean.FindPasswordApplyBeanInfo> {

    public static class FindPasswordApplyBeanInfo {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
