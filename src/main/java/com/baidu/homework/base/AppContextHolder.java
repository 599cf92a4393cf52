/*
 * Puts the Application, BaseApplication and BuildChannel behind one static API. init stores the
 * application, and each getter reads it or forwards to the others; aliases such as
 * getCurrentActivity and getChannel forward to their twins, so both of a pair return the same
 * value.
 */
package com.baidu.homework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Static access to the application context and the app's identity (channel, version, device id).
 */
public class AppContextHolder {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        // Before init runs, the instance stored by BaseApplication.onCreate is used instead; both
        // are null until the Application has been created.
        return sApplication != null ? sApplication : BaseApplication.getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static boolean isDebug() {
        return BaseApplication.isQaOrDebug();
    }

    public static Activity currentActivity() {
        return BaseApplication.getTopActivity();
    }

    public static Activity getCurrentActivity() {
        return currentActivity();
    }

    public static String getAppChannel() {
        return BuildChannel.getChannel();
    }

    public static String getChannel() {
        return getAppChannel();
    }

    public static String getVersionName() {
        return BaseApplication.getVersionName();
    }

    public static int getVersionCode() {
        return BaseApplication.getVersionCode();
    }

    public static String getCuid() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        // ANDROID_ID serves as the device id; a missing context or id yields "" rather than null.
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAppType() {
        return "airclass";
    }

    public static String getAppName() {
        Context context = getContext();
        // The label as the package manager reports it, or "" when there is no context.
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
