/*
 * Holds the process-wide WhaleTabUrl response and fetches it over HTTP. requestWhaleTabUrl makes a
 * single initial fetch, guarded by initRequested. It stores a non-null response and posts
 * SmallRouteReadyEvent only when all three tab URLs are present. setLoginChanged arms a flag that
 * onLoginChanged consumes: it refreshes auth and, on success, refetches through
 * SmallRouteResponseListener and SmallRouteErrorListener, which store the result and run the
 * caller's callback. The single instance comes from a synchronized lazy holder fed by
 * InstanceFactory.
 */
package com.baidu.homework.router;

import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.WhaleTabUrl;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.utils.UrlUtils;
import com.baidu.homework.eventbus.EventBusHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.auth.LiveAuthHelper;
import com.syronix.common.logger.Logger2;
import com.syronix.json.SignalJsonEncoder;
import com.syronix.widget.CacheHybridWebView;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SmallRouteManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * SYNCHRONIZED mode runs the factory at most once, even when several threads ask for the
     * instance at the same time.
     */
    private static final Lazy<SmallRouteManager> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Function0) InstanceFactory.INSTANCE);
    private final Logger2 logger = new Logger2("SmallRouteManager", true);
    /**
     * Set before the first request is sent. Nothing in this class clears it, so a failed first
     * fetch is not retried by requestWhaleTabUrl.
     */
    private AtomicBoolean initRequested = new AtomicBoolean(false);
    /**
     * Set by setLoginChanged and cleared by onLoginChanged once an auth refresh has been started.
     */
    private AtomicBoolean loginChanged = new AtomicBoolean(false);
    /**
     * volatile makes a response stored on a network callback thread visible to readers on other
     * threads.
     */
    private volatile WhaleTabUrl whaleTabUrl;

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private final SmallRouteManager instanceFromLazy() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15387, new Class[0], SmallRouteManager.class);
            if (proxy.isSupported) {
                return (SmallRouteManager) proxy.result;
            }
            // The first getValue runs InstanceFactory; later calls return the same manager.
            return (SmallRouteManager) SmallRouteManager.getInstanceLazy().getValue();
        }

        public final SmallRouteManager getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15388, new Class[0], SmallRouteManager.class);
            return proxy.isSupported ? (SmallRouteManager) proxy.result : instanceFromLazy();
        }
    }

    private SmallRouteManager() {
    }

    public SmallRouteManager(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    public final WhaleTabUrl getWhaleTabUrl() {
        return this.whaleTabUrl;
    }

    public final void setWhaleTabUrl(WhaleTabUrl whaleTabUrl) {
        this.whaleTabUrl = whaleTabUrl;
    }

    public static final SmallRouteManager getInstance() {
        // This is the static entry point: the proxy gets a null receiver and the static flag set
        // to true, and otherwise defers to Companion.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15386, new Class[0], SmallRouteManager.class);
        return proxy.isSupported ? (SmallRouteManager) proxy.result : Companion.getInstance();
    }

    public final void setLoginChanged(Boolean changed) {
        // A null Boolean is ignored, leaving the current flag unchanged.
        if (PatchProxy.proxy(new Object[]{changed}, this, changeQuickRedirect, false, 15381, new Class[]{Boolean.class}, Void.TYPE).isSupported || changed == null) {
            return;
        }
        this.loginChanged.set(changed);
    }

    public final void requestWhaleTabUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After the first call, every later call only logs and returns, whatever the first
        // request's outcome.
        if (this.initRequested.get()) {
            this.logger.e("init", "small已完成获取，无需再次获取!");
            return;
        }
        this.initRequested.set(true);
        HttpClient.request(AppContextHolder.getContext(), new WhaleTabUrl.Input(), new HttpClient.NetCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 15392, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((WhaleTabUrl) obj);
            }

            public void handleResponse(WhaleTabUrl whaleTabUrl) {
                if (PatchProxy.proxy(new Object[]{whaleTabUrl}, this, changeQuickRedirect, false, 15391, new Class[]{WhaleTabUrl.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmallRouteManager.this.logInfo("init", "onResponse: " + whaleTabUrl);
                // A null response leaves any previously stored value in place.
                if (whaleTabUrl != null) {
                    SmallRouteManager.this.setWhaleTabUrl(whaleTabUrl);
                    // Notify only when all three tab URLs are present
                    WhaleTabUrl whaleTabUrl2 = SmallRouteManager.this.getWhaleTabUrl();
                    // Example: indexNew and practisePlan are set but mimeNew is empty. The
                    // response is still stored, but no ready event is posted.
                    if (true ^ UrlUtils.isEmpty(whaleTabUrl2 == null ? null : whaleTabUrl2.getIndexNew())) {
                        WhaleTabUrl whaleTabUrl3 = SmallRouteManager.this.getWhaleTabUrl();
                        if (true ^ UrlUtils.isEmpty(whaleTabUrl3 == null ? null : whaleTabUrl3.getPractisePlan())) {
                            WhaleTabUrl whaleTabUrl4 = SmallRouteManager.this.getWhaleTabUrl();
                            if (!UrlUtils.isEmpty(whaleTabUrl4 != null ? whaleTabUrl4.getMimeNew() : null)) {
                                EventBusHub.EventBus.post(new SmallRouteReadyEvent());
                            }
                        }
                    }
                }
                // The success statistic is sent even for a null response, with the encoded null as
                // its value.
                try {
                    NlogStatistics.onEventParams("small_request_success", new String[]{"response", "" + SignalJsonEncoder.toJson(whaleTabUrl)});
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, new HttpClient.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 15393, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmallRouteManager.this.logInfo("init", "onErrorResponse: " + netError);
                try {
                    NlogStatistics.onEventParams("small_request_failure", new String[]{"msg", String.valueOf(netError)});
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void onLoginChanged(final Context context, final Function0<Unit> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 15383, new Class[]{Context.class, Function0.class}, Void.TYPE).isSupported) {
            return;
        }
        logInfo("loginChange", "loginChangeToken:" + this.loginChanged.get());
        // When the flag is false, nothing happens and the callback is not run.
        if (this.loginChanged.get()) {
            logInfo("loginChange", "登录态变化，重新读取课前双云接口！");
            LiveAuthHelper.refreshAuth(context, "1", new LiveAuthHelper.AuthCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15394, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // A fresh listener pair per refetch. The callback runs only if a non-null
                    // response arrives.
                    HttpClient.request(AppContextHolder.getContext(), new WhaleTabUrl.Input(), new SmallRouteResponseListener(SmallRouteManager.this, callback), new SmallRouteErrorListener(SmallRouteManager.this));
                }

                // An auth failure ends here, so neither a refetch nor the callback happens.
                @Override
                public void onError(NetError netError) {
                    if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 15395, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                }
            });
            // The flag is cleared as soon as the refresh is started, whatever its outcome. A
            // failed refresh is retried only after setLoginChanged(true) is called again.
            this.loginChanged.set(false);
        }
    }

    public final void logInfo(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 15384, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.logger.i(tag, message);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final String getCurrentUrl(CacheHybridWebView cacheHybridWebView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cacheHybridWebView}, this, changeQuickRedirect, false, 15385, new Class[]{CacheHybridWebView.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null view yields an empty string.
        if (cacheHybridWebView == null) {
            return "";
        }
        try {
            // Reads the web view's private currentUrl field via reflection
            Field declaredField = cacheHybridWebView.getClass().getDeclaredField("currentUrl");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(cacheHybridWebView);
            // This gives three outcomes. A String field value is returned; a non-String or null
            // value gives null; a missing field or any reflection error gives an empty string.
            if (obj instanceof String) {
                return (String) obj;
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
