/*
 * Walks the membership purchase through the in-app web page. The Mine tab's upgrade entry opens
 * VipH5Activity, the page's JavaScript bridge is called directly by reflection, and the pay screen
 * it opens is driven through the Alipay, WeChat, balance and bank-card choices. The NoAlipay
 * shadow replaces BasePayActivity.callAlipay and keeps the order string for inspection. The
 * member's role is read back from the server's user-info endpoint to see whether a payment took
 * effect. pageItem pulls each item's JSON out of the served page HTML, so the bridge gets the same
 * argument the page's buy button would pass.
 */
package com.alnorix.gift37.ui.viph5;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.EditText;

import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.lianlianpay.BankCardJobsTest;
import com.alnorix.gift37.ui.lianlianpay.BindCardPwdActivity;
import com.alnorix.gift37.ui.product.OpenOrUpVipPayActivity;
import com.module.common.manager.BaseDataManager;
import com.module.common.ui.base.BasePayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VipJobsTest.NoAlipay.class)
public class VipJobsTest {

    /** The served Alipay SDK reaches out to Alipay's servers: the test stops at the app's call to it. */
    @Implements(BasePayActivity.class)
    public static class NoAlipay extends ShadowActivity {
        /**
         * Set by the shadow and read by the test. It is static because Robolectric creates the
         * shadow instance and the test holds no reference to it; it is cleared before each test.
         */
        static String orderInfo;

        @Implementation
        protected void callAlipay(String order) {
            orderInfo = order;
        }
    }

    @Before
    public void loggedOut() {
        ShopApp.loggedOut();
        NoAlipay.orderInfo = null;
    }

    @After
    public void tearDown() {
        // paid is set true only in the bank-card step; clearing it after each test keeps that
        // value from reaching other tests.
        ShopServer.paid = false;
    }

