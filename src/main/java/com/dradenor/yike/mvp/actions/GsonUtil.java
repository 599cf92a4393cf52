/*
 * Provides one lazily created Gson shared by the actions in this package.
 */
package com.dradenor.yike.mvp.actions;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GsonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Gson instance;
    public static Gson getGson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33902, new Class[0], Gson.class);
        if (result.isSupported) {
            return (Gson) result.result;
        }
        if (instance == null) {
            // The class lock and second null check stop two threads that both saw null from each
            // creating an instance; once it is set, callers skip the lock.
            synchronized (GsonUtil.class) {
                //防止多线程并发
                if (instance == null) {
                    instance = new Gson();
                }
            }
        }

        return instance;
    }
}
