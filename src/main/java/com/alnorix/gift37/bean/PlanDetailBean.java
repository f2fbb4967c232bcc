/*
 * Response for a plan, holding a list of goods entries with id, name, image, two prices and a
 * procurement target, all strings.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;

import java.util.List;

public class PlanDetailBean extends BaseResponse<PlanDetailBean.PlanDetail> {

    public static class PlanDetail {
        private List<GoodsListDTOListBean> goodsListDTOList;

        public List<GoodsListDTOListBean> getGoodsListDTOList() {
            return goodsListDTOList;
        }

        /**
         * Same goods fields as HomeDataBean's ListBean but a separate class, so one can change
         * without the other.
         */
        public static class GoodsListDTOListBean {
            private String goodsId;
            private String goodsName;
            private String goodsImg;
            private String honorPrice;
            private String standardPrice;
            private String procurementTarget;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            /**
             * The only setter, so the image can be swapped on the client while every other field
             * stays as parsed.
             */
            public void setGoodsImg(String goodsImg) {
                this.goodsImg = goodsImg;
            }

            public String getHonorPrice() {
                return honorPrice;
            }

            public String getStandardPrice() {
                return standardPrice;
            }

            public String getProcurementTarget() {
                return procurementTarget;
            }
        }
    }
}
