/*
 * Paged response for picking goods in a filter list; each item holds an image, id, name, stock and
 * a price range that getFormatPrice turns into display text.
 */
package com.module.scoremall.bean;

import com.module.common.net.base.BaseResponsePage;
import com.module.common.util.MoneyUtils;

/*
 *  筛选商品
 */

public class SearchGoodsChoose extends BaseResponsePage<SearchGoodsChoose.SearchGoodsChooseItem>{
    /**
     * One selectable goods row; only the price bounds feed any computed output.
     */
    public static class SearchGoodsChooseItem{
        private String mainImg;
        private String goodsId;
        private String goodsName;
        /**
         * goodsNum is stored as is; unlike GetManageGoodsList, no method here checks it for zero.
         */
        private int goodsNum;
        private double priceDown;
        private double priceUp;
        /**
         * Formats both bounds through MoneyUtils and compares the strings: if they match, one
         * value is returned, otherwise the two are joined by a hyphen.
         */
        public String getFormatPrice(){
            String a = MoneyUtils.formatterAmount2(priceDown);      //价格小数点位数优化
            String b = MoneyUtils.formatterAmount2(priceUp);
            if (a.equals(b))return a;
            return a+"-"+b;
        }
        public String getMainImg() {
            return mainImg;
        }
        public void setMainImg(String mainImg) {
            this.mainImg = mainImg;
        }
        public String getGoodsId() {
            return goodsId;
        }
        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
        public String getGoodsName() {
            return goodsName;
        }
        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
        public int getGoodsNum() {
            return goodsNum;
        }
        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }
        public double getPriceDown() {
            return priceDown;
        }
        public void setPriceDown(double priceDown) {
            this.priceDown = priceDown;
        }
        public double getPriceUp() {
            return priceUp;
        }
        public void setPriceUp(double priceUp) {
            this.priceUp = priceUp;
        }
    }
}
