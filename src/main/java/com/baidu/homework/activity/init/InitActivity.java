/*
 * Runs the app's launch screen: onCreate drops launches that an interceptor handles or that repeat
 * a launcher start, then LaunchChecker's callbacks enter startInitFlow. That flow initialises the
 * application and window, fires two config requests, refreshes an existing login, and then either
 * plays the bundled launch video or hands the root view to a ScaleType splash controller. Video
 * completion, video error or onSplashHide all lead to navigateNext, which opens login or the index
 * screen, finishes this activity with a fade and may open a URL carried by the launch link.
 * initWindow must run first because it sets rootLayout and bootStartTime, which later steps read;
 * isColdBoot, set on the way, is reported when the activity finishes.
 */
package com.baidu.homework.activity.init;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.index.IndexSwitches;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.BuildChannel;
import com.baidu.homework.base.InitTasks;
import com.baidu.homework.base.LaunchChecker;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.utils.UriUtils;
import com.baidu.homework.web.WebNavigator;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.event.EventReporter;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.task.Task;
import com.baidu.homework.livecommon.task.TaskRunner;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.router.WebRouteActivity;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.launch.AppInitializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InitActivity extends YKBaseActivity implements CoreType {
    /**
     * Each method first calls PatchProxy with this field and a method number; when the result
     * reports isSupported, that result is returned and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null unless onSplashHide ran, so navigateNext reads null as "no splash was shown" when
     * choosing the login style and the exit.
     */
    private ScaleType.SplashResult splashResult;
    /**
     * Static so it keeps its value across InitActivity instances; initWindow sets it and
     * checkBootTime measures elapsed time from it.
     */
    public static long bootStartTime;
    private boolean isColdBoot;
    private ScaleType splashController;
    private long splashStartTime = 0;
    private FrameLayout rootLayout;

    public static Intent createIntent(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 892, new Class[]{Context.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // FLAG_ACTIVITY_CLEAR_TOP makes a started InitActivity clear any activities above an
        // existing instance in its task.
        Intent intent = new Intent(context, InitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 893, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.InitActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        AppInitializer.onInitActivityCreate();
        //启动拦截器处理了当前请求时，直接结束当前页面
        Bundle bundle = getIntent().getExtras();
        // A true result means the interceptor has taken over this launch, so the page closes
        // before any init work runs.
        if (bundle != null && com.syronix.airclass.launch.external.LaunchInterceptor.intercept(
                BaseApplication.getApplication(), bundle)) {
            finish();
            ActivityAgent.onTrace("com.baidu.homework.activity.init.InitActivity", "onCreate", false);
            return;
        }

        // When this instance is not its task's root but the intent is a launcher MAIN intent, a
        // task is already running, so this copy finishes instead of restarting the launch flow
        // over it.
        if (!isTaskRoot()) {
            Intent i = getIntent();
            String action = i.getAction();
            if (i.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                ActivityAgent.onTrace("com.baidu.homework.activity.init.InitActivity", "onCreate", false);
                return;
            }
        }

        // Both the ready and the failed callback lead to startInitFlow, so the launch goes on
        // whatever the check reports.
        LaunchChecker.check(this, () -> onInitReady(), () -> onInitFailed());

        AppUpdateStoreInfo.getInstance().clear();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.InitActivity", "onCreate", false);
    }

    /**
     * Reached from LaunchChecker's failure callback; it runs the same flow as the ready path.
     */
    private void onInitFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startInitFlow();
    }

    private void onInitReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startInitFlow();
    }

    private void startInitFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: initWindow inflates the layout that sets rootLayout and stamps
        // bootStartTime, both of which are used just below.
        initWindow();
        loadConfigs();
        autoLogin();

        //以下情况跳过闪屏控制器：启动时间检查未通过、平板、TF链接唤起
        if (!checkBootTime() || DeviceUtil.isTablet(AppContextHolder.getContext())
                || isTfDeeplink()) {
            //跳过闪屏控制器，布局完成后播放启动视频
            ScaleType.logger.e("InitActivity", "跳过闪屏逻辑");
            // Measured sizes are zero until the first layout pass, so the video is sized inside a
            // global layout callback rather than here.
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 918, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The listener removes itself first so later layout passes do not start the
                    // video again.
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int rootWidth = rootLayout.getMeasuredWidth();
                    int rootHeight = rootLayout.getMeasuredHeight();
                    playSplashVideo(rootWidth, rootHeight);
                }
            });
            return;
        }

        // Recorded so onSplashHide can work out how long the splash was on screen.
        splashStartTime = SystemClock.elapsedRealtime();
        splashController = new ScaleType(this, this, (ViewGroup) findViewById(R.id.init_root));

        splashController.start();
    }

    private boolean isTfDeeplink() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 896, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // When the link's url query parameter is not empty, the string is cut to start at that
        // nested URL, so the flag is read from the nested link's parameters.
        String scheme = WebRouteActivity.schemeUrl;
        try {
            String url = Uri.parse(WebRouteActivity.schemeUrl).getQueryParameter("url");
            if (!TextUtils.isEmpty(url)) {
                scheme = scheme.substring(scheme.indexOf(url));
            }
        } catch (Exception e) {
            // A parse failure only prints the trace; scheme keeps the full link string and the
            // flag is still looked up in it.
            e.printStackTrace();
        }
        // The link counts as a TF link only when isTfDeeplink equals 1; a missing parameter gives
        // the default 0.
        int isTfDeeplink = com.syronix.page.utils.ParamUtils.getInt(scheme, "isTfDeeplink", 0);
        return isTfDeeplink == 1;
    }

    private boolean checkBootTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 897, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        ScaleType.logger.e("InitActivity", "mBootStartTime:" + bootStartTime + " appBootTime:" + (SystemClock.elapsedRealtime() - bootStartTime));
        // Cold boot means no start time or under 4000 ms since it: with bootStartTime 10000 and
        // now 13500, 3500 < 4000 gives true; at 15000 it gives false. This method returns false,
        // so startInitFlow takes the video branch.
        isColdBoot = bootStartTime == 0 || SystemClock.elapsedRealtime() - bootStartTime < 4000;
        return false;
    }

    /**
     * 闪屏过程隐藏，在此方法内正常走启动流程
     */
    @Override
    public void onSplashHide(ScaleType.SplashResult splashResult) {
        if (PatchProxy.proxy(new Object[]{splashResult}, this, changeQuickRedirect, false, 898, new Class[]{ScaleType.SplashResult.class}, Void.TYPE).isSupported) {
            return;
        }
        ScaleType.logger.e("InitActivity", "onSplashHide，开始正常流程", splashStartTime);
        // Stored for navigateNext, which uses it to pick the login style and the exit.
        this.splashResult = splashResult;
        // splashStartTime stays 0 when the splash controller never started, so the recorded show
        // time is 0 in that case.
        if (splashStartTime <= 0) {
            AppInitializer.splashShowTime = 0;
        } else {
            AppInitializer.splashShowTime = SystemClock.elapsedRealtime() - splashStartTime;
        }

        // Navigation is posted as a task through TaskRunner instead of running inside the splash
        // callback.
        TaskRunner.post(new Task() {
            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 923, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                navigateNext();
            }
        });

    }

    private void initWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Completes application init here if the application has not yet run it, since the steps
        // below depend on it.
        if (!BaseApplication.HAS_INIT) {
            BaseApplication.getBaseApplication().onCreateInit();
        }
        EventReporter.report("LIVE_INIT_ACTIVITY", "", "", "", "", new String[0]);

        InitTasks.run();

        //全屏化
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Removing the decor background leaves only the inflated layout showing.
        getWindow().getDecorView().setBackground(null);

        // If inflation throws, the exception is dropped and rootLayout keeps its previous value.
        try {
            //加载布局
            setContentView(R.layout.activity_init_video);
            rootLayout = findViewById(R.id.init_root);
        } catch (Exception e) {
        }

        disableHiddenApiWarning();

        //路由参数注入
        ARouter.getInstance().inject(this);

        //禁止右划退出
        setSwapBackEnabled(false);

        NlogStatistics.onEvent("LIVE_InitActivity");

        // Prefers the application's recorded cold boot start; without one it uses the current
        // time, which makes checkBootTime see an elapsed time near zero.
        bootStartTime = (BaseApplication.mColdBootStartTime > 0) ? BaseApplication.mColdBootStartTime : SystemClock.elapsedRealtime();

    }

    private void loadConfigs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        com.baidu.homework.common.net.model.v1.GoodsGetskucate.Input input = com.baidu.homework.common.net.model.v1.GoodsGetskucate.Input.buildInput(1, 0);
        // Fire and forget: the result is saved to preferences for later screens, and the launch
        // flow does not wait for it.
        HttpClient.request(BaseApplication.getApplication(), input, new HttpClient.NetCallback<com.baidu.homework.common.net.model.v1.GoodsGetskucate>() {
            @Override
            public void onResponse(com.baidu.homework.common.net.model.v1.GoodsGetskucate goodsGetskucate) {
                if (PatchProxy.proxy(new Object[]{goodsGetskucate}, this, changeQuickRedirect, false, 925, new Class[]{com.baidu.homework.common.net.model.v1.GoodsGetskucate.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 请求成功并处理返回数据
                saveSkuCate(goodsGetskucate);
            }

            ///
            /// 保存SkuCate到Pref
            ///
            /// @param data 返回数据Model
            public void saveSkuCate(com.baidu.homework.common.net.model.v1.GoodsGetskucate data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 924, new Class[]{com.baidu.homework.common.net.model.v1.GoodsGetskucate.class}, Void.TYPE).isSupported) {
                    return;
                }
                LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GET_SKU_CATE, data);
                // The webSwitch value is also stored on its own under a separate key, so readers
                // can get it without loading the whole object.
                LivePreferenceUtils.putInt(LiveCommonPreference.KEY_LIVE_SELL_USE_WEB_CASE, data.webSwitch);
            }

        }, new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                // 请求失败时不做处理
            }

        });

        GrayLevel.Input graylevelInput = GrayLevel.Input.buildInput();
        // A second independent request; the error callback is null here, so this code takes no
        // action on failure.
        HttpClient.request(BaseApplication.getApplication(), graylevelInput, new HttpClient.NetCallback<com.baidu.homework.common.net.model.v1.GrayLevel>() {
            @Override
            public void onResponse(com.baidu.homework.common.net.model.v1.GrayLevel grayLevel) {
                if (PatchProxy.proxy(new Object[]{grayLevel}, this, changeQuickRedirect, false, 927, new Class[]{com.baidu.homework.common.net.model.v1.GrayLevel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 请求成功并处理返回数据
                saveGrayLevel(grayLevel);
            }

            ///
            /// 保存Graylevel到Pref
            ///
            /// @param data 返回数据Model
            public void saveGrayLevel(com.baidu.homework.common.net.model.v1.GrayLevel data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 926, new Class[]{com.baidu.homework.common.net.model.v1.GrayLevel.class}, Void.TYPE).isSupported) {
                    return;
                }
                LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GRAYPLEVEL, data);
                // 写入用户中心的h5url
                LivePreferenceUtils.putString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, data.userCenter.h5url);
                // Hands the switch list to IndexSwitches as the response arrives, in addition to
                // storing it in preferences.
                IndexSwitches.setSwitchList(data.switchList);
            }

        }, null);
    }

    private void disableHiddenApiWarning() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hidden API restrictions began with Android 9 (P), so earlier versions skip all of this.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class<?> pkgParserCls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> pkgParserType = pkgParserCls.getDeclaredConstructor(String.class);
            pkgParserType.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //
        // 禁止hidden api敏感提示
        //
        try {
            // Gets the process's ActivityThread through its static currentActivityThread method
            // and sets mHiddenApiWarningShown to true, so the platform treats the hidden API
            // warning as already shown; any reflection failure is dropped and leaves the default.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");

            Method currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread");

            currentActivityThread.setAccessible(true);

            Object o = currentActivityThread.invoke(null);

            Field mHiddenApiWarningShown = activityThread.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(o, true);
        } catch (Exception e) {

        }
    }

    private void navigateNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This can be reached from onSplashHide and from the video listeners; on the video path
        // splashResult is null.
        boolean isNoSplash = splashResult == null;
        //非TF链接唤起且未登录时走登录流程，否则直接进入首页
        if (!isTfDeeplink() && !LoginManager.getInstance().isLogin()) {
            if (isNoSplash) {
                // Without a splash, startLogin is used; after a splash, showLogin is used instead.
                LoginManager.getInstance().startLogin(InitActivity.this, false, true);
            } else {
                LoginManager.getInstance().showLogin(InitActivity.this, true);
            }
        } else {
            ScaleType.logger.e("InitActivity", "scheme isTfDeeplink==1 直接跳转首页 || 登录状态");
            startIndex();
        }

        ScaleType.SplashResult result = splashResult;
        if (result != null) {
            // After a splash the result object runs its own jump and calls exitWithFade when done;
            // without one the activity fades out and finishes straight away.
            result.doJump(this::exitWithFade);
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
        //处理scheme中直接打开的URL
        Uri baseUri = getIntent().getData();
        if (baseUri != null) {
            String host = baseUri.getHost();
            String scheme = baseUri.getScheme();
            ScaleType.logger.e("InitActivity", "uri " + baseUri + " host  " + host + "  scheme  " + scheme);
            // The URL is opened only when both the scheme and the host of the launch link match
            // these fixed values.
            boolean sd = "jingzhunlian".equals(scheme);
            boolean sh = "www.learning-app.example".equals(host);
            if (sd && sh) {
                String url = UriUtils.getQueryParameter(baseUri, "url", "");
                ScaleType.logger.e("InitActivity", "url  " + url);
                // only the app's own pages and routes open from a link
                String own = Uri.parse(BuildChannel.getBaseUrl()).getHost();
                if (url.startsWith("zyb://") || url.startsWith("http") && own != null && own.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    WebNavigator.open(this, url);
                }
            }
        }
    }

    /**
     * Given to SplashResult.doJump as the callback that ends the activity with the same fade used
     * on the no-splash path.
     */
    private void exitWithFade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Holds the playing view so the prepared and info listeners can reach it; onError clears it
     * after removing the view.
     */
    VideoView videoView = null;

    private void playSplashVideo(int rootWidth, int rootHeight) {
        if (PatchProxy.proxy(new Object[]{rootWidth, rootHeight}, this, changeQuickRedirect, false, 903, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VideoView  videoView = findViewById(R.id.video_flash);
        // Returning true consumes every touch, so taps on the video do nothing.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The video frame is treated as 1200 by 1600. The view is scaled to cover the container,
        // keeping this ratio, and centered, so one side may extend past the container.
        double wm = 1200.;
        double hm = 1600.;
        double wh = (double) rootWidth / rootHeight;
        double wh1 = (double) wm / hm;
        double newWidth = rootWidth;
        double newHeight = rootHeight;
        // Example: a 1080x2160 container gives wh 0.5 < 0.75, so the width becomes 1200*2160/1600
        // = 1620 and the height stays 2160; a 1600x1200 container gives 1.333, so the height
        // becomes 1600*1600/1200 = 2133.3, cast to 2133.
        if(wh1 > wh) {
            //视频更长，按高度适配
            newWidth = wm * newHeight / hm;
        } else {
            newHeight = hm * newWidth / wm;
        }

        int newWidthInt = (int) newWidth;
        int newHeightInt = (int) newHeight;

        FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(newWidthInt, newHeightInt, Gravity.CENTER);
        videoView.setLayoutParams(videoLayoutParams);
        Log.e("InitActivity", "屏幕信息：" +
                "containerW: " + rootWidth
                + ", containerH: " + rootHeight
                + ", screenW: " + DeviceUtil.getScreenWidth()
                + ", screenH: " + DeviceUtil.getScreenHeight()
                + ", addW: " + newWidth
                + ", addH:" + newHeight
        );
        this.videoView = videoView;
        videoView.setBackgroundColor(0);
        String videoPath = "android.resource://" + getResources().getResourcePackageName(R.raw.launch) + "/" + R.raw.launch;
        videoView.setVideoPath(videoPath);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mp, what, extra}, this, changeQuickRedirect, false, 928, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Once the activity is finishing, errors are ignored so navigation does not run
                // again.
                if (isFinishing()) {
                    return true;
                }
                // Drops the broken video and continues the launch at once; returning true tells
                // MediaPlayer the error is handled, so the completion listener is not called as
                // well.
                rootLayout.removeView(videoView);
                InitActivity.this.videoView = null;
                navigateNext();
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 929, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                navigateNext();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 919, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mp, what, extra}, this, changeQuickRedirect, false, 920, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return (Boolean) proxyResult.result;
                        }
                        // The placeholder stays visible until the first video frame renders, so
                        // the screen does not show a blank view while playback starts.
                        if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            InitActivity.this.videoView.setBackgroundColor(0);
                            findViewById(R.id.placeholder).setVisibility(View.GONE);
                        }
                        return true;
                    }
                });
                // Playback starts only once the player is prepared, using the view stored in the
                // field.
                InitActivity.this.videoView.start();
            }
        });

    }

    private void startIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Resets the stored login state to 0 before opening the index screen; any failure only
            // prints its trace.
            LivePreferenceUtils.putInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE, 0);
            Intent intent = IndexActivity.createIntent(this);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void autoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Refreshes only an existing login, with no callback and false as the second argument;
        // logged-out users are left to navigateNext.
        if (LoginManager.getInstance().isLogin()) {
            LoginManager.getInstance().refreshLogin((com.syronix.account.core.login.LoginService.Callback) null, false);
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Reports isColdBoot after finishing; it is still false if onCreate finished before the
        // init flow ran checkBootTime.
        AppInitializer.onInitActivityFinish(isColdBoot);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Releases the splash controller only if the splash path created one.
        if (splashController != null) {
            splashController.release();
            splashController = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 908, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 100 runs the whole init flow again.
        if (requestCode == 100) {
            startInitFlow();
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.InitActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.InitActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.InitActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.InitActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.InitActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.InitActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 917, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.InitActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean translucentStatusBar() {
        // Returns false to the base class's translucentStatusBar hook.
        return false;
    }
}
