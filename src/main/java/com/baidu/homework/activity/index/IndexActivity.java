/*
 * Hosts the app's main screen: a tab host with three fragment pages, a custom tab bar that drives
 * it, launch intents, deep-link routing and deferred startup work. onCreate builds the pages and
 * tabs, creates TabBar after the tab host is set up, and then applies the tab from the intent or a
 * pending router URL. onNewIntent applies the same tab rules again when the activity is reused. A
 * scheduler runs background setup in batches after launch, and onDestroy cancels it. Static fields
 * share the active flag, current tab and pending router URL with other code.
 */
package com.baidu.homework.activity.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.homework.activity.message.MessageCenter;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.task.DelayedTask;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.model.v1.Coursecheckappinfo;
import com.baidu.homework.common.push.manager.PushManager;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.PrefUtils;
import com.baidu.homework.common.utils.StatusBarUtil;
import com.baidu.homework.common.utils.UrlUtils;
import com.baidu.homework.eventbus.EventBusHub;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.hybrid.WebNavigator;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.callback.api.LiveCallbacks;
import com.baidu.homework.livecommon.base.LiveActivityUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.logging.sink.LiveLogSink;
import com.baidu.homework.livecommon.event.EventLogger;
import com.baidu.homework.livecommon.event.EventNames;
import com.baidu.homework.livecommon.event.EventReporter;
import com.baidu.homework.livecommon.logreport.LogReporter;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.DeviceType;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.utils.AppLog;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;
import com.syronix.airclass.R;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ICustomService;
import com.syronix.arc.gate.Arc;
import com.syronix.common.datastorage.DataStore;
import com.syronix.common.datastorage.store.StoreManager;
import com.syronix.common.logger.Logger2;
import com.syronix.design.toast.ToastUtils;
import com.syronix.design.base.CompatTitleFragment;
import com.syronix.init.AppInitializer;
import com.syronix.executor.TaskExecutor;
import com.syronix.pay.PayManager;
import com.syronix.plugin.runtimestatistical.BlockManager;
import com.dradenor.base.annotation.AppMainPage;
import com.dradenor.lib.LibPreference;
import com.dradenor.oaid.OaidHelper;
import com.dradenor.oaid.OaidResult;
import com.dradenor.util.vendor.HuaWeiUtils;
import com.dradenor.util.vendor.VivoUtils;

import java.lang.ref.WeakReference;
import java.math.BigInteger;

/**
 * Static state outlives any one instance: isActive is true from onCreate to onDestroy,
 * currentTabIndex changes only when selectTab reaches a non-null tabHost, and pendingRouterUrl is
 * set outside this class and consumed here.
 */
@AppMainPage
public class IndexActivity extends LiveBaseActivity implements LiveCallbacks {
    /**
     * Hot-patch hook read by every PatchProxy.proxy guard in this class; when a guard reports
     * isSupported, the method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger2 logger = LiveLogSink.logger;
    public static boolean isActive = false;
    private ModifiedFragmentTabHost tabHost;
    /**
     * Request code passed to the login screen from the tab bar; onActivityResult matches it to
     * switch to tab 1 after a successful login.
     */
    private int requestCode = 1001;
    public static int currentTabIndex = 0;
    public static String pendingRouterUrl;
    /**
     * True during the window after the first back press, when a second back press moves the task
     * to the background.
     */
    private boolean exitPending = false;
    /**
     * Holds the delayed startup batches; scheduleDelayedTasks fills and starts it, and onDestroy
     * cancels it.
     */
    private TaskScheduler taskScheduler = new TaskScheduler();
    private PageController pageContainer;
    private TabBar tabBar;
    private HomeController homeController;
    private TabSwitcher tabSwitcher;
    /**
     * Tab requested by the pending router URL's jumpLiveClass parameter; -1 means none, and
     * handlePendingRouter resets it to -1 after each routing pass.
     */
    private int pendingTabIndex = 0;
    private boolean isPad = false;

    /**
     * Network callback for the course-check request; it copies server-provided photo and feature
     * switches into preferences.
     */
    public static class CourseCheckCallback extends HttpClient.NetCallback {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the activity only weakly, so an outstanding request does not keep it reachable.
         */
        private final WeakReference<Activity> activityRef;

