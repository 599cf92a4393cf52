/*
 * Shows a hybrid web page in a tab fragment and keeps it in step with network, login and
 * visibility changes. The page is loaded in setupView only when the KEY_GRAYPLEVEL_USERCENTER_URL
 * preference is non-empty. loadContent then runs on resume while visible and each time the
 * fragment is un-hidden: it shows a no-network view if needed, records the source route, reports
 * visibility and refreshes user info. The hidden flag set in onHiddenChanged decides whether
 * onResume and onPause act. Login events and refresh clicks both end in reloadWebView.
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
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.net.model.v1.WhaleTabUrl;
import com.baidu.homework.common.ui.list.core.ListStatusView;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.base.LiveSmallHybridFragment;
import com.baidu.homework.livecommon.event.EventReporter;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.NoNetworkView;
import com.baidu.homework.router.SmallRouteManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.work.debugplugin.DebugPlugin;
import com.syronix.module.core.ServiceLocator;
import com.syronix.module.service.user.UserInfoService;
import com.syronix.page.factory.HybridFactory;
import com.syronix.page.factory.PageFactory;
import com.syronix.page.factory.ScaleType;
import com.syronix.page.model.HybridInfo;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;

import java.lang.ref.WeakReference;

public class MainMineFragment extends LiveSmallHybridFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created only by showNoNetworkViewIfNeeded and null until then, so code that touches it
     * checks errorViewShown first.
     */
    private ListStatusView statusView;
    /**
     * Set when the no-network view is first shown and never cleared in this class, so that view is
     * built at most once per fragment instance.
     */
    private boolean errorViewShown = false;
    private boolean hybridLoaded = false;
    /**
     * Holds the last value passed to onHiddenChanged; it starts false, so a fragment that is never
     * hidden is treated as visible.
     */
    private boolean hidden = false;
    /**
     * One listener instance is shared by the CoreType scale type and the no-network view, and it
     * reaches the fragment only through a weak reference.
     */
    private RefreshClickListener refreshListener = new RefreshClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20768, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Lets loginStatusChanged receive events; onDestroy undoes the registration.
        EventBus.register(this);
    }

    @Override
    public HybridFactory createHybridFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20769, new Class[0], HybridFactory.class);
        if (result.isSupported) {
            return (HybridFactory) result.result;
        }
        return new PageFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ScaleType createScaleType() {
                PatchProxyResult scaleResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20790, new Class[0], ScaleType.class);
                if (scaleResult.isSupported) {
                    return (ScaleType) scaleResult.result;
                }
                return new CoreType(MainMineFragment.this.getActivity(), MainMineFragment.this.contentView, MainMineFragment.this.refreshListener) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void refresh() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20791, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // When the network is back and the no-network view was shown, the main
                        // view is restored before refreshing; errorViewShown being true also means
                        // statusView is non-null here. In every other case it just refreshes.
                        if (NetworkUtils.isNetworkAvailable() && MainMineFragment.this.errorViewShown) {
                            MainMineFragment.this.statusView.showView(ListStatusView.ViewState.MAIN_VIEW);
                            super.refresh();
                            return;
                        }
                        super.refresh();
                    }
                };
            }
        };
    }

    @Override
    public CacheHybridWebView createWebView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20770, new Class[0], CacheHybridWebView.class);
        if (result.isSupported) {
            return (CacheHybridWebView) result.result;
        }
        // getHybridInfo() must be non-null here, unlike in loadContent, which checks for null. The
        // view is added to webview_root_layout with -1, -1, i.e. MATCH_PARENT in both directions.
        CacheHybridWebView cacheHybridWebView = new CacheHybridWebView(getContext(), getHybridInfo().routeConfig);
        ((FrameLayout) this.contentView.findViewById(R.id.webview_root_layout)).addView(cacheHybridWebView, new FrameLayout.LayoutParams(-1, -1));
        getHybridInfo().loadMode = 1;
        return cacheHybridWebView;
    }

    @Override
    public void setupView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20771, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        setTitleBarVisible(false);
        this.contentView.setBackgroundColor(getResources().getColor(R.color.white));
        // With this preference string empty, the page is not loaded here and the debug plugin is
        // not bound.
        if (!TextUtils.isEmpty(LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL))) {
            loadHybridPage();
            DebugPlugin.getInstance().bindWebView(getWebView());
            this.hybridLoaded = true;
        }
    }

    private Bundle buildHybridArguments() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20772, new Class[0], Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        // The fixed route is converted by the inherited parseUrl and stored under the key
        // hybridInfo.
        bundle.putSerializable("hybridInfo", HybridInfo.fromUrl(parseUrl("zyb://jingzhunlian/page/mime-v3")));
        return bundle;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // When already hidden, onHiddenChanged(true) has already reported the fragment as not
        // visible, so a second report is skipped.
        if (!this.hidden) {
            onFragmentHidden();
        }
    }

    @Override
    public void onFragmentHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFragmentHidden();
        // Tells the tracker the fragment is no longer visible; loadContent sends the matching
        // true.
        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(getActivity()).setFragment(this), false);
    }

    @Override
    public void onHiddenChanged(boolean hidden2) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden2 ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 20775, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden2);
        // The flag is stored first so onResume and onPause see the new state. Becoming visible
        // reloads content and reports visibility, while becoming hidden reports the opposite.
        this.hidden = hidden2;
        if (!hidden2) {
            loadContent();
        } else {
            onFragmentHidden();
        }
    }

    @Override
    public boolean isPageReady() {
        return this.hidden;
    }

    @Override
    public String getSmallUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20776, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the mimeNew value of the tab URL config, or null when the route manager has
        // none.
        WhaleTabUrl whaleTabUrl = SmallRouteManager.getInstance().getWhaleTabUrl();
        if (whaleTabUrl != null) {
            return whaleTabUrl.getMimeNew();
        }
        return null;
    }

    @Override
    public void loadContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadContent();
        // This runs before the null check below, so the offline view can appear even without
        // hybrid info.
        showNoNetworkViewIfNeeded();
        HybridInfo hybridInfo = getHybridInfo();
        if (hybridInfo == null) {
            return;
        }
        // A router URL with the zyb: scheme takes priority as source_router, and a non-empty
        // sourceUrl is the fallback. E.g. a routerUrl without that scheme plus a non-empty
        // sourceUrl stores sourceUrl, and with both empty nothing is stored. Either value is
        // stored only when the activity is a ZybBaseActivity.
        if (!TextUtils.isEmpty(hybridInfo.routerUrl) && hybridInfo.routerUrl.startsWith("zyb:")) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ZybBaseActivity) {
                ((ZybBaseActivity) activity).put("source_router", hybridInfo.routerUrl);
            }
        } else if (!TextUtils.isEmpty(hybridInfo.sourceUrl)) {
            FragmentActivity activity2 = getActivity();
            if (activity2 instanceof ZybBaseActivity) {
                ((ZybBaseActivity) activity2).put("source_router", hybridInfo.sourceUrl);
            }
        }
        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(getActivity()).setFragment(this), true);
        // User info is fetched only for a logged-in user.
        if (LiveManager.getInstance().isLoggedIn()) {
            fetchUserInfo();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // A hidden fragment skips loading, so it does not report itself as visible when its
        // activity resumes.
        if (!this.hidden) {
            loadContent();
        }
    }

    private void reloadWebView() {
        // Does nothing while there is no web view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20779, new Class[0], Void.TYPE).isSupported || getWebView() == null) {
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
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 20780, new Class[]{LoginStatusEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any login status change reloads the page; the event's contents are not read.
        reloadWebView();
    }

    private void fetchUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HttpClient.request(getActivity(), LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 20793, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The untyped callback casts the response and forwards it to the typed overload
                // below.
                onResponse((LiveUserInfo) obj);
            }

            @Override
            public void onResponse(LiveUserInfo liveUserInfo) {
                if (PatchProxy.proxy(new Object[]{liveUserInfo}, this, changeQuickRedirect, false, 20792, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The superclass handling runs first, and a null result is not pushed to
                // UserInfoService.
                super.onResponse(liveUserInfo);
                if (liveUserInfo != null) {
                    ServiceLocator.getService(UserInfoService.class).update(liveUserInfo);
                }
            }
        }, new HttpClient.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Failures are dropped, leaving the stored user info as it was.
            @Override
            public void onErrorResponse(NetError netError) {
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering login events to a
        // destroyed fragment.
        EventBus.unregister(this);
    }

    private void loadHybridPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The arguments always come from buildHybridArguments, so the loaded page is the fixed
        // route built there.
        loadPage(buildHybridArguments());
    }

    public void showNoNetworkViewIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is shown only when offline, not already shown, and the preference URL is empty.
        // E.g. being offline on the first call with an empty preference inflates the error layout
        // and shows NO_NETWORK_VIEW, while a second offline call returns at once.
        if (NetworkUtils.isNetworkAvailable() || this.errorViewShown || !TextUtils.isEmpty(LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL))) {
            return;
        }
        this.errorViewShown = true;
        View errorView = View.inflate(getActivity(), R.layout.live_container_new_error_view, null);
        // The refresh button uses the shared refreshListener, so tapping it reloads the web view
        // through the weak reference.
        this.statusView = new NoNetworkView(getActivity(), this.contentView, errorView, (Button) errorView.findViewById(R.id.btn_refresh), this.refreshListener, LiveManager.getNetworkHelper());
        this.statusView.showView(ListStatusView.ViewState.NO_NETWORK_VIEW);
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public String getLogTag() {
        return "MainMineFragment";
    }

    @Override
    public int getLayoutId() {
        return com.syronix.airclass.R.layout.user_center_webview_layout;
    }

    public static class RefreshClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak, so the listener held by views does not keep the fragment reachable after it is
         * gone.
         */
        private WeakReference<MainMineFragment> fragmentRef;

        public RefreshClickListener(MainMineFragment weakRef) {
            this.fragmentRef = new WeakReference<>(weakRef);
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20796, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (view.getId() == R.id.btn_refresh) {
                // Only clicks on the refresh button are reported, but every click reloads.
                EventReporter.report("YK_N383_2_2", "");
            }
            MainMineFragment weakRef = this.fragmentRef.get();
            // If the fragment has already been collected, the click does nothing.
            if (weakRef != null) {
                weakRef.reloadWebView();
            }
        }
    }
}
