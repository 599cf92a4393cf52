/*
 * Hosts a hybrid web page inside a fragment built on LiveSmallHybridFragment. initViews loads the
 * page only when the user-center URL preference is non-empty: it builds PageInfo from a fixed zyb:
 * URL, then sets up requests and attaches a debug plugin. onResume and onHiddenChanged reload
 * content while the fragment is visible, and onPause or hiding reports it to the tracker as
 * invisible; the shared isHidden flag keeps these two paths from overlapping. While offline, a
 * one-time network error view is shown, and its retry button reloads the web view through
 * RetryClickListener. The fragment registers with the event bus in onCreate and unregisters in
 * onDestroy.
 */
package com.syronix.airclass.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.live.web.core.CoreType;
import com.baidu.homework.activity.version.AppUpdateManager2;
import com.baidu.homework.common.net.model.v1.WhaleTabUrl;
import com.baidu.homework.common.ui.list.core.ListStateView;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBusManager;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.base.LiveSmallHybridFragment;
import com.baidu.homework.livecommon.config.RequestUtil;
import com.baidu.homework.livecommon.event.EventReporter;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.NetworkErrorPresenter;
import com.baidu.homework.router.SmallRouteManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.work.debugplugin.DebugPlugin;
import com.syronix.arc.log.ArcDebugLog;
import com.syronix.page.model.PageInfo;
import com.syronix.page.provider.BasePageProvider;
import com.syronix.page.provider.PageProvider;
import com.syronix.page.provider.ScaleType;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MainHomeFragment extends LiveSmallHybridFragment {
    /**
     * Hot-patch redirect for this fragment; when PatchProxy reports a method as supported, the
     * patched result replaces that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag used by the ArcDebugLog calls and returned from getLogTag.
     */
    private String tag = "MainHomeFragment";

    /**
     * Assigned only in showNetworkErrorView, so it stays null until the error view has been built;
     * onRetry uses it only when errorViewShown is true.
     */
    private ListStateView stateView;

    /**
     * Becomes true only when the no-network view is built and is never reset here, so that view is
     * built at most once per fragment instance.
     */
    private boolean errorViewShown = false;//一屏幕错误

    /**
     * Set only at the end of initViews, after the hybrid page was loaded and the debug plugin
     * attached.
     */
    private boolean initialized = false;
    /**
     * Holds the last value passed to onHiddenChanged; onResume and onPause skip their visibility
     * work while it is true, because hiding has already reported the page as invisible.
     */
    private boolean isHidden = false;

    /**
     * A single listener instance, shared by the CoreType error UI and the network error presenter.
     */
    private RetryClickListener retryClickListener = new RetryClickListener(this);

    /**
     * A static class holding only a weak reference, so views that keep this listener do not keep
     * the fragment itself reachable.
     */
    public static class RetryClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<MainHomeFragment> fragmentRef;

        public RetryClickListener(MainHomeFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void onClick(View view) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20767, new Class[]{View.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
            // Only a click on the refresh button reports the event; a click from any view still
            // triggers the reload below.
            if (view.getId() == R.id.btn_refresh) {
                EventReporter.report("YK_N383_2_2", "");
            }
            // The fragment may already have been collected, in which case the click does nothing.
            MainHomeFragment fragment = ((MainHomeFragment) this.fragmentRef.get());
            if (fragment != null) {
                fragment.reloadWebView();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20741, new Class[]{Bundle.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; it lets loginStatusChanged receive
        // LoginStatusEvent on the main thread.
        EventBusManager.register(this);
        // Runs an update check each time the fragment is created.
        AppUpdateManager2.checkUpdate(1, true);
    }

    @Override
    public PageProvider createPageProvider() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20742, new Class[0], PageProvider.class);
        if (patchProxyResult.isSupported) {
            return (PageProvider) patchProxyResult.result;
        }

        // Page provider whose scale type is a CoreType bound to the activity, the root view and
        // the shared retry listener.
        return new BasePageProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ScaleType createScaleType() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20763, new Class[0], ScaleType.class);
                if (patchProxyResult.isSupported) {
                    return (ScaleType) patchProxyResult.result;
                }
                return new CoreType(getActivity(), rootView, retryClickListener) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRetry() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20764, new Class[0], Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                        // When the network is back after the one-time error view, the state view
                        // is switched to the main view before the default retry; otherwise only
                        // the default retry runs. stateView is non-null here because
                        // errorViewShown becomes true only in showNetworkErrorView, which assigns
                        // stateView right after.
                        if (NetworkUtils.isNetworkConnected() && errorViewShown) {
                            stateView.showView(ListStateView.ViewState.MAIN_VIEW);
                            super.onRetry();
                        } else {
                            super.onRetry();
                        }
                    }
                };
            }
        };
    }

    @Override
    public CacheHybridWebView createWebView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20743, new Class[0], CacheHybridWebView.class);
        if (patchProxyResult.isSupported) {
            return (CacheHybridWebView) patchProxyResult.result;
        }
        // The cache settings come from the current PageInfo, so getPageInfo must return a value
        // before this runs, or the call throws.
        CacheHybridWebView webView = new CacheHybridWebView(getContext(), getPageInfo().cacheConfig);
        // The web view is added to the webview_root_layout container and fills it in both
        // directions.
        FrameLayout webviewRootLayout = (FrameLayout) rootView.findViewById(R.id.webview_root_layout);
        webviewRootLayout.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Records webViewState as 1 on the PageInfo once the view has been created and attached.
        getPageInfo().webViewState = 1;
        return webView;
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20744, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        setTitleBarVisible(false);
        rootView.setBackgroundColor(getResources().getColor(R.color.white));
        //兜底逻辑，如果获取不到我的tab url直接拦截
        if (TextUtils.isEmpty(LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL))) {
            // With an empty preference, none of the page, request or debug setup below runs, and
            // initialized stays false.
            return;
        }
        // The page is loaded from the PageInfo built by createArguments before requests are set up
        // and the debug plugin is attached to getWebView.
        loadHybridPage();
        initRequest();
        DebugPlugin.getInstance().attach(getWebView());
        initialized = true;
    }

    /**
     * Builds the hybrid arguments from a fixed zyb: URL: parseUrlParams turns it into a map,
     * PageInfo.fromParams turns the map into a PageInfo, and the result is stored under the key
     * hybridInfo.
     */
    private Bundle createArguments() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20745, new Class[0], Bundle.class);
        if (patchProxyResult.isSupported) {
            return (Bundle) patchProxyResult.result;
        }
        Bundle bundle = new Bundle();
        String url = "zyb://jingzhunlian/page/index-v3";
        Map<String, String> map = parseUrlParams(url);
        PageInfo pageInfo = PageInfo.fromParams(map);
        bundle.putSerializable("hybridInfo", pageInfo);
        return bundle;
    }

    /**
     * 初始化
     */
    private void initRequest() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // init is called before fetch, and both run on every initViews call that passes the
        // preference check.
        RequestUtil.init(getContext(), null);
        RequestUtil.fetch();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // A hidden fragment was already reported invisible by onHiddenChanged, so pausing must not
        // report it a second time.
        if (isHidden) {
            return;
        }
        onPageInvisible();
    }

    @Override
    public void onPageInvisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPageInvisible();
        // Tells the tracker the fragment is no longer visible; loadContent sends the matching
        // true.
        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(
                new EventConfiguration()
                        .setActivity(getActivity())
                        .setFragment(this)
                , false);

    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        // The boolean is passed to the patch proxy boxed as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{isHidden ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 20749, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(isHidden);
        // Stored before branching, so later onResume and onPause calls see the new state.
        this.isHidden = isHidden;
        if (!isHidden) {
            // Becoming visible reloads content and, when a web view exists, sends the page an
            // onTabbarEvent switch message through callNativeCallback.
            loadContent();
            if (getWebView() != null) {
                getWebView().callNativeCallback("{\"action_type\":\"onTabbarEvent\",\"data\":{\"event\":\"switch\"}}");
            }
        } else {
            // Becoming hidden reports the page as invisible here, because onPause will skip that
            // while isHidden is true.
            onPageInvisible();
        }
    }

    @Override
    public String getLogTag() {
        return tag;
    }

    @Override
    public boolean isPageReady() {
        return isHidden;
    }

    @Override
    public String getSmallUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20750, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Returns the router's WhaleTabUrl getIndexNew value, or null when the router has no
        // WhaleTabUrl.
        WhaleTabUrl whaltTabUrl = SmallRouteManager.getInstance().getWhaleTabUrl();
        if (whaltTabUrl != null)
            return whaltTabUrl.getIndexNew();
        else return null;
    }

    @Override
    public void loadContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadContent();
        ArcDebugLog.i(tag, "HTTP URL:" + pageUrl);
        // Checked before the PageInfo test, so the offline view can appear even when no PageInfo
        // exists.
        showNetworkErrorView();

        PageInfo pageInfo = getPageInfo();
        if (pageInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(pageInfo.url) && pageInfo.url.startsWith("zyb:")) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ZybBaseActivity) {
                ((ZybBaseActivity) activity).put("source_router", pageInfo.url);
            }
        } else {
            if (!TextUtils.isEmpty(pageInfo.sourceRouter)) {
                FragmentActivity activity = getActivity();
                if (activity instanceof ZybBaseActivity) {
                    ((ZybBaseActivity) activity).put("source_router", pageInfo.sourceRouter);
                }
            }
        }
        // Reports the fragment as visible after every content load, including loads started from
        // onResume and onHiddenChanged.
        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(
                new EventConfiguration()
                        .setActivity(getActivity())
                        .setFragment(this)
                , true);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // A hidden fragment skips the reload; a later onHiddenChanged(false) loads the content
        // instead.
        if (isHidden) {
            return;
        }
        loadContent();
    }

    @Override
    public int getLayoutId() {
        return com.syronix.airclass.R.layout.user_center_webview_layout;
    }


    @Override
    public boolean shouldInterceptRoute() {
        return false;
    }

    private void reloadWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // There is nothing to reload until a web view exists.
        if (getWebView() == null) {
            return;
        }
        if (LiveManager.getInstance().isLoggedIn()) {
            getWebView().reload();
        } else {
            getWebView().reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginStatusEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 20754, new Class[]{LoginStatusEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only logs the new login status; this handler does not reload anything.
        ArcDebugLog.i(tag, "loginStatusChanged:" + event.getStatus());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the registration made in onCreate.
        EventBusManager.unregister(this);
    }

    private void loadHybridPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20759, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Hands the PageInfo bundle from createArguments to the superclass's initHybrid.
        initHybrid(createArguments());
    }

    /**
     * Shows the no-network state view at most once per fragment, and only when the device is
     * offline, the view has not been shown and the user-center URL preference is empty. Example:
     * offline with an empty preference builds the view and sets errorViewShown; a second call, or
     * any call while connected, returns at once.
     */
    public void showNetworkErrorView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //一个屏幕只展示一次
        if (NetworkUtils.isNetworkConnected()) {
            return;
        }
        if (errorViewShown) {
            return;
        }
        if (!TextUtils.isEmpty(LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL))) {
            return;
        }

        errorViewShown = true;
        View errorView = View.inflate(getActivity(), R.layout.live_container_new_error_view, null);
        final Button btn_refresh = errorView.findViewById(R.id.btn_refresh);
        // The presenter shows errorView inside rootView, with the refresh button wired to the
        // shared retry listener, and is kept so onRetry can switch back to the main view.
        stateView = new NetworkErrorPresenter(getActivity(), rootView, errorView, btn_refresh, retryClickListener, LiveManager.getErrorStyle());
        stateView.showView(ListStateView.ViewState.NO_NETWORK_VIEW);
    }
}
