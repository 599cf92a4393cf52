package com.baidu.homework.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.router.service.IFlutterService;
import com.dradenor.router.ServiceFactory;
import com.syronix.nlog.api.NlogConfig;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's Application: keeps the context holder, the top activity and the app version, and starts what the
 * code needs before the first screen (router, key-value store, statistics).
 */
public class BaseApplication extends Application {
    public static volatile boolean HAS_INIT = false;
    public static long mColdBootStartTime;

    private static BaseApplication sInstance;
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    private static final List<Activity> sActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mColdBootStartTime = SystemClock.elapsedRealtime();
        sInstance = this;
        sActivities.clear();
        AppContextHolder.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                sTopActivity = new WeakReference<>(activity);
                sActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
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
                sActivities.remove(activity);
                if (sTopActivity.get() == activity) {
                    sTopActivity = new WeakReference<>(null);
                }
            }
        });
        onCreateInit();
    }

    /**
     * Starts the libraries the screens rely on; runs once (InitActivity calls it again when it did not run).
     */
    public synchronized void onCreateInit() {
        if (HAS_INIT) {
            return;
        }
        HAS_INIT = true;
        try {
            MMKV.initialize(this);
        } catch (Throwable e) {
            // the native store is missing on this host: DataStore falls back to SharedPreferences
        }
        if (isQaOrDebug()) {
            ARouter.openDebug();
        }
        ARouter.init(this);
        // path routes: the route tables the router's build plugin would have found
        ARouter.getInstance().addRouteGroup(new com.alibaba.android.arouter.routes.ARouter$$Group$$teachsenior());
        NlogStatistics.init(this, new NlogConfig());
        // the hybrid layer's export provider (uid, channel, cookies, web actions, sharing)
        new com.baidu.homework.router.RouterServiceImpl(this);
        // picture-in-picture status of the room screen, asked before a room or playback opens
        com.syronix.airclass.services.ServiceManager.getInstance().register(com.syronix.airclass.services.in.mvp.IPipService.class,
                new com.dradenor.yike.mvp.plugin.pip.PipServiceCenterImpl());
        // the live room's entries (routes, service calls) and hooks
        com.dradenor.yike.mvp.service.LiveServiceRegistry.register(com.syronix.airclass.services.ServiceManager.getInstance());
        IFlutterService flutterService = ServiceFactory.getService(IFlutterService.class);
        if (flutterService != null) {
            flutterService.initFlutter(this);
        }
    }

    public static BaseApplication getBaseApplication() {
        return sInstance;
    }

    public static Application getApplication() {
        return sInstance;
    }

    public static Activity getTopActivity() {
        return sTopActivity.get();
    }

    /**
     * Whether an activity of the named class is alive.
     */
    public static boolean hasActivity(String className) {
        for (Activity a : sActivities) {
            if (a.getClass().getName().equals(className) && !a.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isQaOrDebug() {
        return sInstance != null && (sInstance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isReleased() {
        return !isQaOrDebug();
    }

    private static PackageInfo packageInfo() {
        try {
            return sInstance.getPackageManager().getPackageInfo(sInstance.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = sInstance == null ? null : packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = sInstance == null ? null : packageInfo();
        return info == null ? 0 : info.versionCode;
    }
}
