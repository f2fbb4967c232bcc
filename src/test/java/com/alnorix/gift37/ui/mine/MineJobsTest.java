/*
 * Robolectric tests for the Mine tab. Each test starts logged out, creates a plain user or a
 * member of a given level, opens the fourth tab of the main screen and clicks its entries. The
 * tests check three things: a diamond member's customer-service start carries the member's phone
 * and the queue-first flag, the invite code is copied without its label, and diamond-only entries
 * stop a standard member with an upgrade prompt while a diamond member gets through to the
 * turntable notice.
 */
package com.alnorix.gift37.ui.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.viph5.VipH5Activity;
import com.sobot.chat.SobotApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Runs before every test, so no login carries over from an earlier one.
     */
    @Before
    public void loggedOut() {
        ShopApp.loggedOut();
    }

    @Test
    public void diamondMemberReachesCustomerServiceFirstInQueue() throws Exception {
        String mobile = ShopApp.newMember("MEMBER_DIAMOND");
        Activity main = openMine(mobile);
        ShopApp.click(main, R.id.my_service_view);
        // The started information is read by reflection. The member's own mobile must reach it,
        // and for a diamond member queueFirst must be true.
        Object info = SobotApi.getStartedInformation();
        assertEquals(mobile, field(info, "tel"));
        assertEquals(true, field(info, "queueFirst"));
    }

    @Test
    public void userCopiesTheInviteCode() {
        Activity main = openMine(ShopApp.newUser());
        String shown = ((TextView) main.findViewById(R.id.code_tv)).getText().toString();
        assertTrue(shown, shown.matches("邀请码：[0-9A-Z]+"));
        ShopApp.click(main, R.id.tv_copy);
        assertEquals("复制成功", ShopApp.toast());
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The shown text begins with a four-character label (three characters and a full-width
        // colon), so substring(4) leaves the bare code. Only that bare code may land on the
        // clipboard.
        assertEquals(shown.substring(4), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void standardMemberIsStoppedAtDiamondOnlyItemsAndOfferedTheUpgrade() {
        Activity main = openMine(ShopApp.newMember("MEMBER_STANDARD"));
        // Each diamond-only entry is clicked in turn, and the latest dialog must be showing the
        // diamond-only message after each click.
        for (int id : new int[]{R.id.turntable_view, R.id.diy_bill_view, R.id.score_mall_view}) {
            ShopApp.click(main, id);
            MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertTrue(ShopApp.texts(prompt.getView()).contains("该功能为钻石会员专享！请开通钻石会员后进行使用"));
        }
        // Accepting the last of the three prompts must open the VIP page that offers the upgrade.
        ShopApp.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        VipH5Activity vip = ShopApp.next();
        assertTrue(ShopApp.texts(vip).contains("升级会员"));
    }

    @Test
    public void diamondMemberPassesTheGateToTheTurntableNotice() {
        Activity main = openMine(ShopApp.newMember("MEMBER_DIAMOND"));
        ShopApp.click(main, R.id.turntable_view);
        assertEquals("功能暂未开通，敬请期待", ShopApp.toast());
    }

    /**
     * Tab index 3 is the Mine tab, and clicking its custom view is how these tests switch to it.
     */
    private static Activity openMine(String mobile) {
        Activity main = ShopApp.startLoggedIn(mobile);
        ShopApp.click(((TabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(3).getCustomView());
        return main;
    }

    /**
     * Reads a field by name even if it is private. getDeclaredField does not search superclasses,
     * so a field declared higher up throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
