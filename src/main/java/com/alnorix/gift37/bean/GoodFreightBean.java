/*
 * Response type whose payload holds a good's freight. The freight amount is a number, while
 * sumPiece and freightInfo are strings that pass through unparsed.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

public class GoodFreightBean extends BaseResponse<GoodFreightBean.GoodFreightInfo> {

    /**
     * freight is a double, but sumPiece is a String. Callers must parse sumPiece before doing
     * arithmetic, and freight is held as a binary approximation.
     */
    public static class GoodFreightInfo {
        private double freight;
        private String sumPiece;
        private String freightInfo;

        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public String getSumPiece() {
            return sumPiece;
        }

        public void setSumPiece(String sumPiece) {
            this.sumPiece = sumPiece;
        }

        public String getFreightInfo() {
            return freightInfo;
        }

        public void setFreightInfo(String freightInfo) {
            this.freightInfo = freightInfo;
        }
    }
}
