/*
 * Response type for one good's detail. Its payload, GoodInfo, groups the good's main record, its
 * SKU variants, its shipping options and its service notes, each as a nested static class. Prices
 * come in two forms: standard, elite and market prices are doubles, while supply, cost and
 * third-party prices are Strings, so code that compares them must convert one side. Every member
 * is a plain getter/setter pair with no checks. Lists are stored and returned by reference, so a
 * change made through either side is seen by the other.
 */
package com.alnorix.gift37.bean;

import com.module.common.bean.TagBean;
import com.module.common.net.base.BaseResponse;

import java.util.List;

public class GoodInfoBean extends BaseResponse<GoodInfoBean.GoodInfo> {

    /**
     * Container for one good's detail. Each list field stays null until its setter runs, so
     * callers must check for null before iterating rather than expect an empty list.
     */
    public static class GoodInfo {
        /**
         * Inside GoodInfo, the name GoodsListBean means the nested class below, not the top-level
         * com.alnorix.gift37.bean.GoodsListBean. Use the fully qualified name to reach the top-level
         * one.
         */
        private GoodsListBean goodsList;
        /**
         * One entry per purchasable variant. The prices and stock of each entry sit beside those
         * of the main record.
         */
        private List<GoodsSkuListBean> goodsSkuList;
        /**
         * Shipping options offered for the good, each with its own express fields and numeric
         * type.
         */
        private List<ShippingListBean> shippingList;
        /**
         * Service notes for the good, each a title and info string pair.
         */
        private List<ServiceListBean> serviceList;

        public GoodsListBean getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(GoodsListBean goodsList) {
            this.goodsList = goodsList;
        }

        public List<GoodsSkuListBean> getGoodsSkuList() {
            return goodsSkuList;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show through
         * getGoodsSkuList.
         */
        public void setGoodsSkuList(List<GoodsSkuListBean> goodsSkuList) {
            this.goodsSkuList = goodsSkuList;
        }

        public List<ShippingListBean> getShippingList() {
            return shippingList;
        }

        public void setShippingList(List<ShippingListBean> shippingList) {
            this.shippingList = shippingList;
        }

        public List<ServiceListBean> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<ServiceListBean> serviceList) {
            this.serviceList = serviceList;
        }

        /**
         * Title and text of one service note; neither string has a format enforced here.
         */
        public static class ServiceListBean {

            private String serviceInfo;
            private String serviceTitle;

            public String getServiceInfo() {
                return serviceInfo;
            }

            public void setServiceInfo(String serviceInfo) {
                this.serviceInfo = serviceInfo;
            }

            public String getServiceTitle() {
                return serviceTitle;
            }

            public void setServiceTitle(String serviceTitle) {
                this.serviceTitle = serviceTitle;
            }
        }

        /**
         * One shipping option. Its express code, id, template name and express name are all
         * strings, and only expressType is numeric.
         */
        public static class ShippingListBean {
            private String expressCode;
            private String id;
            private String shippingTempleName;
            private String expressName;
            /**
             * An int that reads 0 when never set; this class gives no meaning to particular
             * values.
             */
            private int expressType;


            public String getExpressCode() {
                return expressCode;
            }

            public void setExpressCode(String expressCode) {
                this.expressCode = expressCode;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getShippingTempleName() {
                return shippingTempleName;
            }

            public void setShippingTempleName(String shippingTempleName) {
                this.shippingTempleName = shippingTempleName;
            }

            public String getExpressName() {
                return expressName;
            }

            public void setExpressName(String expressName) {
                this.expressName = expressName;
            }

            public int getExpressType() {
                return expressType;
            }

            public void setExpressType(int expressType) {
                this.expressType = expressType;
            }
        }

        /**
         * One variant of the good with its own prices, stock, order-quantity fields, tax fields
         * and dimensions. These values are held separately from the fields of the same names on
         * the main record, and nothing here copies or reconciles them.
         */
        public static class GoodsSkuListBean {
            private String goodsId;
            /**
             * A String, unlike standardPrice, honorPrice and marketPrice below, which are doubles,
             * so supply price must be parsed before any comparison with them.
             */
            private String supplyPrice;//供货价
            /**
             * Doubles hold a value like 0.1 as a binary approximation, so adding several prices
             * can leave rounding tails unless the result is rounded for display.
             */
            private double standardPrice;//标准价
            private double honorPrice;//精英价
            private double marketPrice;//市场价
            private String skuCode;//商品编码
            /**
             * Stock for this variant alone, kept apart from the main record's stockNum. It is 0
             * when unset, which cannot be told apart from an explicit zero.
             */
            private int stockSkuNumber;// 库存
            private String skuImg;//规格主图
            private String costPrice;//成本价
            /**
             * The attribute values are comma-joined, so splitting the example on "," gives one
             * entry per attribute, two in that case.
             */
            private String attrProperty;//"红色,xl"
            private String thirdCatPrice;
            private String thirdDogPrice;
            /**
             * Both this field and changeQtyUnit are plain ints that default to 0. Nothing in this
             * class checks that a quantity meets the minimum or follows the step.
             */
            private int minSaleQty;//最小起订量
            private int changeQtyUnit;//递增量
            /**
             * taxItem and taxRate are kept as strings; the rate is not parsed or range-checked
             * here.
             */
            private String taxItem;
            private String taxRate;
            /**
             * The size fields are doubles with no unit stated or checked. goodsBulk is stored on
             * its own, not computed from length, width and height.
             */
            private double goodsLength;
            private double goodsWidth;
            private double goodsBulk;
            private double goodsHeight;
            private double goodsRough;


            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getSupplyPrice() {
                return supplyPrice;
            }

