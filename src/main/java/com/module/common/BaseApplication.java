/*
 * Tracks the app's activities for the rest of the program and sets up the image picker and router
 * once per process. The instance stores itself in a static field during onCreate, so getInstance
 * and getContext are only usable after that. A lifecycle callback adds each created activity to a
 * list, drops it on destroy, and records the most recently created or resumed one as current. The
 * lookup, check and finish helpers read that shared state.
 */
package com.module.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.imnjh.imagepicker.PickerConfig;
import com.imnjh.imagepicker.SImagePicker;
import com.module.common.common.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseApplication 基类
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance; // Application 只会有一个对象，拿来当 单例模式

    private Activity mCurActivity;
    /**
     * Kept in creation order; an entry stays here until its onActivityDestroyed runs.
     */
    private List<Activity> mActivityList = new ArrayList<>();//栈内的Activity

    public void onCreate() {
        super.onCreate();

        sInstance = this;

        //注册Activity周期监听，获取当前Activity
        registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());

        SImagePicker.init(new PickerConfig.Builder().setAppContext(this)
                .setImageLoader(new GlideImageLoader())
                .setMaxSizeKB(256)
                .setMainColor(getResources().getColor(R.color.colorAccent))
                .build());

        //路由框架初始化,初始化后才可以使用
        //尽量放在application的onCreate方法中初始化
        ARouter.init(this);
    }

    //这里是在模拟器上执行代码来调用onTerminate方法，真机上不会调用
    public void onTerminate() {
        super.onTerminate();
        //路由框架销毁
        ARouter.getInstance().destroy();
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    /**
     * Throws NullPointerException if called before onCreate has set sInstance.
     */
    public static Context getContext() {
        return sInstance.getApplicationContext();
    }

    private class MyActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // A new activity counts as current right away, before it is resumed.
            mCurActivity = activity;
            //添加Activity到栈内
            mActivityList.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            mCurActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // 该activity已经退出了，从栈内移除
            mActivityList.remove(activity);
            // Only clears the pointer when the destroyed activity is the current one, so
            // destroying a background activity leaves current unchanged.
            if (mCurActivity == activity) {
                mCurActivity = null;
            }
        }
    }

    public Activity getCurActivity() {
        return mCurActivity;
    }

    /**
     * 根据Class获取Activity
     */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : mActivityList) {
            // Matches by exact class name, so subclasses do not match; with two instances of one
            // class, the earlier-created one is returned.
            if (cls.getName().equals(activity.getClass().getName())) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 判断当前显示的Activity
     */
    public boolean isCurActivity(Class<?> cls) {
        // Null until the first activity has been created, or after the current one is destroyed.
        if (mCurActivity == null) {
            return false;
        }
        return mCurActivity.getClass().getName().equals(cls.getName());
    }

    /**
     * 根据Class关闭Activity
     */
    public void finshActivity(Class<?>... clss) {
        // Finishes at most one instance per class, and passing no classes does nothing; the list
        // entry goes away only later, when onActivityDestroyed fires.
        for (Class<?> cls : clss) {
            Activity activity = getActivity(cls);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 获取当前栈内的Activity
     */
    public List<Activity> getActivityList() {
        // Returns the tracked list itself, so changes made by callers alter the tracking state.
        return mActivityList;
    }
}
