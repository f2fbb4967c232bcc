/*
 * Drives three app-wide jobs end to end against the loopback shop server. The first is the
 * version-update popup and the installer it starts. The second logs out from the authentication
 * screen and back in as another user on the same MainActivity, with the push binding following the
 * user. The third has an expired token send the user back to login. Each test starts logged out,
 * and the server's static helpers create users or expire tokens.
 */
package com.alnorix.gift37.manager;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.MainActivity;
import com.alnorix.gift37.ui.login.auth.AuthScanActivity;
import com.alnorix.gift37.ui.login.user.LoginActivity;
import com.alnorix.gift37.widget.pop.UpdateWindow;
import com.module.common.common.Consts;
import com.module.common.manager.BaseDataManager;
import com.module.common.widget.NormalTitleBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppManagerJobsTest {

    @Before
    public void loggedOut() {
        // Clears the saved login and listeners left from earlier tests in this JVM.
        ShopApp.loggedOut();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        // The guest page's home button leads on without logging in; next shows the screen it
        // started, where the update check runs.
        ShopApp.click(ShopApp.start(), R.id.ccb_home);
        ShopApp.next();
        ShopApp.waitFor("the update window", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof UpdateWindow);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The server's release notes appear as a single text holding a line break.
        assertTrue(ShopApp.texts(pop.getContentView()).contains("1. 新增积分商城预览\n2. 修复已知问题"));

        // the app keeps the storage path it read first in this JVM, while Robolectric makes a storage dir per test
        ShadowEnvironment.setExternalStorageDirectory(new File(Consts.DEFAULT_UPDATE_APK_PATH).getParentFile().getParentFile().toPath());
        ShopApp.click(pop.getContentView().findViewById(R.id.update_btn));
        // The installer is recognised by the APK MIME type; any other started intents are consumed
        // while waiting.
        ShopApp.waitFor("the installer", () -> {
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return install != null && "application/vnd.android.package-archive".equals(install.getType());
        });
        // Passes only if no toast was shown on the way to the installer.
        assertNull(ShopApp.toast());
    }

    @Test
    public void logOutFromTheAuthScreenAndInAsAnotherUserOnTheSameMainScreen() {
        // The second user is registered up front, so only typing is needed when logging in as them
        // later.
        String other = ShopApp.newUser();
        Activity main = ShopApp.startLoggedIn(ShopApp.newUser());
        String first = BaseDataManager.getInstance().readUserInfo(main).getId();
        // Logging in binds the push account to the user's id.
        assertEquals(first, PushServiceFactory.boundAccount());
        // A new user has not authenticated, so the start-check prompt appears, and confirming it
        // opens AuthScanActivity.
        ShopApp.waitFor("the start check", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ShopApp.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        AuthScanActivity auth = ShopApp.next();
        NormalTitleBarLayout title = auth.findViewById(R.id.ntlyt);
        // The title bar's right action is either text or an icon; whichever has a click listener
        // is clicked, then its confirm dialog is accepted.
        ShopApp.click(title.getViewHolder().tvRight.hasOnClickListeners() ? title.getViewHolder().tvRight : title.getViewHolder().ivRight);
        ShopApp.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));

        Activity login = ShopApp.next();
        assertEquals(LoginActivity.class, login.getClass());
        // MainActivity is singleTask, so ShopApp.launch hands the intent to the running instance
        // and returns that same object.
        assertSame("the running main screen takes the logout's page", main, ShopApp.next());
        // Logout must have cleared the token, the user info and the push binding.
        assertNull(BaseDataManager.getInstance().readToken(auth));
        assertFalse(BaseDataManager.getInstance().readUserInfo(auth).isLoggedIn());
        assertNull(PushServiceFactory.boundAccount());

        ShopApp.type(login, R.id.nulyt_account, other);
        ShopApp.type(login, R.id.nulyt_password, ShopApp.PASSWORD);
        ShopApp.click(login, R.id.ccb_login);
        // A successful login finishes the login screen. Resuming main then makes it read the
        // second user, whose id the push binding now follows.
        assertTrue(login.isFinishing());
        ShopApp.resume(main);
        String second = BaseDataManager.getInstance().readUserInfo(main).getId();
        assertNotEquals(first, second);
        assertEquals(second, PushServiceFactory.boundAccount());
    }

    @Test
    public void expiredTokenLogsOut() {
        ShopApp.startLoggedIn(ShopApp.newUser());
        // The saved login is kept, so the fresh start still lands on MainActivity. The server's
        // rejection of the expired token then shows the toast, queues LoginActivity and clears the
        // token.
        ShopServer.expireTokens();
        Activity main = ShopApp.start();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("登录过期，请重新登陆", ShopApp.toast());
        assertEquals(LoginActivity.class, ShopApp.nextStarted());
        assertNull(BaseDataManager.getInstance().readToken(main));
    }
}
