/*
 * Runs the score-mall merchant screens end to end under Robolectric. Every test logs in as a
 * diamond member, and all but one open the dashboard through openMall, then click through lists,
 * dialogs and follow-on activities, polling until the screens show what ShopServer holds. Static
 * state shared across tests is reset in @After, so each test starts in TEST mode with nothing
 * paid: the environment mode, ShopServer's paid flag and the order string caught by the payment
 * shadow. Payment never leaves the process, because the shadow records the order and reports
 * success straight back to the activity.
 */
package com.module.scoremall.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnorix.gift37.ShopApp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.common.common.Consts;
import com.module.common.manager.BaseDataManager;
import com.module.common.ui.base.BasePayActivity;
import com.module.common.ui.base.SimpleWebviewActivity;
import com.module.scoremall.R;
import com.module.scoremall.ui.center.SmScoreCenterActivity;
import com.module.scoremall.ui.center.SmScoreRecordActivity;
import com.module.scoremall.ui.goods.SmGoodsManageActivity;
import com.module.scoremall.ui.goods.SmNeedOperateGoodsActivity;
import com.module.scoremall.ui.goods.SmSelectGoodsActivity;
import com.module.scoremall.ui.goods.SmSetOrChangeGoodsPointsActivity;
import com.module.scoremall.ui.member.SmMemberDetailActivity;
import com.module.scoremall.ui.member.SmMemberManageActivity;
import com.module.scoremall.ui.member.SmMemberSearchActivity;
import com.module.scoremall.ui.member.SmSetScoreActivity;
import com.module.scoremall.ui.order.SmAllOrdersActivity;
import com.module.scoremall.ui.order.SmHistoryOrdersActivity;
import com.module.scoremall.ui.order.SmOrderDetailActivity;
import com.module.scoremall.ui.order.SmOrderPayActivity;
import com.module.scoremall.ui.order.SmResureOrdersActivity;
import com.module.scoremall.ui.service.SmBusinessPromoteActivity;
import com.module.scoremall.ui.service.SmMallRuleActivity;

import org.junit.After;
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

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 4000dp height keeps long lists fully laid out, since rows() counts only the child views a
 * RecyclerView has actually created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScoreMallJobsTest.AlipayApp.class, qualifiers = "w360dp-h4000dp")
public class ScoreMallJobsTest {

    /**
     * The Alipay SDK reaches out to Alipay's servers (and Robolectric cannot load it): the test stops at the app's call to
     * it and answers as the Alipay app does when the user has paid.
     */
    @Implements(BasePayActivity.class)
    public static class AlipayApp extends ShadowActivity {
        static String orderInfo;
        /**
         * Robolectric injects the activity being shadowed, which is where the payment result must
         * be delivered.
         */
        @RealObject
        private BasePayActivity activity;

        /**
         * Replaces callAlipay: keeps the order string, then calls the private onPayResult
         * reflectively with ALIPAY, SUCCESS and "9000". The activity carries on as after a
         * completed payment without any SDK code running.
         */
        @Implementation
        protected void callAlipay(String order) throws ReflectiveOperationException {
            orderInfo = order;
            Method result = BasePayActivity.class.getDeclaredMethod("onPayResult", BasePayActivity.PayModeType.class,
                    BasePayActivity.PayResultType.class, String.class);
            result.setAccessible(true);
            result.invoke(activity, BasePayActivity.PayModeType.ALIPAY, BasePayActivity.PayResultType.SUCCESS, "9000");
        }
    }

    /**
     * The mode found before the test, put back afterwards so the static value does not leak into
     * other test classes.
     */
    private Consts.ENV_MODE mode;

    @Before
    public void testMode() {
        mode = Consts.sEvnMode;
        // The mall is opened only in TEST mode; theScoreMallStaysClosedOutsideTestMode shows that
        // RELEASE mode just shows a toast.
        Consts.sEvnMode = Consts.ENV_MODE.TEST;
    }

    @After
    public void restoreMode() {
        AlipayApp.orderInfo = null;
        Consts.sEvnMode = mode;
        // Cleared because merchantHandlesExchangeOrders turns it on part way through.
        ShopServer.paid = false;
    }

    @Test
    public void dashboardShowsTheMerchantFigures() {
        SmScoreMallActivity mall = openMall();
        // openMall already waited for this field to fill, so the dashboard figures can be read
        // without further polling.
        assertEquals("2万", text(mall, R.id.gived_score));
        assertEquals("1", text(mall, R.id.success_order_num));
        assertEquals("2", text(mall, R.id.order_manage_num));
        assertEquals("1", text(mall, R.id.todo_goods_num));
    }

