/*
 * Caches strings and serializable objects through a lazily created singleton, one file per key, in
 * a folder under the app cache directory. Failures are printed and swallowed: a failed write is
 * lost, and a failed read returns null, just as a missing key does.
 */
package com.module.common.storage;

import android.content.Context;

import com.module.common.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * 以文件形式缓存字符串和可序列化对象，一个key一个文件
 */
public class FileCacheHelper {
    private static FileCacheHelper sInstance;
    private final File mDir;

    private FileCacheHelper(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    /**
     * Synchronized lazy creation; only the first caller's context is used, and only its
     * application context.
     */
    public static synchronized FileCacheHelper get(Context context) {
        if (sInstance == null) {
            sInstance = new FileCacheHelper(new File(context.getApplicationContext().getCacheDir(), "FileCacheHelper"));
        }
        return sInstance;
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, so keys with equal hashes, such as "Aa"
        // and "BB", map to the same file.
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    /**
     * A String value picks this overload over the Serializable one, so it is stored as raw UTF-8,
     * and getAsObject on that key fails and returns null.
     */
    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            return new String(IOUtils.toBytes(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void remove(String key) {
        file(key).delete();
    }
}
