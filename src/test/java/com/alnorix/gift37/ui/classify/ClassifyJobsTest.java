/*
 * Robolectric test of the categories tab, which has a left list of top categories and a right grid
 * of subcategories, and of the screen that opens when a subcategory is chosen, along with its
 * goods. The test reaches the tab by clicking index 1 of the main tab bar and waits for the
 * server's categories. It then finds items by their shown text. The shows and tap helpers do that
 * lookup: shows matches text, and tap clicks the nearest clickable view.
 */
package com.alnorix.gift37.ui.classify;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClassifyJobsTest {

    @Before
    public void loggedOut() {
        ShopApp.loggedOut();
    }

    @Test
    public void categoriesShowBothPanesAndASubCategoryOpensItsGoods() {
        Activity main = ShopApp.startLoggedIn(ShopApp.newUser());
        ShopApp.click(((TabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(1).getCustomView());
        View left = main.findViewById(R.id.left_recyclerview), right = main.findViewById(R.id.right_recyclerview);
        ShopApp.waitFor("the categories", () -> ShopApp.texts(left).contains("数码电器"));
        assertTrue(ShopApp.texts(left).containsAll(java.util.Arrays.asList("家居生活", "食品茶饮")));
        assertTrue(ShopApp.texts(right).containsAll(java.util.Arrays.asList("家居生活", "茶具水杯", "服饰配件")));

        // the left list moves the grid to the category
        tap(ShopApp.withText(left, "数码电器"));
        // Tapping a subcategory starts SecondClassifyActivity. Its strip lists the parent
        // category, "全部" and the sibling subcategories.
        tap(ShopApp.withText(right, "手机周边"));
        Activity second = ShopApp.next();
        assertEquals(SecondClassifyActivity.class, second.getClass());
        View page = second.findViewById(R.id.vp_second_classify);
        assertTrue(ShopApp.texts(second).containsAll(java.util.Arrays.asList("数码电器", "全部", "手机周边", "影音娱乐")));
        // standsOut is given the main colour and the strip's first child, which is the underline
        // check the message names.
        assertTrue("the underline shows on the strip", ShopApp.standsOut(second.getResources().getColor(R.color.main_color),
                ((TabLayout) second.findViewById(R.id.tlyt_tab)).getChildAt(0)));
        // The page must show goods of the chosen subcategory only: one name from it must appear,
        // and one from another subcategory must not.
        ShopApp.waitFor("the goods of 手机周边", () -> shows(page, "便携防水"));
        assertFalse(shows(page, "主动降噪"));
    }

    /**
     * Matches a substring of any text under root, so a fragment of a longer goods name still
     * counts.
     */
    static boolean shows(View root, String text) {
        return ShopApp.texts(root).stream().anyMatch(t -> t.contains(text));
    }

    /**
     * The text found is often a plain TextView inside a clickable row, so the loop climbs parents
     * until one has a click listener and clicks that.
     */
    static void tap(View view) {
        assertNotNull(view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        ShopApp.click(view);
    }
}
