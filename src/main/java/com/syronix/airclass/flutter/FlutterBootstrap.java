/*
 * Sets up the Flutter side of the app. initFlutter gives ZybFlutterRoute a delegate that opens
 * native or Flutter pages on request, plus a callback that runs onEngineReady once the engine
 * exists. It then gives ZybFlutterChannel a provider that maps method names to action class names
 * and supplies the current activity and engine. Shared static state links the pieces: routeAliases
 * rewrites page names before native navigation, customActions (filled through
 * registerCustomAction) is merged into the action map, engineReady tracks engine start, and
 * recordedTimes keeps per-page timestamps. Each method first lets PatchProxy supply a result and
 * skips its body when isSupported is true.
 */
package com.syronix.airclass.flutter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.utils.UrlUtils;
import com.baidu.homework.navigation.WebNavigator;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.bugly.crashreport.CrashReport;
import com.syronix.action.HybridActionManager;
import com.syronix.airclass.flutter.action.FlutterAppInfoAction;
import com.syronix.airclass.flutter.action.FlutterHttpRequestAction;
import com.syronix.airclass.flutter.action.FlutterHttpRequestAction2;
import com.syronix.airclass.flutter.action.FlutterStatAction;
import com.syronix.airclass.flutter.action.FlutterUserInfoAction;
import com.syronix.airclass.flutter.action.FlutterGetAboutAction;
import com.syronix.airclass.flutter.action.FlutterGetCameraAction;
import com.syronix.airclass.flutter.action.FlutterGetPhotoAction;
import com.syronix.airclass.flutter.action.FlutterGetRefreshRateAction;
import com.syronix.airclass.flutter.action.FlutterCloseAction;
import com.syronix.airclass.flutter.action.FlutterGetLoginStatusAction;
import com.syronix.airclass.flutter.action.FlutterCheckStateAction;
import com.syronix.airclass.flutter.action.LogAction;
import com.syronix.airclass.flutter.action.UserSessionAction;
import com.syronix.airclass.flutter.action.UserInfoRefreshAction;
import com.syronix.airclass.flutter.action.ImageUploadAction;
import com.syronix.airclass.flutter.action.GetHostAction;
import com.syronix.airclass.flutter.action.OpenUrlAction;
import com.syronix.airclass.flutter.action.OpenWebPageAction;
import com.syronix.airclass.flutter.action.PageRenderTimeAction;
import com.syronix.airclass.flutter.action.CurrentPathAction;
import com.syronix.airclass.flutter.action.FinishAction;
import com.syronix.airclass.flutter.action.EmptyResultAction;
import com.syronix.airclass.flutter.action.MethodChannelReturnCallback;
import com.syronix.airclass.flutter.action.OpenAppRouterPageAction;
import com.syronix.airclass.flutter.action.CloseWithResultAction;
import com.syronix.airclass.flutter.page.YKFlutterBaseActivity;
import com.syronix.arc.gate.Arc;
import com.syronix.zyb_flutter_bugly.ZybFlutterBugly;
import com.syronix.zyb_flutter_channel.IFlutterChannelProvider;
import com.syronix.zyb_flutter_channel.ZybFlutterChannel;
import com.syronix.zyb_flutter_channel.action.DefaultFlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;
import com.syronix.zyb_flutter_route.ZybFlutterBoostActivity;
import com.syronix.zyb_flutter_route.ZybFlutterBoostDelegate;
import com.syronix.zyb_flutter_route.ZybFlutterRoute;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Flutter引擎初始化
 */
public class FlutterBootstrap {

    /**
     * Patch slot read by every PatchProxy.proxy call in this class; a supported patch replaces the
     * method body and its result is returned directly.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Map<String, String> routeAliases = new HashMap<String, String>() {{
        put("native://go/myprofile", "approuter://www.app.example/live/native/myprofile");
        put("native://go/moresetting", "approuter://www.app.example/live/native/moresetting");
    }};

    /**
     * Set false when initFlutter starts and true only in onEngineReady, so code on any thread can
     * tell whether the engine callback has fired since the last init.
     */
    public static AtomicBoolean engineReady = new AtomicBoolean(false);

