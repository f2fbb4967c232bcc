/*
 * Robolectric tests of the message centre for a logged-in new user: how many rows its two lists
 * have, where those rows lead, and the sound and vibration switches, whose choices must survive
 * reopening the settings screen. openCentre logs in a fresh user and opens the centre, and sw
 * reaches the switch inside an option row.
 */
package com.alnorix.gift37.ui.msg;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.module.common.ui.base.SimpleWebviewActivity;
import com.module.common.widget.NormalOptionItemLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {

    @Before
    public void loggedOut() {
        // Each test starts without a stored login; openCentre then logs in a new user.
        ShopApp.loggedOut();
    }

    @Test
    public void userOpensTheMessageCentreAndAMessageTypeList() {
        Activity centre = openCentre();
        RecyclerView news = centre.findViewById(R.id.msg_new_rv);
        // The upper list shows five message types and the lower one shows two.
        assertEquals(5, news.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) centre.findViewById(R.id.msg_after_rv)).getAdapter().getItemCount());
        // The fourth row opens a web page rather than a type list.
        ShopApp.click(news.getChildAt(3).findViewById(R.id.msg_ll));
        assertEquals(SimpleWebviewActivity.class, ShopApp.nextStarted());
        // Pops the web page's intent off the started queue, so the screen taken next is the one
        // started by the first row.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShopApp.click(news.getChildAt(0).findViewById(R.id.msg_ll));
        Activity list = ShopApp.next();
        assertEquals(MsgTypeListActivity.class, list.getClass());
        assertTrue(ShopApp.texts(list).contains("账户消息"));
        ShopApp.click(ShopApp.withText(list.getWindow().getDecorView(), "设置"));
        assertEquals(MsgTypeSingleSettingActivity.class, ShopApp.nextStarted());
    }

    @Test
    public void soundAndVibrationChoicesAreKept() {
        Activity centre = openCentre();
        ShopApp.click(ShopApp.withText(centre.getWindow().getDecorView(), "设置"));
        Activity settings = ShopApp.next();
        // Both switches start on for a new user.
        assertTrue(sw(settings, R.id.voice_norl).isChecked());
        assertTrue(sw(settings, R.id.vibration_nol).isChecked());
        ShopApp.click(sw(settings, R.id.voice_norl));
        // Finishing and restarting the screen checks that the choice to turn the sound off was
        // stored, not just held by the view.
        settings.finish();
        MsgSettingActivity.start(centre);
        Activity again = ShopApp.next();
        assertFalse(sw(again, R.id.voice_norl).isChecked());
        assertTrue(sw(again, R.id.vibration_nol).isChecked());
        assertTrue(ShopApp.texts(again).contains("已开启"));
        assertTrue("清空消息 is within reach", ShopApp.onScreen(again.findViewById(R.id.clear_ccb)));
        ShopApp.clickInReach(again, R.id.accept_norl);
        Activity types = ShopApp.next();
        // The per-type settings screen lists five types.
        assertEquals(5, ((RecyclerView) types.findViewById(R.id.msg_setting_rv)).getAdapter().getItemCount());
    }

    private static Activity openCentre() {
        Activity main = ShopApp.startLoggedIn(ShopApp.newUser());
        MsgCenterActivity.start(main);
        return ShopApp.next();
    }

    private static Switch sw(Activity activity, int id) {
        // Option rows keep their switch in a view holder. The switch, not the row, holds the
        // checked state and takes the clicks.
        return ((NormalOptionItemLayout) activity.findViewById(id)).getViewHolder().mSwitch;
    }
}
