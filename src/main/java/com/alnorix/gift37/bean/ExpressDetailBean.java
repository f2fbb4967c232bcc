/*
 * Response describing one shipment: carrier name and number, state and address, the goods in it
 * and a list of trace entries. All values are strings from the payload; only a trace's
 * acceptStation can be changed afterwards, through its setter.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.util.List;

public class ExpressDetailBean extends BaseResponse<ExpressDetailBean.ExpressDetailInfo> {

    public static class ExpressDetailInfo {
        private String expressName;
        private String expressNo;
        private String state;
        private String address;
        /**
         * Both lists stay null when the payload omits them, so check for null before iterating.
         */
        private List<GoodsDetailBean> goodsDetail;
        private List<TracesBean> traces;

        public String getExpressName() {
            return expressName;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public String getState() {
            return state;
        }

        public String getAddress() {
            return address;
        }

        public List<GoodsDetailBean> getGoodsDetail() {
            return goodsDetail;
        }

        public List<TracesBean> getTraces() {
            return traces;
        }

        /**
         * quantity is a string here, unlike the int in OrderDetailBean's goods items, so it must
         * be parsed before any arithmetic.
         */
        public static class GoodsDetailBean {
            private String goodsName;
            private String goodsMainImg;
            private String spec;
            private String quantity;

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsMainImg() {
                return goodsMainImg;
            }

            public String getSpec() {
                return spec;
            }

            public String getQuantity() {
                return quantity;
            }
        }

        /**
         * One tracking event made of station text, time and action string.
         */
        public static class TracesBean {
            private String acceptStation;
            private String acceptTime;
            private String action;

            public String getAcceptStation() {
                return acceptStation;
            }

            /**
             * The only setter in this file, so the station text can be rewritten after parsing.
             */
            public void setAcceptStation(String acceptStation) {
                this.acceptStation = acceptStation;
            }

            public String getAcceptTime() {
                return acceptTime;
            }

            public String getAction() {
                return action;
            }
        }
    }
}
