/*
 * Computes an order's price breakdown and builds submit-order request bodies from the list of
 * goods on the confirmation screen. getExpressLogicMoneyBean totals the freight in two buckets
 * chosen by each item's express type. It also totals the goods, priced by the user's role, and
 * sums the three formatted amounts into a total. getOrdersOld packs every item into a single
 * order, while getOrders makes one order per list entry.
 */
package com.alnorix.gift37.util;

import android.content.Context;

import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.util.CharacterOperationUtils;
import com.module.common.util.MoneyUtils;
import com.alnorix.gift37.bean.ExpressLogicMoneyBean;
import com.alnorix.gift37.bean.OrderResureBean;
import com.alnorix.gift37.bean.req.ReqSubmitOrder;

import java.util.ArrayList;
import java.util.List;

//订单金额计算工具类

public class OrderMoneyUtils {

    /**
     * 获取用户身份
     */
    public static UserInfo.Role getRole(Context context) {
        UserInfo userInfo = BaseDataManager.getInstance().readUserInfo(context);
        return userInfo.getRole();
    }

    /**
     * 计算快递费、物流费、商品金额及合计
     */
    public static ExpressLogicMoneyBean getExpressLogicMoneyBean(Context context, List<OrderResureBean.OrderResureInfo.BuyGoodsInfosBean> data) {
        // A null list returns a bean whose amount fields were never assigned.
        ExpressLogicMoneyBean expressLogicMoneyBean = new ExpressLogicMoneyBean();
        if (null != data) {
            String expressFee = "0.00";
            String logisticsFee = "0.00";
            String shoppingMoney = "0.00";
            for (int i = 0; i < data.size(); i++) {
                OrderResureBean.OrderResureInfo.BuyGoodsInfosBean buyGoodsInfosBean = data.get(i);
                if (null != buyGoodsInfosBean) {
                    // Express type "0" adds freight to expressFee and "1" adds it to logisticsFee.
                    // Any other type adds freight to neither, but the item's price still counts
                    // toward shoppingMoney.
                    if ("0".equals(buyGoodsInfosBean.getExpressType())) {
                        expressFee = "" + CharacterOperationUtils.getRmbAdd(expressFee, buyGoodsInfosBean.getFreightCost());
                    } else if ("1".equals(buyGoodsInfosBean.getExpressType())) {
                        logisticsFee = "" + CharacterOperationUtils.getRmbAdd(logisticsFee, buyGoodsInfosBean.getFreightCost());
                    }
                    // The role is read again for each item. Diamond members are charged quantity
                    // times honorPrice, and every other role is charged quantity times
                    // standardPrice.
                    if (getRole(context) == UserInfo.Role.MEMBER_DIAMOND) {
                        shoppingMoney = "" + CharacterOperationUtils.getRmbAdd(shoppingMoney, "" + CharacterOperationUtils.getRmbMultiply(buyGoodsInfosBean.getQuantity(), buyGoodsInfosBean.getHonorPrice()));
                    } else {
                        shoppingMoney = "" + CharacterOperationUtils.getRmbAdd(shoppingMoney, "" + CharacterOperationUtils.getRmbMultiply(buyGoodsInfosBean.getQuantity(), buyGoodsInfosBean.getStandardPrice()));
                    }

                }
            }
            expressLogicMoneyBean.expressFee = MoneyUtils.formatterAmount2(expressFee);
            expressLogicMoneyBean.logisticsFee = MoneyUtils.formatterAmount2(logisticsFee);
            expressLogicMoneyBean.shoppingMoney = MoneyUtils.formatterAmount2(shoppingMoney);
            // The total is built from the three already-formatted amounts, so it adds the same
            // values that are shown in the breakdown.
            expressLogicMoneyBean.totalMoney = MoneyUtils.formatterAmount2("" + CharacterOperationUtils.getRmbAdd(expressLogicMoneyBean.expressFee,
                    expressLogicMoneyBean.logisticsFee,
                    expressLogicMoneyBean.shoppingMoney));
        }
        return expressLogicMoneyBean;
    }

