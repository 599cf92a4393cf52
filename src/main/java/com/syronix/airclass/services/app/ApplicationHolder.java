/*
 * Lazily creates a single holder that finds the process's Application through reflection on
 * android.app.ActivityThread, so no Context has to be passed in. The constructor reads the
 * mInitialApplication field first and calls the getApplication method only when that gives null.
 * The result is stored in the application field once and never refreshed. Both lookups catch every
 * exception and return null, so getApplication can return null if neither path works.
 */
package com.syronix.airclass.services.app;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class ApplicationHolder {
    /**
     * Hot-patch redirect checked at the start of each method here; when PatchProxy reports the
     * method as supported, its result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ApplicationHolder instance;

    private Application application;

    public static ApplicationHolder getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 20736, new Class[]{}, ApplicationHolder.class);
        if (patchProxyResult.isSupported) {
            return (ApplicationHolder) patchProxyResult.result;
        }
        // The object is built on the first call and reused afterwards, so the reflective lookup in
        // the constructor runs only when instance is still null.
        if (instance == null) {
            instance = new ApplicationHolder();
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    private ApplicationHolder() {
        application = fetchFromActivityThreadField();
        // The method lookup is tried only when the field lookup returned null, either because the
        // field held null or because an exception was caught.
        if (application != null) return;

        application = fetchFromActivityThreadMethod();
    }

    private Application fetchFromActivityThreadField() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20737, new Class[]{}, Application.class);
        if (patchProxyResult.isSupported) {
            return (Application) patchProxyResult.result;
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Field mInitialApplication;
            // mInitialApplication is a private field, which is why setAccessible is called before
            // it is read.
            mInitialApplication = activityThreadClass.getDeclaredField("mInitialApplication");
            // currentActivityThread is static, so invoke gets null as its receiver; the returned
            // thread object is the instance whose field is read.
            Object currentActivityThread = activityThreadClass.getMethod("currentActivityThread")
                    .invoke(null);
            mInitialApplication.setAccessible(true);
            return ((Application) mInitialApplication.get(currentActivityThread));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Application fetchFromActivityThreadMethod() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20738, new Class[]{}, Application.class);
        if (patchProxyResult.isSupported) {
            return (Application) patchProxyResult.result;
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object currentActivityThread = activityThreadClass.getMethod("currentActivityThread")
                    .invoke(null);

            // Calls the instance method getApplication on the current ActivityThread instead of
            // reading the field.
            return ((Application) activityThreadClass.getMethod("getApplication")
                    .invoke(currentActivityThread));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