    @Test
    public void authenticatedUserOpensMembershipOnThePageAndPaysByAlipayWeChatOrBankCard() throws Exception {
        String mobile = ShopApp.newMember("NORMAL");
        Activity main = openMine(mobile);
        ShopApp.click(main.findViewById(R.id.upgrade_item_layout));
        VipH5Activity vip = ShopApp.next();
        assertTrue(ShopApp.texts(vip).contains("开通会员"));
        Object bridge = bridge(vip);
        // The bridge must hand the page the same token the app stored.
        assertEquals(BaseDataManager.getInstance().readToken(vip), call(bridge, "getToken"));
        call(bridge, "openToPay", pageItem(vip, "标准会员"));
        OpenOrUpVipPayActivity pay = ShopApp.next();
        assertTrue(ShopApp.texts(pay).toString(), ShopApp.texts(pay).contains("¥199.00"));
        ShopApp.click(pay, R.id.start_pay_ccb);
        // The Alipay order string is URL-encoded, so it is decoded before looking for the amount
        // field.
        assertTrue(NoAlipay.orderInfo, URLDecoder.decode(NoAlipay.orderInfo, StandardCharsets.UTF_8).contains("\"total_amount\":\"199.00\""));
        ShopApp.click(pay, R.id.wechat_flt);
        ShopApp.click(pay, R.id.start_pay_ccb);
        assertEquals("支付失败", ShopApp.toast());
        // After the failed WeChat payment the server still reports the NORMAL role.
        assertEquals("NORMAL", role(vip));
        ShopApp.click(pay, R.id.balance_flt);
        ShopApp.click(pay, R.id.start_pay_ccb);
        // Balance payment stops at the pay-password screen. Finishing that screen puts the pay
        // screen back on top for the bank-card choice.
        Activity balance = ShopApp.next();
        assertEquals("the balance is paid behind the pay password", BindCardPwdActivity.class, balance.getClass());
        balance.finish();

        ShopApp.click(pay, R.id.fast_flt);
        // The bank-card route needs an opened account. ShopServer.paid is set before paying, then
        // the pay password and the latest SMS code are entered, and the role check shows the
        // payment took effect.
        BankCardJobsTest.openAccount(mobile);
        ShopServer.paid = true;
        ShopApp.click(pay, R.id.start_pay_ccb);
        BankCardJobsTest.password(ShopApp.next(), BankCardJobsTest.PWD);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.code_et)).setText(ShopServer.lastSmsCode(mobile));
        ShopApp.settle();
        assertTrue(ShopApp.texts(ShopApp.next()).contains("标准会员开通成功"));
        assertEquals("MEMBER_STANDARD", role(vip));
    }

    @Test
    public void standardMemberIsOfferedTheDiamondUpgrade() throws Exception {
        // A standard member gets the upgrade page instead of the opening page, and the diamond
        // item shows 999.00.
        Activity main = openMine(ShopApp.newMember("MEMBER_STANDARD"));
        ShopApp.click(main.findViewById(R.id.upgrade_item_layout));
        VipH5Activity vip = ShopApp.next();
        assertTrue(ShopApp.texts(vip).contains("升级会员"));
        call(bridge(vip), "openToPay", pageItem(vip, "钻石会员"));
        OpenOrUpVipPayActivity pay = ShopApp.next();
        assertTrue(ShopApp.texts(pay).contains("¥999.00"));
    }

    private static Activity openMine(String mobile) {
        Activity main = ShopApp.startLoggedIn(mobile);
        // Selects the fourth tab by clicking its custom view.
        ShopApp.click(((TabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(3).getCustomView());
        return main;
    }

    private static Object bridge(VipH5Activity vip) {
        // Returns the object the app registered on the WebView under the name that the page script
        // calls.
        return shadowOf((WebView) vip.findViewById(R.id.webview)).getJavascriptInterface("Gift37Android");
    }

    /** Runs a bridge method as the page's script would, then lets the main thread handle it. */
    private static Object call(Object bridge, String name, String... args) throws Exception {
        // With no arguments the no-arg method is chosen, otherwise the overload taking one String,
        // which is how the page passes its JSON. setAccessible lets the call succeed even when the
        // bridge's class is not public.
        Method method = args.length == 0 ? bridge.getClass().getMethod(name) : bridge.getClass().getMethod(name, String.class);
        method.setAccessible(true);
        Object result = method.invoke(bridge, (Object[]) args);
        ShopApp.settle();
        return result;
    }

    /** The JSON the page's buy button hands to openToPay for the item with this name. */
    private static String pageItem(VipH5Activity vip, String name) throws Exception {
        // Fetches the page at the last loaded URL without a token and scans it for buy({...})'
        // calls. The group cannot contain a single quote, so it stops at the end of the
        // attribute's JSON.
        String html = get(shadowOf((WebView) vip.findViewById(R.id.webview)).getLastLoadedUrl(), null);
        Matcher m = Pattern.compile("buy\\((\\{[^']*\\})\\)'").matcher(html);
        while (m.find()) {
            // &quot; is undone before &amp;, so a literal &amp;quot; ends as the text &quot;
            // rather than as a quote.
            String item = m.group(1).replace("&quot;", "\"").replace("&amp;", "&");
            if (item.contains("\"name\":\"" + name + "\"")) {
                return item;
            }
        }
        throw new AssertionError("no " + name + " on the page");
    }

    private static String role(Activity activity) throws Exception {
        // Asks the server for the user info using the activity's stored token and returns
        // data.role.
        String body = get(ShopApp.server().url() + "appAuthApi/v1/appUserInfo", BaseDataManager.getInstance().readToken(activity));
        return new com.google.gson.JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("role").getAsString();
    }

    private static String get(String url, String token) throws Exception {
        // Blocking OkHttp GET. The Authorization header is added only when a token is given, and
        // try-with-resources closes the response after the body is read.
        Request.Builder request = new Request.Builder().url(url);
        if (token != null) {
            request.header("Authorization", "bearer " + token);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }
}
