/*
 * Robolectric test of a guest, not logged in, who browses plans from the start screen and is sent
 * to login to join. The guest opens a category list, then switches category through the title
 * bar's popup menu; each time the test checks which plans show and which do not. The list's last
 * item is a footer whose first child raises the join dialog. Accepting the dialog closes the list
 * and opens login, and logging in must reach the main screen.
 */
package com.alnorix.gift37.ui.mine.plan.start;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.MainActivity;
import com.alnorix.gift37.ui.login.user.LoginActivity;
import com.module.common.widget.NormalTitleBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuestPlansTest {

    @Before
    public void loggedOut() {
        ShopApp.loggedOut();
    }

    @Test
    public void guestBrowsesPlansThenJoinsThroughLogin() {
        // The user is registered on the server first, but the app is started without logging in.
        String mobile = ShopApp.newUser();
        Activity guest = ShopApp.start();
        ShopApp.click(item(guest.getWindow().getDecorView(), "节日福利"));
        PlanStartContentListActivity list = ShopApp.next();
        ShopApp.waitFor("the plans", () -> ShopApp.texts(list).contains("新春开工礼"));
        List<String> texts = ShopApp.texts(list);
        assertTrue(texts.toString(), texts.contains("中秋团圆礼") && texts.contains("新春开工礼") && !texts.contains("生日关怀"));

        NormalTitleBarLayout title = list.findViewById(R.id.ntlyt);
        ShopApp.click(title.getViewHolder().ivRight);
        // The category menu is a popup window, so its content is reached through the application's
        // latest popup rather than the activity's views.
        ShopApp.click(item(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "员工关怀"));
        ShopApp.waitFor("the other plans", () -> ShopApp.texts(list).contains("生日关怀"));
        texts = ShopApp.texts(list);
        assertTrue(texts.toString(), texts.contains("员工关怀") && texts.contains("生日关怀") && !texts.contains("中秋团圆礼"));

        RecyclerView plans = list.findViewById(R.id.plans_rv);
        // The adapter's last position is the footer. findViewHolderForAdapterPosition returns null
        // for a position that is not laid out, so this needs the footer to be laid out.
        View footer = plans.findViewHolderForAdapterPosition(plans.getAdapter().getItemCount() - 1).itemView;
        ShopApp.click(((ViewGroup) footer).getChildAt(0));
        MaterialDialog join = (MaterialDialog) ShadowDialog.getLatestDialog();
        ShopApp.click(join.getActionButton(DialogAction.POSITIVE));
        // Accepting the join prompt must finish the list before login opens.
        assertTrue(list.isFinishing());
        LoginActivity login = ShopApp.next();
        ShopApp.type(login, R.id.nulyt_account, mobile);
        ShopApp.type(login, R.id.nulyt_password, ShopApp.PASSWORD);
        ShopApp.click(login, R.id.ccb_login);
        assertEquals(MainActivity.class, ShopApp.next().getClass());
    }

    /** The list item showing this text. */
    private static View item(View root, String text) {
        // Waits until the text appears, then climbs from the text's view to its ancestor directly
        // inside a RecyclerView, which is the whole item.
        ShopApp.waitFor(text, () -> ShopApp.withText(root, text) != null);
        View view = ShopApp.withText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
