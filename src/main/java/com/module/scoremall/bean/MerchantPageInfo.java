/*
 * A merchant page response typed with MerchantPageItem, which holds name, mobile, address and url
 * strings.
 */
package com.module.scoremall.bean;

import com.module.common.net.base.BaseResponse;

public class MerchantPageInfo extends BaseResponse<MerchantPageInfo.MerchantPageItem> {

    /**
     * Getters only, so the values stay as filled in when the object was populated.
     */
    public static class MerchantPageItem {
        private String merchantName;
        private String mobile;
        private String address;
        private String url;

        public String getMerchantName() {
            return merchantName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getUrl() {
            return url;
        }
    }
}
