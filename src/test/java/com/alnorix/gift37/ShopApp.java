package com.alnorix.gift37;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.common.common.Consts;
import com.module.common.manager.BaseDataManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the shop-server replacement on loopback (one per JVM, the app's server setting pointed at it), the app
 * started from its launcher as a person would, and the few moves a person makes (click, type, wait).
 */
public final class ShopApp {

    public static final String PASSWORD = "secret123";
    private static ShopServer server;
    private static final List<ActivityController<? extends Activity>> LAUNCHED = new ArrayList<>();
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private ShopApp() {
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
        }
        Consts.setServer(server.url());
        return server;
    }

    /** Launches the manifest's launcher activity, lets the splash's delay pass and returns the screen it opens. */
    public static Activity start() {
        server();
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return next();
    }

    /** Logs in through the guest page and the login screen; returns the screen the app lands on (MainActivity). */
    public static Activity startLoggedIn(String mobile) {
        loggedOut();
        Activity guest = start();
        click(guest, R.id.ccb_login);
        Activity login = next();
        type(login, R.id.nulyt_account, mobile);
        type(login, R.id.nulyt_password, PASSWORD);
        click(login, R.id.ccb_login);
        return next();
    }

    /**
     * No saved login, as after a fresh install (the app keeps the login in statics, which outlive a test), and the
     * storage permission the login screen asks for granted.
     */
    public static void loggedOut() {
        Application app = RuntimeEnvironment.getApplication();
        BaseDataManager.getInstance().clearToken(app);
        BaseDataManager.getInstance().clearUserInfo(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Screens of an ended test stay registered on the app's event bus; they must not take this test's events.
        for (ActivityController<? extends Activity> screen : LAUNCHED) {
            if (EventBus.getDefault().isRegistered(screen.get())) {
                EventBus.getDefault().unregister(screen.get());
            }
        }
        LAUNCHED.clear();
    }

    /** Registers a new user at the server through its SMS, verify and register calls; returns the mobile number. */
    public static String newUser() {
        String mobile = "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
        post("appMemberApi/v1/auth/sms/send", "{\"mobile\":\"" + mobile + "\",\"type\":1}", null);
        String smsToken = post("appMemberApi/v1/auth/verifySmsCode",
                "{\"mobile\":\"" + mobile + "\",\"code\":\"" + ShopServer.lastSmsCode(mobile) + "\",\"type\":1}", null).get("data").getAsString();
        post("appMemberApi/v1/auth/register", "{\"mobile\":\"" + mobile + "\",\"username\":\"u" + mobile + "\",\"password\":\""
                + PASSWORD + "\",\"smsToken\":\"" + smsToken + "\"}", null);
        return mobile;
    }

    /** A new user whose enterprise authentication passed review, with the given role (NORMAL, MEMBER_STANDARD, MEMBER_DIAMOND). */
    public static String newMember(String role) {
        String mobile = newUser();
        String token = token(mobile);
        post("appMemberApi/v1/authentication/enterprise/save",
                "{\"enterpriseName\":\"测试企业\",\"legalPersonName\":\"张三\",\"taxpayerNum\":\"91330100MA0000000X\"}", token);
        ShopServer.reviewEnterprise(mobile, true, null);
        ShopServer.setUserRole(mobile, role);
        return mobile;
    }

    private static JsonObject post(String path, String json, String token) {
        return api(token, "POST", path, json);
    }

    /** Calls the server's API as the app does; asserts that it answered success. */
    public static JsonObject api(String token, String method, String path, String json) {
        Request.Builder request = new Request.Builder().url(server().url() + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("Authorization", "bearer " + token);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            assertEquals(path + ": " + body, 200, body.get("code").getAsInt());
            return body;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in at the server; returns the token. */
    public static String token(String mobile) {
        return post("appAuthApi/login", "{\"account\":\"" + mobile + "\",\"password\":\"" + PASSWORD + "\"}", null).get("data").getAsString();
    }

    /** Saves a delivery address for the user, as the address screen would. */
    public static void saveAddress(String token, String mobile) {
        post("appMemberApi/v1/deliveryAddress/save", "{\"name\":\"李四\",\"mobile\":\"" + mobile
                + "\",\"city\":\"浙江省,杭州市,西湖区\",\"code\":\"330106\",\"address\":\"文三路1号\"}", token);
    }

    /** Shows the intent's screen; as the manifest's singleTask, a running instance takes the intent and comes to the front. */
    public static <T extends Activity> T launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            boolean singleTask = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
            for (ActivityController<? extends Activity> running : LAUNCHED) {
                if (singleTask && running.get().getClass() == cls && !running.get().isFinishing()) {
                    running.pause().newIntent(intent).resume();
                    settle();
                    return cls.cast(running.get());
                }
            }
            ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
            LAUNCHED.add(screen);
            settle();
            return screen.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen comes back to the front, as when the one above it has finished. */
    public static void resume(Activity activity) {
        for (ActivityController<? extends Activity> screen : LAUNCHED) {
            if (screen.get() == activity) {
                screen.pause().resume();
            }
        }
        settle();
    }

    /** The next screen the app started, created and shown. */
    public static <T extends Activity> T next() {
        waitFor("a screen to be started", () -> nextStarted() != null);
        return launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    public static Class<?> nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // a permission request
            intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        }
        return intent == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what the main looper has, giving the server's answers time to arrive. */
    public static void settle() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(40);
        }
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        click(view);
    }

    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** Types into an EditText, or into the first visible EditText inside the given view. */
    public static void type(Activity activity, int id, String text) {
        EditText edit = visibleEdit(activity.findViewById(id));
        assertNotNull("no text field in " + activity.getResources().getResourceEntryName(id), edit);
        edit.setText(text);
    }

    private static EditText visibleEdit(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText edit = visibleEdit(((ViewGroup) view).getChildAt(i));
            if (edit != null) {
                return edit;
            }
        }
        return null;
    }

    public static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a person sees on the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first visible view showing exactly this text. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view shows on its window's first screen, within a finger's reach. */
    public static boolean onScreen(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Clicks a view that a person can reach: on the first screen, or scrolled into it where its screen scrolls. */
    public static void clickInReach(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        assertTrue("out of reach: " + view, onScreen(view));
        click(view);
    }

    /** Whether the colour stands out from what the view is drawn on: the nearest plain background of it or its parents. */
    public static boolean standsOut(int color, View view) {
        int back = Color.TRANSPARENT;
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getBackground() instanceof ColorDrawable) {
                back = ((ColorDrawable) ((View) v).getBackground()).getColor();
                break;
            }
        }
        return Math.abs(Color.red(color) - Color.red(back)) + Math.abs(Color.green(color) - Color.green(back))
                + Math.abs(Color.blue(color) - Color.blue(back)) > 96;
    }

    /** Whether each tab shows its whole title on one line. */
    public static boolean titlesOnOneLine(TabLayout tabs) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_title)).getLineCount() != 1) {
                return false;
            }
        }
        return true;
    }

    /** Whether the tab strip's background draws the underline of the selected tab. */
    public static boolean underlined(View tabStrip) {
        boolean[] drawn = {false};
        tabStrip.getBackground().draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn[0] = rect.width() > 0;
            }
        });
        return drawn[0];
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
