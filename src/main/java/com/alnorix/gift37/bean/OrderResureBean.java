/*
 * Response carrying two total money strings, a delivery address and the goods to buy. Every value
 * is a string with a getter only, so the classes are filled reflectively while parsing. Its
 * DeliveryAddressBean is the base of OrderDetailBean's address class, which therefore shares name,
 * mobile, city and address.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.util.List;

public class OrderResureBean extends BaseResponse<OrderResureBean.OrderResureInfo> {

    public static class OrderResureInfo {
        /**
         * Neither total is derived here from buyGoodsInfos; both come as sent.
         */
        private String goodsTotalMoney;
        private String totalMoney;
        private DeliveryAddressBean deliveryAddress;
        private List<BuyGoodsInfosBean> buyGoodsInfos;

        public String getGoodsTotalMoney() {
            return goodsTotalMoney;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public DeliveryAddressBean getDeliveryAddress() {
            return deliveryAddress;
        }

        public List<BuyGoodsInfosBean> getBuyGoodsInfos() {
            return buyGoodsInfos;
        }

        /**
         * Subclassed by OrderDetailBean's DeliveryAddressBean, so renaming or removing a field
         * here changes what that class parses too.
         */
        public static class DeliveryAddressBean {
            private String name;
            private String mobile;
            private String city;
            private String address;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getCity() {
                return city;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * One line to buy: sku, name, image, attribute text, quantity, both prices and the
         * express, delivery and freight fields, all strings.
         */
        public static class BuyGoodsInfosBean {
            private String skuCode;
            private String goodsName;
            private String goodsMainImg;
            private String attrProperty;
            /**
             * String quantity: "2" must be parsed before it can multiply a price such as "9.90".
             */
            private String quantity;
            private String honorPrice;
            private String standardPrice;
            private String expressType;
            private String expressCode;
            private String deliveryTypeName;
            private String freightTemplateId;
            /**
             * Per-line freight as a string; this class never adds it into totalMoney.
             */
            private String freightCost;

            public String getSkuCode() {
                return skuCode;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsMainImg() {
                return goodsMainImg;
            }

            public String getAttrProperty() {
                return attrProperty;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getHonorPrice() {
                return honorPrice;
            }

            public String getStandardPrice() {
                return standardPrice;
            }

            public String getExpressType() {
                return expressType;
            }

            public String getExpressCode() {
                return expressCode;
            }

            public String getDeliveryTypeName() {
                return deliveryTypeName;
            }

            public String getFreightTemplateId() {
                return freightTemplateId;
            }

            public String getFreightCost() {
                return freightCost;
            }
        }
    }
}
