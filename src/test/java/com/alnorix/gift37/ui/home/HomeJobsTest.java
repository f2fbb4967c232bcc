/*
 * Robolectric tests of the home tab: the columns, banner and label tabs that the server supplies,
 * the screens their items open, and the goods lists reached from a column's more button and from
 * the mine tab's hot-selling entry. Items are located by their text and clicked through tap, which
 * walks up to a clickable ancestor. A started screen is checked either as the activity returned by
 * ShopApp.next, or only as an intent through opened. fragment finds HomeFragment and the
 * HomeGoodsFragment pages nested in it, so their views can be searched.
 */
package com.alnorix.gift37.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.mine.plan.PlanDetailActivity;
import com.alnorix.gift37.ui.mine.plan.inapp.PlanActivity;
import com.alnorix.gift37.ui.product.ProductDetailActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void loggedOut() {
        ShopApp.loggedOut();
    }

    @Test
    public void homePageShowsTheServersColumnsAndTabsAndOpensTargets() {
        Activity main = ShopApp.startLoggedIn(ShopApp.newUser());
        View home = fragment(main, HomeFragment.class).getView();
        List<String> texts = ShopApp.texts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("企业礼品", "热卖推荐", "节日方案", "员工关怀",
                "为你推荐", "新品上架", "礼品方案", "中秋团圆礼", "猜你喜欢", "商务馈赠")));
        // The banner's ViewPager sits inside the Banner view, and the test expects its adapter to
        // count 3 pages.
        ViewPager banner = ShopApp.first(ShopApp.first(home, Banner.class), ViewPager.class);
        assertEquals(3, banner.getAdapter().getCount());
        assertTrue("the navbar's icons leave the columns on the first screen", ShopApp.onScreen(ShopApp.withText(home, "为你推荐")));
        assertTrue("the tab bar names its tabs", ShopApp.onScreen(ShopApp.withText(main.findViewById(R.id.viewpagertab), "我的")));

        // scrolling the top away brings the label tabs on screen; the first tab loads its goods
        ((AppBarLayout) main.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        ShopApp.settle();
        View tab0 = fragment(main, HomeGoodsFragment.class).getView();
        // The first label tab's page must show a goods name from its own list and must not show
        // one from the second tab.
        ShopApp.waitFor("goods of 猜你喜欢", () -> shows(tab0, "陶瓷茶具套装"));
        assertFalse(shows(tab0, "真丝围巾"));
        assertTrue(ShopApp.onScreen(tab0.findViewById(R.id.goods_name)));
        assertTrue(ShopApp.underlined(((TabLayout) main.findViewById(R.id.home_tablayout)).getChildAt(0)));
        ((TabLayout) main.findViewById(R.id.home_tablayout)).getTabAt(1).select();
        ShopApp.settle();
        // The second tab's page is the HomeGoodsFragment child that differs from the one
        // fragment() returns, because fragment() returns the first match it meets.
        View tab1 = fragment(main, HomeFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeGoodsFragment && f != fragment(main, HomeGoodsFragment.class))
                .findFirst().get().getView();
        ShopApp.waitFor("goods of 企业礼品", () -> shows(tab1, "真丝围巾"));

        // Clicking the first banner page must start ProductDetailActivity with the goodsId extra
        // "G1002".
        ShopApp.click(banner.getChildAt(0));
        assertEquals("G1002", opened(ProductDetailActivity.class).getStringExtra("goodsId"));
        tap(ShopApp.withText(home, "中秋团圆礼"));
        opened(PlanDetailActivity.class);
        tap(ShopApp.withText(home, "节日方案"));
        assertEquals("1", opened(PlanActivity.class).getStringExtra("business_id")); // the plan category 节日福利, its tab
    }

    @Test
    public void columnMoreAndMinesHotSellingOpenTheirGoodsCollections() {
        Activity main = ShopApp.startLoggedIn(ShopApp.newUser());
        View home = fragment(main, HomeFragment.class).getView();
        // A column is the parent of its title view. Its more_image opens a list that must show
        // that column's goods and not the hot-selling item checked later.
        View column = (View) ShopApp.withText(home, "新品上架").getParent();
        ShopApp.click(column.findViewById(R.id.more_image));
        Activity more = ShopApp.next();
        assertTrue(ShopApp.texts(more).contains("新品上架"));
        assertTrue(shows(more.getWindow().getDecorView(), "桑蚕丝面料"));
        assertFalse(shows(more.getWindow().getDecorView(), "不锈钢真空保温"));

        // Tab 3 of the main bar holds hot_selling_view, which must open GoodsMoreActivity titled
        // "热销商品".
        ShopApp.click(((TabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(3).getCustomView());
        ShopApp.click(main, R.id.hot_selling_view);
        Activity hot = ShopApp.next();
        assertEquals(GoodsMoreActivity.class, hot.getClass());
        assertTrue(ShopApp.texts(hot).contains("热销商品"));
        assertTrue(shows(hot.getWindow().getDecorView(), "不锈钢真空保温"));
    }

    /** The next screen started, which must be of this type; it is taken off the queue without being shown. */
    static Intent opened(Class<?> type) {
        // Started intents that name no component are skipped. The loop ends at the first intent
        // that names a class, or fails once the queue is empty.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("no screen was started", intent);
        } while (intent.getComponent() == null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the view a person touches at this text: the nearest one that takes clicks. */
    static void tap(View view) {
        assertNotNull(view);
        // Every ancestor up to the clickable one is cast to View, so the climb assumes a clickable
        // view exists inside the window's views.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        ShopApp.click(view);
    }

    /**
     * Substring match over every text under root, so part of a longer goods name is enough.
     */
    static boolean shows(View root, String text) {
        return ShopApp.texts(root).stream().anyMatch(t -> t.contains(text));
    }

    /**
     * Searches the activity's fragments and, one level down, each one's child fragments, and
     * returns the first instance of type in that order. Deeper nesting is not searched, and no
     * match fails the test with an AssertionError. For example, HomeGoodsFragment is found as a
     * child of HomeFragment.
     */
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // the home page's label tabs are its own child fragments
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
