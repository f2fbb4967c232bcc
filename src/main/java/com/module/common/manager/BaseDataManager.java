/*
 * Holds the current user record and auth token in memory, backed by a file cache under fixed keys,
 * through one shared instance. Reads load from the cache on first access, and writes update memory
 * and then the cache. Saving a user also posts an update event on the default EventBus.
 */
package com.module.common.manager;

import android.content.Context;

import com.module.common.bean.UserInfo;
import com.module.common.event.UserInfoUpdateEvent;
import com.module.common.storage.FileCacheHelper;

import org.greenrobot.eventbus.EventBus;

public class BaseDataManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile BaseDataManager mManager;
    private static final String USER_INFO = "userInfo";
    private static final String TOKEN = "token";
    protected UserInfo mUserInfo = null;
    protected String mToken = null;

    protected BaseDataManager() {
    }

    public static BaseDataManager getInstance() {
        if (mManager == null) {
            synchronized (BaseDataManager.class) {
                if (mManager == null) {
                    mManager = new BaseDataManager();
                }
            }
        }
        return mManager;
    }

    public void saveUserInfo(Context context, UserInfo info) {
        if (info == null) {
            return;
        }
        //通知事件
        UserInfoUpdateEvent updateEvent = new UserInfoUpdateEvent();

        // The first save keeps the caller's object itself and always counts as a role change.
        // Later saves copy into that held instance and set the flag only when the roles differ.
        if (this.mUserInfo == null) {
            this.mUserInfo = info;
            updateEvent.isRoleChanged = true;
        } else {
            if (this.mUserInfo.getRole() != info.getRole()) {
                updateEvent.isRoleChanged = true;
            }
            this.mUserInfo.copy(info);
        }
        // The event is posted after memory is updated, so a subscriber calling readUserInfo sees
        // the new data, but before the file write.
        EventBus.getDefault().post(updateEvent);
        FileCacheHelper.get(context).put(USER_INFO, info);
    }

    /**
     * 读取用户信息
     *
     * @return 用户信息
     */
    public UserInfo readUserInfo(Context context) {
        if (mUserInfo == null) {
            mUserInfo = (UserInfo) FileCacheHelper.get(context).getAsObject(USER_INFO);
            if (mUserInfo == null) {
                // With nothing cached, the empty UserInfo is assigned before saveUserInfo runs, so
                // that call takes its copy branch and then persists the object.
                mUserInfo = new UserInfo();
                saveUserInfo(context, mUserInfo);
            }
        }
        return mUserInfo;
    }

    /**
     * 清空用户信息
     */
    public void clearUserInfo(Context context) {
        mUserInfo = null;
        FileCacheHelper.get(context).remove(USER_INFO);
    }

    /**
     * 保存token
     */
    public void saveToken(Context context, String token) {
        this.mToken = token;
        FileCacheHelper.get(context).put(TOKEN, token);
    }

    /**
     * 读取Token
     */
    public String readToken(Context context) {
        // A null result is not kept, so each call reads the cache again until a token is found.
        if (mToken == null) {
            mToken = FileCacheHelper.get(context).getAsString(TOKEN);
        }
        return mToken;
    }

    /**
     * 清空token
     */
    public void clearToken(Context context) {
        mToken = null;
        FileCacheHelper.get(context).remove(TOKEN);
    }
}