    @Test
    public void pointsCentreAndRecordsFilteredByDate() {
        SmScoreMallActivity mall = openMall();
        ShopApp.click(mall, R.id.see_detail);
        SmScoreCenterActivity centre = ShopApp.next();
        // The centre loads asynchronously; waiting on one figure first means containsAll reads a
        // filled screen.
        ShopApp.waitFor("points", () -> withText(centre, "1.6万") != null);
        assertTrue(ShopApp.texts(centre).containsAll(List.of("2万", "4000", "13800000001", "-1000")));
        ShopApp.click(centre, R.id.see_more_tv);
        SmScoreRecordActivity records = ShopApp.next();
        assertEquals(6, rows(records, R.id.score_record_rv).size());
        // pickDate takes months 1-12, so this is 25 March 2024; the list reloads and is polled
        // until three of the six records remain.
        pickDate(records, R.id.start_time_layout, 2024, 3, 25);
        assertEquals("2024-03-25", text(records, R.id.start_time_tv));
        ShopApp.waitFor("filtered records", () -> rows(records, R.id.score_record_rv).size() == 3);
    }

    @Test
    public void merchantSetsPointsForAChosenGoodsItem() {
        SmScoreMallActivity mall = openMall();
        ShopApp.click(mall, R.id.select_center_view);
        SmSelectGoodsActivity select = ShopApp.next();
        assertEquals(6, rows(select, R.id.rv_goods).size());
        ShopApp.click(row(select, R.id.rv_goods, "陶瓷茶具套装").findViewById(R.id.ccb_select));
        // Kept so the tall screen can be restored before the select list is counted again.
        String tall = RuntimeEnvironment.getQualifiers();
        RuntimeEnvironment.setQualifiers("w320dp-h470dp"); // the points page on the default phone screen
        SmSetOrChangeGoodsPointsActivity set = ShopApp.next();
        ShopApp.waitFor("sku rows", () -> withText(set, "规格：款式:粉彩") != null);
        List<TextView> fields = points(set);
        // The first SKU field gets 0 to trip the zero-points check, while the second gets a valid
        // value.
        fields.get(0).setText("0");
        fields.get(1).setText("2980");
        ShopApp.clickInReach(set, R.id.ccb_confirm);
        assertEquals("积分不能为0", ShopApp.toast());
        fields.get(0).setText("2680");
        // With both fields non-zero the save succeeds and the page finishes itself.
        ShopApp.click(set, R.id.ccb_confirm);
        assertEquals("设置成功", ShopApp.toast());
        assertTrue(set.isFinishing());
        RuntimeEnvironment.setQualifiers(tall);
        // Now that it has points, the chosen item drops out of the select list, leaving five of
        // six.
        ShopApp.waitFor("the chosen goods leave the list", () -> rows(select, R.id.rv_goods).size() == 5);
    }

