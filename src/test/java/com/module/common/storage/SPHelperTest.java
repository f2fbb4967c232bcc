/*
 * Checks round trips through SPHelper for int, String, boolean, long and float values, including
 * defaults for missing keys and removal by setting null. It also checks round trips through
 * FileCacheHelper for a token string and a UserInfo object with its role and address.
 */
package com.module.common.storage;

import android.content.Context;

import com.module.common.bean.UserInfo;
import com.module.common.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SPHelperTest {

    @Test
    public void storedValuesComeBackWithTheirTypesAndMissingOnesGiveTheDefault() {
        // Robolectric gives each test a fresh application, so these keys are not stored yet and
        // the defaults come back.
        assertEquals(-1, (int) SPHelper.get("noticeRemind", -1));
        assertNull(SPHelper.get("hot_goods_advert_all_id", null));
        SPHelper.set("noticeRemind", 2);
        SPHelper.set("hot_goods_advert_all_id", "A17");
        SPHelper.set("flag", true);
        SPHelper.set("time", 1234567890123L);
        SPHelper.set("rate", 0.5f);
        assertEquals(2, (int) SPHelper.get("noticeRemind", -1));
        assertEquals("A17", SPHelper.get("hot_goods_advert_all_id", null));
        assertEquals(true, SPHelper.get("flag", false));
        assertEquals(1234567890123L, (long) SPHelper.get("time", 0L));
        // A delta of 0 demands the exact float, which 0.5 represents exactly.
        assertEquals(0.5f, SPHelper.get("rate", 0f), 0);
        // Setting null removes the key, so get returns the default passed to it.
        SPHelper.set("hot_goods_advert_all_id", null);
        assertEquals("gone", SPHelper.get("hot_goods_advert_all_id", "gone"));
    }

    @Test
    public void tokenAndUserWithRoleAndAddressSurviveTheFileCache() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfo user = JsonUtils.getGson().fromJson("{\"id\":\"7\",\"nickname\":\"小明\",\"isAuthentication\":1,"
                + "\"isPassAuthentication\":1,\"role\":\"MEMBER_STANDARD\",\"deliveryAddress\":{\"name\":\"张三\",\"code\":\"330100\"}}", UserInfo.class);
        FileCacheHelper.get(context).put("userInfo", user);
        FileCacheHelper.get(context).put("token", "abc.def");
        // The equality check relies on UserInfo.equals, and the stored role string has to come
        // back as the Role enum.
        assertEquals(user, FileCacheHelper.get(context).getAsObject("userInfo"));
        assertEquals(UserInfo.Role.MEMBER_STANDARD, ((UserInfo) FileCacheHelper.get(context).getAsObject("userInfo")).getRole());
        assertEquals("abc.def", FileCacheHelper.get(context).getAsString("token"));
        // After remove, both reads give null.
        FileCacheHelper.get(context).remove("token");
        FileCacheHelper.get(context).remove("userInfo");
        assertNull(FileCacheHelper.get(context).getAsString("token"));
        assertNull(FileCacheHelper.get(context).getAsObject("userInfo"));
    }
}