    /**
     * 所有商品放入同一个订单（旧逻辑）
     */
    public static List<ReqSubmitOrder.OrdersBean> getOrdersOld(List<OrderResureBean.OrderResureInfo.BuyGoodsInfosBean> data) {
        // Always returns exactly one order, even for null or empty input. In that case the order
        // carries an empty goods list.
        List<ReqSubmitOrder.OrdersBean> ordersTemp = new ArrayList<>();
        ordersTemp.clear();
        ReqSubmitOrder.OrdersBean ordersBean = new ReqSubmitOrder().new OrdersBean();
        List<ReqSubmitOrder.OrdersBean.GoodsItemsBean> goodsItems = new ArrayList<>();
        if (null != data) {
            for (int i = 0; i < data.size(); i++) {
                OrderResureBean.OrderResureInfo.BuyGoodsInfosBean buyGoodsInfosBean = data.get(i);
                if (null != buyGoodsInfosBean) {
                    // Unlike getOrders, this builder does not copy expressCode.
                    ReqSubmitOrder.OrdersBean.GoodsItemsBean goodsItemsBean = new ReqSubmitOrder().new OrdersBean().new GoodsItemsBean();
                    goodsItemsBean.deliveryType = buyGoodsInfosBean.getExpressType();
                    goodsItemsBean.addressId = buyGoodsInfosBean.getFreightTemplateId();
                    goodsItemsBean.deliveryTypeName = buyGoodsInfosBean.getDeliveryTypeName();
                    goodsItemsBean.quantity = buyGoodsInfosBean.getQuantity();
                    goodsItemsBean.skuCode = buyGoodsInfosBean.getSkuCode();

                    goodsItems.add(goodsItemsBean);
                }
            }
        }
        ordersBean.goodsItems = goodsItems;
        ordersTemp.add(ordersBean);

        return ordersTemp;
    }

    /**
     * 每件商品单独生成一个订单
     */
    public static List<ReqSubmitOrder.OrdersBean> getOrders(List<OrderResureBean.OrderResureInfo.BuyGoodsInfosBean> data) {
        // Adds one order per index, including null entries. For a list of three goods with a null
        // middle entry, the result has three orders, and the middle one has no goods list
        // assigned.
        List<ReqSubmitOrder.OrdersBean> ordersTemp = new ArrayList<>();
        if (null != data) {
            for (int i = 0; i < data.size(); i++) {
                ReqSubmitOrder.OrdersBean ordersBean = new ReqSubmitOrder().new OrdersBean();
                OrderResureBean.OrderResureInfo.BuyGoodsInfosBean buyGoodsInfosBean = data.get(i);
                if (null != buyGoodsInfosBean) {
                    List<ReqSubmitOrder.OrdersBean.GoodsItemsBean> goodsItems = new ArrayList<>();
                    ReqSubmitOrder.OrdersBean.GoodsItemsBean goodsItemsBean = new ReqSubmitOrder().new OrdersBean().new GoodsItemsBean();
                    goodsItemsBean.deliveryType = buyGoodsInfosBean.getExpressType();
                    goodsItemsBean.addressId = buyGoodsInfosBean.getFreightTemplateId();
                    goodsItemsBean.deliveryTypeName = buyGoodsInfosBean.getDeliveryTypeName();
                    goodsItemsBean.quantity = buyGoodsInfosBean.getQuantity();
                    goodsItemsBean.skuCode = buyGoodsInfosBean.getSkuCode();
                    goodsItemsBean.expressCode = buyGoodsInfosBean.getExpressCode();

                    goodsItems.add(goodsItemsBean);
                    ordersBean.goodsItems = goodsItems;
                }
                ordersTemp.add(ordersBean);
            }
        }
        return ordersTemp;
    }
}
