/*
 * Drives the app's start under Robolectric against a local MockWebServer. The launcher screen
 * plays its splash, then hands off to the sign-in screen or to the main screen, whose three tabs
 * load web pages from addresses the server hands out. All tests share state: the static server and
 * AppServer's static flag, the LoginManager singleton, which is signed out before each test, and
 * SmallRouteManager's cached tab addresses, which one test swaps out and then restores. The
 * helpers build screens from recorded intents and read what each tab's WebView last loaded.
 * Replies and page loads arrive asynchronously, so checks poll with waitFor.
 */
package com.baidu.homework.activity.init;

import static com.baidu.homework.base.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.MercuryConfig;
import com.baidu.homework.common.net.model.v1.WhaleTabUrl;
import com.baidu.homework.eventbus.EventBusHub;
import com.baidu.homework.livecommon.base.LiveBaseCacheHybridFragment;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.router.SmallRouteManager;
import com.syronix.account.core.login.SignInActivity;
import com.syronix.airclass.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The start: launcher -> splash -> main screen with its three hybrid tabs, against a local server whose replies
 * are computed from the request path.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Started once per class in startServer and read by AppServer.dispatch, which needs it already
     * set to build absolute addresses in its replies; StartProgram starts and stops it through the
     * same static methods.
     */
    static MockWebServer server;

    /** The app's server: settings, and the tab page addresses (on this same server). */
    static class AppServer extends Dispatcher {
        /** While set, the tab addresses can't be had. */
        static volatile boolean tabUrlFails;

        /**
         * Replies go by path prefix, so query strings are ignored, and branch order matters: the
         * failing taburl branch must come before the normal one. For example, /whale/app/taburl
         * gets an errNo 500 envelope while tabUrlFails is set, and the three tab addresses
         * otherwise. Every reply has HTTP status 200, and failures are carried only in errNo.
         */
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path = request.getPath();
            String base = server.url("/").toString();
            if (path.startsWith("/liveui/app/graylevel")) {
                // launch() waits until the user-center URL preference is non-empty, so this reply
                // is what tells it the launch configs have arrived.
                return ok("{\"userCenter\":{\"h5url\":\"" + base + "uc\"},\"switchList\":[]}");
            } else if (path.startsWith("/goods/getskucate")) {
                return ok("{\"webSwitch\":1}");
            } else if (path.startsWith("/whale/app/taburl") && tabUrlFails) {
                // An errNo other than 0 inside a normal reply;
                // withoutTabAddressesHomeAndMineLoadTheirRoutesPages sets the flag so the app gets
                // no tab addresses and falls back to its route pages.
                return new MockResponse().setBody("{\"errNo\":500,\"errstr\":\"busy\",\"data\":{}}");
            } else if (path.startsWith("/whale/app/taburl")) {
                return ok("{\"indexNew\":\"" + base + "small/index\",\"practisePlan\":\"" + base
                        + "small/plan\",\"mimeNew\":\"" + base + "small/mine\"}");
            } else if (path.startsWith("/small/") || path.startsWith("/jingzhunlian/")) {
                // Echoes the path into the page, so every tab address and route page the app asks
                // for loads something, under both /small/ (handed out by taburl) and
                // /jingzhunlian/ (route pages).
                return new MockResponse().setBody("<html><body>" + path + "</body></html>");
            }
            // Any unserved API gets errNo 404 with its path in errstr;
            // serverErrorsReachTheErrorCallback relies on both the code and the path reaching
            // NetError.
            return new MockResponse().setBody("{\"errNo\":404,\"errstr\":\"no such api: " + path + "\",\"data\":{}}");
        }

        private static MockResponse ok(String data) {
            // Wraps data in the success envelope, errNo 0 and an empty errstr, that the app's
            // client reads.
            return new MockResponse().setBody("{\"errNo\":0,\"errstr\":\"\",\"data\":" + data + "}");
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer(new AppServer());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestSupport.stopServer(server);
    }

    @Before
    public void signedOut() {
        // Tests that need a user call setUser themselves; without this, a sign-in from an earlier
        // test would carry over through the singleton.
        LoginManager.getInstance().logout();
    }

    /** Launches the program and plays the splash to its end; answers the launch screen. */
    private static InitActivity launch(Intent intent) throws InterruptedException {
        // setup() runs the activity through create, start and resume, so the splash video is
        // already set up when the listener is read.
        InitActivity init = Robolectric.buildActivity(InitActivity.class, intent).setup().get();
        // the configs asked at launch arrive while the splash plays
        waitFor(() -> !LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL).isEmpty());
        VideoView video = init.findViewById(R.id.video_flash);
        ShadowVideoView shadowVideo = shadowOf(video);
        assertTrue(shadowVideo.getVideoPath().endsWith("/2131755057"));
        // Robolectric plays no video, so the completion callback is invoked directly; this is what
        // makes InitActivity start its next screen.
        shadowVideo.getOnCompletionListener().onCompletion(null);
        return init;
    }

    private static Intent launcherIntent() {
        // The same action and category the system uses when the app's icon is tapped.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    private static IndexActivity showMain(Intent intent) throws InterruptedException {
        // Robolectric starts no activity on its own, so the intent recorded from the previous
        // screen is built into a new IndexActivity here.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        return controller.get();
    }

    static String tabUrl(IndexActivity index, int tab) {
        // Tab fragments are tagged "TAB_" plus their index. A LiveBaseCacheHybridFragment hands
        // out its WebView, while other fragments are searched for fe_course_webview. The result is
        // null while the fragment isn't added, has no view or holds no WebView, which keeps
        // waitFor polling.
        Fragment f = index.getSupportFragmentManager().findFragmentByTag("TAB_" + tab);
        WebView webView = f instanceof LiveBaseCacheHybridFragment ? ((LiveBaseCacheHybridFragment) f).getWebView()
                : f == null || f.getView() == null ? null : (WebView) f.getView().findViewById(R.id.fe_course_webview);
        // The last address passed to loadUrl, not what the page navigated to afterwards.
        return webView == null ? null : shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void launcherOpensMainScreenWhenSignedIn() throws Exception {
        // A signed-in user makes InitActivity go straight to the main screen instead of sign-in.
        LoginManager.getInstance().setUser(1001, "stu");
        InitActivity init = launch(launcherIntent());
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.isFinishing());

        IndexActivity index = showMain(next);
        // Tab 0 shows the indexNew address from AppServer, base + "small/index".
        waitFor(() -> (server.url("/small/index").toString()).equals(tabUrl(index, 0)));
        // currentTabIndex is a static field of IndexActivity, so each test reads it only after
        // opening its own screen.
        assertEquals(0, IndexActivity.currentTabIndex);
    }

    @Test
    public void launcherGoesThroughSignInThenMainScreen() throws Exception {
        // Signed out by @Before, so the splash hands off to the sign-in screen.
        InitActivity init = launch(launcherIntent());
        Intent signIn = shadowOf(init).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());

        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        screen.signIn("2002");
        // signIn("2002") both signs the user in and starts the main screen, checked in that order.
        assertTrue(LoginManager.getInstance().isLogin());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedSplashVideoStillMovesOn() throws Exception {
        LoginManager.getInstance().setUser(1001, "stu");
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launcherIntent()).setup().get();
        // Unlike launch(), runs the pending main-looper tasks before the error listener is read.
        shadowOf(Looper.getMainLooper()).idle();
        VideoView video = init.findViewById(R.id.video_flash);
        // What = 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN; a failed video must lead to the same
        // handoff as a finished one.
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        Intent next = shadowOf(init).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachTabLoadsItsPageFromTheServer() throws Exception {
        LoginManager.getInstance().setUser(1001, "stu");
        launch(launcherIntent());
        // createIntent carries no tab query, so the screen opens on tab 0.
        IndexActivity index = showMain(IndexActivity.createIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> server.url("/small/index").toString().equals(tabUrl(index, 0)));

        ((android.view.ViewGroup) index.findViewById(R.id.index_ll_tab_container)).getChildAt(1).performClick();
        // Tab 1 does not load the practisePlan address AppServer hands out (base + "small/plan"),
        // but the route page practise-plan-v3 on the same server.
        waitFor(() -> server.url("/jingzhunlian/page/practise-plan-v3").toString().equals(tabUrl(index, 1)));
        assertEquals(1, IndexActivity.currentTabIndex);

        ((android.view.ViewGroup) index.findViewById(R.id.index_ll_tab_container)).getChildAt(2).performClick();
        // Tab 2 loads mimeNew, base + "small/mine".
        waitFor(() -> server.url("/small/mine").toString().equals(tabUrl(index, 2)));
        assertEquals(2, IndexActivity.currentTabIndex);
    }

    @Test
    public void withoutTabAddressesHomeAndMineLoadTheirRoutesPages() throws Exception {
        AppServer.tabUrlFails = true;
        WhaleTabUrl tabs = SmallRouteManager.getInstance().getWhaleTabUrl();
        // Clears the cached addresses so the app must ask the server, which now fails. Both the
        // flag and the cache are restored in finally so that later tests see working addresses.
        SmallRouteManager.getInstance().setWhaleTabUrl(null);
        try {
            LoginManager.getInstance().setUser(1001, "stu");
            launch(launcherIntent());
            IndexActivity index = showMain(IndexActivity.createIntent(RuntimeEnvironment.getApplication()));
            // Without addresses, Home loads its route page index-v3 and Mine its route page
            // mime-v3.
            waitFor(() -> server.url("/jingzhunlian/page/index-v3").toString().equals(tabUrl(index, 0)));
            ((android.view.ViewGroup) index.findViewById(R.id.index_ll_tab_container)).getChildAt(2).performClick();
            waitFor(() -> server.url("/jingzhunlian/page/mime-v3").toString().equals(tabUrl(index, 2)));
        } finally {
            AppServer.tabUrlFails = false;
            SmallRouteManager.getInstance().setWhaleTabUrl(tabs);
        }
    }

    @Test
    public void tabQuerySelectsTheThirdTab() throws Exception {
        LoginManager.getInstance().setUser(1001, "stu");
        // The query tab=2 picks the third tab at creation, with no click. setClass sends the
        // intent straight to IndexActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("jingzhunlian://www.learning-app.example/index?tab=2"));
        intent.setClass(RuntimeEnvironment.getApplication(), IndexActivity.class);
        IndexActivity index = showMain(intent);
        assertEquals(2, IndexActivity.currentTabIndex);
        // Besides the index, the tab's view itself must be marked selected.
        assertTrue(((android.view.ViewGroup) index.findViewById(R.id.index_ll_tab_container)).getChildAt(2).isSelected());
    }

    @Test
    public void deepLinkOpensItsPage() throws Exception {
        LoginManager.getInstance().setUser(1001, "stu");
        // A page on the local server with a query of its own, id=7. Uri.encode escapes it, so the
        // whole address travels as the single url parameter.
        String page = server.url("/small/course?id=7").toString();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("jingzhunlian://www.learning-app.example?url=" + Uri.encode(page)));
        InitActivity init = launch(intent);
        // the main screen opens first, the page over it (the last started comes out first)
        Intent web = shadowOf(init).getNextStartedActivity();
        assertEquals(LiveCacheHybridActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(IndexActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        LiveCacheHybridActivity pageScreen = Robolectric.buildActivity(LiveCacheHybridActivity.class, web).setup().get();
        // The page screen loads exactly the decoded address, query included.
        assertEquals(page, shadowOf(pageScreen.getWebView()).getLastLoadedUrl());
        assertFalse(pageScreen.isFinishing());
    }

    @Test
    public void deepLinkToAnotherHostOpensNoPage() throws Exception {
        LoginManager.getInstance().setUser(1001, "stu");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("jingzhunlian://www.learning-app.example?url=" + Uri.encode("http://other.example/page")));
        InitActivity init = launch(intent);
        assertEquals(IndexActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        // After the main screen the queue is empty, so no page screen was started for the foreign
        // host.
        assertNull(shadowOf(init).getNextStartedActivity());
    }

    @Test
    public void busEventsReachOnlyHandlersOfTheirType() throws Exception {
        LoginManager.getInstance().setUser(1001, "stu");
        IndexActivity index = showMain(IndexActivity.createIntent(RuntimeEnvironment.getApplication()));
        // a calendar URL (type 48) is not a tab index
        EventBusHub.EventBus.post(new EventBusHub.GotoLiveClassEvent<>(48, "http://127.0.0.1/calendar"));
        assertEquals(0, IndexActivity.currentTabIndex);
        // Type 46 carries a tab index, here 2, and switches the tab synchronously.
        EventBusHub.EventBus.post(new EventBusHub.GotoLiveClassEvent<>(46, 2));
        assertEquals(2, IndexActivity.currentTabIndex);
        assertFalse(index.isFinishing());
    }

    @Test
    public void serverErrorsReachTheErrorCallback() throws Exception {
        // One-element arrays let the anonymous callbacks hand their results out.
        final NetError[] error = new NetError[1];
        final Object[] answer = new Object[1];
        // buildInput("missing") asks /mercury/config/get, which AppServer doesn't serve, so its
        // reply is the errNo 404 envelope.
        HttpClient.request(RuntimeEnvironment.getApplication(), MercuryConfig.Input.buildInput("missing"),
                new HttpClient.NetCallback<MercuryConfig>() {
                    @Override
                    public void onResponse(MercuryConfig response) {
                        answer[0] = response;
                    }
                }, new HttpClient.ErrorCallback() {
                    @Override
                    public void onErrorResponse(NetError e) {
                        error[0] = e;
                    }
                });
        // Waits for either callback, so an unexpected success fails at the assertions instead of
        // timing out.
        waitFor(() -> error[0] != null || answer[0] != null);
        // This 404 comes from errNo in the body; the HTTP status of the reply is 200.
        assertEquals(404, error[0].getErrorInfo().getCode());
        assertTrue(error[0].getMessage().contains("/mercury/config/get"));
    }
}
