// Stand-in for an obfuscated name of the router library's facade (ARouter): a() is getInstance(),
// a(Class) is navigation(Class). Hands on to com.alibaba.android.arouter.launcher.ARouter. The router's provider
// tables are generated at build time by its Gradle plugin, which this build lacks: a provider it doesn't know is
// answered from the app's own service registry (ServiceManager), where the app registers its services at start.
package com.alibaba.android.arouter.c;

import com.alibaba.android.arouter.launcher.ARouter;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public <T> T a(Class<? extends T> service) {
        T provider = ARouter.getInstance().navigation(service);
        return provider != null ? provider : com.syronix.airclass.services.ServiceManager.getInstance().getService((Class<T>) service);
    }
}
