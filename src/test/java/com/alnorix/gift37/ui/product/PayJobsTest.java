/*
 * Robolectric tests of paying for a submitted order by Alipay, WeChat, bank card or balance, and
 * of choosing a card from the list while paying. The NoAlipay shadow replaces
 * BasePayActivity.callAlipay for every test in the class, so the Alipay path only records the
 * order string it would have sent. orderToPay builds the order through the UI and is public so
 * other tests can reuse it. The static ShopServer.paid switch decides whether the server treats a
 * payment as completed, and it is reset after each test.
 */
package com.alnorix.gift37.ui.product;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.lianlianpay.BankCardJobsTest;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.common.ui.base.BasePayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.ShopServer;

import static com.alnorix.gift37.ui.lianlianpay.BankCardJobsTest.PWD;
import static com.alnorix.gift37.ui.lianlianpay.BankCardJobsTest.password;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayJobsTest.NoAlipay.class)
public class PayJobsTest {

    /** The served Alipay SDK reaches out to Alipay's servers: the test stops at the app's call to it. */
    @Implements(BasePayActivity.class)
    public static class NoAlipay extends ShadowActivity {
        /**
         * Static, so it holds the order string from whichever pay screen called last; it is read
         * right after the click that sets it.
         */
        static String orderInfo;

        @Implementation
        protected void callAlipay(String order) {
            // Records the order instead of calling the SDK, so the test can inspect the order data
            // and no network call is made.
            orderInfo = order;
        }
    }

    @After
    public void tearDown() {
        ShopServer.paid = false;
    }

    @Test
    public void orderIsPaidByAlipayWeChatOrBankCard() {
        String mobile = ShopApp.newMember("MEMBER_STANDARD");
        OrderPayActivity pay = orderToPay(mobile);
        assertTrue(ShopApp.texts(pay).containsAll(java.util.Arrays.asList("支付宝支付", "微信支付", "银行卡快捷支付", "余额支付")));
        ShopApp.click(pay, R.id.start_pay_ccb);
        // The order string is URL-encoded, and decoding it exposes the JSON fields. total_amount
        // must be 69.00: the goods at 59.00 plus the 10.00 fee of the delivery option picked in
        // orderToPay, as ProductJobsTest shows on the confirm screen.
        assertTrue(NoAlipay.orderInfo, URLDecoder.decode(NoAlipay.orderInfo, StandardCharsets.UTF_8).contains("\"total_amount\":\"69.00\""));
        ShopApp.click(pay, R.id.wechat_flt);
        ShopApp.click(pay, R.id.start_pay_ccb);
        // With WeChat selected, the pay button ends in the failure toast.
        assertEquals("支付失败", ShopApp.toast());

        ShopApp.click(pay, R.id.fast_flt);
        // the account screen is left unopened: paying by card asks to bind one and starts no payment
        ShopApp.waitFor("the account screen", () -> ShopApp.nextStarted() != null);
        shadowOf(pay.getApplication()).getNextStartedActivity();
        ShopApp.click(pay, R.id.start_pay_ccb);
        MaterialDialog bind = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(pay.getString(R.string.bind_card_title), bind.getTitleView().getText().toString());
        // With no card bound, the pay button only shows the bind dialog and starts nothing.
        assertNull(ShopApp.nextStarted());
        ShopApp.click(bind.getActionButton(DialogAction.POSITIVE));
        // Confirming the dialog leads into account opening, which openAccount completes at the
        // server. The pay screen then shows the bound card, and the wait below polls for its
        // label.
        BankCardJobsTest.openAccount(mobile);
        ShopApp.waitFor("the card on the pay screen", () -> "中国农业银行(9007)".contentEquals(((TextView) pay.findViewById(R.id.choose_bankcard_tv)).getText()));
        ShopApp.click(pay, R.id.start_pay_ccb);
        password(ShopApp.next(), PWD);
        // paid is still false, so the card payment comes back as not completed.
        assertEquals("支付未完成，未扣款", ShopApp.toast());

        ShopServer.paid = true;
        ShopApp.click(pay, R.id.start_pay_ccb);
        password(ShopApp.next(), PWD);
        // A wrong code gets an error toast. The code the server recorded is then entered into the
        // dialog that is still showing, and that completes the payment.
        smsCode("000000");
        assertEquals("验证码错误", ShopApp.toast());
        smsCode(ShopServer.lastSmsCode(mobile));
        assertEquals(OrderPaySuccessActivity.class, ShopApp.nextStarted());
        // Success finishes the pay screen, so it is gone from the back stack.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void orderIsPaidFromTheBalance() {
        String mobile = ShopApp.newMember("MEMBER_STANDARD");
        OrderPayActivity pay = orderToPay(mobile);
        ShopApp.click(pay, R.id.fast_flt);
        // The account is opened through the card option first, the same way as above, before
        // switching to balance.
        BankCardJobsTest.openAccount(mobile);
        ShopApp.click(pay, R.id.balance_flt);
        ShopApp.click(pay, R.id.start_pay_ccb);
        password(ShopApp.next(), PWD);
        // While paid is false, the server answers this balance payment with the
        // insufficient-balance toast.
        assertEquals("账户余额不足", ShopApp.toast());

        ShopServer.paid = true;
        ShopApp.click(pay, R.id.start_pay_ccb);
        password(ShopApp.next(), PWD);
        // Balance payment has no SMS step here: the password alone leads to the success page,
        // which may start later, hence the wait.
        ShopApp.waitFor("the success page", () -> ShopApp.nextStarted() == OrderPaySuccessActivity.class);
    }

