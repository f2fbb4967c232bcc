/*
 * Static typed access to one private preferences file, reached through the application context on
 * every call.
 */
package com.module.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.common.BaseApplication;

/**
 * SharedPreferences 存取
 */
public class SPHelper {
    private static final String SP_NAME = "common_sp";

    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        // A missing key returns def. The cast is unchecked, so an Integer read through get(key,
        // 0L) throws ClassCastException at the caller, not here.
        Object value = sp().getAll().get(key);
        return value == null ? def : (T) value;
    }

    public static void set(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types, Double included, are stored as their toString text, so reading them
            // back yields a String.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
