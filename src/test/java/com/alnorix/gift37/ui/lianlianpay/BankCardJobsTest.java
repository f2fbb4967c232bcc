/*
 * Robolectric tests of the bank-card and pay-password flows: opening the pay account by binding a
 * first card, binding a second card and unbinding one, and resetting the pay password from the
 * order pay screen. The public static helpers chain together, and PayJobsTest-style callers can
 * reuse them: wallet logs in and opens the wallet from the mine tab, and bankCards opens the card
 * list. openAccount and bindCard each expect the add-card screen to be the next started screen.
 * password types digits into the six-box password screen. A code is read from
 * ShopServer.lastSmsCode only after get_code_tv has been clicked for that mobile, so the request
 * comes first.
 */
package com.alnorix.gift37.ui.lianlianpay;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnorix.gift37.AppContext;
import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.MainActivity;
import com.alnorix.gift37.ui.adapter.ListBankCardAdapterTemp;
import com.alnorix.gift37.ui.mine.wallet.WalletActivity;
import com.alnorix.gift37.ui.product.OrderPayActivity;
import com.alnorix.gift37.ui.product.PayJobsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BankCardJobsTest {

    /**
     * The list shows the last four digits of CARD and CARD2, "9007" and "1001". PWD is the pay
     * password set when the account opens, and later unbinding and payments confirm with it.
     */
    public static final String CARD = "6228480123456789007", CARD2 = "6217000987654321001", PWD = "135790";

    @Test
    public void bankCardListOpensThePayAccountWithAFirstCard() {
        String mobile = ShopApp.newUser();
        Activity list = bankCards(wallet(mobile));
        // With no card bound, opening the list asks whether to bind one. The positive button leads
        // to the add-card screen.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(ShopApp.texts(ask.getWindow().getDecorView()).contains("您还没有绑定银行卡，是否去绑定？"));
        ShopApp.click(ask.getActionButton(DialogAction.POSITIVE));
        Activity add = ShopApp.next();
        // Two numbers are rejected before CARD is accepted: the first with "银行卡号有误，请核对", the
        // second with "仅支持储蓄卡". Each error is read from the add screen itself.
        ShopApp.type(add, R.id.bankcard_number_nol, "6228480123456789000");
        ShopApp.click(add, R.id.next_ccb);
        assertTrue(ShopApp.texts(add).contains("银行卡号有误，请核对"));
        ShopApp.type(add, R.id.bankcard_number_nol, "6222021234567001");
        ShopApp.click(add, R.id.next_ccb);
        assertTrue(ShopApp.texts(add).contains("仅支持储蓄卡"));
        ShopApp.type(add, R.id.bankcard_number_nol, CARD);
        ShopApp.click(add, R.id.next_ccb);
        Activity sure = ShopApp.next();
        ShopApp.type(sure, R.id.personcard_name_nol, "张三");
        ShopApp.type(sure, R.id.card_id_nol, "33010619900101123X");
        ShopApp.type(sure, R.id.bank_phone_nol, mobile);
        ShopApp.click(sure, R.id.get_code_tv);
        // This code is not the one from ShopServer. After the password is entered twice, the sure
        // screen therefore shows "验证码错误", and the step is repeated with lastSmsCode.
        ShopApp.type(sure, R.id.code_nol, "000000");
        ShopApp.clickInReach(sure, R.id.next_ccb);
        Activity pwd = ShopApp.next();
        // The six-box layout must show no text, its first and sixth boxes must share one top, and
        // the EditText behind them must use password transformation.
        assertEquals(Arrays.asList(), ShopApp.texts(pwd.findViewById(R.id.six_pwd_layout)));
        assertTrue(pwd.findViewById(R.id.one_tv).getTop() == pwd.findViewById(R.id.six_tv).getTop() && ((EditText) pwd.findViewById(R.id.pwd_pay_et)).getTransformationMethod() instanceof PasswordTransformationMethod);
        // PWD followed by different digits gives the mismatch message; PWD twice is then the
        // matching pair.
        password(pwd, PWD);
        password(pwd, "111111");
        assertTrue(ShopApp.texts(pwd).contains("两次输入的密码不一致，请重新设置"));
        password(pwd, PWD);
        password(pwd, PWD);
        assertTrue(ShopApp.texts(sure).contains("验证码错误"));
        ShopApp.type(sure, R.id.code_nol, ShopServer.lastSmsCode(mobile));
        ShopApp.click(sure, R.id.next_ccb);
        pwd = ShopApp.next();
        password(pwd, PWD);
        password(pwd, PWD);
        // A successful bind finishes both the sure and the add screens, and the card list, still
        // open, must then show the bank and "9007".
        assertTrue(sure.isFinishing() && add.isFinishing());
        ShopApp.waitFor("the card in the list", () -> ShopApp.texts(list).containsAll(Arrays.asList("中国农业银行", "9007")));
    }

    @Test
    public void anotherCardIsBoundAndOneUnbound() {
        String mobile = ShopApp.newUser();
        Activity list = bankCards(wallet(mobile));
        // Accepts the bind prompt and opens the account with CARD through openAccount. add_rl then
        // starts a second bind, of CARD2, through bindCard.
        ShopApp.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        openAccount(mobile);
        ShopApp.click(list, R.id.add_rl);
        bindCard(mobile, CARD2);
        ShopApp.waitFor("two cards", () -> ShopApp.texts(list).containsAll(Arrays.asList("9007", "中国建设银行", "1001")));
        RecyclerView cards = list.findViewById(R.id.bankcard_rv);
        // Selecting row 1 and pressing unbind_ccb opens a screen for that card. Its own unbind
        // button, the dialog's positive action and PWD then remove the card.
        ShopApp.click(cards.getChildAt(1).findViewById(R.id.card_ll));
        ShopApp.click(list, R.id.unbind_ccb);
        Activity delete = ShopApp.next();
        assertTrue(ShopApp.texts(delete).containsAll(Arrays.asList("中国建设银行", "1001")));
        ShopApp.click(delete, R.id.unbind_ccb);
        ShopApp.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        password(ShopApp.next(), PWD);
        assertEquals("解绑成功", ShopApp.toast());
        // the list's window waits for the card's shared-element transition, so its rows are read from the adapter
        ShopApp.waitFor("one card left", () -> cards.getAdapter().getItemCount() == 1);
        // The card left must be CARD, and clicking its row must mark it chosen in the adapter
        // data.
        assertEquals(CARD, ((ListBankCardAdapterTemp) cards.getAdapter()).getData().get(0).getBankCardCode());
        ShopApp.click(cards.getChildAt(0).findViewById(R.id.card_ll));
        assertTrue(((ListBankCardAdapterTemp) cards.getAdapter()).getData().get(0).isChoosed());
    }

    @Test
    public void payPasswordIsResetThroughForgot() {
        // The member is created with "MEMBER_STANDARD" and taken through PayJobsTest.orderToPay to
        // the pay screen. fast_flt then opens the add-card screen that openAccount expects.
        String mobile = ShopApp.newMember("MEMBER_STANDARD");
        OrderPayActivity pay = PayJobsTest.orderToPay(mobile);
        ShopApp.click(pay, R.id.fast_flt);
        openAccount(mobile);
        ShopApp.click(pay, R.id.start_pay_ccb);
        ShopApp.clickInReach(ShopApp.next(), R.id.forget_pwd_tv);
        Activity first = ShopApp.next();
        // The first reset screen must show the holder's name masked down to its last character.
        ShopApp.waitFor("the holder's name", () -> ShopApp.texts(first).contains("*三"));
        // CARD2 was never bound for this user and is refused with "请绑定本人的银行卡"; only CARD, the
        // bound card, lets the reset go on.
        ShopApp.type(first, R.id.bankcard_number_nol, CARD2);
        ShopApp.click(first, R.id.next_ccb);
        assertTrue(ShopApp.texts(first).contains("请绑定本人的银行卡"));
        ShopApp.type(first, R.id.bankcard_number_nol, CARD);
        ShopApp.click(first, R.id.next_ccb);
        Activity second = ShopApp.next();
        ShopApp.click(second, R.id.get_code_tv);
        ShopApp.type(second, R.id.code_nol, ShopServer.lastSmsCode(mobile));
        ShopApp.click(second, R.id.next_ccb);
        Activity pwd = ShopApp.next();
        password(pwd, "246800");
        password(pwd, "246800");
        assertEquals("修改密码成功", ShopApp.toast());
        assertTrue(first.isFinishing() && second.isFinishing());
        // After the reset the old PWD must fail with "支付密码错误", and the new "246800" must be
        // accepted and end with the toast "支付未完成，未扣款".
        ShopApp.click(pay, R.id.start_pay_ccb);
        password(ShopApp.next(), PWD);
        assertEquals("支付密码错误", ShopApp.toast());
        ShopApp.click(pay, R.id.start_pay_ccb);
        password(ShopApp.next(), "246800");
        assertEquals("支付未完成，未扣款", ShopApp.toast());
    }



    /** Mine, then my wallet. */
    public static WalletActivity wallet(String mobile) {
        // The result of startLoggedIn is cast to MainActivity, so the user given must land on the
        // main screen.
        MainActivity main = (MainActivity) ShopApp.startLoggedIn(mobile);
        TabLayout tabs = main.findViewById(R.id.viewpagertab);
        ShopApp.click(tabs.getTabAt(3).getCustomView());
        ShopApp.click(main, R.id.my_wallet_view);
        return ShopApp.next();
    }

    public static Activity bankCards(WalletActivity wallet) {
        // Clicks the view whose text is "银行卡" in the wallet's window and returns the list screen
        // it starts.
        ShopApp.click(ShopApp.withText(wallet.getWindow().getDecorView(), "银行卡"));
        return ShopApp.next();
    }

    /** On the add-card screen of a user without pay account: card number, identity, SMS code and a new password twice. */
    public static void openAccount(String mobile) {
        // Uses the same CARD, identity and PWD on every call. It waits until the sure screen is
        // finishing, which marks the account as opened, then settles so that callers see the
        // screens that result.
        Activity add = ShopApp.next();
        ShopApp.type(add, R.id.bankcard_number_nol, CARD);
        ShopApp.click(add, R.id.next_ccb);
        Activity sure = ShopApp.next();
        ShopApp.type(sure, R.id.personcard_name_nol, "张三");
        ShopApp.type(sure, R.id.card_id_nol, "33010619900101123X");
        ShopApp.type(sure, R.id.bank_phone_nol, mobile);
        ShopApp.click(sure, R.id.get_code_tv);
        ShopApp.type(sure, R.id.code_nol, ShopServer.lastSmsCode(mobile));
        ShopApp.click(sure, R.id.next_ccb);
        Activity pwd = ShopApp.next();
        password(pwd, PWD);
        password(pwd, PWD);
        ShopApp.waitFor("the account opened", sure::isFinishing);
        ShopApp.settle();
    }

    /** On the add-card screen in bind mode: the pay password first, then the card, the bank phone and its SMS code. */
    public static void bindCard(String mobile, String card) {
        // In bind mode the password screen is started along with the add screen, so PWD is entered
        // before the card number is typed.
        Activity add = ShopApp.next();
        password(ShopApp.next(), PWD);
        ShopApp.type(add, R.id.bankcard_number_nol, card);
        ShopApp.click(add, R.id.next_ccb);
        Activity sure = ShopApp.next();
        // Unlike openAccount, this flow types only the bank phone and its code; no name or
        // identity number is entered here.
        ShopApp.type(sure, R.id.bank_phone_nol, mobile);
        ShopApp.click(sure, R.id.get_code_tv);
        ShopApp.type(sure, R.id.code_nol, ShopServer.lastSmsCode(mobile));
        ShopApp.click(sure, R.id.next_ccb);
        ShopApp.waitFor("the card bound", sure::isFinishing);
        ShopApp.settle();
    }

    public static void password(Activity pwd, String digits) {
        // All digits are typed into six_pwd_layout at once, for example the six of PWD. The settle
        // afterwards lets the screen act on them before the caller checks the result.
        ShopApp.type(pwd, R.id.six_pwd_layout, digits);
        ShopApp.settle();
    }
}
