/*
 * Runs the album route of the QR scanner end to end. The home fragment's scan entry starts
 * QrCodeScanActivity, the gallery button asks PhotoPickerActivity for a picture, and a generated
 * QR PNG is handed back as the picker's result. Once the scan screen finishes, its result is
 * delivered to the main activity, which shows the decoded text as a toast. Native graphics mode
 * lets the Bitmap hold real pixels and write a PNG that the decoder can read.
 */
package com.module.common.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.alnorix.gift37.R;
import com.alnorix.gift37.ShopApp;
import com.alnorix.gift37.ui.home.HomeFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.imnjh.imagepicker.activity.PhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeScanJobTest {

    @Test
    public void aQrPictureFromTheAlbumIsDecodedAndShownOnTheHomePage() throws Exception {
        FragmentActivity main = (FragmentActivity) ShopApp.startLoggedIn(ShopApp.newUser());
        // Camera and storage permissions are granted up front, so the scan screen does not stop at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the call of the home page's scan entry, which HomeFragment hides
        QrCodeScanActivity.start(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get(), "扫一扫", 1);
        // The scan request is peeked, not taken, so it can be paired with the scan screen's result
        // later.
        Intent scanRequest = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity scan = ShopApp.next();
        ShopApp.click(scan, R.id.tv_gallery);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());

        ArrayList<String> picked = new ArrayList<>();
        picked.add(qrPicture(scan.getCacheDir(), "GIFT37-G1001"));
        // The picked path list goes back under the picker's compressed-result extra.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PhotoPickerActivity.EXTRA_RESULT_COMPRESS, picked));
        // Decoding ends with the scan screen finishing. Waiting on isFinishing keeps the test from
        // reading the result before it is set.
        ShopApp.waitFor("the picture to be decoded", scan::isFinishing);
        // The scan screen's result code and intent are replayed to the main activity as the answer
        // to its request.
        shadowOf(main).receiveResult(scanRequest, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("data=GIFT37-G1001", ShopApp.toast());
    }

    /**
     * Encodes text as a 200 x 200 QR matrix, paints each set module black and the rest white, and
     * writes the image as PNG to qr.png in dir, replacing any earlier file. The quality value 100
     * has no effect on lossless PNG.
     */
    private static String qrPicture(File dir, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(dir, "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
