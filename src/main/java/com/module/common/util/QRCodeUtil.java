/*
 * Encodes text as a QR code bitmap on a worker thread and, when a logo resource is given, draws it
 * at the centre. The finished bitmap is posted to the ImageView on the UI thread. If encoding
 * fails, the thread ends and the ImageView keeps its current image.
 */
package com.module.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtil {

    /**
     * 在子线程生成二维码，完成后在主线程显示到imageView；logoRes为-1时不加中心logo
     */
    public static void showThreadImage(final Activity activity, final String content, final ImageView imageView,
                                       final int width, final int height, final int logoRes) {
        new Thread(() -> {
            final Bitmap bitmap = createQRImage(content, width, height);
            // createQRImage returns null when encoding fails, and nothing is posted.
            if (bitmap == null) {
                return;
            }
            // -1 means no logo; any other value is decoded as a drawable resource. A null decode
            // result makes addLogo return without drawing.
            if (logoRes != -1) {
                addLogo(bitmap, BitmapFactory.decodeResource(activity.getResources(), logoRes));
            }
            activity.runOnUiThread(() -> imageView.setImageBitmap(bitmap));
        }).start();
    }

    private static Bitmap createQRImage(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text such as Chinese encode correctly. A margin of 1 module
        // replaces the wider default quiet zone.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row at index y*width+x, which matches the stride
                    // passed to setPixels.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void addLogo(Bitmap qr, Bitmap logo) {
        if (logo == null) {
            return;
        }
        // The logo takes a fifth of the shorter side, centred. Example: 500x500 gives size 100 at
        // (200,200) to (300,300).
        int size = Math.min(qr.getWidth(), qr.getHeight()) / 5;
        int left = (qr.getWidth() - size) / 2;
        int top = (qr.getHeight() - size) / 2;
        // Draws onto the QR bitmap itself; it is mutable because it came from createBitmap. The
        // logo is scaled to fit the square.
        new Canvas(qr).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
    }
}
