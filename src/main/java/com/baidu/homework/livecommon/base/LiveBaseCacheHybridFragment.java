package com.baidu.homework.livecommon.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syronix.page.factory.HybridFactory;
import com.syronix.page.model.HybridInfo;
import com.syronix.page.model.PageInfo;
import com.syronix.page.provider.PageProvider;
import com.syronix.page.provider.ScaleType;
import com.syronix.router.RouterManager;
import com.syronix.widget.CacheHybridWebView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A fragment that shows one hybrid page. The subclass inflates its layout ({@link #getLayoutId()}),
 * sets itself up in {@link #initViews} (or {@link #setupView}) and starts its page with
 * {@link #initHybrid(Bundle)} (or {@link #loadPage(Bundle)}): the arguments hold the page under
 * "hybridInfo" (a PageInfo or a HybridInfo); the subclass makes the web view
 * ({@link #createWebView()}) and the page's state helper (from {@link #createPageProvider()} or
 * {@link #createHybridFactory()}), and {@link #loadPage()} loads the page's URL. Activity results
 * that the hosting activity hands to this fragment reach the page's web actions.
 */
public abstract class LiveBaseCacheHybridFragment extends Fragment {
    public static final String ARG_HYBRID_INFO = "hybridInfo";

    /** The inflated layout (both names are the same view). */
    protected View rootView;
    protected View contentView;
    /** The page's own URL or route, from its PageInfo/HybridInfo. */
    protected String pageUrl;
    /** The URL the web view was last asked to load. */
    protected String currentUrl;
    protected ScaleType pageStateHelper;

    private PageInfo pageInfo;
    private HybridInfo hybridInfo;
    private CacheHybridWebView webView;
    private final HybridPage hybridPage = new HybridPage();

    /** State of the page being loaded. */
    public static class HybridPage {
        /** True while the state helper refreshes for a small URL. */
        public boolean isSmallLoading;
    }

    public abstract int getLayoutId();

    /** Makes the page's web view and puts it into the layout. */
    public abstract CacheHybridWebView createWebView();

    public PageProvider createPageProvider() {
        return null;
    }

    public HybridFactory createHybridFactory() {
        return null;
    }

    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public void setupView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        contentView = rootView;
        initViews(inflater, container, savedInstanceState);
        setupView(inflater, container, savedInstanceState);
        return rootView;
    }

    /** Starts the page held in {@code args} under "hybridInfo". */
    public void initHybrid(Bundle args) {
        Serializable info = args == null ? null : args.getSerializable(ARG_HYBRID_INFO);
        if (info instanceof PageInfo) {
            pageInfo = (PageInfo) info;
            pageUrl = pageInfo.url;
        } else if (info instanceof HybridInfo) {
            hybridInfo = (HybridInfo) info;
            pageUrl = hybridInfo.routerUrl;
        }
        webView = createWebView();
        PageProvider provider = createPageProvider();
        HybridFactory factory = createHybridFactory();
        if (provider != null) {
            pageStateHelper = provider.createScaleType();
        } else if (factory != null) {
            pageStateHelper = factory.createScaleType();
        }
        loadPage();
    }

    public void loadPage(Bundle args) {
        initHybrid(args);
    }

    /** Loads the page's URL (a route resolved to its address) into the web view. */
    public void loadPage() {
        if (webView == null || pageUrl == null) {
            return;
        }
        currentUrl = RouterManager.instance().queryRouteBy(pageUrl);
        webView.loadUrl(currentUrl);
        if (pageStateHelper != null) {
            pageStateHelper.refreshState();
        }
    }

    /** Called when the page shows (resume, or shown again); subclasses refresh what it shows. */
    public void loadContent() {
    }

    /** Called when the page stops showing. */
    public void onPageInvisible() {
    }

    public void onFragmentHidden() {
    }

    /** Whether links the page opens go through the app's router. */
    public boolean shouldInterceptRoute() {
        return true;
    }

    public boolean isTitleBarEnabled() {
        return true;
    }

    /** This fragment draws no title bar of its own, so there is nothing to show or hide. */
    public void setTitleBarVisible(boolean visible) {
    }

    /** The route's query parameters by name, and the route itself under "url". */
    public Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        params.put("url", url);
        return params;
    }

    public Uri parseUrl(String url) {
        return Uri.parse(url);
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public HybridInfo getHybridInfo() {
        return hybridInfo;
    }

    public CacheHybridWebView getWebView() {
        return webView;
    }

    public HybridPage getHybridPage() {
        return hybridPage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
