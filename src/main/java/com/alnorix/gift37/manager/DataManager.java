/*
 * Keeps search history per user in FileCacheHelper. One map from search type to keyword list is
 * stored as a single object, under a cache key derived from the current user's id, so different
 * users on one device keep separate histories. Each method reads the whole map, changes one entry
 * and writes the map back.
 */
package com.alnorix.gift37.manager;

import android.content.Context;

import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.storage.FileCacheHelper;
import com.module.common.util.FileUtils;

import java.util.HashMap;
import java.util.List;

/**
 * @desc 本地化数据管理
 *
 */

public class DataManager {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile DataManager mManager;

    public static DataManager getInstance() {
        if (mManager == null) {
            synchronized (DataManager.class) {
                if (mManager == null) {
                    mManager = new DataManager();
                }
            }
        }
        return mManager;
    }

    private DataManager() {
    }

    /**
     * Base cache key, combined with the user id in KeyWrapper.
     */
    private static final String SEARCH_HISTORY = "search_history";

    /**
     * With stored user info, the key is the MD5 of the user id joined to the type. For example, id
     * 42 gives the MD5 of 42search_history. Without user info, the bare type is the key, shared by
     * all logged-out use.
     */
    private String KeyWrapper(Context context, String type) {
        String key = type;
        UserInfo userInfo = BaseDataManager.getInstance().readUserInfo(context);
        if (userInfo != null) {
            key = FileUtils.MD5(userInfo.getId() + type);
        }
        return key;
    }

    /**
     * 保存搜索历史
     *
     * @param context
     * @param key     搜索类型
     * @param list
     */
    public void saveSearchHistory(Context context, String key, List<String> list) {
        FileCacheHelper helper = FileCacheHelper.get(context);
        HashMap<String, List<String>> historyMap = (HashMap<String, List<String>>) helper
                .getAsObject(KeyWrapper(context, SEARCH_HISTORY));
        // When nothing is cached yet, a new map is created so the first save still writes an
        // entry.
        if (historyMap == null) {
            historyMap = new HashMap<String, List<String>>();
        }
        // Replaces any list already saved for this search type, so callers pass the full list and
        // not just new words.
        historyMap.put(key, list);
        helper.put(KeyWrapper(context, SEARCH_HISTORY), historyMap);
    }

    /**
     * 读取搜索历史
     *
     * @param context
     * @param key     搜索类型
     */
    public List<String> readSearchHistory(Context context, String key) {
        FileCacheHelper helper = FileCacheHelper.get(context);
        HashMap<String, List<String>> historyMap = (HashMap<String, List<String>>) helper
                .getAsObject(KeyWrapper(context, SEARCH_HISTORY));
        // Returns null both when nothing is cached and, through the map lookup, when this search
        // type has no entry.
        if (historyMap == null) {
            return null;
        }
        return historyMap.get(key);
    }

    /**
     * 清除搜索历史
     *
     * @param context
     * @param key     搜索类型
     */
    public void clearSearchHistory(Context context, String key) {
        FileCacheHelper helper = FileCacheHelper.get(context);
        HashMap<String, List<String>> historyMap = (HashMap<String, List<String>>) helper
                .getAsObject(KeyWrapper(context, SEARCH_HISTORY));
        // Writes back only when a map exists, so clearing a type that was never saved creates
        // nothing.
        if (historyMap != null) {
            historyMap.remove(key);
            helper.put(KeyWrapper(context, SEARCH_HISTORY), historyMap);
        }
    }

}
