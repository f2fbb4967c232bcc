/*
 * Paged response of goods cards, each with id, name, image, three double prices, a procurement
 * target, an int status and a list of TagBean tags.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponsePage;
import com.module.common.bean.TagBean;

import java.util.List;

public class HomeGoodsBean extends BaseResponsePage<HomeGoodsBean.HomeGoodInfo> {

    public static class HomeGoodInfo {
        private String goodsId;
        private String goodsName;
        private String goodsImg;
        /**
         * Prices are doubles here but strings in HomeDataBean's ListBean, so formatting differs by
         * source; an absent price reads 0.0.
         */
        private double marketPrice;
        private double honorPrice;
        private double standardPrice;
        private String procurementTarget;
        /**
         * Primitive, 0 when absent; no codes for it are defined in this class.
         */
        private int status;
        private List<TagBean> tagNameList;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public double getHonorPrice() {
            return honorPrice;
        }

        public double getStandardPrice() {
            return standardPrice;
        }

        public String getProcurementTarget() {
            return procurementTarget;
        }

        public int getStatus() {
            return status;
        }

        public List<TagBean> getTagNameList() {
            return tagNameList;
        }
    }
}
