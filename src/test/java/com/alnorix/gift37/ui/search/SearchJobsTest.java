/*
 * Robolectric tests of three searches: goods from the home screen, orders and after-sale orders
 * from the order lists, and gift plans. Goods search is driven through both the search button and
 * the keyboard's search key, with checks on history and sorting. Order data is seeded by direct
 * HTTP calls to the test server, and ShopServer.setOrderStatus moves one order into a refund state
 * so that it appears among after-sale orders. Results that load later are polled with
 * ShopApp.waitFor and the shows helper.
 */
package com.alnorix.gift37.ui.search;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void loggedOut() {
        ShopApp.loggedOut();
    }

    @Test
    public void goodsSearchRefusesABlankKeywordKeepsHistoryAndSorts() {
        Activity main = ShopApp.startLoggedIn(ShopApp.newMember("MEMBER_STANDARD"));
        ShopApp.click(main, R.id.search_layout);
        Activity search = ShopApp.next();
        // Two spaces count as blank: the search is refused with a toast and no screen is started.
        ShopApp.type(search, R.id.search_et, "  ");
        ShopApp.click(search, R.id.search_image);
        assertEquals("请输入搜索关键字", ShopApp.toast());
        // started() skips intents with no component, the permission requests, so only a real
        // screen change fails this check.
        assertNull(started());

        ShopApp.type(search, R.id.search_et, "杯");
        ShopApp.click(search, R.id.search_image);
        Activity result = ShopApp.next();
        assertEquals(SearchGoodsResultActivity.class, result.getClass());
        View list = result.findViewById(R.id.search_result_rv);
        // Two goods match the keyword.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount());
        // Each sort tap reorders the same list, and the first row is checked after each one;
        // tapping price a second time reverses the order.
        ShopApp.click(result, R.id.sales_number_tv);
        assertTrue(first(list).contains("不锈钢真空保温"));
        ShopApp.click(result, R.id.price_tv);
        assertTrue(first(list).contains("景德镇手绘陶瓷"));
        ShopApp.click(result, R.id.price_tv);
        assertTrue(first(list).contains("不锈钢真空保温"));
        ShopApp.click(result, R.id.vip_level_tv);
        assertTrue(first(list).contains("景德镇手绘陶瓷"));

        // a new keyword typed on the result screen lands in the history too
        search(result, "龙井");
        assertTrue(first(list).contains("西湖产区"));
        ShopApp.click(main, R.id.search_layout);
        Activity again = ShopApp.next();
        // History lists keywords newest first, and the blank attempt left no entry.
        assertEquals(java.util.Arrays.asList("龙井", "杯"), ShopApp.texts(again.findViewById(R.id.search_history_rv)));
    }

    @Test
    public void ordersAndAfterSaleOrdersAreFoundByKeyword() throws Exception {
        String mobile = ShopApp.newMember("MEMBER_STANDARD");
        // Logs in over HTTP; the data field holds the token used by the calls below.
        String token = call("POST", "appAuthApi/login", "{\"account\":\"" + mobile + "\",\"password\":\"" + ShopApp.PASSWORD + "\"}", null).get("data").getAsString();
        call("POST", "appMemberApi/v1/deliveryAddress/save", "{\"name\":\"张三\",\"mobile\":\"" + mobile + "\",\"city\":\"浙江省,杭州市,西湖区\",\"address\":\"文三路 1 号\"}", token);
        for (String sku : new String[]{"G1001-1", "G1008-1"}) {
            // Each buy-now order is submitted for one SKU at quantity 1.
            call("POST", "tradeOrderApi/v1/appTradeOrder/submitOrder", "{\"rightBuyNow\":\"1\",\"orders\":[{\"goodsItems\":[{\"skuCode\":\"" + sku
                    + "\",\"quantity\":1,\"freightTemplateId\":\"F1\"}]}]}", token);
        }
        // The keyword is percent-encoded in the query, and the number of the first matching order
        // is taken.
        String teaOrder = call("GET", "tradeOrderApi/v1/appTradeOrder/list?keyWord=%E9%BE%99%E4%BA%95&pageNo=1&pageSize=10&status=ALL", null, token)
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("orderNo").getAsString();
        // The two status steps, applied in turn, give this order a refund state, so it becomes the
        // one the after-sale search can find.
        ShopServer.setOrderStatus(teaOrder, "PAID");
        ShopServer.setOrderStatus(teaOrder, "REFUND_ACCEPTED");

        Activity main = ShopApp.startLoggedIn(mobile);
        ShopApp.click(((TabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(3).getCustomView());
        ShopApp.click(main, R.id.all_order_layout);
        Activity orders = ShopApp.next();
        ShopApp.click(orders, R.id.iv_right);
        Activity search = ShopApp.next();
        search(search, "保温杯");
        Activity found = ShopApp.next();
        assertEquals(SearchOrderResultActivity.class, found.getClass());
        ShopApp.waitFor("the order", () -> shows(found, "保温杯 500ml"));
        // Only the order whose goods match the keyword is shown.
        assertFalse(shows(found, "明前龙井"));

        ShopApp.click(main, R.id.refund_view);
        Activity refunds = ShopApp.next();
        ShopApp.click(refunds, R.id.iv_right);
        Activity searchRefunds = ShopApp.next();
        search(searchRefunds, "龙井");
        Activity refundFound = ShopApp.next();
        assertEquals(SearchAfterSaleResultActivity.class, refundFound.getClass());
        ShopApp.waitFor("the after-sale order", () -> shows(refundFound, "明前龙井"));
        // Searching again from the result screen reuses that screen; the other order has no
        // after-sale record, so the empty message appears.
        search(refundFound, "保温杯");
        ShopApp.waitFor("no after-sale order", () -> shows(refundFound, "未找到相关订单"));
    }

    @Test
    public void plansAreFoundByKeyword() {
        Activity main = ShopApp.startLoggedIn(ShopApp.newMember("MEMBER_STANDARD"));
        ShopApp.click(((TabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(3).getCustomView());
        ShopApp.click(main, R.id.plan_view);
        Activity plans = ShopApp.next();
        ShopApp.click(plans, R.id.iv_right);
        Activity search = ShopApp.next();
        search(search, "礼");
        Activity found = ShopApp.next();
        assertEquals(SearchPlansResultActivity.class, found.getClass());
        ShopApp.waitFor("the plans", () -> shows(found, "中秋团圆礼"));
        // 中秋团圆礼, 新春开工礼 and 入职欢迎礼, not 生日关怀
        assertEquals(3, ((android.support.v7.widget.RecyclerView) found.findViewById(R.id.search_result_rv)).getAdapter().getItemCount());
    }

    /** The next screen the app started, past permission requests. */
    private static Class<?> started() {
        android.content.Intent intent;
        // Component-less intents are drained one by one until one with a component comes up or the
        // queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null && intent.getComponent() == null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return ShopApp.nextStarted();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(Activity activity, String keyword) {
        EditText edit = activity.findViewById(R.id.search_et);
        edit.setText(keyword);
        // onEditorAction runs the field's editor-action handling as if the search key had been
        // pressed; settle then lets the search complete.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShopApp.settle();
    }

    /** The texts of the first item of a list. */
    private static String first(View list) {
        // Child 0 is the first attached row, which is the top of the list while it is unscrolled.
        return ShopApp.texts(((android.view.ViewGroup) list).getChildAt(0)).toString();
    }

    private static boolean shows(Activity activity, String text) {
        // Matches substrings, so a row whose text contains the name counts.
        return ShopApp.texts(activity).stream().anyMatch(t -> t.contains(text));
    }

    private static JsonObject call(String method, String path, String json, String token) throws Exception {
        // Requests are sent to the test server's base URL; when json is null no body is sent, as
        // GET requires.
        Request.Builder request = new Request.Builder().url(ShopApp.server().url() + path).header("Authorization", "bearer " + token)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        // try-with-resources closes the response once its body has been read.
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            // Any code other than 200 in the JSON body fails the test, with the path and body in
            // the message.
            assertEquals(path + ": " + body, 200, body.get("code").getAsInt());
            return body;
        }
    }
}
