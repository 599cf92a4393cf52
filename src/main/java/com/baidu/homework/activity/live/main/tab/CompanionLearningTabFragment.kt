/*
 * Hosts a cached hybrid web page in a tab fragment and keeps that page told about the fragment's
 * lifecycle. The first onCreateView inflates the layout, wires the page status listener, builds
 * the state switcher with its error view, requests config and loads the routed page; later calls
 * hand back the same root view. The page callbacks switch between the main and error views and set
 * the pageLoaded and pageFailed flags. Resume, pause, hidden changes and one subscribed bus event
 * reach the page as native callbacks carrying JSON action strings.
 */
package com.baidu.homework.activity.live.main.tab

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.baidu.homework.activity.live.base.BaseFragment
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.ui.list.core.StateViewSwitcher
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.StatusBarUtil
import com.baidu.homework.common.utils.ViewUtils
import com.baidu.homework.eventbus.Subscribe
import com.baidu.homework.eventbus.ThreadMode
import com.baidu.homework.eventbus.core.EventBusHub
import com.baidu.homework.eventbus.core.GotoLiveClassEvent
import com.baidu.homework.livecommon.config.RequestUtil
import com.work.debugplugin.DebugPlugin
import com.syronix.airclass.R
import com.syronix.airclass.live.helper.LivePageHelper
import com.syronix.airclass.services.`in`.mvp.IMvpService
import com.syronix.common.web.WebView
import com.syronix.router.RouterManager
import com.syronix.widget.CacheHybridWebView
import com.dradenor.doraemon.tracker.ZybTracker
import com.dradenor.doraemon.tracker.config.EventConfiguration

