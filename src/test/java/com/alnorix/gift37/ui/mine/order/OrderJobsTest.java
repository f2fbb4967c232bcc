/*
 * Robolectric tests of the order screens reached from the Mine tab. The orders are set up directly
 * against the test server: login() gets a token and saves an address, order() submits a one-item
 * buy-now order and reads its number back, and ShopServer.setOrderStatus moves the order through
 * statuses before the app shows it. The helpers page(), row() and confirm() select a status tab,
 * find the list row holding an order number, and accept the latest confirm dialog; each settles
 * pending work before the next assertion. The tests cover badges, cancel, delete, confirm receipt,
 * the unpaid countdown, logistics for shop and score-mall orders, and refunds.
 */
package com.alnorix.gift37.ui.mine.order;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.mine.MineFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.common.common.Consts;
import com.module.common.manager.BaseDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Before
    public void loggedOut() {
        ShopApp.loggedOut();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, for the tab titles' lines
    public void ordersByStatusWithCancelConfirmReceiptAndDelete() {
        String mobile = ShopApp.newMember("MEMBER_STANDARD");
        String token = login(mobile);
        // Three one-item orders for different SKUs, each created unpaid.
        String paid = order(token, "G1008-1"), sent = order(token, "G1001-1"), unpaid = order(token, "G1005-1");
        // Statuses are applied in order, PAID before DELIVERED. The third order is left unpaid.
        ShopServer.setOrderStatus(paid, "PAID");
        ShopServer.setOrderStatus(sent, "PAID");
        ShopServer.setOrderStatus(sent, "DELIVERED");
        Activity main = ShopApp.startLoggedIn(mobile);
        ShopApp.click(main.findViewById(3));
        View mine = tab(main, MineFragment.class);
        // Three orders at three different statuses light three badges with 1. The fourth badge is
        // hidden, and badge() reports a hidden badge as an empty string.
        assertEquals(List.of("1", "1", "1", ""), List.of(badge(mine, R.id.to_pay_view), badge(mine, R.id.to_check_view),
                badge(mine, R.id.to_dispatch_view), badge(mine, R.id.to_consignee_view)));
        ShopApp.click(mine.findViewById(R.id.all_order_layout));
        AllOrdersActivity orders = ShopApp.next();
        assertTrue("each title shows on one line", ShopApp.titlesOnOneLine(orders.findViewById(R.id.tlyt_tab)));

        // Tab index 1 lists unpaid orders. The row's texts come in order: number, status, product,
        // spec, price and the row's two buttons.
        View toPay = page(orders, 1);
        assertEquals(List.of(unpaid, "待付款", "无线充电器", "规格:单充", "¥99.00", "取消订单", "去支付"), ShopApp.texts(row(toPay, unpaid)));
        // On an unpaid row the second button is the cancel one; confirm() then accepts the dialog
        // it raises.
        ShopApp.click(row(toPay, unpaid).findViewById(R.id.ccb_two));
        confirm();
        assertEquals("订单取消成功", ShopApp.toast());
        View all = page(orders, 0);
        // Once cancelled, the order shows on the all-orders tab as closed with a delete action.
        // Only the first three texts of the row are compared.
        assertEquals(List.of(unpaid, "交易关闭", "删除"), ShopApp.texts(row(all, unpaid)).subList(0, 3));
        ShopApp.click(row(all, unpaid).findViewById(R.id.llyt_delete));
        confirm();
        assertEquals("订单删除成功", ShopApp.toast());
        // After deletion, no view on the all-orders page may show the order number.
        assertNull(ShopApp.withText(all, unpaid));

        // Tab 3 holds delivered orders and the third button confirms receipt. Afterwards the order
        // must appear on tab 4, while the paid order stays on tab 2.
        View toReceive = page(orders, 3);
        ShopApp.click(row(toReceive, sent).findViewById(R.id.ccb_three));
        confirm();
        assertEquals("确认收货成功", ShopApp.toast());
        assertEquals(List.of(sent, "已收货"), ShopApp.texts(row(page(orders, 4), sent)).subList(0, 2));
        assertEquals(List.of(paid, "待发货"), ShopApp.texts(row(page(orders, 2), paid)).subList(0, 2));
    }

    @Test
    public void unpaidOrderDetailCountsDownToItsPayDeadline() {
        String mobile = ShopApp.newMember("MEMBER_STANDARD");
        String orderNo = order(login(mobile), "G1002-1");
        Activity main = ShopApp.startLoggedIn(mobile);
        ShopApp.click(main.findViewById(3));
        ShopApp.click(tab(main, MineFragment.class).findViewById(R.id.to_pay_view));
        AllOrdersActivity orders = ShopApp.next();
        ShopApp.click(row(page(orders, 1), orderNo));
        OrderDetailActivity detail = ShopApp.next();
        assertTrue(ShopApp.texts(detail).toString(), ShopApp.texts(detail).containsAll(
                List.of("待付款", "收货人：李四", "陶瓷茶具套装", "款式:青花", "X1", "¥268.00", "应付款：", orderNo, "取消订单", "去支付")));
        // The text must read 29 minutes and two-digit seconds. This holds only while the order is
        // still within its first minute when the detail opens.
        String left = text(detail, R.id.state_info_tv);
        assertTrue(left, left.matches("请在29分\\d\\d秒内完成付款，超时订单自动取消"));
        // Waits until the remaining-time text differs from the one first read, which shows that
        // the countdown is ticking.
        ShopApp.waitFor("the countdown", () -> !left.equals(text(detail, R.id.state_info_tv)));

        ShopApp.click(detail, R.id.copy_ccb);
        assertEquals("复制成功", ShopApp.toast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must place the bare order number on the clipboard.
        assertEquals(orderNo, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a trade status this app doesn't know reads as none: the page stays, without pay buttons
        List<Throwable> crashes = new ArrayList<>();
        // Errors sent to RxJava's global handler are collected into a list instead of escaping the
        // test. The handler is reset in the finally block so that later tests get the default
        // handling back.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            ShopServer.setOrderStatus(orderNo, "AUDITING");
            ShopApp.resume(detail);
        } finally {
            RxJavaPlugins.reset();
        }
        // No error may reach the handler while the detail reloads with the unknown status.
        assertEquals(List.of(), crashes);
        assertFalse(ShopApp.texts(detail).contains("去支付"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void logisticsOfAShopOrderAndOfAScoreMallOrder() {
        String mobile = ShopApp.newMember("MEMBER_DIAMOND");
        String orderNo = order(login(mobile), "G1006-1");
        // The order goes to PAID first, then DELIVERED, the same order the list test uses.
        ShopServer.setOrderStatus(orderNo, "PAID");
        ShopServer.setOrderStatus(orderNo, "DELIVERED");
        Activity main = ShopApp.startLoggedIn(mobile);
        ShopApp.click(main.findViewById(3));
        ShopApp.click(tab(main, MineFragment.class).findViewById(R.id.to_dispatch_view));
        AllOrdersActivity orders = ShopApp.next();
        ShopApp.click(row(page(orders, 3), orderNo));
        OrderDetailActivity detail = ShopApp.next();
        // This expected countdown holds only if the detail opens right after the delivered status
        // was set, before a minute has passed.
        assertEquals("还剩9天23小时59分自动确认收货", text(detail, R.id.state_info_tv));
        ShopApp.click(detail, R.id.see_logistics_ccb);
        LogisticsInfoActivity logistics = ShopApp.next();
        // The first four texts of the logistics screen are product, spec, quantity and carrier, in
        // that order.
        assertEquals(List.of("降噪耳机", "颜色:黑色", "x1", "顺丰速运"), ShopApp.texts(logistics).subList(0, 4));
        assertTrue(ShopApp.texts(logistics).toString(), ShopApp.texts(logistics).containsAll(
                List.of("【收货地址】浙江省 杭州市 西湖区 文三路1号", "已发货", "商家已发货（顺丰速运）")));

        // The score-mall part runs with the static environment mode switched to TEST. The previous
        // mode is restored in the finally block so other tests are not affected.
        Consts.ENV_MODE mode = Consts.sEvnMode;
        Consts.sEvnMode = Consts.ENV_MODE.TEST;
        try {
            ShopApp.click(main, R.id.score_mall_view);
            Activity mall = ShopApp.next();
            ShopApp.click(mall, com.module.scoremall.R.id.order_manage_view);
            Activity smOrders = ShopApp.next();
            assertTrue("each title shows on one line", ShopApp.titlesOnOneLine(smOrders.findViewById(com.module.scoremall.R.id.tlyt_tab)));
            ((TabLayout) smOrders.findViewById(com.module.scoremall.R.id.tlyt_tab)).getTabAt(3).select();
            ShopApp.waitFor("orders on their way", () -> ShopApp.withText(smOrders.getWindow().getDecorView(), "订单号：PO0004") != null);
            View smRow = row(smOrders.getWindow().getDecorView(), "订单号：PO0004");
            ShopApp.click(smRow.findViewById(com.module.scoremall.R.id.see_logistics_ccb));
        } finally {
            Consts.sEvnMode = mode;
        }
        // The logistics screen opened from the score-mall row is taken after the mode has been
        // restored. Its texts must match that score-mall order.
        LogisticsInfoActivity smLogistics = ShopApp.next();
        assertTrue(ShopApp.texts(smLogistics).toString(), ShopApp.texts(smLogistics).containsAll(
                List.of("顺丰速运", "SF1234567890", "【收货地址】浙江省 绍兴市 越城区 胜利路 5 号", "商家已发货")));
    }

    @Test
    public void refundOrdersAndTheirDetail() {
        String mobile = ShopApp.newMember("MEMBER_STANDARD");
        String token = login(mobile);
        String refunded = order(token, "G1007-2"), accepted = order(token, "G1002-2");
        // Both orders pass through PAID to REFUND_ACCEPTED. Only one goes on to REFUND_SUCCESS,
        // giving one order in each refund state.
        for (String no : List.of(refunded, accepted)) {
            ShopServer.setOrderStatus(no, "PAID");
            ShopServer.setOrderStatus(no, "REFUND_ACCEPTED");
        }
        ShopServer.setOrderStatus(refunded, "REFUND_SUCCESS");
        Activity main = ShopApp.startLoggedIn(mobile);
        ShopApp.click(main.findViewById(3));
        ShopApp.click(tab(main, MineFragment.class).findViewById(R.id.refund_view));
        AllOrdersActivity refunds = ShopApp.next();
        // The refund list is read from the first fragment, not through page(), which matches
        // fragments by their type argument.
        View list = refunds.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(ShopApp.texts(refunds).contains("售后"));
        assertEquals(List.of(accepted, "退款受理", "陶瓷茶具套装", "款式:粉彩", "X1", "仅退款", "查看详情"), ShopApp.texts(row(list, accepted)));
        // On a refund row, the first button is the one that opens the detail.
        ShopApp.click(row(list, accepted).findViewById(R.id.ccb_one));
        Activity detail = ShopApp.next();
        assertTrue(ShopApp.texts(detail).toString(), ShopApp.texts(detail).containsAll(List.of("退款受理", "售后处理中", "¥298.00", "原路退回",
                "陶瓷茶具套装", "款式:粉彩", "仅退款", "暂无", "R" + accepted)));

        // Clicking the row itself, rather than a button, must also open the refund detail.
        ShopApp.click(row(list, refunded));
        detail = ShopApp.next();
        assertTrue(ShopApp.texts(detail).toString(), ShopApp.texts(detail).containsAll(List.of("退款成功", "坚果礼盒", "规格:1500g")));
    }

    /**
     * Accepts the latest dialog, then settles so the list reflects the change before the next
     * check.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShopApp.settle();
    }

    /**
     * Selects the tab at the index, then returns the view of the fragment whose type argument
     * equals that index. This relies on each tab's fragment carrying its own index as type; if
     * none matches, an AssertionError is thrown.
     */
    private static View page(AllOrdersActivity orders, int index) {
        ((TabLayout) orders.findViewById(R.id.tlyt_tab)).getTabAt(index).select();
        ShopApp.settle();
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == index) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /**
     * Climbs from the view showing the order number to the ancestor directly inside the
     * RecyclerView, which is the whole row. Buttons can then be found within that row and its
     * texts compared in row order. If the number is not shown, the failure message lists the
     * page's texts.
     */
    private static View row(View list, String orderNo) {
        View v = ShopApp.withText(list, orderNo);
        assertNotNull(orderNo + " in " + ShopApp.texts(list), v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Returns the badge text when the badge is shown and an empty string when it is hidden.
     */
    private static String badge(View root, int id) {
        BGABadgeFrameLayout badge = root.findViewById(id).findViewById(R.id.badge_view);
        return badge.isShowBadge() ? badge.getBadgeViewHelper().getBadgeText() : "";
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the view of the first fragment of the given class among the activity's fragments, or
     * throws an AssertionError.
     */
    private static View tab(Activity main, Class<?> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type);
    }

    /**
     * Submits a buy-now order for one unit of the SKU to address F1, then lists all orders with
     * page size 1 and returns the first record's number. This yields the new order only if the
     * list puts the most recent order first.
     */
    private static String order(String token, String sku) {
        ShopApp.api(token, "POST", "tradeOrderApi/v1/appTradeOrder/submitOrder", "{\"rightBuyNow\":\"1\",\"orders\":[{\"goodsItems\":[{\"skuCode\":\""
                + sku + "\",\"quantity\":\"1\",\"addressId\":\"F1\"}]}]}");
        return ShopApp.api(token, "GET", "tradeOrderApi/v1/appTradeOrder/list?status=ALL&pageNo=1&pageSize=1", null).getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject().get("orderNo").getAsString();
    }

    /**
     * The address is saved right after the token is fetched, before any order is submitted against
     * it.
     */
    private static String login(String mobile) {
        String token = ShopApp.token(mobile);
        ShopApp.saveAddress(token, mobile);
        return token;
    }

}
