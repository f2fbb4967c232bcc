/*
 * Checks the order money helpers against three fixed goods lines. totalsFor stores a user of the
 * given role in BaseDataManager, and the expected shopping totals show which price column that
 * role gets. The @After method clears that user. Lines with expressType 0 add their freight to the
 * express fee, and the line with expressType 1 adds its freight to the logistics fee.
 */
package com.alnorix.gift37.util;

import android.content.Context;

import com.alnorix.gift37.bean.ExpressLogicMoneyBean;
import com.alnorix.gift37.bean.OrderResureBean;
import com.google.gson.reflect.TypeToken;
import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.util.JsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderMoneyUtilsTest {

    /**
     * Quantities 2, 3 and 1. In the expected totals, freight counts once per line, not once per
     * unit.
     */
    private static final List<OrderResureBean.OrderResureInfo.BuyGoodsInfosBean> GOODS = JsonUtils.getGson().fromJson("["
            + "{\"quantity\":\"2\",\"honorPrice\":\"88.8\",\"standardPrice\":\"99.9\",\"expressType\":\"0\",\"freightCost\":\"10\"},"
            + "{\"quantity\":\"3\",\"honorPrice\":\"0.1\",\"standardPrice\":\"0.2\",\"expressType\":\"0\",\"freightCost\":\"0.15\"},"
            + "{\"quantity\":\"1\",\"honorPrice\":\"1000\",\"standardPrice\":\"1200\",\"expressType\":\"1\",\"freightCost\":\"20.5\"}]",
            new TypeToken<List<OrderResureBean.OrderResureInfo.BuyGoodsInfosBean>>() {
            }.getType());

    private static ExpressLogicMoneyBean totalsFor(String role) {
        Context context = RuntimeEnvironment.getApplication();
        BaseDataManager.getInstance().saveUserInfo(context, JsonUtils.getGson().fromJson(
                "{\"id\":\"1\",\"isAuthentication\":1,\"isPassAuthentication\":1,\"role\":\"" + role + "\"}", UserInfo.class));
        return OrderMoneyUtils.getExpressLogicMoneyBean(context, GOODS);
    }

    @After
    public void forgetTheUser() {
        BaseDataManager.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void expressAndLogisticsFeesAreSummedApartAndGoodsAtTheRolesPrice() {
        // Standard member pays standardPrice: 2 x 99.9 + 3 x 0.2 + 1200 = 1400.40. Express is 10 +
        // 0.15 = 10.15, and the total is 1400.40 + 10.15 + 20.50 = 1431.05, all with two decimals.
        ExpressLogicMoneyBean standard = totalsFor("MEMBER_STANDARD");
        assertEquals("10.15", standard.expressFee);
        assertEquals("20.50", standard.logisticsFee);
        assertEquals("1400.40", standard.shoppingMoney);
        assertEquals("1431.05", standard.totalMoney);

        // Diamond member pays honorPrice: 2 x 88.8 + 3 x 0.1 + 1000 = 1177.90, and the same 30.65
        // in fees gives 1208.55.
        ExpressLogicMoneyBean diamond = totalsFor("MEMBER_DIAMOND");
        assertEquals("1177.90", diamond.shoppingMoney);
        assertEquals("1208.55", diamond.totalMoney);
    }

    @Test
    public void eachGoodsItemBecomesItsOwnOrder() {
        // One order per goods line, so the third order holds only the expressType 1 line, which it
        // carries as deliveryType "1".
        List<com.alnorix.gift37.bean.req.ReqSubmitOrder.OrdersBean> orders = OrderMoneyUtils.getOrders(GOODS);
        assertEquals(3, orders.size());
        assertEquals(1, orders.get(2).goodsItems.size());
        assertEquals("1", orders.get(2).goodsItems.get(0).deliveryType);
        assertEquals("3", orders.get(1).goodsItems.get(0).quantity);
    }
}
