/*
 * Robolectric tests of shopping as a standard member: viewing a product, adding two variants to
 * the cart and buying now, settling the cart into orders, adding and editing a delivery address
 * during a purchase, and the pages shown after a successful payment. login gets a server token and
 * can save an address before the app starts. That lets tests check server state, such as cart
 * items, orders and the saved address, through ShopApp.api alongside the screens. The AlipayPaid
 * shadow is turned on for one test only and feeds a success result straight back into the pay
 * screen. Each test begins logged out.
 */
package com.alnorix.gift37.ui.product;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.MainActivity;
import com.alnorix.gift37.ui.mine.MineFragment;
import com.alnorix.gift37.ui.mine.order.OrderDetailActivity;
import com.alnorix.gift37.ui.mine.setting.DeliveryAddressActivity;
import com.alnorix.gift37.ui.shopcart.ShopCartFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.common.manager.BaseDataManager;
import com.module.common.ui.base.BasePayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /** Alipay's app answering "paid" (9000); the served SDK would reach out to Alipay. */
    @Implements(BasePayActivity.class)
    public static class AlipayPaid extends ShadowActivity {
        /**
         * Robolectric injects the activity being shadowed into this field, so the shadow can call
         * back into it.
         */
        @RealObject
        BasePayActivity real;

        @Implementation
        protected void callAlipay(String orderInfo) {
            // Answers at once through the screen's own onPayResult, so the pay click runs straight
            // on into the success handling. Each ClassParameter gives the parameter type that
            // reflection uses to find the method.
            ReflectionHelpers.callInstanceMethod(BasePayActivity.class, real, "onPayResult",
                    ClassParameter.from(BasePayActivity.PayModeType.class, BasePayActivity.PayModeType.ALIPAY),
                    ClassParameter.from(BasePayActivity.PayResultType.class, BasePayActivity.PayResultType.SUCCESS),
                    ClassParameter.from(String.class, "9000"));
        }
    }

    @Before
    public void loggedOut() {
        ShopApp.loggedOut();
    }

    @Test
    public void memberViewsAProductAddsTwoSkusToTheCartAndBuysNow() {
        String mobile = ShopApp.newMember("MEMBER_STANDARD");
        // Passing true saves an address at the server first, so buy now reaches the confirm
        // screen.
        String token = login(mobile, true);
        Activity main = ShopApp.startLoggedIn(mobile);
        tap(ShopApp.withText(main.getWindow().getDecorView(), "保温杯 500ml"));
        ProductDetailActivity product = ShopApp.next();
        // Checks the image counter, the member price and the location; the collected texts serve
        // as the failure message.
        assertTrue(ShopApp.texts(product).toString(), ShopApp.texts(product).containsAll(
                List.of("1/2", "¥59.00", "标准会员专享价 ¥59.00", "正品保障", "浙江省 杭州市 西湖区")));
        ((ViewPager) product.findViewById(R.id.pro_viewpager)).setCurrentItem(1);
        // Moving the pager to its second image updates the counter to 2/2.
        assertTrue(ShopApp.texts(product).contains("2/2"));
        Rect cartShortcut = new Rect(), addButton = new Rect();
        product.findViewById(R.id.shop_cart_view).getGlobalVisibleRect(cartShortcut);
        product.findViewById(R.id.add_btn).getGlobalVisibleRect(addButton);
        // Compares the on-screen rectangles: the add-to-cart button must not overlap the cart
        // shortcut.
        assertFalse("加入购物车 leaves the cart shortcut uncovered", Rect.intersects(cartShortcut, addButton));
        ShopApp.click(product.findViewById(R.id.top_image));
        PreviewImagesActivity preview = ShopApp.next();
        View pager = preview.findViewById(R.id.vp_images);
        // A height at least equal to the width means the preview picture gets at least a square
        // area.
        assertTrue("the picture is as tall as the screen is wide", pager.getHeight() >= pager.getWidth());

        ShopApp.click(product, R.id.add_btn);
        Dialog specs = ShadowDialog.getLatestDialog();
        assertTrue("the spec dialog's button is within reach", ShopApp.onScreen(specs.findViewById(R.id.ccb_add)));
        tap(ShopApp.withText(specs.getWindow().getDecorView(), "颜色:白色"));
        ShopApp.click(specs.findViewById(R.id.ccb_add));
        // Picking only a colour is not enough. With no delivery choice, the add button answers
        // with a toast asking for one.
        assertEquals("请选择物流", ShopApp.toast());
        tap(ShopApp.withText(specs.getWindow().getDecorView(), "顺丰速运"));
        // The dialog shows the chosen spec and the 10.00 fee of the picked delivery option.
        assertTrue(ShopApp.texts(specs.getWindow().getDecorView()).containsAll(List.of("已选：颜色:白色", "运费：¥10.00")));
        ShopApp.click(specs.findViewById(R.id.ccb_add));
        assertEquals("加入购物车成功", ShopApp.toast());
        // The spec dialog captured above is reused after this click, so the test relies on this
        // row reopening that same dialog; picking black there selects a second variant.
        ShopApp.click(product, R.id.specification_view);
        tap(ShopApp.withText(specs.getWindow().getDecorView(), "颜色:黑色"));
        ShopApp.click(specs.findViewById(R.id.ccb_add));
        assertTrue(ShopApp.texts(product).toString(), ShopApp.texts(product).containsAll(List.of("已选：颜色:黑色", "顺丰速运 运费¥10.00")));
        JsonObject cart = ShopApp.api(token, "GET", "shopcartApi/v1/appShopCartItems", null).getAsJsonObject("data");
        // Checked at the server, not on screen: the white and black variants are separate cart
        // items, so the list holds two.
        assertEquals(2, cart.getAsJsonArray("normalAppShopCartItemList").size());

        ShopApp.click(product, R.id.buy_btn);
        // Buy now uses the variant chosen last, black, and the confirm screen shows one item at
        // 69.00, the 59.00 price plus the 10.00 fee.
        assertEquals(OrderResureActivity.class, ShopApp.nextStarted());
        Activity resure = ShopApp.next();
        assertTrue(ShopApp.texts(resure).toString(), ShopApp.texts(resure).containsAll(List.of("保温杯 500ml", "颜色:黑色", "X1", "¥69.00")));
    }

    @Test
    public void memberSettlesTwoCartItemsAndSubmitsTheOrder() {
        String mobile = ShopApp.newMember("MEMBER_STANDARD");
        String token = login(mobile, true);
        // Two items go into the cart directly through the API, each with its own express id,
        // before the app starts so the cart loads them.
        ShopApp.api(token, "POST", "shopcartApi/v1/appShopCartItems", "{\"skuCode\":\"G1001-1\",\"quantity\":1,\"expressId\":\"F1\"}");
        ShopApp.api(token, "POST", "shopcartApi/v1/appShopCartItems", "{\"skuCode\":\"G1007-1\",\"quantity\":1,\"expressId\":\"F2\"}");
        Activity main = ShopApp.startLoggedIn(mobile);
        ShopApp.click(main.findViewById(2));
        // tab finds the cart fragment among those the main screen holds and returns its view.
        View cart = tab(main, ShopCartFragment.class);
        ShopApp.click(cart.findViewById(R.id.check_all_ll));
        ShopApp.click(cart.findViewById(R.id.buy_ccb));
        Activity resure = ShopApp.next();
        // goods 59 + 128, express 10, logistics 30
        assertEquals(List.of("李四", mobile, "浙江省 杭州市 西湖区 文三路1号", "坚果礼盒", "规格:750g", "X1", "¥128.00", "保温杯 500ml", "颜色:白色",
                "X1", "¥59.00", "商品金额", "¥187.00", "快递费", "¥10.00", "物流费", "¥30.00", "合计：", "¥227.00", "提交订单"),
                ShopApp.texts(resure.findViewById(android.R.id.content)).subList(2, 22));

        ShopApp.click(resure, R.id.goto_pay_ccb);
        OrderPayActivity pay = ShopApp.next();
        // Going on to pay finishes the confirm screen.
        assertTrue(resure.isFinishing());
        // The pay screen shows the 227.00 total and a payment countdown already reading 00:29:59.
        assertTrue(ShopApp.texts(pay).toString(), ShopApp.texts(pay).containsAll(List.of("¥227.00", "剩余支付时间：00:29:59")));
        JsonObject orders = ShopApp.api(token, "GET", "tradeOrderApi/v1/appTradeOrder/list?status=NOT_PAID&pageNo=1&pageSize=10", null).getAsJsonObject("data");
        // After submitting, the server lists two unpaid orders and the cart total is zero.
        assertEquals(2, orders.get("total").getAsInt());
        assertEquals(0, ShopApp.api(token, "GET", "shopcartApi/v1/appShopCartItems/totalQuantity", null).get("data").getAsInt());
    }

    @Test
    public void newMemberAddsAndEditsTheDeliveryAddressWhileBuying() {
        String mobile = ShopApp.newMember("MEMBER_STANDARD");
        // Passing false leaves the new member without an address, so the first buy-now attempt
        // stops at a toast.
        String token = login(mobile, false);
        Activity main = ShopApp.startLoggedIn(mobile);
        tap(ShopApp.withText(main.getWindow().getDecorView(), "无线充电器"));
        ProductDetailActivity product = ShopApp.next();
        ShopApp.click(product, R.id.buy_btn);
        assertEquals("未获取到用户地址信息", ShopApp.toast());
        ShopApp.click(product, R.id.buy_btn);
        // No option is picked in the spec dialog before buying here, and the confirm screen still
        // opens with the product.
        ShopApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.ccb_buy));
        OrderResureActivity resure = ShopApp.next();
        assertNotNull(ShopApp.withText(resure.getWindow().getDecorView(), "无线充电器"));

        ShopApp.click(resure, R.id.select_address_flt);
        DeliveryAddressActivity address = ShopApp.next();
        assertTrue(ShopApp.texts(address).contains("新增地址"));
        ShopApp.type(address, R.id.noilyt_contact, "王五");
        // Ten digits: the confirm below is refused with a phone-number toast, and eleven digits
        // are typed next.
        ShopApp.type(address, R.id.noilyt_phone, "1391234567");
        ShopApp.type(address, R.id.noilyt_address, "长安街1号");
        ShopApp.clickInReach(address, R.id.ccb_confirm);
        assertEquals("请输入正确的手机号码", ShopApp.toast());
        ShopApp.type(address, R.id.noilyt_phone, "13912345678");
        ShopApp.click(address, R.id.ccb_confirm);
        // Once the phone is valid, the next missing field is the region.
        assertEquals("请选择所在地区", ShopApp.toast());
        ShopApp.click(address, R.id.noilyt_area);
        Dialog area = ShadowDialog.getLatestDialog();
        // Confirming the region picker without changing it takes its default, which the next line
        // checks.
        ShopApp.click(ShopApp.withText(area.getWindow().getDecorView(), "完成"));
        assertTrue(ShopApp.texts(address).contains("北京市 北京市 东城区"));
        ShopApp.click(address, R.id.ccb_confirm);
        // Saving asks for confirmation in a dialog, and confirm() presses its positive button.
        confirm();
        assertEquals("收货地址新增成功", ShopApp.toast());
        // The address screen finishes itself. returnResult hands its result code to the confirm
        // screen, which then shows the new address.
        returnResult(resure, address);
        assertTrue(ShopApp.texts(resure).containsAll(List.of("王五", "13912345678", "北京市 北京市 东城区 长安街1号")));

        ShopApp.click(resure, R.id.select_address_flt);
        address = ShopApp.next();
        // Opened again, the address screen is in edit mode and filled with the saved values.
        assertTrue(ShopApp.texts(address).containsAll(List.of("编辑地址", "王五", "北京市 北京市 东城区", "长安街1号")));
        ShopApp.type(address, R.id.noilyt_phone, "13912345679");
        ShopApp.click(address, R.id.ccb_confirm);
        assertEquals("收货地址编辑成功", ShopApp.toast());
        returnResult(resure, address);
        assertTrue(ShopApp.texts(resure).containsAll(List.of("王五", "13912345679")));
        JsonObject saved = ShopApp.api(token, "GET", "appMemberApi/v1/deliveryAddress/view", null).getAsJsonObject("data");
        // Read back at the server, the saved fields are joined with spaces; city is stored
        // comma-separated rather than space-separated as on screen.
        assertEquals("王五 13912345679 北京市,北京市,东城区 110101 长安街1号", saved.get("name").getAsString() + " " + saved.get("mobile").getAsString()
                + " " + saved.get("city").getAsString() + " " + saved.get("code").getAsString() + " " + saved.get("address").getAsString());
    }

    @Test
    @Config(shadows = AlipayPaid.class)
    public void paySuccessPageLeadsToTheOrderOrBackHome() {
        String mobile = ShopApp.newMember("MEMBER_STANDARD");
        String token = login(mobile, true);
        // The order is submitted through the API before the app starts, so it waits among the
        // unpaid orders.
        ShopApp.api(token, "POST", "tradeOrderApi/v1/appTradeOrder/submitOrder",
                "{\"rightBuyNow\":\"1\",\"orders\":[{\"goodsItems\":[{\"skuCode\":\"G1008-1\",\"quantity\":\"1\",\"addressId\":\"F1\"}]}]}");
        Activity main = ShopApp.startLoggedIn(mobile);
        ShopApp.click(main.findViewById(3));
        ShopApp.click(tab(main, MineFragment.class).findViewById(R.id.to_pay_view));
        Activity orders = ShopApp.next();
        ShopApp.click(ShopApp.withText(orders.getWindow().getDecorView(), "去支付"));
        OrderPayActivity pay = ShopApp.next();
        ShopServer.paid = true;
        // paid is on only around the pay click and is reset in finally, so a failing click cannot
        // leave later tests seeing completed payments.
        try {
            // With AlipayPaid, the click runs straight to the success result while the server
            // counts the payment as completed.
            ShopApp.click(pay, R.id.start_pay_ccb);
        } finally {
            ShopServer.paid = false;
        }
        OrderPaySuccessActivity success = ShopApp.next();
        assertTrue(ShopApp.texts(success).toString(), ShopApp.texts(success).contains("¥368.00"));

        ShopApp.click(success, R.id.see_order_ccb);
        OrderDetailActivity detail = ShopApp.next();
        // After payment, the order detail shows the to-be-shipped state, the product and the
        // amount paid.
        assertTrue(ShopApp.texts(detail).toString(), ShopApp.texts(detail).containsAll(List.of("待发货", "明前龙井", "¥368.00")));
        ShopApp.click(success, R.id.back_ccb);
        // Back home starts the main screen and finishes the success page.
        assertEquals(MainActivity.class, ShopApp.nextStarted());
        assertTrue(success.isFinishing());
    }

    private static void returnResult(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        // Takes the intent that to started for a result and delivers from's result code back to
        // it, with no data intent.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), null);
        ShopApp.settle();
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // settle lets the confirmed save reach the server and its toast appear.
        ShopApp.settle();
    }

    private static void tap(View view) {
        // A label that was not found fails here rather than inside the loop.
        assertNotNull(view);
        // Climbs from the label to the nearest ancestor that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        ShopApp.click(view);
    }

    private static View tab(Activity main, Class<?> type) {
        // Returns the view of the first fragment of the requested type found in the main screen's
        // fragment manager.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // If no fragment of that type is present, the test fails with this message.
        throw new AssertionError("no " + type);
    }

    /** Logs in at the server; with an address, saves one as the address screen would. */
    private static String login(String mobile, boolean address) {
        String token = ShopApp.token(mobile);
        if (address) {
            // Saves the address the same way PayJobsTest.orderToPay does.
            ShopApp.saveAddress(token, mobile);
        }
        return token;
    }

}
