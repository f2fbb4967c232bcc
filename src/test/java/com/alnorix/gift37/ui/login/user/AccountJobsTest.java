/*
 * Robolectric tests of the account screens reached from the login screen: registering with an SMS
 * code and an optional invite code, and recovering a forgotten password and then logging in with
 * it. open clicks a view and returns the screen that click starts, and error reads the form's
 * tv_error. Each step therefore checks either the next screen or the error text.
 */
package com.alnorix.gift37.ui.login.user;

import android.app.Activity;
import android.widget.TextView;

import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.MainActivity;
import com.module.common.manager.BaseDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ShopServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void loggedOut() {
        ShopApp.loggedOut();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, for the form's height
    public void registerWithAnSmsCode() {
        // A new mobile on each run: "137" plus the last eight decimal digits of nanoTime,
        // zero-padded; for example, a remainder of 1234 gives "13700001234".
        String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000);
        Activity check = open(loginScreen(), R.id.llyt_register);
        ShopApp.type(check, R.id.nulyt_phone, mobile);
        ShopApp.click(check, R.id.tv_get_code);
        String code = ShopServer.lastSmsCode(mobile);
        // The wrong code is chosen to differ from the real one: "1111" when the real code is
        // "0000", and "0000" otherwise.
        ShopApp.type(check, R.id.nulyt_code, "0000".equals(code) ? "1111" : "0000");
        ShopApp.click(check, R.id.ccb_next);
        assertEquals("验证码错误", error(check));
        ShopApp.type(check, R.id.nulyt_code, code);
        Activity account = open(check, R.id.ccb_next);
        assertEquals("the verified code goes on with the phone", code, account.getIntent().getStringExtra("code"));

        ShopApp.type(account, R.id.nulyt_account, "r" + mobile);
        ShopApp.type(account, R.id.nulyt_password, "abc12345");
        ShopApp.click(account, R.id.iv_check);
        // An unknown invite code is refused with "邀请码无效"; once the field is emptied, registration
        // goes through without a code.
        ShopApp.type(account, R.id.nulyt_invite_code, "NO-SUCH");
        ShopApp.clickInReach(account, R.id.ccb_register);
        assertEquals("邀请码无效", error(account));
        ShopApp.type(account, R.id.nulyt_invite_code, "");
        Activity success = open(account, R.id.ccb_register);
        assertEquals(RegisterSuccessActivity.class, success.getClass());
        // After the success screen, MainActivity is started next, and the saved user info must
        // carry the account name that was typed.
        assertEquals(MainActivity.class, ShopApp.nextStarted());
        assertEquals("r" + mobile, BaseDataManager.getInstance().readUserInfo(success).getAccountName());
    }

    @Test
    public void recoverAForgottenPasswordThenLogIn() {
        String mobile = ShopApp.newUser();
        Activity account = open(loginScreen(), R.id.tv_forgot_pwd);
        ShopApp.type(account, R.id.nulyt_account, "nobody_here");
        ShopApp.click(account, R.id.ccb_next);
        assertEquals("该账号不存在", error(account));
        ShopApp.type(account, R.id.nulyt_account, mobile);
        Activity phone = open(account, R.id.ccb_next);
        ShopApp.type(phone, R.id.nulyt_code, ShopServer.lastSmsCode(mobile));
        Activity pwd = open(phone, R.id.ccb_next);
        ShopApp.type(pwd, R.id.nulyt_password, "new12345");
        ShopApp.type(pwd, R.id.nulyt_password_again, "new12345");
        Activity login = open(pwd, R.id.ccb_submit);
        assertEquals("密码修改成功", ShopApp.toast());

        ShopApp.type(login, R.id.nulyt_account, mobile);
        // The old ShopApp.PASSWORD must now fail with the same message as any wrong password, and
        // only the new one opens MainActivity.
        ShopApp.type(login, R.id.nulyt_password, ShopApp.PASSWORD);
        ShopApp.click(login, R.id.ccb_login);
        assertEquals("账号或密码错误", error(login));
        ShopApp.type(login, R.id.nulyt_password, "new12345");
        assertEquals(MainActivity.class, open(login, R.id.ccb_login).getClass());
    }

    private static Activity open(Activity from, int id) {
        ShopApp.click(from, id);
        return ShopApp.next();
    }

    private static Activity loginScreen() {
        return open(ShopApp.start(), R.id.ccb_login);
    }

    private static String error(Activity activity) {
        // Reads the current text of tv_error; the activity must contain that view, or the call
        // fails.
        return ((TextView) activity.findViewById(R.id.tv_error)).getText().toString();
    }
}