    @Test
    public void cardIsChosenWhilePaying() {
        String mobile = ShopApp.newMember("MEMBER_STANDARD");
        OrderPayActivity pay = orderToPay(mobile);
        ShopApp.click(pay, R.id.fast_flt);
        BankCardJobsTest.openAccount(mobile);
        ShopApp.click(pay, R.id.choose_ll);
        // The add-card link in the card dialog starts binding a second card, CARD2, for this
        // mobile.
        ShopApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.add_bankcard_tv));
        BankCardJobsTest.bindCard(mobile, BankCardJobsTest.CARD2);
        ShopApp.click(pay, R.id.choose_ll);
        Dialog cards = ShadowDialog.getLatestDialog();
        RecyclerView list = cards.findViewById(R.id.bankcard_rv);
        // Picking the second row must close the dialog and put that card's label on the pay
        // screen.
        ShopApp.click(list.getChildAt(1).findViewById(R.id.card_ll));
        assertFalse(cards.isShowing());
        assertEquals("中国建设银行(1001)", ((TextView) pay.findViewById(R.id.choose_bankcard_tv)).getText().toString());
    }

    private static void smsCode(String code) {
        Dialog sms = ShadowDialog.getLatestDialog();
        // Makes sure the code goes into a dialog that is still open, not one that has already
        // closed.
        assertTrue(sms.isShowing());
        ((EditText) sms.findViewById(R.id.code_et)).setText(code);
        // settle lets the code's submission and the server's reply run before the caller checks
        // the toast or the started screen.
        ShopApp.settle();
    }

    /** A member with a saved delivery address buys a product now and submits the order; returns the pay screen. */
    public static OrderPayActivity orderToPay(String mobile) {
        // The address is saved at the server before the app starts, so the buy flow does not stop
        // at the missing-address toast.
        ShopApp.saveAddress(ShopApp.token(mobile), mobile);
        Activity main = ShopApp.startLoggedIn(mobile);
        tap(ShopApp.withText(main.getWindow().getDecorView(), "保温杯 500ml"));
        Activity product = ShopApp.next();
        ShopApp.click(product, R.id.buy_btn);
        Dialog specs = ShadowDialog.getLatestDialog();
        // Both a colour and a delivery option are picked; without a delivery choice the spec
        // dialog refuses with a toast, as ProductJobsTest checks.
        tap(ShopApp.withText(specs.getWindow().getDecorView(), "颜色:白色"));
        tap(ShopApp.withText(specs.getWindow().getDecorView(), "顺丰速运"));
        ShopApp.click(specs.findViewById(R.id.ccb_buy));
        Activity resure = ShopApp.next();
        ShopApp.click(resure, R.id.goto_pay_ccb);
        // Submitting on the confirm screen opens the pay screen, and that screen is what gets
        // returned.
        return ShopApp.next();
    }

    private static void tap(View view) {
        // Labels inside a row may have no listener of their own, so the loop climbs parents to the
        // nearest view that has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        ShopApp.click(view);
    }

}
