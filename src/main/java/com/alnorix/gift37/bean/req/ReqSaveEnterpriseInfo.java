/*
 * Request body for saving enterprise details: name, taxpayer number, legal person, contact mobile,
 * industry, area, address and a business license picture. Most fields have both a getter and a
 * setter. industryId and businessLicensePicture have only setters, so their values cannot be read
 * back from this object.
 */
package com.alnorix.gift37.bean.req;

public class ReqSaveEnterpriseInfo {
    private String enterpriseName;
    private String taxpayerNum;
    private String legalPersonName;
    private String enterpriseMobile;
    /**
     * industryId and industry are set by separate calls, and nothing here keeps the id and its
     * name in step.
     */
    private String industryId;
    private String industry;
    private String areaName;
    private String address;
    /**
     * Write-only, like industryId; only reflective serialization reads it.
     */
    private String businessLicensePicture;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getTaxpayerNum() {
        return taxpayerNum;
    }

    public void setTaxpayerNum(String taxpayerNum) {
        this.taxpayerNum = taxpayerNum;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getEnterpriseMobile() {
        return enterpriseMobile;
    }

    public void setEnterpriseMobile(String enterpriseMobile) {
        this.enterpriseMobile = enterpriseMobile;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessLicensePicture(String businessLicensePicture) {
        this.businessLicensePicture = businessLicensePicture;
    }
}
