/*
 * Keeps one Gson for the whole app; Gson instances can be used from several threads.
 */
package com.module.common.util;

import com.google.gson.Gson;

/**
 * 全局共用一个Gson
 */
public class JsonUtils {

    private static final Gson sGson = new Gson();

    public static Gson getGson() {
        return sGson;
    }
}
