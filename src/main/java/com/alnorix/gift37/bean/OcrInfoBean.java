/*
 * Response holding text read from a business licence, enterprise name, register code, legal person
 * and address, plus the licence image URL. The record is Serializable, and only the URL has a
 * setter, so it can be filled or replaced after parsing.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.io.Serializable;

public class OcrInfoBean extends BaseResponse<OcrInfoBean.OcrInfo> {

    public static class OcrInfo implements Serializable {
        private String enterpriseName;
        private String registerCode;
        private String legalPerson;
        private String address;
        private String businessLicenseUrl;

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public String getRegisterCode() {
            return registerCode;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getAddress() {
            return address;
        }

        public String getBusinessLicenseUrl() {
            return businessLicenseUrl;
        }

        public void setBusinessLicenseUrl(String businessLicenseUrl) {
            this.businessLicenseUrl = businessLicenseUrl;
        }
    }
}
