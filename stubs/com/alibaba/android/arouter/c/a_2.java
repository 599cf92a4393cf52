// Stand-in for an obfuscated name of the router library's facade (ARouter): a() is getInstance(),
// a(Class) is navigation(Class). Hands on to com.alibaba.android.arouter.launcher.ARouter.
package com.alibaba.android.arouter.c;

import com.alibaba.android.arouter.launcher.ARouter;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public <T> T a(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