        public CourseCheckCallback(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Does nothing when the model or its baseInfo is null; otherwise each switch is written to
         * preferences for later reads.
         */
        public void applyCourseCheckInfo(Coursecheckappinfo model) {
            if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 806, new Class[]{Coursecheckappinfo.class}, Void.TYPE).isSupported)
                return;
            if (model != null && model.baseInfo != null) {
                // Width and quality are stored together or not at all: 800 and 80 are both saved,
                // but 400 and 80 leave both old values in place.
                if (model.baseInfo.imageWidth > 500 && model.baseInfo.imageQuality > 50) {
                    PrefUtils.put(CommonPreference.PHOTO_WIDTH, model.baseInfo.imageWidth);
                    PrefUtils.put(CommonPreference.PHOTO_QUALITY, model.baseInfo.imageQuality);
                }
                // The remaining flags are written whenever baseInfo exists; an int value of 1
                // becomes true and any other value becomes false.
                PrefUtils.put(CommonPreference.PHOTO_BLUR, model.baseInfo.imageBlur);
                PrefUtils.put(CommonPreference.USE_WEBP, model.baseInfo.useWebp == 1);
                PrefUtils.put(LibPreference.HTTPS, model.baseInfo.httpsSwitch == 1);
                PrefUtils.put(CommonPreference.SWITCH_TIPS, model.showTipsSwitch == 1);
            }
        }

