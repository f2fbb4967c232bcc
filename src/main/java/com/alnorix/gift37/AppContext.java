package com.alnorix.gift37;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.module.common.BaseApplication;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 应用的Application(清单中的android:name)
 */
public class AppContext extends BaseApplication {

    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    @Override
    public void onCreate() {
        // ARouter looks its route tables up in the dex files, which a JVM host has none of; it reads them from its cache
        // instead while the app's version is unchanged: put the tables built here there before it starts.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putString("LAST_VERSION_NAME", info.versionName).putInt("LAST_VERSION_CODE", info.versionCode)
                    .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(ROUTES + "Root$$app", ROUTES + "Providers$$app",
                            ROUTES + "Root$$arouterapi", ROUTES + "Providers$$arouterapi"))).commit();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