    /**
     * Written by recordTime and read by getRecordedTime; ConcurrentHashMap rejects null keys, so a
     * null pageName throws NullPointerException in either method.
     */
    public static Map<String, Long> recordedTimes = new ConcurrentHashMap<>();

    /**
     * Method-name to action-class-name pairs added at runtime; each map built by
     * generateFlutterActionMap copies them in after the built-in entries.
     */
    private static final Map<String, String> customActions = new ConcurrentHashMap<>();

    // 注册自定义Action映射
    public synchronized static void registerCustomAction(String method, String actionName) {
        // An empty method or actionName is dropped without notice; a repeated method replaces the
        // earlier actionName, so the last registration wins.
        if (PatchProxy.proxy(new Object[]{method, actionName}, null, changeQuickRedirect, true, 16698, new Class[]{String.class, String.class}, Void.TYPE).isSupported || UrlUtils.isEmpty(method) || UrlUtils.isEmpty(actionName)) {
            return;
        }
        customActions.put(method, actionName);
    }

    // Flutter引擎初始化
    public static void initFlutter(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 16699, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // 引擎初始化开始时间
        long startTime = SystemClock.elapsedRealtime();
        // Cleared before setup so a repeated init reports not-ready until the new engine callback
        // runs.
        engineReady.set(false);
        NlogStatistics.onEvent("FLUTTER_ENGINE_INIT_START");

        // 初始化Flutter路由相关
        ZybFlutterRoute.instance().setup(application, new ZybFlutterBoostDelegate() {

            // Separate patch slot for this anonymous delegate; its PatchProxy calls pass the
            // delegate instance rather than null.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void pushNativeRoute(FlutterBoostRouteOptions options) {
                if (PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 16708, new Class[]{FlutterBoostRouteOptions.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if (options != null) {
                        // The page name and arguments are packed into JSON only for the log line
                        // and the FLUTTER_push_Native_Route stat event.
                        JSONObject json = new JSONObject();
                        json.put("pageName", options.pageName());
                        json.put("arguments", options.arguments());
                        FlutterLogger.info("FlutterApplication", "pushNativeRoute: " + json);
                        NlogStatistics.onEventParams("FLUTTER_push_Native_Route", new String[]{"options", json.toString()});
                        String route = resolveRoute(options.pageName());
                        Activity currentActivity = AppContextHolder.currentActivity();
                        if (route != null && (route.startsWith("approuter://") || route.startsWith("zyb://"))) {
                            Arc.writeLogWithType("hall", 2, "FlutterAction_OpenAppRuoterPageAction", "onAction URL = " + route, "", "", "");
                            WebNavigator.open(currentActivity, route, null);
                        } else {
                            WebNavigator.open(currentActivity, route, null);
                        }
                    } else {
                        FlutterLogger.warn("FlutterApplication", "pushNativeRoute options is NULL!");
                    }
                } catch (Throwable e) {
                    // Any Throwable from JSON building, logging or navigation ends here and is
                    // logged, not passed back to the routing library.
                    e.printStackTrace();
                    FlutterLogger.error("", e);
                }
            }

            @Override
            public void pushFlutterRoute(FlutterBoostRouteOptions options) {
                if (PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 16709, new Class[]{FlutterBoostRouteOptions.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The page starts on the cached engine with destroyEngineWithActivity(false), so
                // closing this activity keeps the shared engine alive for later pages. The
                // options' uniqueId, pageName and arguments become the page's id, url and url
                // params.
                Intent intent = new ZybFlutterBoostActivity.CachedEngineIntentBuilder(YKFlutterBaseActivity.class)
                        .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                        .destroyEngineWithActivity(false)
                        .uniqueId(options.uniqueId())
                        .url(options.pageName())
                        .urlParams(options.arguments())
                        .build(ZybFlutterRoute.instance().currentActivity());
                // The intent is built against ZybFlutterRoute's current activity but started from
                // AppContextHolder's; with no current activity, nothing is started.
                Activity activity = AppContextHolder.currentActivity();
                if (activity != null) {
                    activity.startActivity(intent);
                }
            }
        }, engine -> onEngineReady(startTime, engine));

        // 初始化Flutter通信服务
        ZybFlutterChannel.getInstance().init(new IFlutterChannelProvider() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public IFlutterAction getFlutterWebAction(String methodName) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{methodName}, this, changeQuickRedirect, false, 16710, new Class[]{String.class}, IFlutterAction.class);
                if (proxyResult.isSupported) {
                    return (IFlutterAction) proxyResult.result;
                }
                // The JS-bridge action of that name answers the call (a DefaultAction for unknown names).
                return new DefaultFlutterAction(HybridActionManager.getInstance().getWebAction(null, methodName));
            }

            @Override
            public IFlutterReturnCallback generateFlutterReturnCallback(MethodChannel.Result returnChannel, int requestCode) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{returnChannel, new Integer(requestCode)}, this, changeQuickRedirect, false, 16711, new Class[]{MethodChannel.Result.class, Integer.TYPE}, IFlutterReturnCallback.class);
                if (proxyResult.isSupported) {
                    return (IFlutterReturnCallback) proxyResult.result;
                }
                // A new callback per call pairs the channel result with its request code, so the
                // reply goes back to the Flutter call that asked for it.
                return new MethodChannelReturnCallback(returnChannel, requestCode);
            }

