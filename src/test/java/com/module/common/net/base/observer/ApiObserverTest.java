/*
 * Exercises how ApiObserver dispatches from onNext and onError. A success status reaches
 * onSuccess, and any other status or an error reaches onFailed, with onFinish after each. The
 * calls list records that order. A toast appears only when onFailed returns false, and an
 * expired-token status logs the user out and opens the login screen without calling onFailed.
 */
package com.module.common.net.base.observer;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alnorix.gift37.ui.MainActivity;
import com.alnorix.gift37.ui.login.user.LoginActivity;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.BaseStatus;
import com.module.common.net.base.exception.ErrorException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {

    /**
     * Every observer built by observer() appends here, so one list shows the order across all
     * observers in a test. JUnit makes a new test instance per method, so the list starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * handled is what onFailed returns; true means the caller dealt with the failure and no toast
     * is shown.
     */
    private ApiObserver<BaseStatus> observer(final boolean handled) {
        return new ApiObserver<BaseStatus>() {
            @Override
            public void onSuccess(BaseStatus status) {
                calls.add("success");
            }

            @Override
            public boolean onFailed(ErrorException e) {
                calls.add("failed " + e.type + " " + e.code);
                return handled;
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        };
    }

    private static BaseStatus status(int code, String msg) {
        BaseStatus status = new BaseStatus();
        status.setCode(code);
        status.setMsg(msg);
        return status;
    }

    @Test
    public void failuresReachOnFailedAndToastUnlessHandled() {
        observer(false).onNext(status(BaseStatus.CODE_SUCCEED, null));
        observer(false).onNext(status(500, "库存不足"));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // onFailed returns true here, so the latest toast is still the one from the previous
        // status.
        observer(true).onNext(status(500, "已处理"));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // A null message falls back to a fixed text.
        observer(false).onNext(status(500, null));
        assertEquals("服务器开小差了", ShadowToast.getTextOfLatestToast());
        // A long message is shown with LENGTH_LONG.
        observer(false).onNext(status(500, "这是一条超过十五个字的很长很长的错误信息"));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // A timeout passed to onError arrives as type and code 4099 with the busy text, matching
        // ExceptionEngineTest.
        observer(false).onError(new SocketTimeoutException());
        assertEquals("系统繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Every status, failed or not, is followed by finish. Each failure status arrives as type
        // 4100 with the server's code 500.
        assertEquals(List.of("success", "finish", "failed 4100 500", "finish", "failed 4100 500", "finish",
                "failed 4100 500", "finish", "failed 4100 500", "finish", "failed 4099 4099", "finish"), calls);
    }

    @Test
    public void anExpiredTokenLogsOutToTheLoginScreen() {
        // A started activity gives a context in which to store the token that the expiry must
        // clear.
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDataManager.getInstance().saveToken(current, "old-token");

        // CODE_EXPIRED skips onFailed. It clears the token and the user info and starts both
        // LoginActivity and MainActivity.
        observer(false).onNext(status(BaseStatus.CODE_EXPIRED, "token过期"));

        assertEquals("登录过期，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertNull(BaseDataManager.getInstance().readToken(current));
        assertTrue(!BaseDataManager.getInstance().readUserInfo(current).isLoggedIn());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(List.of("finish"), calls);
    }
}
