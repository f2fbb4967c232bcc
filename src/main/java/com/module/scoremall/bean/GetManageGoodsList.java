/*
 * Paged response for goods maintenance where each item carries price, points and points-price
 * ranges plus stock and status. Three formatter methods turn a down/up pair into display text,
 * collapsing the pair to one value when both ends match. isInvalidGoods flags rows from stock and
 * status, and a selected flag lets list code mark rows locally.
 */
package com.module.scoremall.bean;

import com.module.common.net.base.BaseResponsePage;
import com.module.common.util.MoneyUtils;

/**
 *  商品维护,积分维护,价格等
 */

public class GetManageGoodsList extends BaseResponsePage<GetManageGoodsList.ManageGoodsItem>{
    public static class ManageGoodsItem  {
        private String mainImg;
        private String goodsId;
        private String goodsName;
        private String titleName;
        private int goodsStatus;
        private int num;
        /**
         * priceView is not part of any formatted range; it is only exposed through its getter and
         * setter.
         */
        private double priceView;
        private double priceDown;
        private double priceUp;
        private int pointsDown;
        private int pointsUp;
        private int goodsNum;
        /**
         * Lower and upper bounds of the points-price range read by getFormatOldPrice.
         */
        private double pointsPriceDown,pointsPriceUp;
        /**
         * Starts false and changes only through setSelected.
         */
        private boolean selected = false;

        /**
         * Compares the raw ints: pointsDown 100 with pointsUp 100 gives "100"; 50 and 200 gives
         * "50-200".
         */
        public String getFormatPoints(){
            if (pointsDown == pointsUp)return pointsDown+"";
            return pointsDown+"-"+pointsUp;
        }

        /**
         * Compares the formatted strings rather than the doubles, so two bounds that format to the
         * same text show as a single value; otherwise the result is down and up joined by a
         * hyphen.
         */
        public String getFormatPrice(){
            String a = MoneyUtils.formatterAmount2(priceDown);
            String b = MoneyUtils.formatterAmount2(priceUp);
            if (a.equals(b))return a;
            return a+"-"+b;
        }

        //返回格式化的积分价格区间
        public String getFormatOldPrice(){
            // Same collapsing rule as getFormatPrice, applied to the points-price bounds instead
            // of priceDown and priceUp.
            String a = MoneyUtils.formatterAmount2(pointsPriceDown);
            String b = MoneyUtils.formatterAmount2(pointsPriceUp);
            if (a.equals(b))return a;
            return a+"-"+b;
        }

        /**
         * True when stock is zero or status equals 4; for example goodsNum 5 with goodsStatus 4 is
         * invalid, and goodsNum 0 is invalid with any status.
         */
        public boolean isInvalidGoods(){
            return goodsNum == 0 || goodsStatus == 4;
        }

        public double getPointsPriceDown() {
            return pointsPriceDown;
        }

        public void setPointsPriceDown(double pointsPriceDown) {
            this.pointsPriceDown = pointsPriceDown;
        }

        public double getPointsPriceUp() {
            return pointsPriceUp;
        }

        public void setPointsPriceUp(double pointsPriceUp) {
            this.pointsPriceUp = pointsPriceUp;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getMainImg() {
            return mainImg;
        }
        public void setMainImg(String mainImg) {
            this.mainImg = mainImg;
        }
        public int getPointsDown() {
            return pointsDown;
        }
        public void setPointsDown(int pointsDown) {
            this.pointsDown = pointsDown;
        }
        public int getPointsUp() {
            return pointsUp;
        }
        public void setPointsUp(int pointsUp) {
            this.pointsUp = pointsUp;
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
        public String getTitleName() {
            return titleName;
        }
        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }
        public int getGoodsStatus() {
            return goodsStatus;
        }
        public void setGoodsStatus(int goodsStatus) {
            this.goodsStatus = goodsStatus;
        }
        public double getPriceView() {
            return priceView;
        }
        public void setPriceView(double priceView) {
            this.priceView = priceView;
        }
        public int getNum() {
            return num;
        }
        public void setNum(int num) {
            this.num = num;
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
        public int getGoodsNum() {
            return goodsNum;
        }
        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }
    }
}
