/*
 * Opens recorded lessons through MvpPlayBackEntryHelper routes against one MockWebServer. Its
 * CourseServer answers preloading, apiconfig, log reports and the finish check from the request's
 * own lessonId and courseId, and records preload requests and decoded reports in static lists.
 * openRoute first writes the lesson's downloaded files under DownPathConfig paths, so the page
 * finds the signals. showPage builds the activity class named in the intent, completes the
 * courseware load and idles the looper. Playback time moves only as the main looper is idled. Most
 * tests use their own lesson id; the resume test opens lesson 24 twice, so the second opening
 * finds where the first stopped.
 */
package com.dradenor.yike.mvp.playback;

import static com.baidu.homework.base.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.net.model.v1.PreLoadPlaybackData;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.dradenor.yike.mvp.LiveRoomEntry;
import com.dradenor.yike.mvp.plugin.pip.IPictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.pip.PipStatusListener;
import com.dradenor.yike.mvp.util.PipMonitorUtil;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.plugin.interact.IInteractResultService;
import com.dradenor.yike.mvp.playback.hxlive.view.ForeignMyVideoView;
import com.dradenor.yike.mvp.playback.page.MvpHxForeignFragment;
import com.dradenor.yike.mvp.playback.page.MvpMathPlayBackFragment;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A recorded lesson opened from its app route: the playback page plays it, the teacher-camera
 * signals recorded in it reach the page at their times, a second opening resumes where the first
 * stopped, and leaving answers the caller. A disconnect pauses it, its play time is reported to the server,
 * a foreign lesson plays on its live time, and a debug build's panel sends test signals.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackEntryTest {
    /**
     * Shared by all tests, started in startServer and stopped in stopServer.
     */
    static MockWebServer server;
    static final List<String> preloadRequests = new ArrayList<>();
    /**
     * Appended on the server's thread and scanned by waitFor on the test thread; a
     * CopyOnWriteArrayList lets the scan iterate while appends go on.
     */
    static final List<String> reports = new CopyOnWriteArrayList<>();

    /** The course server: answers from the request's own lesson and course. */
    static class CourseServer extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path = request.getPath();
            String body = request.getBody().readUtf8();
            // fileId 'f' + lessonId ties this answer to the files that lessonFiles wrote for the
            // same lesson.
            if (path.startsWith("/courseapi/playback/preloading")) {
                String lessonId = LiveRoomEntry.param(body, "lessonId");
                String courseId = LiveRoomEntry.param(body, "courseId");
                preloadRequests.add("lessonId=" + lessonId + ",courseId=" + courseId);
                // course 12 is a foreign-teacher course whose lessons went live 15 s ago
                String foreign = !courseId.equals("12") ? "" : ",\"foreignData\":{\"roomType\":6,\"liveRoomId\":7,\"startLiveTime\":"
                        + (System.currentTimeMillis() / 1000 - 15) + ",\"liveTimeLength\":30}";
                return ok("{\"fileId\":\"f" + lessonId + "\",\"lessonName\":\"lesson " + lessonId + "\",\"lessonVideo\":\"video-"
                        + lessonId + "\",\"liveRoomId\":0,\"roomType\":0,\"videoLength\":30" + foreign + "}");
            } else if (path.startsWith("/courseapi/playbackui/apiconfig")) {
                // courseScore echoes the lessonId, so each lesson's config differs.
                return ok("{\"studentInfo\":{\"courseScore\":" + LiveRoomEntry.param(body, "lessonId") + "}}");
            } else if (path.startsWith("/courseapi/log/report")) {
                // Bodies are URL-decoded so tests can match the JSON array text; this branch then
                // falls through to the empty ok answer.
                reports.add(URLDecoder.decode(body, StandardCharsets.UTF_8));
            } else if (path.startsWith("/courseapi/finishclass/check")) {
                return ok("{\"needConfirm\":0}");
            }
            return ok("{}");
        }

        /**
         * Wraps data in the envelope with errNo 0 and an empty errstr.
         */
        static MockResponse ok(String data) {
            return new MockResponse().setBody("{\"errNo\":0,\"errstr\":\"\",\"data\":" + data + "}");
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer(new CourseServer());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestSupport.stopServer(server);
    }

    /** The lesson's downloaded files: the teacher camera opens at 2 s and closes at 4 s; the lesson runs 30 s. */
    private static void lessonFiles(int lessonId, int courseId) throws Exception {
        // Must equal the fileId of the preloading answer.
        String fileId = "f" + lessonId;
        // Packages sit at 1, 2, 4 and 29 s: 36008 at 2 s and 36009 at 4 s drive the camera test.
        // write only writes the files and does not load them into the index.
        new LessonFiles(new File(DownPathConfig.getPlayBackDataPath(lessonId, courseId, fileId)), fileId,
                new File(DownPathConfig.getPlayBackMediaFilePath(lessonId, courseId, fileId)))
                .signal(1, 1, "p1", 36002, "{}")
                .signal(2, 2, "p1", 36008, "{}")
                .signal(3, 4, "p1", 36009, "{}")
                .signal(4, 29, "p1", 36001, "{}")
                .write();
    }

    /** Opens the route from a screen of the app and answers the intent it starts. */
    private static Intent openRoute(int lessonId, int courseId) throws Exception {
        lessonFiles(lessonId, courseId);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(host,
                "app://playback?courseId=" + courseId + "&lessonId=" + lessonId + "&coursewareType=1&from=test");
        // Returns the intent the host was asked to start.
        return LiveRoomEntry.waitForStart(host, Duration.ZERO);
    }

    /** The playback page of the intent, shown, with its courseware loaded. */
    private static ActivityController<? extends MvpPlayBackActivity> showPage(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<? extends MvpPlayBackActivity> cls = (Class<? extends MvpPlayBackActivity>) classOf(intent);
        ActivityController<? extends MvpPlayBackActivity> controller = Robolectric.buildActivity(cls, intent).setup();
        WebView courseware = controller.get().getCurrentFragment().mPPTPlugin.getWebView();
        // The courseware WebView does not load pages under Robolectric, so its client's
        // onPageFinished is called directly, and the idle runs what that call posts.
        shadowOf(courseware).getWebViewClient().onPageFinished(courseware, "about:blank");
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private static void play(Duration duration) {
        // Moves the main looper's clock, which advances the video and the signals reached at each
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void routeOpensThePlaybackPageOfTheLesson() throws Exception {
        Intent intent = openRoute(22, 11);
        assertTrue(MvpPlayBackActivity.class.isAssignableFrom(classOf(intent)));
        assertEquals(22, intent.getIntExtra("lessonId", 0));
        assertEquals(11, intent.getIntExtra("courseId", 0));
        // The preloading answer travels in the intent as a serializable extra.
        PreLoadPlaybackData preload = (PreLoadPlaybackData) intent.getSerializableExtra("preloadData");
        assertEquals("video-22", preload.getPlaybackInfo().lessonVideo);
        assertTrue(preloadRequests.contains("lessonId=22,courseId=11"));
    }

    @Test
    public void recordedTeacherCameraSignalsReachThePageAtTheirTimes() throws Exception {
        ActivityController<? extends MvpPlayBackActivity> controller = showPage(openRoute(23, 11));
        MvpPlayBackActivity page = controller.get();
        MvpMathPlayBackFragment fragment = (MvpMathPlayBackFragment) page.getCurrentFragment();
        assertTrue(MvpPlayBackVideo.getInstance().isPlaying());
        // 2.5 s passes the 36008 at 2 s; 2 s more reaches 4.5 s, past the 36009 at 4 s.
        play(Duration.ofMillis(2500));
        assertTrue("36008 at 2 s opens the teacher camera full screen", fragment.isOpenCameraFullScreen());
        play(Duration.ofSeconds(2));
        assertTrue("36009 at 4 s closes it", !fragment.isOpenCameraFullScreen());
        controller.pause().stop().destroy();
    }

    @Test
    public void secondOpeningResumesWhereTheFirstStopped() throws Exception {
        ActivityController<? extends MvpPlayBackActivity> first = showPage(openRoute(24, 11));
        play(Duration.ofSeconds(15));
        // Compared with 10 as seconds after 15 s of play.
        int stoppedAt = MvpPlayBackVideo.getInstance().getCurrentPosition();
        assertTrue("past the 10 s under which playback starts over", stoppedAt > 10);
        first.pause().stop().destroy();

        ActivityController<? extends MvpPlayBackActivity> second = showPage(openRoute(24, 11));
        assertEquals(stoppedAt, MvpPlayBackVideo.getInstance().getCurrentPosition());
        String fe = shadowOf(second.get().getCurrentFragment().mPPTPlugin.getWebView()).getLastEvaluatedJavascript();
        // Packages 1 to 3, up to 4 s, lie before the stop near 15 s; package 4 at 29 s lies after
        // it.
        assertTrue("the page is restored from its signals up to where it stopped", fe.contains("\"packageId\":3") && !fe.contains("\"packageId\":4"));
        assertEquals("已跳转到上次播放位置", ShadowToast.getTextOfLatestToast());
        second.pause().stop().destroy();
    }

    @Test
    public void leavingTheClassroomAnswersTheCaller() throws Exception {
        ActivityController<? extends MvpPlayBackActivity> controller = showPage(openRoute(25, 11));
        MvpPlayBackActivity page = controller.get();
        // Back opens the leave dialog, and its first button leaves.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestSupport.findAll(dialog.getWindow().getDecorView(), Button.class).get(0).performClick();
        waitFor(page::isFinishing);
        // The result carries code 8713 and the lesson id under live_class_lesson_id.
        assertEquals(8713, shadowOf(page).getResultCode());
        assertEquals(25, shadowOf(page).getResultIntent().getIntExtra("live_class_lesson_id", 0));
        controller.pause().stop().destroy();
    }

    @Test
    public void answerResultShowsOverThePageUntilItsCountdownEnds() throws Exception {
        ActivityController<? extends MvpPlayBackActivity> controller = showPage(openRoute(26, 11));
        MvpPlayBackActivity page = controller.get();
        IInteractResultService results = ComponentServiceLocator.getInstance().getService(IInteractResultService.class);
        results.parseInteractResult(page, new JSONObject("{\"answerType\":1,\"creditClerk\":\"+5\",\"tipsContent\":\"ok\"}"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.findViewById(R.id.high_level_mvp_result_anim_show));
        // The countdown starts with the show animation, once its composition has loaded off the main thread.
        android.widget.TextView countDown = page.findViewById(R.id.mvp_result_info_count_down);
        waitFor(() -> countDown.getText().length() > 0);
        assertTrue("the countdown starts with the show animation", countDown.getText().length() > 0);
        // 7 s covers the 6 s countdown.
        play(Duration.ofSeconds(7));
        assertNull("closed when its 6 s countdown ends", page.findViewById(R.id.high_level_mvp_result_anim_show));
        controller.pause().stop().destroy();
    }

    @Test
    public void disconnectPausesAndShowsTheNoNetworkViewUntilRetried() throws Exception {
        ActivityController<? extends MvpPlayBackActivity> controller = showPage(openRoute(30, 11));
        MvpPlayBackActivity page = controller.get();
        ConnectivityManager connectivity = page.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager network = shadowOf(connectivity);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // A null active network together with the connectivity broadcast makes the page see a
        // disconnect.
        network.setActiveNetworkInfo(null);
        page.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!MvpPlayBackVideo.getInstance().isPlaying());
        TextView noNetwork = TestSupport.findText(page.getWindow().getDecorView(), "网络未连接，点击重试");
        // The network is back before the retry is clicked.
        network.setActiveNetworkInfo(connected);
        noNetwork.performClick();
        assertTrue("the retry plays on", MvpPlayBackVideo.getInstance().isPlaying());
        controller.pause().stop().destroy();
    }

    @Test
    public void playTimeIsReportedToTheServerWhenThePageLeavesTheForeground() throws Exception {
        ActivityController<? extends MvpPlayBackActivity> controller = showPage(openRoute(31, 11));
        TestSupport.runFor(1100);
        controller.pause();
        // Matches the report array that holds playback, inclass, the lesson id as the string '31'
        // and from=mvp.
        waitFor(() -> reports.stream().anyMatch(r -> r.contains("[\"playback\",\"inclass\",\"lessonId\",\"31\",\"from\",\"mvp\"")));
        controller.stop().destroy();
    }

    @Test
    public void foreignLessonOpensOnItsLiveTime() throws Exception {
        ActivityController<? extends MvpPlayBackActivity> controller = showPage(openRoute(32, 12));
        assertTrue(controller.get().getCurrentFragment() instanceof MvpHxForeignFragment);
        // At least 15 s, because the live start was set 15 s before the preload request and time
        // may have moved on since.
        assertTrue("started where the live lesson is, 15 s in", MvpPlayBackVideo.getInstance().getCurrentPosition() >= 15);
        controller.pause().stop().destroy();
    }

    @Test
    public void debugPanelSendsADescribedSignal() throws Exception {
        // Set before the page is built, so the page is built with the debug panel.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ActivityController<? extends MvpPlayBackActivity> controller = showPage(openRoute(33, 11));
        View screen = controller.get().getWindow().getDecorView();
        List<Integer> received = new ArrayList<>();
        // Registered on the dispatcher to catch the 36008 that the panel sends.
        PlayBackMessageDispatcher.getInstance().registerReceiver(new SignalConsumer() {
            @Override
            public int[] getRegisterCode() {
                return new int[]{36008};
            }

            @Override
            public void consumeMessage(int code, JSONObject data) {
                received.add(code);
            }
        });
        View debug = TestSupport.findText(screen, "debug");
        debug.performClick();
        // The debug view's parent also holds a 'liveTest' entry.
        assertNotNull("the page's own tools are in the panel", TestSupport.findText((View) debug.getParent(), "liveTest"));
        // Clicking the described entry dispatches 36008 once.
        TestSupport.findText(screen, "36008 老师摄像头全屏开启").performClick();
        assertEquals(List.of(36008), received);
        controller.pause().stop().destroy();
    }

    /** The room screen's picture-in-picture, as the room installs it. */
    static class RoomInPip extends AbsComponentService implements IPictureInPictureComponentService {
        RoomInPip() {
            super(ComponentServiceLocator.getInstance());
        }

        @Override
        public boolean isInPip() {
            // Always true, so the entry sees a room in picture-in-picture and refuses.
            return true;
        }

        /**
         * The remaining methods do nothing; the entry check only reads isInPip.
         */
        @Override
        public void enterPip() {
        }

        @Override
        public void pipStatusChange(boolean isPip) {
        }

        @Override
        public void addPipStatusListener(PipStatusListener listener) {
        }

        @Override
        public void removePipStatusListener(PipStatusListener listener) {
        }
    }

    @Test
    public void playbackDoesNotOpenWhileARoomIsInPictureInPicture() throws Exception {
        lessonFiles(27, 11);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // install registers the service, and release in finally removes it so later tests do not
        // see a room in picture-in-picture.
        RoomInPip pip = new RoomInPip().install();
        try {
            MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(host, "app://playback?courseId=11&lessonId=27&coursewareType=1");
            shadowOf(Looper.getMainLooper()).idle();
            // peek reads without consuming; null means nothing was started.
            assertNull(shadowOf(host).peekNextStartedActivity());
            // The refusal toast shows PipMonitorUtil's entry tips.
            assertEquals(PipMonitorUtil.getEntryTips(), ShadowToast.getTextOfLatestToast());
        } finally {
            pip.release();
        }
    }

    @Test
    public void controlBarSwitchesFullScreenAndSeeks() throws Exception {
        ActivityController<? extends MvpPlayBackActivity> controller = showPage(openRoute(28, 11));
        MvpPlayBackActivity page = controller.get();
        MvpMathPlayBackFragment fragment = (MvpMathPlayBackFragment) page.getCurrentFragment();
        BaseControlBar bar = page.getPresenter().getControlBar();
        // Each call toggles full screen, so two calls return to normal.
        bar.switchFull();
        assertTrue(fragment.isFullScreen);
        bar.switchFull();
        assertTrue(!fragment.isFullScreen);

        play(Duration.ofSeconds(1));
        // A seek to 5 s keeps package 3 at 4 s and leaves out package 4 at 29 s.
        MvpPlayBackVideo.getInstance().seekTo(5);
        String fe = shadowOf(fragment.mPPTPlugin.getWebView()).getLastEvaluatedJavascript();
        assertTrue("a seek restores the page from its signals up to the new position",
                fe.contains("\"isSeek\":true") && fe.contains("\"packageId\":3") && !fe.contains("\"packageId\":4"));
        controller.pause().stop().destroy();
    }

    /** The student's own camera, in the FrameLayout its pages give it, is sized when the camera opens. */
    @Test
    public void ownCameraBoxTakesTheSurfaceSizeWhenTheCameraOpens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForeignMyVideoView camera = new ForeignMyVideoView(host, new FrameLayout(host));
        // Reports a 480 by 360 surface; only the width is checked.
        camera.onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 360);
        assertEquals(480, camera.getRootView().getLayoutParams().width);
        // Releases the camera view after the check.
        camera.release();
    }

}
