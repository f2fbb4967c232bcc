/*
 * Robolectric tests of where the app's start path lands: the screen a guest sees, the screen a
 * logged-in user sees, the main tab bar and which of its tabs are gated, and the login form's
 * reply to a wrong password. Each test begins logged out through the @Before method. It then
 * creates its user through ShopApp and drives screens by view id. Tabs are switched with the tab
 * helper, which clicks a tab's custom view instead of selecting it in code, so the app's own click
 * handling decides whether the page changes.
 */
package com.alnorix.gift37.ui;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.login.user.LoginActivity;
import com.alnorix.gift37.ui.mine.plan.start.PlanStartMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Runs before every test so that no login saved by an earlier test carries over;
     * tabsAskForMembershipAndLogin also calls it partway through to continue as a guest.
     */
    @Before
    public void loggedOut() {
        ShopApp.loggedOut();
    }

    @Test
    public void guestSeesThePlanCategoriesAfterTheSplash() {
        Activity guest = ShopApp.start();
        assertEquals(PlanStartMainActivity.class, guest.getClass());
        // The categories are not asserted at once; the test waits for the text to appear, under
        // the description given.
        ShopApp.waitFor("the plan categories", () -> ShopApp.texts(guest).contains("节日福利"));
    }

    @Test
    public void userLogsInAndLandsOnTheMainScreen() {
        String mobile = ShopApp.newUser();
        MainActivity main = (MainActivity) ShopApp.startLoggedIn(mobile);
        // Index 3 is the last of the four tabs counted in savedLoginOpensTheFourTabs; its page
        // must then show "u" followed by the new user's mobile.
        tab(main, 3);
        assertTrue(ShopApp.texts(main.findViewById(R.id.view_pager)).contains("u" + mobile));
    }

    @Test
    public void savedLoginOpensTheFourTabs() {
        ShopApp.startLoggedIn(ShopApp.newUser());
        // The first start saved a login, so a plain second start must go straight to MainActivity
        // and not to the guest screen.
        Activity main = ShopApp.start();
        assertEquals(MainActivity.class, main.getClass());
        TabLayout tabs = main.findViewById(R.id.viewpagertab);
        assertEquals(4, tabs.getTabCount());
        for (String tab : Arrays.asList("首页", "分类", "购物车", "我的")) {
            // The tab label is the assertion message, so a failure names the missing tab.
            assertTrue(tab, ShopApp.texts(tabs).contains(tab));
        }
    }

    @Test
    public void tabsAskForMembershipAndLogin() {
        // For a user at the "NORMAL" level, tab 2 must open a dialog with the membership text and
        // leave the page at 0, while tab 3 opens normally.
        MainActivity main = (MainActivity) ShopApp.startLoggedIn(ShopApp.newMember("NORMAL"));
        tab(main, 2);
        assertTrue(ShopApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("会员购买开通"));
        assertEquals(0, main.getCurrentPage());
        tab(main, 3);
        assertEquals(3, main.getCurrentPage());

        loggedOut();
        Activity guest = ShopApp.start();
        ShopApp.click(guest, R.id.ccb_home);
        MainActivity guestMain = ShopApp.next();
        // A guest may open tab 1, but tab 3 must start LoginActivity and leave the current page at
        // 1.
        tab(guestMain, 1);
        assertEquals(1, guestMain.getCurrentPage());
        tab(guestMain, 3);
        assertEquals(LoginActivity.class, ShopApp.nextStarted());
        assertEquals(1, guestMain.getCurrentPage());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        String mobile = ShopApp.newUser();
        Activity guest = ShopApp.start();
        ShopApp.click(guest, R.id.ccb_login);
        Activity login = ShopApp.next();
        ShopApp.type(login, R.id.nulyt_account, mobile);
        ShopApp.type(login, R.id.nulyt_password, "wrong999");
        ShopApp.click(login, R.id.ccb_login);
        assertEquals("账号或密码错误", ((TextView) login.findViewById(R.id.tv_error)).getText().toString());
        // A wrong password must neither start another screen nor close the login screen.
        assertTrue(ShopApp.nextStarted() == null && !login.isFinishing());
    }

    /**
     * Clicks, as a person would, the custom view of the tab at this zero-based index; getTabAt
     * gives null for an index outside the bar, and the test then fails.
     */
    private static void tab(MainActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.viewpagertab);
        ShopApp.click(tabs.getTabAt(index).getCustomView());
    }
}
