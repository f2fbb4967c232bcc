/*
 * Robolectric tests of the in-app plan list and plan detail reached from the Mine tab. openPlans()
 * logs in a new user, opens the plan screen and waits until the current tab's list has a first
 * row. firstTitle() reads that row's title from the fragment matching the pager's current page.
 * One test covers tabs, layout and toggling the popularity sort; the other steps through plan
 * details in a WebView and opens a gift from the gifts dialog.
 */
package com.alnorix.gift37.ui.mine.plan.inapp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.mine.plan.PlanDetailActivity;
import com.alnorix.gift37.ui.product.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {

    @Before
    public void loggedOut() {
        ShopApp.loggedOut();
    }

    @Test
    public void userBrowsesPlansByTabAndSortsThemByPopularity() {
        PlanActivity plans = openPlans();
        assertTrue(ShopApp.texts(plans).containsAll(Arrays.asList("节日福利", "员工关怀", "客户答谢")));
        assertEquals("中秋团圆礼", firstTitle(plans));
        TabLayout tabs = plans.findViewById(R.id.tlyt_tab);
        assertTrue("the white titles and underline show on the strip", ShopApp.standsOut(Color.WHITE, tabs.getChildAt(0)));
        assertTrue("the first plan's picture leaves the next on the first screen",
                ShopApp.onScreen(ShopApp.withText(plans.getWindow().getDecorView(), "新春开工礼")));
        // The first click keeps 中秋团圆礼 first and the second puts 新春开工礼 first, so each click toggles
        // the sort direction.
        ShopApp.click(plans, R.id.popularity_tv);
        assertEquals("中秋团圆礼", firstTitle(plans));
        ShopApp.click(plans, R.id.popularity_tv);
        assertEquals("新春开工礼", firstTitle(plans));
        // Selecting tab 2 and settling must load that category, whose plan 年终客户答谢 then shows.
        tabs.getTabAt(2).select();
        ShopApp.settle();
        assertTrue(ShopApp.texts(plans).toString(), ShopApp.texts(plans).contains("年终客户答谢"));
    }

    @Test
    public void userStepsToTheNextPlanAndOpensAGiftOfIt() {
        PlanActivity plans = openPlans();
        ShopApp.click((View) ShopApp.withText(plans.getWindow().getDecorView(), "中秋团圆礼").getParent());
        PlanDetailActivity detail = ShopApp.next();
        WebView web = detail.findViewById(R.id.pwv_content);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("planDetail?id=P1"));
        // Robolectric's WebView does not load pages, so the test calls onPageFinished itself to
        // let the detail react as if the page had loaded. The same call is repeated after each new
        // URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        ShopApp.click(ShopApp.withText(detail.getWindow().getDecorView(), "下一个"));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("planDetail?id=P2"));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertNull("the last plan has no next", ShopApp.withText(detail.getWindow().getDecorView(), "下一个"));
        ShopApp.click(ShopApp.withText(detail.getWindow().getDecorView(), "查看活动礼品(2)"));
        Dialog gifts = ShadowDialog.getLatestDialog();
        // Settles before checking, so the dialog's list has laid out its rows.
        ShopApp.settle();
        assertTrue("both gifts show in the dialog", ShopApp.onScreen(ShopApp.withText(gifts.getWindow().getDecorView(), "保温杯 500ml")));
        // Clicks the row around the gift name, and a product detail must be the next activity
        // started.
        ShopApp.click((View) ShopApp.withText(gifts.getWindow().getDecorView(), "明前龙井").getParent());
        assertEquals(ProductDetailActivity.class, ShopApp.nextStarted());
    }

    private static PlanActivity openPlans() {
        Activity main = ShopApp.startLoggedIn(ShopApp.newUser());
        TabLayout tabs = main.findViewById(R.id.viewpagertab);
        // Tab index 3 is the tab that holds the plan entry.
        ShopApp.click(tabs.getTabAt(3).getCustomView());
        ShopApp.click(main, R.id.plan_view);
        PlanActivity plans = ShopApp.next();
        // Waits until the first row's title can be read, because the list loads after the screen
        // opens.
        ShopApp.waitFor("plans", () -> firstTitle(plans) != null);
        return plans;
    }

    /**
     * Takes the fragment at the pager's current index, which relies on the fragment manager
     * listing fragments in tab order. Returns the first row's title, or null when the list is
     * missing or empty; openPlans() waits on that null.
     */
    private static String firstTitle(Activity plans) {
        int page = ((ViewPager) plans.findViewById(R.id.vp_plan)).getCurrentItem();
        RecyclerView list = ((PlanActivity) plans).getSupportFragmentManager().getFragments().get(page)
                .getView().findViewById(R.id.plans_rv);
        return list == null || list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }
}
