/*
 * Robolectric tests that drive the wallet screens end to end against the test server: the balance
 * readout, a recharge that first fails and then succeeds, a withdrawal, and the balance-detail
 * filters. Recharge and withdrawal need a wallet with a bound card and an opened pay account,
 * which walletWithCard builds from helpers shared with BankCardJobsTest. ShopServer.paid is static
 * state that decides whether the server answers a payment as completed. Tests switch it on partway
 * through a flow, and tearDown switches it back so the next test starts unpaid.
 */
package com.alnorix.gift37.ui.mine.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.MainActivity;
import com.alnorix.gift37.ui.lianlianpay.BankCardJobsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.ShopServer;

import static com.alnorix.gift37.ui.lianlianpay.BankCardJobsTest.PWD;
import static com.alnorix.gift37.ui.lianlianpay.BankCardJobsTest.password;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @After
    public void tearDown() {
        // Reset here because paid is static and outlives the test; a test that set it and then
        // failed would otherwise leave later tests seeing completed payments.
        ShopServer.paid = false;
    }

    @Test
    public void walletShowsTheBalance() {
        WalletActivity wallet = BankCardJobsTest.wallet(ShopApp.newUser());
        // A freshly created user has no money, so the balance reads zero with two decimals.
        assertEquals("0.00", ((TextView) wallet.findViewById(R.id.my_balance)).getText().toString());
    }

    @Test
    public void rechargeAnswersUnpaidAndItsResultPageLeadsHome() {
        String mobile = ShopApp.newUser();
        WalletActivity wallet = walletWithCard(mobile);
        ShopApp.click(wallet, R.id.recharge);
        Activity recharge = ShopApp.next();
        ((EditText) recharge.findViewById(R.id.recharge_money_et)).setText("100");
        // Entering 100 is what enables the next button, and the click below relies on it.
        assertTrue(recharge.findViewById(R.id.next_ccb).isEnabled());
        ShopApp.click(recharge, R.id.next_ccb);
        password(ShopApp.next(), PWD);
        // With paid still false, the server reports the payment as not completed and nothing
        // charged, so no SMS dialog follows.
        assertEquals("支付未完成，未扣款", ShopApp.toast());

        // The same recharge screen is reused. The second attempt repeats the password step, now
        // with the server treating the payment as done, and that leads to an SMS code dialog.
        ShopServer.paid = true;
        ShopApp.click(recharge, R.id.next_ccb);
        password(ShopApp.next(), PWD);
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.code_et)).setText(ShopServer.lastSmsCode(mobile));
        // After the code the server recorded for this mobile is typed in, settle lets the
        // confirmation run before the result screen is taken.
        ShopApp.settle();
        Activity result = ShopApp.next();
        // The result page repeats the amount entered above, formatted to two decimals.
        assertTrue(ShopApp.texts(result).contains("¥100.00元充值成功"));
        ShopApp.click(result, R.id.next_ccb);
        assertEquals(MainActivity.class, ShopApp.nextStarted());
        // Leading home also finishes the result page, so it is gone from the back stack.
        assertTrue(result.isFinishing());
    }

    @Test
    public void withdrawShowsTheServersAnswer() {
        WalletActivity wallet = walletWithCard(ShopApp.newUser());
        ShopApp.click(wallet, R.id.withdraw);
        Activity withdraw = ShopApp.next();
        // Tapping the all control fills in the whole withdrawable amount. A new user's balance is
        // zero, as the first test shows, so the server refuses with an insufficient-balance
        // message.
        ShopApp.click(withdraw, R.id.tv_all);
        ShopApp.click(withdraw, R.id.ccb_confirm);
        password(ShopApp.next(), PWD);
        assertEquals("可提现余额不足", ShopApp.toast());
    }

    @Test
    public void balanceDetailsAreFilteredByDateAndType() {
        WalletActivity wallet = BankCardJobsTest.wallet(ShopApp.newUser());
        ShopApp.click(wallet, R.id.balance_detail_layout);
        Activity details = ShopApp.next();
        ShopApp.click(details, R.id.flyt_start_date);
        ShopApp.click(ShopApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成"));
        // The date picker is confirmed without changing it, so it keeps today; that is why the
        // expected text is today formatted as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) details.findViewById(R.id.tv_start_date)).getText().toString());
        ShopApp.click(details, R.id.flyt_type);
        // The click goes to the parent of the matched label, the row that holds it, rather than to
        // the label itself.
        ShopApp.click((View) ShopApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支出").getParent());
        assertEquals("支出", ((TextView) details.findViewById(R.id.tv_type)).getText().toString());
    }

    /** The wallet of a user who opened the pay account from the wallet's bank-card list. */
    private static WalletActivity walletWithCard(String mobile) {
        WalletActivity wallet = BankCardJobsTest.wallet(mobile);
        BankCardJobsTest.bankCards(wallet);
        // Listing the bank cards brings up a dialog. Confirming it starts the account opening,
        // which openAccount then completes at the server for this mobile.
        ShopApp.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        BankCardJobsTest.openAccount(mobile);
        return wallet;
    }
}
