/*
 * Checks the user-status gate on clicks in MainActivity. A fresh user is logged in through the
 * app, then the saved UserInfo is overwritten level by level while a gated tab or the mine page's
 * turntable is clicked. Each blocked click must open a new MaterialDialog with that level's
 * message and leave the current page unchanged. Its confirm button must then start the screen that
 * resolves the level. Allowed clicks switch the page or reach the feature, and empty user info
 * sends the click to login.
 */
package com.alnorix.gift37.aspect;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.MainActivity;
import com.alnorix.gift37.ui.login.auth.AuthScanActivity;
import com.alnorix.gift37.ui.login.auth.AuthStatusActivity;
import com.alnorix.gift37.ui.login.user.LoginActivity;
import com.alnorix.gift37.ui.mine.MineFragment;
import com.alnorix.gift37.ui.viph5.VipH5Activity;
import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserStatusCheckAspectTest {

    /**
     * Must be set before store or assertStopped runs, since both read it.
     */
    private MainActivity main;

    /**
     * Overwrites the saved user with one parsed from JSON, so the next gated click sees these
     * authentication and role fields.
     */
    private void store(String json) {
        BaseDataManager.getInstance().saveUserInfo(main, JsonUtils.getGson().fromJson(json, UserInfo.class));
    }

    /**
     * Scans Robolectric's shown dialogs from the newest end, so other dialog types shown later are
     * skipped; returns null if no MaterialDialog has been shown.
     */
    private static MaterialDialog prompt() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog instanceof MaterialDialog) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }

    /** The click is stopped by a prompt with this text whose confirm button opens the given screen. */
    private void assertStopped(View view, String content, Class<?> opens) {
        int page = main.getCurrentPage();
        // The dialog shown before the click is kept, so that an older prompt is not mistaken for
        // the one this click must open.
        MaterialDialog before = prompt();
        ShopApp.click(view);
        MaterialDialog dialog = prompt();
        assertNotSame(before, dialog);
        assertEquals(content, dialog.getContentView().getText().toString());
        assertEquals(page, main.getCurrentPage());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Reads the queued start intent instead of launching it, which leaves MainActivity in
        // front for the next check.
        assertEquals(opens.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachLevelStopsUsersBelowItWithItsPromptAndLetsOthersThrough() {
        main = (MainActivity) ShopApp.startLoggedIn(ShopApp.newUser());
        // MainActivity's own check (level 1) after the start: the new user never submitted authentication.
        ShopApp.waitFor("the start check", () -> prompt() != null);
        MaterialDialog startCheck = prompt();
        assertEquals("您的企业还未认证，请尽快填写企业信息进行认证", startCheck.getContentView().getText().toString());
        startCheck.dismiss();

        TabLayout tabs = main.findViewById(R.id.viewpagertab);
        View cartTab = tabs.getTabAt(2).getCustomView();
        // Switching to tab 3 first creates MineFragment, so its turntable view can be found among
        // the fragments.
        ShopApp.click(tabs.getTabAt(3).getCustomView());
        assertEquals(3, main.getCurrentPage());
        View turntable = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                turntable = fragment.getView().findViewById(R.id.turntable_view);
            }
        }

        // Levels are stepped through in order on the cart tab. Not authenticated opens
        // AuthScanActivity, submitted but not passed opens AuthStatusActivity, and passed with the
        // NORMAL role opens VipH5Activity.
        store("{\"id\":\"1\",\"isAuthentication\":0}");
        assertStopped(cartTab, "您的企业还未认证，请尽快填写企业信息进行认证", AuthScanActivity.class);
        store("{\"id\":\"1\",\"isAuthentication\":1,\"isPassAuthentication\":0}");
        assertStopped(cartTab, "您的企业信息已提交，请等待平台审核", AuthStatusActivity.class);
        store("{\"id\":\"1\",\"isAuthentication\":1,\"isPassAuthentication\":1,\"role\":\"NORMAL\"}");
        assertStopped(cartTab, "您还未购买会员，不可购物，是否开通", VipH5Activity.class);

        // A standard member gets past the cart's checks, so its click reaches page 2, but the
        // turntable asks for the diamond role.
        store("{\"id\":\"1\",\"isAuthentication\":1,\"isPassAuthentication\":1,\"role\":\"MEMBER_STANDARD\"}");
        assertStopped(turntable, "该功能为钻石会员专享！请开通钻石会员后进行使用", VipH5Activity.class);
        ShopApp.click(cartTab);
        assertEquals(2, main.getCurrentPage());

        // A diamond member passes every level, so the turntable's own handler shows its toast and
        // no new prompt appears.
        store("{\"id\":\"1\",\"isAuthentication\":1,\"isPassAuthentication\":1,\"role\":\"MEMBER_DIAMOND\"}");
        MaterialDialog last = prompt();
        ShopApp.click(turntable);
        assertEquals("功能暂未开通，敬请期待", ShopApp.toast());
        assertSame(last, prompt());

        // With no fields saved, the tab 3 click is held: the page stays at 2 and LoginActivity is
        // the next screen queued.
        store("{}");
        ShopApp.click(tabs.getTabAt(3).getCustomView());
        assertEquals(2, main.getCurrentPage());
        assertEquals(LoginActivity.class, ShopApp.nextStarted());
    }
}
