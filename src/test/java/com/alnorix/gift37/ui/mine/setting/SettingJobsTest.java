/*
 * Robolectric tests of the settings screen reached from the Mine tab: logout, nickname, password
 * change and phone change. The UI drives each change, and the outcome is then checked against the
 * server through login(). login() posts credentials with OkHttp and returns the reply's code, with
 * 200 for an accepted login and 500 for a refused one in these tests. movePhone() walks the
 * phone-change flow with SMS codes read from ShopServer and passes the pay-password screen only
 * when it appears; the pay-account user is prepared through BankCardJobsTest first.
 */
package com.alnorix.gift37.ui.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.lianlianpay.BankCardJobsTest;
import com.alnorix.gift37.ui.lianlianpay.BindCardPwdActivity;
import com.alnorix.gift37.ui.login.user.LoginActivity;
import com.module.common.manager.BaseDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Before
    public void loggedOut() {
        ShopApp.loggedOut();
    }

    @Test
    public void userOpensSettingsFromMineAndLogsOut() {
        SettingActivity settings = openSettings(ShopApp.newUser());
        assertTrue(ShopApp.texts(settings).containsAll(Arrays.asList("设置", "修改昵称", "修改登录密码", "更换手机号", "退出登录")));
        ShopApp.click(settings, R.id.tv_logout);
        // Logout must clear the stored login state at once.
        assertFalse(BaseDataManager.getInstance().readUserInfo(settings).isLoggedIn());
        java.util.List<String> started = new java.util.ArrayList<>();
        // Drains every activity start the application recorded, so the login screen counts
        // wherever it falls in the sequence.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(LoginActivity.class.getName()));
    }

    @Test
    public void userChangesTheNickname() {
        String mobile = ShopApp.newUser();
        Activity main = openMine(mobile);
        ShopApp.click(main, R.id.setting_image);
        ShopApp.click(ShopApp.next(), R.id.tv_change_nickname);
        Activity nickname = ShopApp.next();
        ShopApp.type(nickname, R.id.nulyt_account, "小礼");
        ShopApp.click(nickname, R.id.ccb_confirm);
        assertEquals("昵称修改成功", ShopApp.toast());
        assertTrue(nickname.isFinishing());
        // The name on the Mine tab must update without the main screen being reopened.
        assertEquals("小礼", ((TextView) main.findViewById(R.id.username_tv)).getText().toString());
    }

    @Test
    public void userChangesThePasswordAndLogsInWithTheNewOne() throws IOException {
        String mobile = ShopApp.newUser();
        ShopApp.click(openSettings(mobile), R.id.tv_change_pwd);
        Activity pwd = ShopApp.next();
        changePassword(pwd, ShopApp.PASSWORD, "newpass88", "newpass88");
        assertEquals("登录密码修改成功", ShopApp.toast());
        // Afterwards the new password must log in and the old one must be refused.
        assertEquals(200, login(mobile, "newpass88"));
        assertEquals(500, login(mobile, ShopApp.PASSWORD));
    }

    @Test
    public void passwordChangeRefusesAShortOrUnconfirmedPasswordAndAWrongOldOne() throws IOException {
        String mobile = ShopApp.newUser();
        ShopApp.click(openSettings(mobile), R.id.tv_change_pwd);
        Activity pwd = ShopApp.next();
        // Three refusals in turn on the same screen. First the new password has 4 characters,
        // below the 6 to 15 range. Then the two new entries differ in their last digit. Finally
        // the old password is wrong. The screen stays open and the original password still works.
        changePassword(pwd, ShopApp.PASSWORD, "ab12", "ab12");
        assertEquals("密码为6-15位，由英文和数字组成", ShopApp.toast());
        changePassword(pwd, ShopApp.PASSWORD, "newpass88", "newpass89");
        assertEquals("新密码和确认密码输入不一致", ShopApp.toast());
        changePassword(pwd, "wrong123", "newpass88", "newpass88");
        assertEquals("原密码错误", ShopApp.toast());
        assertFalse(pwd.isFinishing());
        assertEquals(200, login(mobile, ShopApp.PASSWORD));
    }

    @Test
    public void userMovesTheAccountToANewPhoneWithSmsCodes() throws IOException {
        String mobile = ShopApp.newUser();
        movePhone(openSettings(mobile), mobile);
        // The new number keeps every digit of the old one after its first three and puts 138 in
        // front. The old number no longer logs in.
        assertEquals(200, login("138" + mobile.substring(3), ShopApp.PASSWORD));
        assertEquals(500, login(mobile, ShopApp.PASSWORD));
    }

    @Test
    public void payAccountHolderMovesTheAccountWithThePayPassword() throws IOException {
        String mobile = ShopApp.newUser();
        // Opening a pay account beforehand makes the phone change ask for the pay password.
        BankCardJobsTest.bankCards(BankCardJobsTest.wallet(mobile));
        ShopApp.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        BankCardJobsTest.openAccount(mobile);
        Activity main = ShopApp.start(); // opened again from the launcher, logged in
        ShopApp.click(((TabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(3).getCustomView());
        ShopApp.click(main, R.id.setting_image);
        // For this user, the screen after the old phone's code must be the pay-password one.
        assertTrue(movePhone(ShopApp.next(), mobile) instanceof BindCardPwdActivity);
        assertEquals(200, login("138" + mobile.substring(3), ShopApp.PASSWORD));
    }

    /** Change phone: the old phone's code, the pay password if asked, the new phone (138…) and its code; returns the screen after the old phone's. */
    private static Activity movePhone(Activity settings, String mobile) {
        ShopApp.click(settings, R.id.tv_change_phone);
        Activity old = ShopApp.next();
        ShopApp.click(old, R.id.get_code_tv);
        assertEquals("验证码已发送", ShopApp.toast());
        ShopApp.type(old, R.id.code_nol, ShopServer.lastSmsCode(mobile));
        ShopApp.click(old, R.id.ccb_next);
        // after keeps the screen that followed the old phone's code so it can be returned. fresh
        // moves on to the new-phone screen when a pay-password screen comes first.
        Activity after = ShopApp.next(), fresh = after;
        if (after instanceof BindCardPwdActivity) {
            BankCardJobsTest.password(after, BankCardJobsTest.PWD);
            fresh = ShopApp.next();
        }
        String newMobile = "138" + mobile.substring(3);
        ShopApp.type(fresh, R.id.new_phone_nol, newMobile);
        ShopApp.click(fresh, R.id.get_code_tv);
        // Each code is read from the server's record for that number, so the new number's code is
        // read only after it has been requested.
        ShopApp.type(fresh, R.id.code_nol, ShopServer.lastSmsCode(newMobile));
        ShopApp.click(fresh, R.id.ccb_next);
        assertEquals("手机号修改成功", ShopApp.toast());
        return after;
    }

    @Test
    public void phoneChangeRefusesAWrongCodeAndTheSameNumber() {
        String mobile = ShopApp.newUser();
        ShopApp.click(openSettings(mobile), R.id.tv_change_phone);
        Activity old = ShopApp.next();
        // Pressing next before requesting a code shows its error in msg_tv, not as a toast.
        ShopApp.click(old, R.id.ccb_next);
        assertEquals("请先获取验证码", ((TextView) old.findViewById(R.id.msg_tv)).getText().toString());
        ShopApp.click(old, R.id.get_code_tv);
        String code = ShopServer.lastSmsCode(mobile);
        // The wrong code is built to differ from the real one: 111111 when the real code is
        // 000000, else 000000.
        ShopApp.type(old, R.id.code_nol, code.equals("000000") ? "111111" : "000000");
        ShopApp.click(old, R.id.ccb_next);
        assertEquals("验证码错误", ((TextView) old.findViewById(R.id.msg_tv)).getText().toString());
        ShopApp.type(old, R.id.code_nol, code);
        ShopApp.click(old, R.id.ccb_next);
        Activity fresh = ShopApp.next();
        // Entering the current number as the new one is refused as soon as a code is requested.
        ShopApp.type(fresh, R.id.new_phone_nol, mobile);
        ShopApp.click(fresh, R.id.get_code_tv);
        assertEquals("新手机号不能与原手机号相同", ((TextView) fresh.findViewById(R.id.msg_tv)).getText().toString());
    }

    private static void changePassword(Activity pwd, String old, String fresh, String again) {
        ShopApp.type(pwd, R.id.nulyt_password_old, old);
        ShopApp.type(pwd, R.id.nulyt_password_new, fresh);
        ShopApp.type(pwd, R.id.nulyt_password_again, again);
        ShopApp.clickInReach(pwd, R.id.ccb_confirm);
    }

    private static Activity openMine(String mobile) {
        Activity main = ShopApp.startLoggedIn(mobile);
        ShopApp.click(((TabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(3).getCustomView());
        return main;
    }

    private static SettingActivity openSettings(String mobile) {
        ShopApp.click(openMine(mobile), R.id.setting_image);
        return ShopApp.next();
    }

    /**
     * Posts account and password as JSON to the login endpoint and returns the code field of the
     * reply. The response is closed by try-with-resources.
     */
    private static int login(String mobile, String password) throws IOException {
        Request request = new Request.Builder().url(ShopApp.server().url() + "appAuthApi/login").post(RequestBody.create(
                MediaType.parse("application/json"), "{\"account\":\"" + mobile + "\",\"password\":\"" + password + "\"}")).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject().get("code").getAsInt();
        }
    }
}