            @Override
            public Activity getActivity() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16712, new Class[0], Activity.class);
                if (proxyResult.isSupported) {
                    return (Activity) proxyResult.result;
                }
                return AppContextHolder.currentActivity();
            }

            @Override
            public Map<String, String> generateFlutterActionMap() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16713, new Class[0], Map.class);
                if (proxyResult.isSupported) {
                    return (Map) proxyResult.result;
                }
                // 通信的Action都写到这里
                Map<String, String> map = new ArrayMap<>();
                map.put("zyb_router", OpenAppRouterPageAction.class.getCanonicalName());
                map.put("isLogin", FlutterGetLoginStatusAction.class.getCanonicalName());
                map.put("app_info", FlutterAppInfoAction.class.getCanonicalName());
                map.put("goLogin", UserSessionAction.class.getCanonicalName());
                map.put("user_info", FlutterUserInfoAction.class.getCanonicalName());
                map.put("logger", LogAction.class.getCanonicalName());
                map.put("retry_by_net_error", EmptyResultAction.class.getCanonicalName());
                map.put("stat", FlutterStatAction.class.getCanonicalName());
                map.put("getNativeHost", GetHostAction.class.getCanonicalName());
                map.put("decode_httpRequest", FlutterHttpRequestAction2.class.getCanonicalName());
                map.put("common_httpRequest", FlutterHttpRequestAction.class.getCanonicalName());
                map.put("isTablet", FlutterCheckStateAction.class.getCanonicalName());
                map.put("getRefreshRate", FlutterGetRefreshRateAction.class.getCanonicalName());
                map.put("pageRender", PageRenderTimeAction.class.getCanonicalName());
                map.put("getPhoto", FlutterGetPhotoAction.class.getCanonicalName());
                map.put("getCamera", FlutterGetCameraAction.class.getCanonicalName());
                map.put("modifyUserAvatar", ImageUploadAction.class.getCanonicalName());
                map.put("modifyNickNameSuccessNotification", UserInfoRefreshAction.class.getCanonicalName());
                map.put("goBack", FlutterCloseAction.class.getCanonicalName());
                map.put("currentPath", CurrentPathAction.class.getCanonicalName());
                map.put("removeFlutterPage", FinishAction.class.getCanonicalName());
                map.put("getAboutAgreementData", FlutterGetAboutAction.class.getCanonicalName());
                map.put("openWebUrl", OpenWebPageAction.class.getCanonicalName());
                map.put("openUrlWithBrowser", OpenUrlAction.class.getCanonicalName());
                map.put("onScannerResult", CloseWithResultAction.class.getCanonicalName());
                // Custom entries go in last and overwrite built-ins with the same key, e.g.
                // registerCustomAction("logger", X) makes "logger" run X instead of LogAction.
                if (!customActions.isEmpty()) {
                    for (Map.Entry<String, String> entry : customActions.entrySet()) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                }
                return map;
            }

            @Override
            public FlutterEngine getFlutterEngine() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16714, new Class[0], FlutterEngine.class);
                if (proxyResult.isSupported) {
                    return (FlutterEngine) proxyResult.result;
                }
                // Returns the engine that ZybFlutterRoute owns, so the channel and the routed
                // pages share one engine.
                return ZybFlutterRoute.instance().getEngine();
            }
        });
    }

    // Flutter引擎初始化完成后回调处理
    private static void onEngineReady(long startTime, FlutterEngine engine) {
        if (PatchProxy.proxy(new Object[]{new Long(startTime), engine}, null, changeQuickRedirect, true, 16706, new Class[]{Long.TYPE, FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        engineReady.set(true);
        // Elapsed realtime since initFlutter began; e.g. a start of 1000 and a now of 1350 give
        // 350, logged as "350ms" and sent with FLUTTER_ENGINE_INIT_SUCCESS.
        long costTime = SystemClock.elapsedRealtime() - startTime;
        FlutterLogger.info("FlutterApplication", "Flutter engine init cost time: " + costTime + "ms");
        NlogStatistics.onEventParams("FLUTTER_ENGINE_INIT_SUCCESS", new String[]{"costTime", String.valueOf(costTime)});

        engine.getPlugins();

        // 初始化Flutter异常监控
        ZybFlutterBugly.instance().init((throwable) -> reportError(throwable), engine);
    }

    // 上报异常
    private static void reportError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 16707, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each error is printed, written to FlutterLogger and posted to CrashReport as a caught
        // exception, so it is recorded without crashing the app.
        throwable.printStackTrace();
        FlutterLogger.error("FlutterApplication_flutter_bugly", throwable);
        CrashReport.postCatchedException(throwable);
    }

    public static String resolveRoute(String orignal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orignal}, null, changeQuickRedirect, true, 16700, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty names skip the lookup and come back exactly as passed.
        if (!TextUtils.isEmpty(orignal) && routeAliases.containsKey(orignal)) {
            return routeAliases.get(orignal);
        }
        return orignal;
    }

    public static void recordTime(String pageName, long time) {
        if (PatchProxy.proxy(new Object[]{pageName, new Long(time)}, null, changeQuickRedirect, true, 16702, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A later call for the same page overwrites the earlier time.
        recordedTimes.put(pageName, time);
    }

    public static long getRecordedTime(String pageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageName}, null, changeQuickRedirect, true, 16703, new Class[]{String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        Long recordedTime = recordedTimes.get(pageName);
        if (recordedTime != null) {
            return recordedTime;
        }
        // With nothing recorded, the current wall-clock time is returned (the clock of the page's
        // endTsp). A duration computed right away against it is about 0.
        return System.currentTimeMillis();
    }

    public static void notifyResumeChange() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The notification channel is fetched for the engine ZybFlutterRoute holds; with no
            // channel the call is skipped, and any Throwable is printed and swallowed.
            MethodChannel notiChannel = ZybFlutterChannel.getInstance().getNotiChannel(ZybFlutterRoute.instance().getEngine());
            if (notiChannel != null) {
                // Flutter receives "resume_change" with an empty argument map, so the event
                // carries nothing beyond its name.
                notiChannel.invokeMethod("resume_change", new HashMap<String, Object>());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