class CompanionLearningTabFragment : BaseFragment() {
    private var rootView: View? = null
    private var webView: CacheHybridWebView? = null
    private var stateLayout: StateViewSwitcher? = null
    private var errorView: View? = null
    /**
     * Set only when a page finishes without an error, so onResume sends no active notice before
     * the first good load.
     */
    private var pageLoaded: Boolean = false
    /**
     * Cleared at each page start and set by onReceivedError, so a failed load does not block a
     * later retry from showing the main view.
     */
    private var pageFailed: Boolean = false
    val viewCache = mutableMapOf<Int, View>()
    private var viewCreated: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuse the already created view, detaching it from its previous parent
        if (rootView != null && !isDetached && viewCreated) {
            if (rootView!!.parent != null) {
                (rootView!!.parent as ViewGroup).removeView(rootView)
            }
            // The bus registration is repeated here because onDestroyView unregistered the
            // fragment while rootView was kept.
            EventBusHub.register(this)
            return rootView
        }
        // Inflated without a parent so the same view can later be attached to whatever container
        // asks for it.
        rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null)
        initViews(inflater, container, savedInstanceState)
        // Set only after setup finishes, so the reuse branch above never returns a half-built
        // view.
        viewCreated = true
        return rootView
    }

    private fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        EventBusHub.register(this)

        //设置偏移量
        val fragmentViewLayout = rootView!!.findViewById<LinearLayout>(R.id.tag_fragment_root_layout)
        // Moves the content down by the status bar height.
        ViewUtils.setTopOffset(fragmentViewLayout, StatusBarUtil.getStatusBarHeight(AppContextHolder.getApplication()))

        val feCourseData = rootView!!.findViewById<CacheHybridWebView>(R.id.fe_course_webview)
        feCourseData.setPageStatusListener(object : HybridWebView.PageStatusListener {
            override fun onPageStarted(webView: WebView, s: String, bitmap: Bitmap?) {
                pageFailed = false
            }

            override fun onPageFinished(webView: WebView, s: String) {
                // a failed load finishes too: its error view stays
                if (pageFailed) {
                    return
                }
                stateLayout?.showView(StateViewSwitcher.ViewType.MAIN_VIEW)
                pageLoaded = true
            }

            override fun onReceivedError(webView: WebView, i: Int, s: String, s2: String) {
                pageFailed = true
                showErrorView()
            }
        })

        DebugPlugin.getInstance().registerWebView(feCourseData)
        webView = feCourseData
        // Order matters: the switcher wraps webView, so webView must be assigned first, and the
        // page loads last so its callbacks find stateLayout in place.
        initStateLayout()
        requestData()
        loadPage()

    }

    private fun requestData() {
        RequestUtil.initConfig(context, null)
        RequestUtil.requestConfig()
    }

    fun showErrorView() {
        stateLayout?.showView(StateViewSwitcher.ViewType.ERROR_VIEW)
    }

    override fun onResume() {
        super.onResume()
        com.alibaba.android.arouter.c.a_2.a().a(IMvpService::class.java).startPreSkinLoad(activity)
        LivePageHelper.onPageResume(activity, "")
        // Skipped until a page has loaded, so a page still loading or failed gets no active
        // notice.
        if (pageLoaded) {
            notifyPageActive()
        }
        ZybTracker.addTrackerOnFragmentVisible(EventConfiguration().setActivity(activity).setFragment(this), true)

    }

    override fun onPause() {
        super.onPause()
        ZybTracker.addTrackerOnFragmentVisible(EventConfiguration().setActivity(activity).setFragment(this), false)

        notifyPagePause()
    }

    /**
     * Unlike onResume, this sends the active notice without checking pageLoaded.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            notifyPageActive()
        } else {
            notifyPagePause()
        }
    }

    private fun notifyPageActive() {
        webView?.let {
            // Each notice sends two messages: a JSON action object and a named callback with an
            // empty argument.
            val async = "{\"action_type\":\"appDidBecomeActive\",\"data\":{}}"
            val sync = "onPageActive"
            it.callNativeCallback(async)
            it.callNativeCallback(sync, "")
        }
    }

    private fun notifyPagePause() {
        webView?.let {
            val async = "{\"action_type\":\"appOnPause\",\"data\":\"\"}"
            val sync = "onPagePause"
            it.callNativeCallback(async)
            it.callNativeCallback(sync, "")
        }
    }

    /**
     * Runs on the main thread for bus events of type 17 and ignores the payload, only asking the
     * page to check for new courses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, eventType = 17)
    fun paySuccessFul(b: GotoLiveClassEvent<*>) {
        webView?.let {
            val async = "{\"action_type\":\"checkHasNewCourse\",\"data\":{}}"
            it.callNativeCallback(async)
        }
    }

    private fun getLayoutId(): Int {
        return R.layout.companion_learning_tag_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView; rootView stays set, so the next
        // onCreateView takes the reuse branch.
        EventBusHub.unregister(this)
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    private fun initStateLayout() {
        // Only the error view is supplied; the main view is the web view passed in.
        stateLayout = StateViewSwitcher(activity, webView, null)
        stateLayout?.let {
            val errorView = createErrorView()
            it.setViewForType(StateViewSwitcher.ViewType.ERROR_VIEW, errorView)
        }
    }

    private fun createErrorView(): View {
        val view = LayoutInflater.from(activity).inflate(com.dradenor.ai.R.layout.live_container_new_error_view, null, false)
        this.errorView = view
        view.setBackgroundColor(Color.WHITE)
        val btnAsk = view.findViewById<View>(com.dradenor.ai.R.id.btn_refresh)
        // Retrying reloads the same routed page; onPageStarted then clears pageFailed, so a good
        // reload brings back the main view.
        btnAsk.setOnClickListener { v ->
            loadPage()
        }
        return this.errorView!!
    }

    fun loadPage(openOnInit: String = "1") {
        // The route is queried on every call, so both the first load and each retry resolve the
        // URL again.
        val url = RouterManager.instance().queryRouteBy("zyb://jingzhunlian/page/practise-plan-v3")
        webView?.loadUrl(url)
    }
}