            public void setSupplyPrice(String supplyPrice) {
                this.supplyPrice = supplyPrice;
            }

            public double getStandardPrice() {
                return standardPrice;
            }

            public void setStandardPrice(double standardPrice) {
                this.standardPrice = standardPrice;
            }

            public double getHonorPrice() {
                return honorPrice;
            }

            public void setHonorPrice(double honorPrice) {
                this.honorPrice = honorPrice;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getCostPrice() {
                return costPrice;
            }

            public void setCostPrice(String costPrice) {
                this.costPrice = costPrice;
            }

            public String getThirdCatPrice() {
                return thirdCatPrice;
            }

            public void setThirdCatPrice(String thirdCatPrice) {
                this.thirdCatPrice = thirdCatPrice;
            }

            public String getThirdDogPrice() {
                return thirdDogPrice;
            }

            public void setThirdDogPrice(String thirdDogPrice) {
                this.thirdDogPrice = thirdDogPrice;
            }

            public String getSkuCode() {
                return skuCode;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }

            public int getStockSkuNumber() {
                return stockSkuNumber;
            }

            public void setStockSkuNumber(int stockSkuNumber) {
                this.stockSkuNumber = stockSkuNumber;
            }

            public String getSkuImg() {
                return skuImg;
            }

            public void setSkuImg(String skuImg) {
                this.skuImg = skuImg;
            }

            public String getAttrProperty() {
                return attrProperty;
            }

            public void setAttrProperty(String attrProperty) {
                this.attrProperty = attrProperty;
            }

            public int getMinSaleQty() {
                return minSaleQty;
            }

            public void setMinSaleQty(int minSaleQty) {
                this.minSaleQty = minSaleQty;
            }

            public int getChangeQtyUnit() {
                return changeQtyUnit;
            }

            public void setChangeQtyUnit(int changeQtyUnit) {
                this.changeQtyUnit = changeQtyUnit;
            }

            public String getTaxItem() {
                return taxItem;
            }

            public void setTaxItem(String taxItem) {
                this.taxItem = taxItem;
            }

            public String getTaxRate() {
                return taxRate;
            }

            public void setTaxRate(String taxRate) {
                this.taxRate = taxRate;
            }

            public double getGoodsLength() {
                return goodsLength;
            }

            public void setGoodsLength(double goodsLength) {
                this.goodsLength = goodsLength;
            }

            public double getGoodsWidth() {
                return goodsWidth;
            }

            public void setGoodsWidth(double goodsWidth) {
                this.goodsWidth = goodsWidth;
            }

            public double getGoodsBulk() {
                return goodsBulk;
            }

            public void setGoodsBulk(double goodsBulk) {
                this.goodsBulk = goodsBulk;
            }

            public double getGoodsHeight() {
                return goodsHeight;
            }

            public void setGoodsHeight(double goodsHeight) {
                this.goodsHeight = goodsHeight;
            }

            public double getGoodsRough() {
                return goodsRough;
            }

            public void setGoodsRough(double goodsRough) {
                this.goodsRough = goodsRough;
            }
        }

        /**
         * Main record of the good. It carries the base prices, shelf and sale flags, review
         * status, image addresses, description, third-party links, tags, and the ids of its
         * templates and provider.
         */
        public static class GoodsListBean {
            private String goodsId;//商品id
            private String goodsName;//商品名称
            private String goodsCode;//商品编码
            private String titleName;//商品标题
            /**
             * Held as a free string, so any value the server sends is kept as is, not only the two
             * modes listed.
             */
            private String businessModel;//现货模式（SHOP）/代销模式（DISTRIBUTION）
            private String sellDate;//首发时间
            private String unit;//单位
            /**
             * expressTempleId and logisticsTempleId below are separate int ids; either reads 0
             * when unset.
             */
            private int expressTempleId;//运输模板id
            private String supplyPrice;//供货价
            private double standardPrice;//标准价
            private double honorPrice;//精英价
            private double marketPrice;//市场价
            private String costPrice;//成本价
            private String thirdCatPrice;//第三方猫价
            private String thirdDogPrice;//第三方狗价
            private String downTime;//下架时间
            /**
             * The int default 0 matches neither listed code, so an unset value is neither on nor
             * off the shelf.
             */
            private int upShelf;//供应商上下架状态(1=下架,2=上架)
            /**
             * An unset field reads 0 and so looks the same as "not on sale".
             */
            private int saleIs;//是否在售(0=否,1=是)
            /**
             * Sales volume arrives as a string, so any counting or formatting is left to the
             * caller.
             */
            private String salesVolume;//销量
            private String chartImg;//图谱地址
            private String detailImg;//详情图地址
            private String mainImg;//主图地址
            private String goodsDesc;//商品描述
            private String procurementTarget;//采购指令
            private String thirdCatUrl;//第三方猫地址
            private String thirdDogUrl;//第三方狗地址
            /**
             * Code 4 describes an off-shelf state, and upShelf also carries shelf state. The two
             * fields are set independently, and an unset value of 0 matches no listed code.
             */
            private int status;//审核状态（1=审核通过,2=待审核,3=拒绝,4=下架）
            /**
             * Stock for the whole good, stored independently of each variant's stockSkuNumber;
             * nothing here keeps the two consistent.
             */
            private int stockNum;//库存
            private int logisticsTempleId;
            private String providerId;
            private String movieUrl;
            /**
             * Corner-badge tags. The getter returns the same list reference the setter stored, and
             * the field is null until set.
             */
            private List<TagBean> tagNameList;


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

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public String getTitleName() {
                return titleName;
            }

