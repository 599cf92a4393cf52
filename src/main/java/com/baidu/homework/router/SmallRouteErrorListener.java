/*
 * Handles failures of the tab-URL refetch started by SmallRouteManager.onLoginChanged. The error
 * is logged through the owning manager under the loginChange tag. It is then reported as a
 * small_request_failure statistics event carrying the error's string form.
 */
package com.baidu.homework.router;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.stats.NlogStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SmallRouteErrorListener extends HttpClient.ErrorCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The manager is used only as the logging sink.
     */
    final SmallRouteManager smallRouteManager;

    SmallRouteErrorListener(SmallRouteManager smallRouteManager) {
        this.smallRouteManager = smallRouteManager;
    }

    @Override
    public void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 15398, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        this.smallRouteManager.logInfo("loginChange", "onErrorResponse: " + netError);
        // Failures while reporting are printed and kept from escaping the callback.
        try {
            NlogStatistics.onEventParams("small_request_failure", new String[]{"msg", String.valueOf(netError)});
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
