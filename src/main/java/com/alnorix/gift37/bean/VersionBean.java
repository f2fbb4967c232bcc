/*
 * Carries app version information: BaseResponse wraps VersionInfo. It holds the version string,
 * download and QR image URLs, release notes, and integer flags for platform, forced update,
 * history version and iOS handling. The flags are plain ints with no range check, so values
 * outside their documented codes pass through unchanged.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

public class VersionBean extends BaseResponse<VersionBean.VersionInfo> {
    public static class VersionInfo {
        private String appVersion; //版本号

        /**
         * Stored as an int, so a missing value reads as 0, which matches neither documented code.
         */
        private int appType; //app类型 1 android 2 ios

        private String appDownloadUrl; //下载地址

        private String qrCodeImageUrl; // 二维码

        private String versionDesc; //版本号更新日志

        /**
         * By the documented codes only 1 means forced; the default 0 and any undocumented value
         * fall outside that.
         */
        private int forceUpdateFlag; //是否强制更新 0 否 1 是

        private int historyVersionFlag; //历史版本标识 0 有最新版本 1 有历史版本，不能强制更新

        private int iosTurn; // 0:调用原生app获取二维码信息（向后台请求）；1:调用H5

        /**
         * An int, unlike the String appVersion, so it can be compared numerically without parsing
         * the version text.
         */
        private int androidCode;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public int getAppType() {
            return appType;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public String getAppDownloadUrl() {
            return appDownloadUrl;
        }

        public void setAppDownloadUrl(String appDownloadUrl) {
            this.appDownloadUrl = appDownloadUrl;
        }

        public String getQrCodeImageUrl() {
            return qrCodeImageUrl;
        }

        public void setQrCodeImageUrl(String qrCodeImageUrl) {
            this.qrCodeImageUrl = qrCodeImageUrl;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }

        public int getForceUpdateFlag() {
            return forceUpdateFlag;
        }

        public void setForceUpdateFlag(int forceUpdateFlag) {
            this.forceUpdateFlag = forceUpdateFlag;
        }

        public int getHistoryVersionFlag() {
            return historyVersionFlag;
        }

        public void setHistoryVersionFlag(int historyVersionFlag) {
            this.historyVersionFlag = historyVersionFlag;
        }

        public int getIosTurn() {
            return iosTurn;
        }

        public void setIosTurn(int iosTurn) {
            this.iosTurn = iosTurn;
        }

        public int getAndroidCode() {
            return androidCode;
        }

        public void setAndroidCode(int androidCode) {
            this.androidCode = androidCode;
        }
    }
}
