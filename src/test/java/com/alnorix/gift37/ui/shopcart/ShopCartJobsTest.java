/*
 * Drives the shopping-cart tab of the running app against the test shop server. Cart lines are
 * seeded through the cart API with a member's token, then the tab is clicked through and its
 * visible texts are checked. A test that lowers a SKU's stock on the server first reads the
 * current stock and puts it back in a finally block, so other tests see the original count.
 * Helpers find the cart fragment's view, climb from a text to its RecyclerView row, confirm the
 * latest MaterialDialog and read a SKU's stock from the goods detail API.
 */
package com.alnorix.gift37.ui.shopcart;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.product.OrderResureActivity;
import com.alnorix.gift37.ui.product.ProductDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.common.manager.BaseDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopCartJobsTest {

    /**
     * Runs before each test, so every test starts from the logged-out state that ShopApp sets,
     * whatever the previous test left behind.
     */
    @Before
    public void loggedOut() {
        ShopApp.loggedOut();
    }

    @Test
    public void memberChangesTheCartAndSettlesTheChosenItems() {
        // Using a newly made member means the cart holds only what the three posts below add, so
        // the line counts asserted later come from this test alone.
        String mobile = ShopApp.newMember("MEMBER_STANDARD");
        String token = login(mobile);
        ShopApp.api(token, "POST", "shopcartApi/v1/appShopCartItems", "{\"skuCode\":\"G1001-1\",\"quantity\":1,\"expressId\":\"F1\"}");
        ShopApp.api(token, "POST", "shopcartApi/v1/appShopCartItems", "{\"skuCode\":\"G1007-1\",\"quantity\":2,\"expressId\":\"F2\"}");
        ShopApp.api(token, "POST", "shopcartApi/v1/appShopCartItems", "{\"skuCode\":\"G1003-1\",\"quantity\":1,\"expressId\":\"F1\"}");
        // The current stock is saved before it is forced to zero, so the finally block can restore
        // it. The zero makes this line the one invalid, sold-out item counted in the cart header.
        int stock = stock("G1003-1");
        ShopServer.setStock("G1003-1", 0);
        try {
            Activity main = ShopApp.startLoggedIn(mobile);
            ShopApp.click(main.findViewById(2));
            View cart = cartView(main);
            assertTrue(ShopApp.texts(cart).toString(), ShopApp.texts(cart).containsAll(List.of("购物车(3)", "失效商品1件", "商品已售罄")));

            // Picks black in the cup's spec dialog by clicking the parent of the colour label,
            // then confirms the dialog.
            ShopApp.click(row(cart, "保温杯 500ml").findViewById(R.id.type_tv));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ShopApp.click((View) ShopApp.withText(dialog.getWindow().getDecorView(), "颜色:黑色").getParent());
            ShopApp.click(dialog.findViewById(R.id.ccb_confirm));
            // add_iv raises the cup from 1 to 2, then choice_rl picks both in-stock rows, so the
            // total and the settle count cover two lines.
            ShopApp.click(row(cart, "保温杯 500ml").findViewById(R.id.add_iv));
            ShopApp.click(row(cart, "保温杯 500ml").findViewById(R.id.choice_rl));
            ShopApp.click(row(cart, "坚果礼盒").findViewById(R.id.choice_rl));
            assertEquals(List.of("保温杯 500ml", "颜色:黑色", "¥59.00", "2", "顺丰速运", "包邮"), ShopApp.texts(row(cart, "保温杯 500ml")));
            // 2 x 59 (free freight over 99) + 2 x 128 + freight 30 + 5
            assertTrue(ShopApp.texts(cart).toString(), ShopApp.texts(cart).containsAll(List.of("¥409.00", "结算(2)")));

            // tv_right switches the cart into the mode where delete_ccb and clear_tv act. In that
            // mode the nut box is picked and deleted, then clear_tv takes out the remaining other
            // line, each after a confirmed dialog. The second tv_right click switches back.
            ShopApp.click(cart.findViewById(R.id.tv_right));
            ShopApp.click(row(cart, "坚果礼盒").findViewById(R.id.choice_rl));
            ShopApp.click(cart.findViewById(R.id.delete_ccb));
            confirm();
            ShopApp.click(cart.findViewById(R.id.clear_tv));
            confirm();
            ShopApp.click(cart.findViewById(R.id.tv_right));
            assertFalse(ShopApp.texts(cart).toString(), ShopApp.texts(cart).contains("坚果礼盒") || ShopApp.texts(cart).contains("真丝围巾"));
            // Only the cup remains: 2 x 59 = 118 with free freight, and one line to settle.
            assertTrue(ShopApp.texts(cart).toString(), ShopApp.texts(cart).containsAll(List.of("购物车(1)", "¥118.00", "结算(1)")));
            ShopApp.click(cart.findViewById(R.id.buy_ccb));
            // ShopApp.next() takes the confirm-order screen, so the next activity read is the
            // product page opened from the cup's name.
            assertEquals(OrderResureActivity.class, ShopApp.nextStarted());
            ShopApp.next();

            ShopApp.click(row(cart, "保温杯 500ml").findViewById(R.id.goods_name_tv));
            Activity product = ShopApp.next();
            assertEquals(ProductDetailActivity.class, product.getClass());
            // The product page's cart entry opens the standalone cart screen. That screen must
            // still show the black colour chosen earlier, so the spec change was saved on the
            // server and not only in the tab.
            ShopApp.click(product, R.id.shop_cart_view);
            Activity cartScreen = ShopApp.next();
            assertEquals(ShopCartActivity.class, cartScreen.getClass());
            assertTrue(ShopApp.texts(cartScreen).toString(), ShopApp.texts(cartScreen).containsAll(List.of("购物车(1)", "颜色:黑色")));
        } finally {
            ShopServer.setStock("G1003-1", stock);
        }
    }

    @Test
    public void cartRefusesWhatCannotBeSettled() {
        // A diamond member with three of one SKU; the cart must not offer the diamond upgrade to
        // this member.
        String mobile = ShopApp.newMember("MEMBER_DIAMOND");
        ShopApp.api(login(mobile), "POST", "shopcartApi/v1/appShopCartItems", "{\"skuCode\":\"G1008-1\",\"quantity\":3,\"expressId\":\"F1\"}");
        Activity main = ShopApp.startLoggedIn(mobile);
        ShopApp.click(main.findViewById(2));
        View cart = cartView(main);
        assertFalse(ShopApp.texts(cart).contains("升级钻石会员"));
        // With nothing picked, both settling and deleting are refused with their own toasts.
        ShopApp.click(cart.findViewById(R.id.buy_ccb));
        assertEquals("至少选择一个商品", ShopApp.toast());
        ShopApp.click(cart.findViewById(R.id.tv_right));
        ShopApp.click(cart.findViewById(R.id.delete_ccb));
        assertEquals("您还没有选择商品哦", ShopApp.toast());
        ShopApp.click(cart.findViewById(R.id.tv_right));
        // Three decrements from 3: the first two bring the quantity down to 1, and the third is
        // refused with a toast.
        ShopApp.click(row(cart, "明前龙井").findViewById(R.id.sub_iv));
        ShopApp.click(row(cart, "明前龙井").findViewById(R.id.sub_iv));
        ShopApp.click(row(cart, "明前龙井").findViewById(R.id.sub_iv));
        assertEquals("亲！不能再少了！", ShopApp.toast());

        // The quantity goes back up to 2 and the line is picked. The server stock is then cut to
        // 1, so settling lowers the quantity to 1 with a toast, and the total and count follow.
        ShopApp.click(row(cart, "明前龙井").findViewById(R.id.add_iv));
        ShopApp.click(row(cart, "明前龙井").findViewById(R.id.choice_rl));
        int stock = stock("G1008-1");
        ShopServer.setStock("G1008-1", 1);
        try {
            ShopApp.click(cart.findViewById(R.id.buy_ccb));
            assertEquals("部分商品库存不足，已调整购买量", ShopApp.toast());
            assertEquals("1", ((android.widget.TextView) row(cart, "明前龙井").findViewById(R.id.good_count_tv)).getText().toString());
            assertTrue(ShopApp.texts(cart).containsAll(List.of("¥328.00", "结算(1)")));
        } finally {
            ShopServer.setStock("G1008-1", stock);
        }
    }

    /**
     * Presses the positive button of the most recent dialog, which has to be a MaterialDialog,
     * then runs ShopApp.settle() before the caller reads the cart again.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShopApp.settle();
    }

    /**
     * Finds the view showing name and fails with that name if there is none. It then climbs
     * parents until it reaches the view whose parent is the RecyclerView, i.e. the whole row, so
     * ids like add_iv are looked up in that row only. For example, a name TextView nested two
     * levels inside the row returns its grandparent.
     */
    private static View row(View list, String name) {
        View v = ShopApp.withText(list, name);
        assertNotNull(name, v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Returns the root view of the ShopCartFragment attached to the main activity, or fails with
     * AssertionError if no such fragment is attached.
     */
    private static View cartView(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCartFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no cart tab");
    }

    /**
     * Reads a SKU's stock from the goods detail API without a token. The goods code is the part
     * before the dash (G1003-1 gives G1003), and the goodsSkuList entry whose skuCode matches
     * gives stockSkuNumber; no match fails the test.
     */
    private static int stock(String sku) {
        JsonObject goods = ShopApp.api(null, "GET", "goodsApi/v1/goods/detail/" + sku.split("-")[0], null).getAsJsonObject("data");
        for (com.google.gson.JsonElement k : goods.getAsJsonArray("goodsSkuList")) {
            if (sku.equals(k.getAsJsonObject().get("skuCode").getAsString())) {
                return k.getAsJsonObject().get("stockSkuNumber").getAsInt();
            }
        }
        throw new AssertionError(sku);
    }

    /**
     * Gets a token for the mobile and saves an address for that member before the token is used
     * for the cart API calls.
     */
    private static String login(String mobile) {
        String token = ShopApp.token(mobile);
        ShopApp.saveAddress(token, mobile);
        return token;
    }

}