            public void setTitleName(String titleName) {
                this.titleName = titleName;
            }

            public String getBusinessModel() {
                return businessModel;
            }

            public void setBusinessModel(String businessModel) {
                this.businessModel = businessModel;
            }

            public String getSellDate() {
                return sellDate;
            }

            public void setSellDate(String sellDate) {
                this.sellDate = sellDate;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getSupplyPrice() {
                return supplyPrice;
            }

            public void setSupplyPrice(String supplyPrice) {
                this.supplyPrice = supplyPrice;
            }

            public double getStandardPrice() {
                return standardPrice;
            }

            public void setStandardPrice(double standardPrice) {
                this.standardPrice = standardPrice;
            }

            public double getHonorPrice() {
                return honorPrice;
            }

            public void setHonorPrice(double honorPrice) {
                this.honorPrice = honorPrice;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getCostPrice() {
                return costPrice;
            }

            public void setCostPrice(String costPrice) {
                this.costPrice = costPrice;
            }

            public String getThirdCatPrice() {
                return thirdCatPrice;
            }

            public void setThirdCatPrice(String thirdCatPrice) {
                this.thirdCatPrice = thirdCatPrice;
            }

            public String getThirdDogPrice() {
                return thirdDogPrice;
            }

            public void setThirdDogPrice(String thirdDogPrice) {
                this.thirdDogPrice = thirdDogPrice;
            }

            public String getDownTime() {
                return downTime;
            }

            public void setDownTime(String downTime) {
                this.downTime = downTime;
            }

            public int getUpShelf() {
                return upShelf;
            }

            public void setUpShelf(int upShelf) {
                this.upShelf = upShelf;
            }

            public int getSaleIs() {
                return saleIs;
            }

            public void setSaleIs(int saleIs) {
                this.saleIs = saleIs;
            }

            public String getSalesVolume() {
                return salesVolume;
            }

            public void setSalesVolume(String salesVolume) {
                this.salesVolume = salesVolume;
            }

            public String getChartImg() {
                return chartImg;
            }

            public void setChartImg(String chartImg) {
                this.chartImg = chartImg;
            }

            public String getDetailImg() {
                return detailImg;
            }

            public void setDetailImg(String detailImg) {
                this.detailImg = detailImg;
            }

            public String getMainImg() {
                return mainImg;
            }

            public void setMainImg(String mainImg) {
                this.mainImg = mainImg;
            }

            public String getGoodsDesc() {
                return goodsDesc;
            }

            public void setGoodsDesc(String goodsDesc) {
                this.goodsDesc = goodsDesc;
            }

            public String getProcurementTarget() {
                return procurementTarget;
            }

            public void setProcurementTarget(String procurementTarget) {
                this.procurementTarget = procurementTarget;
            }

            public String getThirdCatUrl() {
                return thirdCatUrl;
            }

            public void setThirdCatUrl(String thirdCatUrl) {
                this.thirdCatUrl = thirdCatUrl;
            }

            public String getThirdDogUrl() {
                return thirdDogUrl;
            }

            public void setThirdDogUrl(String thirdDogUrl) {
                this.thirdDogUrl = thirdDogUrl;
            }

            public int getStockNum() {
                return stockNum;
            }

            public void setStockNum(int stockNum) {
                this.stockNum = stockNum;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getLogisticsTempleId() {
                return logisticsTempleId;
            }

            public void setLogisticsTempleId(int logisticsTempleId) {
                this.logisticsTempleId = logisticsTempleId;
            }

            public int getExpressTempleId() {
                return expressTempleId;
            }

            public void setExpressTempleId(int expressTempleId) {
                this.expressTempleId = expressTempleId;
            }

            public String getProviderId() {
                return providerId;
            }

            public void setProviderId(String providerId) {
                this.providerId = providerId;
            }

            public String getMovieUrl() {
                return movieUrl;
            }

            public void setMovieUrl(String movieUrl) {
                this.movieUrl = movieUrl;
            }

            public List<TagBean> getTagNameList() {
                return tagNameList;
            }

            public void setTagNameList(List<TagBean> tagNameList) {
                this.tagNameList = tagNameList;
            }
        }
    }
}
