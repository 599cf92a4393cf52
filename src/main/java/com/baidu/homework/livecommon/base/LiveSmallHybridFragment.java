/*
 * Loads a page's small URL into the web view when a usable one exists, and otherwise falls back to
 * the base class's page load. loadSmallUrl does the loading and the page-state refresh, and
 * loadPage chooses between the two paths. A login change and a route event both retry while
 * isPageReady is false. hiddenChanged and wasPaused, set in onHiddenChanged and onPause, decide
 * whether a successful small load also refreshes the page state.
 */
package com.baidu.homework.livecommon.base;

import android.text.TextUtils;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.utils.UrlUtils;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.router.SmallRouteEvent;
import com.baidu.homework.router.SmallRouteManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class LiveSmallHybridFragment extends LiveBaseCacheHybridFragment {

    /**
     * Set once the fragment has been hidden or shown, and never cleared here.
     */
    private boolean hiddenChanged = false;
    /**
     * Set when the fragment pauses before the page is ready; false again after any loadPage that
     * loads a small URL.
     */
    private boolean wasPaused = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12331, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        hiddenChanged = true;
    }

    /**
     * 优先加载small url，无可用small url时加载三峡 url
     */
    @Override
    public void loadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!loadSmallUrl()) {
            super.loadPage();
            SmallRouteManager.getInstance().logInfo(getLogTag(), "加载三峡 url: " + currentUrl);
            NlogStatistics.onEventParams("webview_load_url_sanxia", new String[]{"url", currentUrl});
        } else if (!hiddenChanged || wasPaused || pageStateHelper == null) {
            wasPaused = false;
        } else {
            pageStateHelper.refreshState();
        }
        // Each loadPage registers a callback, so a login change retries the small URL while the
        // page is still not ready.
        SmallRouteManager.getInstance().onLoginChanged(getActivity(), new Function0() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12337, new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return doInvoke();
            }

            public Unit doInvoke() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12336, new Class[0], Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                if (!isPageReady()) {
                    loadSmallUrl();
                }
                return null;
            }
        });
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (!isPageReady()) {
            wasPaused = true;
        }
    }

    public boolean loadSmallUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12334, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            String smallUrl = getSmallUrl();
            SmallRouteManager.getInstance().logInfo(getLogTag(), "smallUrl:" + smallUrl);
            String loadedUrl = SmallRouteManager.getInstance().getCurrentUrl(getWebView());
            SmallRouteManager.getInstance().logInfo(getLogTag(), "loadedUrl:" + loadedUrl);
            // A null, blank or non-http value makes loadPage fall back to the base page load.
            if (smallUrl == null || UrlUtils.isBlank(smallUrl) || !smallUrl.startsWith("http")) {
                return false;
            }
            // A loaded URL that extends the small URL, such as the same URL with a query string
            // appended, counts as already loaded and is not reloaded.
            if (smallUrl.equals(loadedUrl) || (!TextUtils.isEmpty(loadedUrl) && loadedUrl.startsWith(smallUrl))) {
                SmallRouteManager.getInstance().logInfo(getLogTag(), "已加载small url，无须重复加载!");
            } else {
                SmallRouteManager.getInstance().logInfo(getLogTag(), "加载small url: " + smallUrl);
                currentUrl = smallUrl;
                getWebView().loadUrl(currentUrl);
                if (AppContextHolder.isDebug()) {
                    Toast.makeText(getActivity(), "加载Small地址：" + currentUrl, Toast.LENGTH_LONG).show();
                }
                NlogStatistics.onEventParams("webview_load_url_small", new String[]{"url", smallUrl});
            }
            // Runs whether or not a new load started, so an already loaded small URL still
            // refreshes the page state.
            if (pageStateHelper != null) {
                getHybridPage().isSmallLoading = true;
                pageStateHelper.refreshState();
                getHybridPage().isSmallLoading = false;
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void smallRouteNotify(SmallRouteEvent event) {
        // Handled on the main thread; null events are ignored, and so is any event once the page
        // is ready; otherwise the whole loadPage decision runs again.
        if ((PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12335, new Class[]{SmallRouteEvent.class}, Void.TYPE).isSupported) || event == null || isPageReady()) {
            return;
        }
        loadPage();
    }

    public abstract boolean isPageReady();

    public abstract String getSmallUrl();

    public abstract String getLogTag();

    public static ChangeQuickRedirect changeQuickRedirect;
}
