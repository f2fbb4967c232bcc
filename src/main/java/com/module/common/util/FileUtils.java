/*
 * Hashing and file-placement helpers. getSDCardFilePath chooses the shared Pictures directory when
 * external storage is mounted, otherwise the app's internal files directory. makeFile ensures the
 * directory and an empty file exist before the caller writes to it.
 */
package com.module.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 32位小写MD5
     */
    public static String MD5(String text) {
        try {
            // Encoding as UTF-8 gives the same digest for the same text on every device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and formatting as %02x keeps the leading zero, so a byte 0x0a
                // becomes "0a" and the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // On failure, the input text is returned unchanged.
            return text;
        }
    }

    /**
     * SD卡可用时为公共图片目录，否则为应用内部目录
     */
    public static String getSDCardFilePath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The public Pictures directory is shared storage that gallery apps can see.
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 目录不存在时创建，并建好文件
     */
    public static File makeFile(String dir, String fileName) {
        File parent = new File(dir);
        if (!parent.exists()) {
            // The result of mkdirs is not checked. A failure shows up later, when the file is
            // created or written.
            parent.mkdirs();
        }
        File file = new File(parent, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            // The exception is only logged and the File is still returned, so the caller learns of
            // the failure when it opens the file.
            e.printStackTrace();
        }
        return file;
    }
}
