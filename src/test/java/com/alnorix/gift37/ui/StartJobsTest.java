package com.alnorix.gift37.ui;

import android.app.Activity;

import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.mine.plan.start.PlanStartMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void guestSeesThePlanCategoriesAfterTheSplash() {
        Activity guest = ShopApp.start();
        assertEquals(PlanStartMainActivity.class, guest.getClass());
        assertTrue(ShopApp.texts(guest).toString(), ShopApp.texts(guest).contains("节日福利"));
    }

    @Test
    public void userLogsInAndLandsOnTheMainScreen() {
        String mobile = ShopApp.newUser();
        Activity main = ShopApp.startLoggedIn(mobile);
        assertEquals(MainActivity.class, main.getClass());
    }
}