    @Test
    public void merchantTakesGoodsOffAndPutsThemBackWithNewPoints() {
        SmScoreMallActivity mall = openMall();
        ShopApp.click(mall, R.id.goods_manage_view);
        SmGoodsManageActivity manage = ShopApp.next();
        assertEquals(1, rows(manage, R.id.rv_goods).size());
        // Edit mode, select all and the bottom action, confirmed in the dialog, take the single
        // on-sale item off.
        ShopApp.click(manage, R.id.tv_option);
        ShopApp.click(manage, R.id.llyt_check_all);
        ShopApp.click(manage.findViewById(R.id.flyt_bottom).findViewById(R.id.ccb_option));
        positive();
        assertEquals("操作成功", ShopApp.toast());
        ShopApp.waitFor("empty on-sale list", () -> withText(manage, "您还没有相关商品") != null);

        ShopApp.click(manage, R.id.flyt_select_option);
        // The filter dialog is the latest shown; its option is found by label text and the click
        // goes to the label's parent view.
        ShopApp.click((View) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已下架").getParent());
        ShopApp.waitFor("off-sale list", () -> rows(manage, R.id.rv_goods).size() == 2);
        ShopApp.click(row(manage, R.id.rv_goods, "坚果礼盒").findViewById(R.id.tv_goods_change_point));
        SmSetOrChangeGoodsPointsActivity edit = ShopApp.next();
        // The points page adds its fields only after loading, so the wait is on both SKU fields
        // before the first is changed.
        ShopApp.waitFor("sku rows", () -> points(edit).size() == 2);
        points(edit).get(0).setText("9900");
        ShopApp.click(edit, R.id.ccb_confirm);
        positive();
        assertEquals("操作成功", ShopApp.toast());
        // The manage list reloads after the change; the row must then show the range starting at
        // the new 9900.
        ShopApp.waitFor("new points", () -> withText(row(manage, R.id.rv_goods, "坚果礼盒"), "9900-20800") != null);

        ShopApp.click(manage, R.id.tv_option);
        ShopApp.click(manage, R.id.llyt_check_all);
        // Select all now picks both off-sale items, and the bottom action puts them back, emptying
        // this tab.
        assertEquals("已选2件", text(manage, R.id.tv_selected_total));
        ShopApp.click(manage.findViewById(R.id.flyt_bottom).findViewById(R.id.ccb_option));
        positive();
        ShopApp.waitFor("empty off-sale list", () -> withText(manage, "您还没有相关商品") != null);
    }

    @Test
    public void pendingGoodsAreListedAgain() {
        SmScoreMallActivity mall = openMall();
        ShopApp.click(mall, R.id.todo_goods_view);
        SmNeedOperateGoodsActivity pending = ShopApp.next();
        assertEquals(1, rows(pending, R.id.rv_goods).size());
        List<String> goods = ShopApp.texts(row(pending, R.id.rv_goods, "无线充电器"));
        assertTrue(goods.toString(), goods.containsAll(List.of("商品价格：79.00元", "商品价格：89.00元")));
        // Select all, then the batch button found by its label, clears the only pending item.
        ShopApp.click(pending, R.id.llyt_check_all);
        ShopApp.click(withText(pending, "批量上架"));
        assertEquals("操作成功", ShopApp.toast());
        ShopApp.waitFor("no pending goods", () -> withText(pending, "暂无待处理商品") != null);
    }

    @Test
    public void merchantFindsAMemberAndGivesPoints() {
        SmScoreMallActivity mall = openMall();
        ShopApp.click(mall, R.id.member_manage_view);
        SmMemberManageActivity members = ShopApp.next();
        assertEquals(4, rows(members, R.id.member_manage_rv).size());
        pickDate(members, R.id.start_time_layout, 2024, 2, 15);
        // Two of the four members remain once the start date is mid-February.
        ShopApp.waitFor("members since mid-February", () -> rows(members, R.id.member_manage_rv).size() == 2);

        ShopApp.click(members.findViewById(R.id.iv_right));
        SmMemberSearchActivity search = ShopApp.next();
        // Typing alone triggers the search; no submit is pressed before the result is polled.
        ShopApp.type(search, R.id.search_et, "13800000002");
        ShopApp.waitFor("search result", () -> rows(search, R.id.search_rv).size() == 1);
        ShopApp.click(rows(search, R.id.search_rv).get(0));
        SmMemberDetailActivity detail = ShopApp.next();
        // Detail loads asynchronously, so the name is awaited before points and history orders are
        // read.
        ShopApp.waitFor("member detail", () -> "李四".equals(text(detail, R.id.name_tv)));
        assertEquals("4500", text(detail, R.id.current_score_tv));
        ShopApp.waitFor("history orders", () -> withText(detail, "2024-05-02 00:00:00") != null);
        ShopApp.click(detail, R.id.see_more_tv);
        SmHistoryOrdersActivity history = ShopApp.next();
        assertEquals(2, rows(history, R.id.history_orders_rv).size());

        // The click goes to detail again while the history page is open above it.
        ShopApp.click(detail, R.id.configure_points);
        SmSetScoreActivity give = ShopApp.next();
        // The confirm button stays disabled until an amount is typed.
        assertFalse("nothing typed, nothing to confirm", give.findViewById(R.id.ccb_confirm).isEnabled());
        ShopApp.type(give, R.id.set_score_et, "500");
        ShopApp.click(withText(give, "确认设置"));
        assertEquals(give.getString(R.string.sm_set_score_success), ShopApp.toast());
        // 4500 plus the 500 given: detail shows the new total once the give-points page reports
        // success.
        ShopApp.waitFor("new points", () -> "5000".equals(text(detail, R.id.current_score_tv)));
    }

    @Test
    public void merchantHandlesExchangeOrders() {
        SmScoreMallActivity mall = openMall();
        ShopApp.click(mall, R.id.order_manage_view);
        SmAllOrdersActivity orders = ShopApp.next();
        ShopApp.waitFor("all orders", () -> withText(orders, "订单号：PO0006") != null);
        assertTrue(ShopApp.underlined(((android.support.design.widget.TabLayout) orders.findViewById(R.id.tlyt_tab)).getChildAt(0)));
        // Tab 1 holds the pending orders; page() finds its fragment view by the same index.
        tab(orders, 1);
        View pending = page(orders, 1);
        ShopApp.waitFor("pending orders", () -> rows(pending, R.id.rv).size() == 2);

        // Cancel mode, a tick on PO0002 and the shared operate button, confirmed in the dialog,
        // cancel that order alone.
        ShopApp.click(pending.findViewById(R.id.cancel_tv));
        ShopApp.click(row(pending, R.id.rv, "订单号：PO0002").findViewById(R.id.selected_iv));
        ShopApp.click(pending.findViewById(R.id.operate_ccb));
        positive();
        assertEquals("订单取消成功", ShopApp.toast());
        ShopApp.waitFor("one pending order", () -> rows(pending, R.id.rv).size() == 1);

        // The same pattern in pay mode leads to the confirm screen and then the pay screen.
        ShopApp.click(pending.findViewById(R.id.pay_tv));
        ShopApp.click(row(pending, R.id.rv, "订单号：PO0001").findViewById(R.id.selected_iv));
        ShopApp.click(pending.findViewById(R.id.operate_ccb));
        SmResureOrdersActivity confirm = ShopApp.next();
        ShopApp.click(confirm, R.id.pay_ccb);
        SmOrderPayActivity pay = ShopApp.next();
        ShopApp.click(pay, R.id.start_pay_ccb);
        // The shadow catches the order string instead of launching the SDK.
        ShopApp.waitFor("the Alipay order", () -> AlipayApp.orderInfo != null);
        assertTrue(AlipayApp.orderInfo, AlipayApp.orderInfo.startsWith("method=alipay.trade.app.pay"));
        // ShopServer.paid is still false, so the app's polling finds the order unpaid; 12000 ms of
        // looper time lets it give up and close the pay screen, and PO0001 stays 待确认.
        idle(pay, 12000);
        assertTrue("unpaid: the pay screen closes after polling", pay.isFinishing());
        assertTrue(ShopApp.texts(row(pending, R.id.rv, "订单号：PO0001")).contains("待确认"));

        ShopApp.click(row(pending, R.id.rv, "订单号：PO0001").findViewById(R.id.item_ll));
        SmOrderDetailActivity detail = ShopApp.next();
        ShopApp.waitFor("detail", () -> "待确认".equals(text(detail, R.id.state_tv)));
        // From here the server reports the order as paid, so the same flow started from the detail
        // page ends in 支付成功 and closes the detail page.
        ShopServer.paid = true;
        ShopApp.click(detail, R.id.resure_ccb);
        ShopApp.click(ShopApp.<SmResureOrdersActivity>next(), R.id.pay_ccb);
        pay = ShopApp.next();
        ShopApp.click(pay, R.id.start_pay_ccb);
        ShopApp.waitFor("paid", () -> "支付成功".equals(ShopApp.toast()));
        assertTrue(detail.isFinishing());

        tab(orders, 3);
        // Tab 3 lists orders on their way; only PO0004 is there, and its logistics page is awaited
        // by tracking number.
        View shipping = page(orders, 3);
        ShopApp.waitFor("orders on their way", () -> rows(shipping, R.id.rv).size() == 1);
        ShopApp.click(row(shipping, R.id.rv, "订单号：PO0004").findViewById(R.id.see_logistics_ccb));
        Activity logistics = ShopApp.next();
        ShopApp.waitFor("traces", () -> withText(logistics, "SF1234567890") != null);
    }

    @Test
    public void ordersSelectedOverTwoPagesArePaidTogether() {
        SmScoreMallActivity mall = openMall();
        // Adds 11 orders for this member's mobile; the waits below expect 13 pending in all,
        // loaded as a page of 10 and then 3 more.
        ShopServer.redeem(BaseDataManager.getInstance().readUserInfo(mall).getMobile(), 11);
        ShopApp.click(mall, R.id.order_manage_view);
        SmAllOrdersActivity orders = ShopApp.next();
        tab(orders, 1);
        View pending = page(orders, 1);
        RecyclerView list = pending.findViewById(R.id.rv);
        ShopApp.waitFor("the first page", () -> loaded(list) == 10);
        // Position 9 is the last row of the first page; once it is scrolled there, the upward drag
        // reaches the end and asks for the next page.
        list.scrollToPosition(9);
        ShopApp.settle();
        pullUp(pending.findViewById(R.id.crlyt));
        ShopApp.waitFor("the second page", () -> loaded(list) == 13);
        ShopApp.click(pending.findViewById(R.id.pay_tv));
        ShopApp.click(pending.findViewById(R.id.item_check_ll));
        ShopApp.click(pending.findViewById(R.id.operate_ccb));
        SmResureOrdersActivity confirm = ShopApp.next();
        // The total is filled in asynchronously, so it is polled for the currency sign before its
        // exact value is checked.
        ShopApp.waitFor("the total", () -> text(confirm, R.id.total_tv).startsWith("¥"));
        assertEquals("¥554.00", text(confirm, R.id.total_tv));
    }

    /**
     * Counts the adapter's data, not laid-out children, so orders loaded but scrolled out of view
     * are counted as well.
     */
    private static int loaded(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** A finger drags the bottom of the list up, as to load its next page. */
    private static void pullUp(View refresh) {
        // Starts at the view's centre. The finger moves 40 then 600 pixels up before lifting, a
        // small first move followed by a long drag.
        int x = refresh.getWidth() / 2, y = refresh.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 40}, {MotionEvent.ACTION_MOVE, y - 600},
                {MotionEvent.ACTION_UP, y - 600}}) {
            // All four events use t as both down time and event time, with metaState 0.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], x, step[1], 0));
        }
        // Lets the load-more request and its layout pass run before the caller polls.
        ShopApp.settle();
    }

    @Test
    public void merchantSavesTheQrPosterAndRenamesTheMerchant() {
        SmScoreMallActivity mall = openMall();
        ShopApp.click(mall, R.id.click_see_img);
        SmBusinessPromoteActivity promote = ShopApp.next();
        ShopApp.waitFor("merchant page", () -> "示例积分商户".equals(text(promote, R.id.shop_name_tv)));
        assertEquals("0571-88880000", text(promote, R.id.phone_num));
        ShopApp.waitFor("QR code", () -> ((android.widget.ImageView) promote.findViewById(R.id.qr_code_img)).getDrawable() != null);
        ShopApp.click(promote, R.id.save_btn);
        assertEquals(promote.getString(R.string.sm_save_success), ShopApp.toast());
        List<Intent> scans = shadowOf(promote.getApplication()).getBroadcastIntents();
        File poster = new File(scans.get(scans.size() - 1).getData().getPath());
        assertTrue(poster.getName(), poster.getName().startsWith("qrcode_img_") && poster.length() > 0);

        ShopApp.click(promote, R.id.modify);
        ShopApp.type(promote, R.id.shop_name_et, " ");
        ShopApp.click(promote, R.id.modify);
        assertEquals(promote.getString(R.string.sm_pro_name_not_null), ShopApp.toast());
        ShopApp.type(promote, R.id.shop_name_et, "西湖积分小店");
        ShopApp.click(promote, R.id.modify);
        assertEquals(promote.getString(R.string.sm_modify_success), ShopApp.toast());
        assertEquals("西湖积分小店", text(promote, R.id.shop_name_tv));
    }

    @Test
    public void mallPreviewAndRules() {
        SmScoreMallActivity mall = openMall();
        ShopApp.click(mall, R.id.mall_previewview);
        // The preview is a web page, so the started Intent is read instead of calling next(); its
        // url must begin with ShopApp's server address.
        Intent preview = shadowOf(mall).getNextStartedActivity();
        assertEquals(SimpleWebviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("url").startsWith(ShopApp.server().url() + "mall/#/?s="));
        ShopApp.click(mall, R.id.mall_rule_view);
        SmMallRuleActivity rules = ShopApp.next();
        assertTrue(ShopApp.texts(rules).contains(rules.getString(R.string.sm_mall_rule_title1)));
    }

    @Test
    public void theScoreMallStaysClosedOutsideTestMode() {
        // Set after @Before has switched to TEST; @After restores the saved mode.
        Consts.sEvnMode = Consts.ENV_MODE.RELEASE;
        Activity main = ShopApp.startLoggedIn(ShopApp.newMember("MEMBER_DIAMOND"));
        ShopApp.click(main.findViewById(3));
        ShopApp.click(main, com.alnorix.gift37.R.id.score_mall_view);
        assertEquals("功能暂未开通，敬请期待", ShopApp.toast());
        // Only a toast appears; no dashboard activity is started.
        assertFalse(SmScoreMallActivity.class.equals(ShopApp.nextStarted()));
    }

    /** A diamond member opens the merchant dashboard from Mine. */
    private static SmScoreMallActivity openMall() {
        Activity main = ShopApp.startLoggedIn(ShopApp.newMember("MEMBER_DIAMOND"));
        ShopApp.click(main.findViewById(3));
        ShopApp.click(main, com.alnorix.gift37.R.id.score_mall_view);
        SmScoreMallActivity mall = ShopApp.next();
        // Waiting here lets every caller read the dashboard figures at once.
        ShopApp.waitFor("merchant info", () -> text(mall, R.id.gived_score).length() > 0);
        return mall;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextView withText(Activity activity, String text) {
        return ShopApp.withText(activity.getWindow().getDecorView(), text);
    }

    private static TextView withText(View root, String text) {
        return ShopApp.withText(root, text);
    }

    private static List<View> rows(Activity activity, int listId) {
        return rows(activity.getWindow().getDecorView(), listId);
    }

    /** The list's item rows (header views left out). */
    private static List<View> rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Children whose view type reaches 0x100000 are skipped as header views. Only children
            // laid out at this moment are seen, which is why the class runs on a tall screen.
            if (list.getChildViewHolder(child).getItemViewType() < 0x100000) {
                rows.add(child);
            }
        }
        return rows;
    }

    private static View row(Activity activity, int listId, String text) {
        return row(activity.getWindow().getDecorView(), listId, text);
    }

    private static View row(View root, int listId, String text) {
        for (View row : rows(root, listId)) {
            if (ShopApp.withText(row, text) != null) {
                return row;
            }
        }
        // The failure lists every text under root, so a missing row shows what the screen held
        // instead.
        throw new AssertionError("no row " + text + " in " + ShopApp.texts(root));
    }

    private static List<TextView> points(Activity activity) {
        List<TextView> fields = new ArrayList<>();
        ViewGroup content = activity.findViewById(R.id.llyt_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // One points field per child of llyt_content, in on-screen order; a child without
            // edt_points adds null.
            fields.add(content.getChildAt(i).findViewById(R.id.edt_points));
        }
        return fields;
    }

    /**
     * The cast requires the latest dialog to be a MaterialDialog; settle runs whatever the confirm
     * posted.
     */
    private static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShopApp.settle();
    }

    /**
     * Selecting the tab and settling lets its page fragment create its view before page() reads
     * it.
     */
    private static void tab(SmAllOrdersActivity orders, int index) {
        ((android.support.design.widget.TabLayout) orders.findViewById(R.id.tlyt_tab)).getTabAt(index).select();
        ShopApp.settle();
    }

    /**
     * Relies on the fragment manager listing the pages in tab order.
     */
    private static View page(SmAllOrdersActivity orders, int index) {
        return ((android.support.v4.app.Fragment) orders.getSupportFragmentManager().getFragments().get(index)).getView();
    }

    /** Opens the date view's picker, turns its wheels to the date (month 1-12) and confirms. */
    private static void pickDate(Activity activity, int field, int year, int month, int day) {
        // Example: 2024, 3, 25 turns the wheels to 2024, 2 and 25; the month wheel counts from 0,
        // and the wheels are taken in the depth-first order collect finds them.
        ShopApp.click(activity, field);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        turn(wheels.get(0), year);
        turn(wheels.get(1), month - 1);
        turn(wheels.get(2), day);
        ShopApp.click(withText(picker.getWindow().getDecorView(), "完成"));
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first, so wheels are listed in layout order.
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** A wheel turned by hand to the value: the picker hears of it as of a scroll. */
    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        // setValue alone does not call the listener, so the private field is read and the listener
        // called by hand with the old and new values.
        wheel.setValue(value);
        try {
            Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
            listener.setAccessible(true);
            ((NumberPicker.OnValueChangeListener) listener.get(wheel)).onValueChange(wheel, old, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app run for the given time (e.g. a payment poll), with the server's answers arriving. */
    private static void idle(Activity activity, long millis) {
        // 12000 ms is 48 steps of 250 ms of looper time, each followed by 30 ms of real sleep so
        // answers from other threads can be posted before the next step.
        for (long t = 0; t < millis; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
