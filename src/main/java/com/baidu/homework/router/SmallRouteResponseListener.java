/*
 * Handles the successful response of the login-change tab-URL refetch. A non-null WhaleTabUrl is
 * logged, stored on the manager, and only then is the optional callback run, so the callback sees
 * the new value. A null response keeps the old value and skips the callback. In both cases a
 * small_request_success event with the JSON-encoded response is reported, and encoding or
 * reporting failures are printed and dropped. No SmallRouteReadyEvent is posted here, unlike the
 * initial fetch.
 */
package com.baidu.homework.router;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.baidu.homework.common.net.model.v1.WhaleTabUrl;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.stats.NlogStatistics;
import com.syronix.json.SignalJsonEncoder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SmallRouteResponseListener extends HttpClient.NetCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, in which case storing the response is the only effect.
     */
    final Function0<Unit> callback;
    final SmallRouteManager smallRouteManager;

    SmallRouteResponseListener(SmallRouteManager smallRouteManager, Function0<Unit> callback) {
        this.smallRouteManager = smallRouteManager;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 15397, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handleResponse((WhaleTabUrl) obj);
    }

    public void handleResponse(WhaleTabUrl whaleTabUrl) {
        if (PatchProxy.proxy(new Object[]{whaleTabUrl}, this, changeQuickRedirect, false, 15396, new Class[]{WhaleTabUrl.class}, Void.TYPE).isSupported) {
            return;
        }
        this.smallRouteManager.logInfo("loginChange", "onResponse: " + whaleTabUrl);
        if (whaleTabUrl != null) {
            this.smallRouteManager.setWhaleTabUrl(whaleTabUrl);
            Function0<Unit> function = this.callback;
            if (function != null) {
                function.invoke();
            }
        }
        try {
            NlogStatistics.onEventParams("small_request_success", new String[]{"response", "" + SignalJsonEncoder.toJson(whaleTabUrl)});
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
