package com.alnorix.gift37;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$gift37;
import com.alibaba.android.arouter.routes.ARouter$$Group$$scoreMall;
import com.module.common.BaseApplication;

/**
 * 应用的Application(清单中的android:name)
 */
public class AppContext extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // ARouter looks its route tables up in the dex files, which a JVM host has none of: add the groups built here.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$gift37());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$scoreMall());
    }
}
