/*
 * Robolectric tests of enterprise authentication. A new user is prompted to certify; when the
 * licence photo yields no data, the form is filled by hand and submitted. A pending user refreshes
 * the review result after ShopServer approves or rejects the enterprise, and a VIP notice page is
 * opened directly. Some setup bypasses the UI: pendingUser logs in and saves an enterprise with
 * direct HTTP calls through call, and userInfo reads the server's record of a user to check what
 * was submitted. prompt waits for a MaterialDialog with a given text, since the prompts appear
 * after start.
 */
package com.alnorix.gift37.ui.login.auth;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.viph5.VipH5Activity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.imnjh.imagepicker.activity.PhotoPickerActivity;
import com.module.common.manager.BaseDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    @Before
    public void loggedOut() {
        ShopApp.loggedOut();
        // The camera permission is granted up front for the licence photo step on the scan screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void newUserFillsInTheEnterpriseByHandAfterTheLicenceIsNotReadAndSubmitsItForReview() throws IOException {
        ShopApp.startLoggedIn(ShopApp.newUser());
        ShopApp.click(prompt("您的企业还未认证，请尽快填写企业信息进行认证").getActionButton(DialogAction.POSITIVE));
        Activity scan = ShopApp.next();
        ShopApp.click(scan, R.id.iv_auth_pic);
        // The picker itself never runs. Its started intent is read, and the scan screen receives a
        // result carrying the path of a photo generated by licencePhoto.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PhotoPickerActivity.EXTRA_RESULT_COMPRESS,
                new ArrayList<>(Arrays.asList(licencePhoto(scan)))));
        ShopApp.settle();
        // The generated photo is blank, and the test expects the "未识别出营业执照信息" prompt, whose
        // positive button opens the manual form.
        ShopApp.click(prompt("未识别出营业执照信息").getActionButton(DialogAction.POSITIVE));
        Activity form = ShopApp.next();
        ShopApp.type(form, R.id.noilyt_name, "杭州礼品科技有限公司");
        ShopApp.type(form, R.id.noilyt_number, "91330100MA27XY1234");
        ShopApp.type(form, R.id.noilyt_people, "王五");
        ShopApp.type(form, R.id.noilyt_phone, "13812345678");
        ShopApp.type(form, R.id.noilyt_register_address, "文一西路 1 号");
        ShopApp.click(form, R.id.noilyt_address);
        // The address picker is confirmed with its preset choice through "完成"; the form must then
        // show "北京市 北京市 东城区".
        ShopApp.click(ShopApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成"));
        ShopApp.click(form, R.id.noilyt_line);
        Dialog industries = ShadowDialog.getLatestDialog();
        // Sets the industry picker's value to 2 before "完成"; the form must then show "制造业".
        ShopApp.first(industries.getWindow().getDecorView(), NumberPicker.class).setValue(2);
        ShopApp.click(ShopApp.withText(industries.getWindow().getDecorView(), "完成"));
        assertTrue(ShopApp.texts(form).containsAll(Arrays.asList("北京市 北京市 东城区", "制造业")));
        ShopApp.click(form, R.id.ccb_submit);
        Activity status = ShopApp.next();
        assertEquals(AuthStatusActivity.class, status.getClass());
        assertTrue(ShopApp.texts(status).contains("企业认证审核中"));
        // The token the app saved is used to read the user from the server. A submitted,
        // unreviewed enterprise gives isAuthentication 1 and isPassAuthentication 0.
        JsonObject user = userInfo(BaseDataManager.getInstance().readToken(status));
        assertEquals(1, user.get("isAuthentication").getAsInt());
        assertEquals(0, user.get("isPassAuthentication").getAsInt());
    }

    @Test
    public void pendingUserRefreshesTheReviewStatusAndIsOfferedMembership() throws IOException {
        String mobile = pendingUser();
        ShopApp.startLoggedIn(mobile);
        ShopApp.click(prompt("您的企业信息已提交，请等待平台审核").getActionButton(DialogAction.POSITIVE));
        Activity status = ShopApp.next();
        assertTrue(ShopApp.texts(status).contains("企业认证审核中"));
        // The review is decided on the server while the status screen is open, and ccb_confirm
        // refreshes it. After approval, the same button opens VipH5Activity.
        ShopServer.reviewEnterprise(mobile, true, null);
        ShopApp.click(status, R.id.ccb_confirm);
        assertEquals("刷新成功", ShopApp.toast());
        assertTrue(ShopApp.texts(status).containsAll(Arrays.asList("企业认证审核通过", "加入会员")));
        ShopApp.click(status, R.id.ccb_confirm);
        VipH5Activity vip = ShopApp.next();
        assertTrue(ShopApp.texts(vip).contains("开通会员"));
    }

    @Test
    public void rejectedUserSeesTheReasonAndIsSentBackToTheLicencePhoto() throws IOException {
        String mobile = pendingUser();
        ShopApp.startLoggedIn(mobile);
        ShopApp.click(prompt("您的企业信息已提交，请等待平台审核").getActionButton(DialogAction.POSITIVE));
        Activity status = ShopApp.next();
        ShopServer.reviewEnterprise(mobile, false, "营业执照不清晰");
        ShopApp.click(status, R.id.ccb_confirm);
        // After a rejection the status screen shows the reason given to reviewEnterprise, and
        // ccb_confirm then starts AuthScanActivity.
        assertTrue(ShopApp.texts(status).containsAll(Arrays.asList("原因如下\n营业执照不清晰", "修改认证资料")));
        ShopApp.click(status, R.id.ccb_confirm);
        assertEquals(AuthScanActivity.class, ShopApp.nextStarted());
    }

    @Test
    public void deprecatedNativeVipPageShowsItsNoticeWithAClosingButton() {
        // job 51: nothing starts this page, so it is opened directly
        ShopApp.launch(new Intent(RuntimeEnvironment.getApplication(), OpenVIPActivity.class));
        Dialog notice = ShadowDialog.getLatestDialog();
        ShopApp.click(ShopApp.withText(notice.getWindow().getDecorView(), "我知道了"));
        assertFalse(notice.isShowing());
    }

    /**
     * Waits until the latest dialog is a MaterialDialog that is showing and whose content view
     * contains this exact text, then returns it; an earlier dialog with other text does not count.
     */
    private static MaterialDialog prompt(String text) {
        ShopApp.waitFor(text, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ShopApp.texts(((MaterialDialog) ShadowDialog.getLatestDialog()).getView()).contains(text));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Compresses a new 64 by 48 ARGB bitmap to JPEG at quality 80 into licence.jpg in the
     * activity's cache directory, and returns the absolute path; each call rewrites the same file.
     */
    private static String licencePhoto(Activity activity) throws IOException {
        File file = new File(activity.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Creates a user, then logs in through appAuthApi/login outside the UI, taking the token from
     * data, and saves an enterprise with it. The app therefore starts with the enterprise already
     * submitted and awaiting review.
     */
    private static String pendingUser() throws IOException {
        String mobile = ShopApp.newUser();
        String token = call("appAuthApi/login", "{\"account\":\"" + mobile + "\",\"password\":\"" + ShopApp.PASSWORD + "\"}", null)
                .get("data").getAsString();
        call("appMemberApi/v1/authentication/enterprise/save",
                "{\"enterpriseName\":\"测试企业\",\"legalPersonName\":\"张三\",\"taxpayerNum\":\"91330100MA0000000X\"}", token);
        return mobile;
    }

    private static JsonObject userInfo(String token) throws IOException {
        return call("appAuthApi/v1/appUserInfo", null, token).getAsJsonObject("data");
    }

    /**
     * Appends path to the server's url. The request posts json when it is given and otherwise
     * keeps the builder's default GET, and a token is sent as a bearer Authorization header. The
     * whole body is parsed as one JSON object, and try-with-resources closes the response.
     */
    private static JsonObject call(String path, String json, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(ShopApp.server().url() + path);
        if (json != null) {
            request.post(RequestBody.create(MediaType.parse("application/json"), json));
        }
        if (token != null) {
            request.header("Authorization", "bearer " + token);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }
}