        @Override
        public void onResponse(Object response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 807, new Class[]{Object.class}, Void.TYPE).isSupported) return;
            // The response is cast directly, so it has to be a Coursecheckappinfo instance.
            applyCourseCheckInfo((Coursecheckappinfo) response);
        }
    }

    /**
     * Launch intent that opens tab 0; the flag value is set as a raw integer.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 759, new Class[]{Context.class}, Intent.class);
        if (result.isSupported)
            return (Intent) result.result;
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("INPUT_TAB_INDEX", 0);
        intent.setFlags(268468224);
        return intent;
    }

    /**
     * Like createIntent, but it opens tab 1 and uses a different raw flag value.
     */
    public static Intent createNewTaskIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 760, new Class[]{Context.class}, Intent.class);
        if (result.isSupported)
            return (Intent) result.result;
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("INPUT_TAB_INDEX", 1);
        intent.setFlags(335544320);
        return intent;
    }

    public static Intent createLiveIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 761, new Class[]{Context.class}, Intent.class);
        if (result.isSupported)
            return (Intent) result.result;
        Intent intent = new Intent(context, IndexActivity.class);
        intent.setFlags(67108864);
        intent.putExtra("INPUT_TAB_INDEX", 0);
        return intent;
    }

    /**
     * Fragment tag for tab index i, for example 2 gives "TAB_2"; onTabChanged parses the index
     * back out of the text after the four-character prefix, so the two must stay in step.
     */
    private static String getTabTag(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, 762, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported)
            return (String) result.result;
        return "TAB_" + index;
    }

    /**
     * Called when an existing instance is reused, so the tab and router rules from onCreate are
     * applied again here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 763, new Class[]{Intent.class}, Void.TYPE)
                .isSupported)
            return;
        super.onNewIntent(intent);
        // Reads jumpLiveClass before selectTab runs, because selectTab replaces the requested tab
        // with pendingTabIndex while a router URL is pending.
        if (!TextUtils.isEmpty(pendingRouterUrl)) {
            parseLiveJumpParam();
        }
        // An explicit INPUT_TAB_INDEX extra takes priority over a VIEW deep link; an extra of -1
        // selects nothing.
        if (intent.hasExtra("INPUT_TAB_INDEX")) {
            int tabIndex = intent.getIntExtra("INPUT_TAB_INDEX", -1);
            if (tabIndex != -1) {
                selectTab(tabIndex);
            }
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String tab = uri.getQueryParameter("tab");
                if (!TextUtils.isEmpty(tab) && TextUtils.isDigitsOnly(tab)) {
                    // Any digit string is reduced modulo 3 into 0 to 2, so "7" selects tab 1.
                    // BigInteger avoids overflow on very long digit strings.
                    selectTab(new BigInteger(tab).mod(BigInteger.valueOf(3)).intValue());
                }
            }
        }
        // Runs after the tab selection so that selectTab still sees the pending URL and its tab
        // index; it clears them afterwards.
        handlePendingRouter();
    }

    /**
     * Opens the pending router URL, then clears the pending state even when nothing was pending,
     * so later selectTab calls use the tab they are given.
     */
    private void handlePendingRouter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 764, new Class[0], Void.TYPE).isSupported)
            return;
        if (!TextUtils.isEmpty(pendingRouterUrl)) {
            Uri fixUri = Uri.parse(pendingRouterUrl);
            if (fixUri != null) {
                LiveLog.e("router: 跳转地址：fixUri = " + fixUri);
                // The check is a substring test on the whole URI text: a live web or course detail
                // path that also contains "url" anywhere is routed to the web navigator.
                if ((fixUri.toString().contains("/app/live/web") || fixUri.toString().contains("/basework/live/coursedetail"))
                        && fixUri.toString().contains("url")
                ) {
                    // The page address is carried in the url query parameter, decoded before
                    // opening; any other URI goes to ARouter as-is.
                    String goUrl = UrlUtils.decode(fixUri.getQueryParameter("url"));
                    LiveLog.e("router: 跳转地址：hybrid url = " + goUrl);
                    WebNavigator.openUrl(this, goUrl);
                } else {
                    ARouter.getInstance().build(fixUri).navigation();
                }
            }
        }
        pendingTabIndex = -1;
        pendingRouterUrl = "";
    }

    /**
     * Sets pendingTabIndex from the pending URL's jumpLiveClass parameter. Parse errors are
     * printed and leave the index unchanged.
     */
    private void parseLiveJumpParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 765, new Class[0], Void.TYPE).isSupported)
            return;
        try {
            Uri uri = Uri.parse(pendingRouterUrl);
            String liveJump = uri.getQueryParameter("jumpLiveClass");
            if (!TextUtils.isEmpty(liveJump) && TextUtils.isDigitsOnly(liveJump)) {
                // "1" maps to tab 1 and every other digit string, such as "0" or "5", maps to tab
                // 0; a missing or non-numeric value leaves pendingTabIndex as it was.
                int index = Integer.parseInt(liveJump) == 1 ? 1 : 0;
                pendingTabIndex = index;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 766, new Class[]{Bundle.class}, Void.TYPE)
                .isSupported) return;
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onCreate", true);
        isActive = true;
        // Emptying the bundle before super.onCreate means the framework and initPages see no saved
        // state, so the pages and tabs are rebuilt from scratch instead of restored.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        // Runs before super.onCreate so app initialization is done before the base activity sets
        // itself up.
        AppInitializer.init(this);
        super.onCreate(savedInstanceState);
        isPad = false;
        Arc.writeLogWithType("hall",2,"HomeMain_onCreate"," isPad:"+DeviceUtil.isPad(getApplication())+"|isAdaptPad="+isPad,"onCreate","IndexActivity","");
        // The page container supplies the root view, the page classes for each tab and the target
        // for activity results and page messages.
        pageContainer = new PageContainer(this);
        setContentView(pageContainer.getRootView(), true);
        NlogStatistics.onEventParams("HOME_PAGE", new String[]{"type", String.valueOf(DeviceType.getCurrent().ordinal()), "os_manufacturer", Build.MANUFACTURER, "os_model", Build.MODEL, "os_display", Build.DISPLAY, "push_type",String.valueOf(1)});
        setSwapBackEnabled(false);
        StatusBarUtil.applyStatusBar(this);
        // Same ordering rule as onNewIntent: the jump parameter must be parsed before the intent's
        // tab is selected below.
        if (!TextUtils.isEmpty(pendingRouterUrl)) {
            parseLiveJumpParam();
        }

        // The tab host has to be set up with the fragment manager and content container before any
        // tab can be added.
        tabHost = (ModifiedFragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        Class[] pageClasses = pageContainer.getPageClasses();
        pageContainer.initPages(savedInstanceState);

        // One tab per page class, tagged by getTabTag. The indicator is a hidden placeholder view
        // because the visible tabs come from TabBar's own layout.
        for (int i = 0; i < pageClasses.length; i++) {
            String tag = getTabTag(i);
            View detachedView = new View(this);
            detachedView.setVisibility(View.GONE);
            tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(detachedView), pageClasses[i], null);
        }

        // Created after the tabs exist, because the constructor registers itself as the tab host's
        // change listener; the tab selection below then updates the tab bar's highlight through
        // onTabChanged.
        tabBar = new TabBar();

        Intent intent = getIntent();
        if (intent.hasExtra("INPUT_TAB_INDEX")) {
            int tabIndex = intent.getIntExtra("INPUT_TAB_INDEX", -1);
            if (tabIndex != -1) {
                selectTab(tabIndex);
            }
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String tab = uri.getQueryParameter("tab");
                if (!TextUtils.isEmpty(tab) && TextUtils.isDigitsOnly(tab)) {
                    selectTab(new BigInteger(tab).mod(BigInteger.valueOf(3)).intValue());
                }
            }
        }

        // Registration enables the @Subscribe handlers below; onDestroy unregisters.
        EventBusHub.EventBus.register(this);
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(R.string.net_work_error_init);
        }

        // Consumes the pending router URL only after the initial tab has been chosen with its jump
        // index.
        handlePendingRouter();

        scheduleDelayedTasks();
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onCreate", false);
    }

    /**
     * Registers startup work in groups by delay (100, 3000, 5000 and 10000), then starts the
     * scheduler. Moving work between groups changes when it runs relative to the first screen.
     */
    private void scheduleDelayedTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 767, new Class[0], Void.TYPE)
                .isSupported)
            return;
        // The course-check request and live module init share the earliest group; a failing
        // request is swallowed so it cannot stop the rest of the group.
        taskScheduler.schedule(100, new DelayedTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
            }
        }, new DelayedTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 797, new Class[0], Void.TYPE).isSupported)
                    return;
                try {
                    requestCourseCheckInfo();
                } catch (Exception ignored) {
                }
            }
        }, new DelayedTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 798, new Class[0], Void.TYPE).isSupported)
                    return;
                LiveManager.getInstance().init(IndexActivity.this);
            }
        });

        // Sets up every payment channel in production mode, not sandbox.
        taskScheduler.schedule(3000, new DelayedTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 799, new Class[0], Void.TYPE).isSupported)
                    return;
                PayManager.getInstance()
                        .setSandbox(false)
                        .initWxPay()
                        .initAliPay()
                        .initBaiduPay()
                        .initUnionPay()
                        .initHuaweiPay();
            }
        });

        // The install-referrer report is chained after the OAID request, so it runs once the OAID
        // attempt finishes, whether or not it succeeded.
        taskScheduler.schedule(5000, new DelayedTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 800, new Class[0], Void.TYPE).isSupported)
                    return;
                requestOaid(result -> onOaidDone((Integer) result));
            }

            private void onOaidDone(Integer result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 801, new Class[]{Integer.class}, Void.TYPE).isSupported)
                    return;
                reportInstallReferrer();
            }
        });

        // The last group flushes queued logs, lets the custom service initialize, dumps and clears
        // block records only in QA or debug builds, and logs the sizes of the two MMKV stores.
        taskScheduler.schedule(10000, new DelayedTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 802, new Class[0], Void.TYPE).isSupported)
                    return;
                LogReporter.getInstance().flush();
            }
        }, new DelayedTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 803, new Class[0], Void.TYPE).isSupported)
                    return;
                ServiceManager.getInstance().getService(ICustomService.class).maybeInit();
            }
        }, new DelayedTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 804, new Class[0], Void.TYPE).isSupported)
                    return;
                if (BaseApplication.isQaOrDebug()) {
                    BlockManager.dump();
                    BlockManager.clear();
                }
            }
        }, new DelayedTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 805, new Class[0], Void.TYPE).isSupported)
                    return;
                MMKV sp = DataStore.getMMKV();
                MMKV store = StoreManager.getMMKV();
                EventLogger.log(EventNames.MMKV_SIZE, new String[]{
                        "spTotalSize", "" + sp.totalSize(),
                        "spActualSize", "" + sp.actualSize(),
                        "storeTotalSize", "" + store.totalSize(),
                        "storeActualSize", "" + store.actualSize()
                });
            }
        });

        taskScheduler.start();
    }

    /**
     * Reports launch attribution on the named background executor. param and userType stay empty
     * unless a vendor-specific helper matches the device.
     */
    private void reportInstallReferrer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 768, new Class[0], Void.TYPE).isSupported)
            return;
        TaskExecutor.forName("ZybLog").post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 795, new Class[0], Void.TYPE).isSupported)
                    return;
                String param = "";
                String userType = "";
                if (DeviceUtils.isHuawei()) {
                    userType = "huaweifb";
                    param = HuaWeiUtils.getInstallReferrerParams(IndexActivity.this);
                } else if (DeviceUtils.isVivo()) {
                    userType = "vivofb";
                    param = VivoUtils.getInstallReferrerParams(IndexActivity.this);
                }

                // LAUNCH_FIRST is sent once per install, guarded by a preference flag set right
                // after; USER_FIRST_STARTAPP_IDFA below is sent on every run.
                if (!LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_USER_FIRST_START)) {
                    if (!TextUtils.isEmpty(param)) {
                        EventReporter.report("LAUNCH_FIRST", new String[]{
                                userType, param
                        });
                    } else {
                        EventReporter.reportSimple("LAUNCH_FIRST", "");
                    }
                    LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_USER_FIRST_START, true);
                }
                if (!TextUtils.isEmpty(param)) {
                    EventReporter.report("USER_FIRST_STARTAPP_IDFA", new String[]{userType, param});
                } else {
                    EventReporter.report("USER_FIRST_STARTAPP_IDFA", new String[]{});
                }
            }
        });
    }

    /**
     * Fires the course-check request; the response is handled by CourseCheckCallback, which stores
     * the returned switches in preferences.
     */
    private void requestCourseCheckInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 769, new Class[0], Void.TYPE).isSupported)
            return;
        Coursecheckappinfo.Input input = Coursecheckappinfo.Input.buildInput();
        HttpClient.send(getApplicationContext(), input, new CourseCheckCallback(this), null);
    }

    /**
     * Always completes the callback with -1: directly on API levels below N, otherwise from
     * onOaidResult after the provider responds. A null callback is allowed.
     */
    private void requestOaid(ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 770, new Class[]{ResultCallback.class}, Void.TYPE).isSupported)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            OaidHelper.getOaidProvider().request(BaseApplication.getApplication(),
                    result -> onOaidResult(callback, result));
        } else if (callback != null) {
            callback.callback(-1);
        }
    }

    private static void onOaidResult(final ResultCallback callback,
            final OaidResult result) {
        if (PatchProxy.proxy(new Object[]{callback, result}, null, changeQuickRedirect, true, 787, new Class[]{ResultCallback.class, OaidResult.class}, Void.TYPE).isSupported)
            return;
        // The OAID is stored only when the result is non-null and reports support; a failed lookup
        // still reaches the callback.
        if (result != null) {
            if (result.isSupported()) {
                final String oaid = result.getOAID();
                Log.i("oaid", "获取得到oaid=" + oaid);
                PrefUtils.put(CommonPreference.KEY_MSA_OAID, oaid);
            }
        }
        if (callback != null) {
            callback.callback(-1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 771, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onSaveInstanceState(outState);
    }

    /**
     * Releases homeController before super.onDestroy, then clears the active flag, the event bus
     * registration, pending delayed tasks and the tab bar listener.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 772, new Class[0], Void.TYPE).isSupported)
            return;
        if (homeController != null) {
            homeController.release();
        }
        super.onDestroy();
        isActive = false;
        EventBusHub.EventBus.unregister(this);
        // Cancelling here keeps queued startup tasks from running against a destroyed activity.
        taskScheduler.cancel();
        if (tabBar != null) {
            tabBar.release();
        }
        Arc.writeLogWithType("hall",2,"HomeMain_IndexActivity","onDestroy","onDestroy","IndexActivity","");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 773, new Class[0], Void.TYPE).isSupported)
            return;
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onResume", true);
        super.onResume();
        // Push registration and the message refresh repeat on every resume, not just at first
        // launch.
        PushManager.getInstance().register(this);
        MessageCenter.refresh();
        Arc.writeLogWithType("hall", 2, "HomeMain_IndexActivity", "onResume", "onResume", "IndexActivity", "");
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onResume", false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 774, new Class[0], Void.TYPE).isSupported)
            return;
        super.onPause();
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public int getSizeInDp() {
        return 960;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    public boolean translucentFull() {
        return true;
    }

    /**
     * Switches the tab host to pos and records it in currentTabIndex. A pending router URL
     * overrides pos, and with no tab host nothing changes but the log line.
     */
    public void selectTab(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 776, new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported)
            return;
        if (!TextUtils.isEmpty(pendingRouterUrl)) {
            // For example, with a pending URL and pendingTabIndex 1 any requested tab becomes 1,
            // and a pendingTabIndex of -1 becomes tab 0.
            pos = pendingTabIndex == -1 ? 0 : pendingTabIndex;
        }
        if (tabHost != null) {
            tabHost.setCurrentTab(pos);
            currentTabIndex = pos;
        }
        Arc.writeLogWithType("hall", 2, "HomeMain_Tabclick", "首页tab点击 index = " + pos, "onResume", "IndexActivity", "");
    }

    /**
     * Back is always consumed here and handled by handleBackPress; other keys go to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 777, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Two-step exit: the first press shows a toast and opens a 2000 ms window, and a second press
     * inside it clears the cache and moves the task to the background instead of finishing the
     * activity.
     */
    public void handleBackPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 778, new Class[0], Void.TYPE).isSupported)
            return;
        if (!exitPending) {
            exitPending = true;
            ToastUtils.show(getString(R.string.try_again_exit_app));
            if (tabHost != null) {
                // The reset is posted on the tab host, so the window closes only when that view's
                // message queue runs it.
                tabHost.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 796, new Class[0], Void.TYPE).isSupported)
                            return;
                        exitPending = false;
                    }
                }, 2000);
            }
        } else {
            Arc.writeLogWithType("hall",2,"HomeMain_doExit","用户通过返回键退出程序","doExit","IndexActivity","");
            DirectoryManager.clearCache();
            moveTaskToBack(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(EventBusHub.LoginEvents.LoginStatusEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 779, new Class[]{EventBusHub.LoginEvents.LoginStatusEvent.class}, Void.TYPE).isSupported)
            return;
        AppLog.debug("IndexActivity", "loginStatusChanged:" + event.isLogin());
        // Only logouts refresh the home controller; login events are just logged.
        if (!event.isLogin()) {
            if (homeController != null) {
                homeController.refresh();
            }
        }
    }

    /**
     * Brings the user to tab 0, 1 or 2 from anywhere; the event data is cast to int.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, eventType = 46)
    public void gotoLiveClassPage(EventBusHub.GotoLiveClassEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 781, new Class[]{EventBusHub.GotoLiveClassEvent.class}, Void.TYPE)
                .isSupported)
            return;
        int tabIndex = (int) event.getData();
        // When another activity is on top, this screen is relaunched with CLEAR_TOP and a tab
        // extra that onNewIntent reads. Values other than 0 to 2 add no extra there and select
        // nothing here.
        if (!BaseApplication.getTopActivity().getClass().getCanonicalName().equals(this.getClass().getCanonicalName())) {
            final Intent intent = new Intent(BaseApplication.getTopActivity(), IndexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            switch (tabIndex) {
                case 0:
                    intent.putExtra("INPUT_TAB_INDEX", 0);
                    break;
                case 1:
                    intent.putExtra("INPUT_TAB_INDEX", 1);
                    break;
                case 2:
                    intent.putExtra("INPUT_TAB_INDEX", 2);
                    break;
            }
            BaseApplication.getTopActivity().startActivity(intent);
        } else {
            switch (tabIndex) {
                case 0:
                    selectTab(0);
                    break;
                case 1:
                    selectTab(1);
                    break;
                case 2:
                    selectTab(2);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(reqCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 782, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)
                .isSupported)
            return;
        super.onActivityResult(reqCode, resultCode, data);
        // Results go to the page container first, and a successful login started from tab 1 then
        // switches to that tab.
        if (pageContainer != null) {
            pageContainer.dispatchActivityResult(reqCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK && reqCode == requestCode) {
            tabBar.setTabSelected(false, 1);
            selectTab(1);
        }
        // Also forwards the result to every fragment the manager currently holds, so each fragment
        // receives it even if the page container handled it too.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(reqCode, resultCode, data);
            }
        }
    }

    public void dispatchPageMessage(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 783, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // Messages are delivered only when the page container implements FragmentMessageReceiver;
        // otherwise they are dropped.
        if (pageContainer instanceof FragmentMessageReceiver) {
            ((FragmentMessageReceiver) pageContainer).onMessage(tag);
        }
    }

    public void updateTabState(boolean isShow, int selectIndex) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), new Integer(selectIndex)}, this, changeQuickRedirect, false, 784, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The tab switcher is created lazily by whichever of this method or updateTabBadge runs
        // first, using the tab bar, so it needs TabBar to exist.
        if (tabSwitcher == null) {
            tabSwitcher = new TabSwitcher(this, tabBar);
        }
        tabSwitcher.show(isShow, selectIndex);
    }

    /**
     * Shows the badge through the shared, lazily created tab switcher.
     */
    public void updateTabBadge(int badgeNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(badgeNum)}, this, changeQuickRedirect, false, 785, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        if (tabSwitcher == null) {
            tabSwitcher = new TabSwitcher(this, tabBar);
        }
        tabSwitcher.showBadge(badgeNum);
    }

    /**
     * Does nothing until the switcher has been created by updateTabState or updateTabBadge.
     */
    public void hideTabPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 786, new Class[0], Void.TYPE).isSupported)
            return;
        if (tabSwitcher != null) {
            tabSwitcher.hide();
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 793, new Class[0], Void.TYPE)
                .isSupported) return;
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 792, new Class[0], Void.TYPE)
                .isSupported) return;
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 794, new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) return;
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean setPageOrientation() {
        return false;
    }

    /**
     * Custom bottom bar built from three child views of the tab container; clicks drive selectTab,
     * and tab host changes update the highlight.
     */
    public class TabBar implements View.OnClickListener, TabHost.OnTabChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * All per-tab arrays hold three slots, indexed by tab position to match the tab host's tab
         * indices.
         */
        private ViewGroup[] tabViews = new ViewGroup[3];
        private TextView[] tabNumViews = new TextView[3];
        private View[] tabDots;
        private LottieRelativeLayout[] tabIcons;
        private TextView[] tabTitleViews = new TextView[3];

        /**
         * Expects the container's children to fill the three slots: a fourth child overflows the
         * arrays, and tab 0 must exist to be preselected.
         */
        public TabBar() {
            tabDots = new View[3];
            tabIcons = new LottieRelativeLayout[3];
            LinearLayout layout = (LinearLayout) findViewById(R.id.index_ll_tab_container);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                tabViews[i] = (ViewGroup) child;
                tabDots[i] = tabViews[i].findViewById(R.id.index_tabs_dot);
                tabNumViews[i] = (TextView) tabViews[i].findViewById(R.id.index_tabs_num);
                tabTitleViews[i] = (TextView) tabViews[i].findViewById(R.id.index_tabs_textView);
                tabViews[i].setOnClickListener(this);
                tabIcons[i] = (LottieRelativeLayout) tabViews[i].findViewById(R.id.index_tabs_icon);
                tabIcons[i].setPosition(i, isPad);
            }
            tabViews[0].setSelected(true);
            tabHost.setOnTabChangedListener(this);

            // messageListener is a field initializer, so it is already set when the constructor
            // body registers it; release removes it.
            MessageCenter.addListener(MessageCenter.MessageType.USER_MODAL, messageListener);
        }

        /**
         * Finds which tab view was clicked by identity, then either reselects, asks for login, or
         * selects the tab.
         */
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 808, new Class[]{View.class}, Void.TYPE)
                    .isSupported)
                return;
            int position = -1;
            for (int i = 0; i < tabViews.length; i++) {
                if (tabViews[i] == view) {
                    position = i;
                    break;
                }
            }
            // clicks on views that are not tabs are ignored
            if (position == -1) {
                return;
            }

            // Clicking the tab that is already selected is passed to the switcher as a reselect,
            // when one exists, instead of switching.
            if (view.isSelected()) {
                if (tabSwitcher != null) {
                    tabSwitcher.onReselect();
                }
            } else {
                // Tab 1 needs a login: the bar highlights it without animation and opens login,
                // and the page switch happens in onActivityResult when login returns OK.
                if (position == 1 && !LoginManager.getInstance().isLogin()) {
                    setTabSelected(false, position);
                    LoginManager.getInstance().login(IndexActivity.this, requestCode);
                } else {
                    setTabSelected(true, position);
                    selectTab(position);
                }
            }
        }

        /**
         * Looks up the tab's fragment by the same tag used when the tab was added; this can be
         * null before the tab has been shown.
         */
        public Fragment getTabFragment(int pos) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 809, new Class[]{Integer.TYPE}, Fragment.class);
            if (result.isSupported)
                return (Fragment) result.result;
            return getSupportFragmentManager().findFragmentByTag(getTabTag(pos));
        }

        /**
         * Tab host callback: it derives the index from the "TAB_n" tag, moves the highlight, calls
         * dismissAll, and refreshes the home controller on tab 1.
         */
        @Override
        public void onTabChanged(String tabId) {
            if (PatchProxy.proxy(new Object[]{tabId}, this, changeQuickRedirect, false, 811, new Class[]{String.class}, Void.TYPE)
                    .isSupported)
                return;
            // Takes the text after "TAB_", so "TAB_1" gives 1; tags in any other format would
            // throw here.
            int position = Integer.parseInt(tabId.substring(4));
            for (int i = 0; i < tabViews.length; i++) {
                if (i == position) {
                    tabViews[position].setSelected(true);
                } else {
                    tabViews[i].setSelected(false);
                }
            }
            LiveActivityUtils.dismissAll(IndexActivity.this);
            if (position == 1) {
                if (homeController != null) {
                    homeController.refresh();
                }
            }
        }

        /**
         * Moves the highlight to pos and plays its icon animation. Deselecting tab 0 also resets
         * its home icon and label.
         */
        public void setTabSelected(boolean optimizeAnim, int pos) {
            if (PatchProxy.proxy(new Object[]{new Byte(optimizeAnim ? (byte) 1 : (byte) 0), new Integer(pos)}, this, changeQuickRedirect, false, 812, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
                return;
            for (int i = 0; i < tabViews.length; i++) {
                if (pos == i) {
                    tabViews[pos].setSelected(true);
                } else {
                    tabViews[i].setSelected(false);
                    if (i == 0) {
                        restoreHomeTab(0);
                    }
                }
            }

            // no animation while the tab's fragment is not initialized yet
            if (optimizeAnim) {
                // A requested animation is kept only if the tab's fragment reports itself
                // initialized; other fragment types keep the requested value.
                Fragment f = getTabFragment(pos);
                if (f instanceof CompatTitleFragment) {
                    optimizeAnim = ((CompatTitleFragment) f).inited;
                } else if (f instanceof TitleFragment) {
                    optimizeAnim = ((TitleFragment) f).mInited;
                }
            }
            tabIcons[pos].showTabAnim(optimizeAnim, pos);

        }

        /**
         * Unregisters the badge listener and drops the view arrays, so no method that reads
         * tabViews may run afterwards.
         */
        public void release() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 813, new Class[0], Void.TYPE)
                    .isSupported)
                return;
            MessageCenter.removeListener(MessageCenter.MessageType.USER_MODAL, messageListener);
            tabViews = null;
            tabNumViews = null;
            tabDots = null;
        }

        private MessageCenter.MessageListener messageListener = new MessageCenter.MessageListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Shows the dot in slot 3 when the total is above zero, but only when the dot array
            // has more than three entries.
            @Override
            public void onBadgeChanged(int total, int unread) {
                if (PatchProxy.proxy(new Object[]{total, unread}, this, changeQuickRedirect, false, 816, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                if (tabDots.length <= 3) return;
                tabDots[3].setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            }
        };

        /**
         * Called with a scroll state: the home icon slides only while tab 0 is selected, and the
         * title reads "回顶部" for state 0 and "首页" for any other state.
         */
        public void updateHomeTab(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 814, new Class[]{Integer.TYPE}, Void.TYPE)
                    .isSupported) return;
            if (tabViews[0] != null && tabViews[0].isSelected() && tabIcons[0] != null) {
                tabIcons[0].setIconSlideToTop(state);
            }
            if (tabTitleViews[0] != null) {
                tabTitleViews[0].setText(state == 0 ? "回顶部" : "首页");
            }
        }

        /**
         * Resets the home icon to the given state while tab 0 is selected, otherwise to state 0.
         * Unlike updateHomeTab, the title shows "回顶部" only for state 2.
         */
        public void restoreHomeTab(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 815, new Class[]{Integer.TYPE}, Void.TYPE)
                    .isSupported) return;
            if (tabViews[0] != null && tabViews[0].isSelected() && tabIcons[0] != null) {
                tabIcons[0].restoreIconSlideStatus(state);
            } else if (tabIcons[0] != null) {
                tabIcons[0].restoreIconSlideStatus(0);
            }

            if (tabTitleViews[0] != null) {
                tabTitleViews[0].setText(state == 2 ? "回顶部" : "首页");
            }
        }

    }
}
