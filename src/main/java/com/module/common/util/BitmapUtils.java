/*
 * Static helpers that show images with Glide, save images to disk, and take snapshots of views.
 * The display variants differ only in cropping and placeholder handling. saveImgToFile fetches
 * through Glide and copies the file asynchronously, while saveBitmap writes synchronously into the
 * directory chosen by FileUtils. Both saves send a media-scan broadcast only after a successful
 * write. Both snapshot methods draw through drawView, which clamps the bitmap to at least 1x1.
 */
package com.module.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片加载、截图与保存
 */
public class BitmapUtils {

    public static void displayNetworkImg(Context context, String url, ImageView imageView) {
        // centerCrop fills the ImageView and trims whatever overflows.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    public static void displayNetworkImg(Context context, String url, int placeholderRes, ImageView imageView) {
        // The placeholder also serves as the error image, so a failed load looks the same as one
        // still loading.
        Glide.with(context).load(url)
                .apply(new RequestOptions().centerCrop().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * 不做裁剪，按ImageView自身的scaleType显示
     */
    public static void displayNetworkImg2(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayLocalImg(Context context, String path, ImageView imageView) {
        // path is a filesystem path; wrapping it in File makes Glide read from local disk.
        Glide.with(context).load(new File(path)).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    /**
     * 下载url图片并复制到target，完成后通知媒体库
     */
    public static void saveImgToFile(final Context context, String url, final File target) {
        // The callback keeps only the application context because it runs later, after the load
        // finishes.
        final Context app = context.getApplicationContext();
        // downloadOnly delivers the downloaded source file without decoding it into a bitmap.
        Glide.with(context).downloadOnly().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, Transition<? super File> transition) {
                // try-with-resources closes both streams even on failure. FileOutputStream
                // truncates target, so existing content is replaced.
                try (InputStream in = new FileInputStream(resource); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning here skips the media-scan broadcast, so a partly written file is
                    // not announced.
                    return;
                }
                // The scan broadcast tells the media store to index the new file.
                app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
            }
        });
    }

    /**
     * 以JPEG存入相册目录并通知媒体库
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
        // makeFile pre-creates the file, so an existing file with the same name is overwritten.
        File file = FileUtils.makeFile(FileUtils.getSDCardFilePath(context), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100. If compress fails, the method returns false without the
            // broadcast, and the pre-created file is left behind.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    public static Bitmap bitmapScale(Bitmap bitmap, int width, int height) {
        // filter=true smooths the scaling. Aspect ratio is not preserved: a 200x100 bitmap scaled
        // to 50x50 is squashed.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 已显示的View截图；尚未布局的View按内容大小测量
     */
    public static Bitmap convertViewToBitmap(View view) {
        // A zero size means the view has not been laid out. Measuring with UNSPECIFIED lets it
        // take its content size, for example a detached TextView measures to its text width, and
        // it is then laid out at the origin.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return drawView(view, view.getWidth(), view.getHeight());
    }

    /**
     * 按给定宽高测量布局后截图（用于不在屏幕上的View）
     */
    public static Bitmap convertViewToBitmap3(View view, int width, int height) {
        // EXACTLY forces the given size regardless of layout params; this suits views that are
        // never attached to a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return drawView(view, width, height);
    }

    private static Bitmap drawView(View view, int width, int height) {
        // Bitmap.createBitmap rejects zero dimensions, so a view measuring 0x0 yields a blank 1x1
        // bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
