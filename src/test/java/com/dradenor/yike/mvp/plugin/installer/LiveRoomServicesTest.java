/*
 * Enters the live room through LiveRoomEntry against a mock server and exercises the room's
 * control bar, interaction signals, auditing limits and ads. The server answers only the room-data
 * request, and it builds that JSON from three static fields that setUp resets and that a test may
 * change before it enters. Each test enters a fresh room, acts on it through clicks that drain the
 * main looper or through signals sent to RoomMessageDispatcher, then checks views, toasts,
 * dialogs, recorded video calls or started activities.
 */
package com.dradenor.yike.mvp.plugin.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.TestSupport;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.LiveRoomEntry;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;
import com.syronix.plugin.H5PluginConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The live room's basic services and its control bar, in a room opened from its entry. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomServicesTest {
    /**
     * One server is started for the whole class and serves every test's room entry.
     */
    static MockWebServer server;
    /** Lesson status, student info and extra room data of the next entry's room data. */
    static int lessonStatus;
    /**
     * A non-empty value must end with a comma, because it is placed in front of groupInfos inside
     * the studentInfo object, e.g. "curcalcDuration":30,.
     */
    static String studentInfo;
    /**
     * A non-empty value must start with a comma, because it is appended after studentInfo as
     * further fields of data.
     */
    static String extra;

    @BeforeClass
    public static void startServer() throws Exception {
        // The handler reads the static fields when the request arrives, so whatever a test sets
        // before enterRoom shapes that entry's room data.
        server = TestSupport.startServer(request -> {
            if (request.getPath().startsWith("/liveui/student/classroom/initroom")) {
                // courseId 11 and lessonId 22 match enterStep(11, 22); room 55 is both the current
                // room and the only entry in roomInfo.
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{"
                        + "\"courseInfo\":{\"courseId\":11,\"lessonId\":22,\"curLiveRoomId\":55,\"lessonName\":\"L22\"},"
                        + "\"roomInfo\":[{\"liveRoomId\":55,\"lessonStatus\":" + lessonStatus + ",\"teacherUid\":9}],"
                        + "\"studentInfo\":{" + studentInfo + "\"groupInfos\":{\"userList\":[{\"studentUid\":1001,\"studentName\":\"me\"}]}}"
                        + extra + "}}");
            }
            // Every other request fails with 404, so the tests only see the room built from the
            // room data.
            return new MockResponse().setResponseCode(404);
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestSupport.stopServer(server);
    }

    @Before
    public void setUp() {
        // Defaults are a running lesson (status 1), no extra student info and no extra data; tests
        // override these before entering.
        lessonStatus = 1;
        studentInfo = "";
        extra = "";
        LiveRoomEntry.prepare();
    }

    private static MvpMainActivity enterRoom() throws Exception {
        return LiveRoomEntry.enter(LiveRoomEntry.enterStep(11, 22), Duration.ZERO).get();
    }

    private static void click(Activity room, int id) {
        click(room.findViewById(id));
    }

    private static void click(View view) {
        view.performClick();
        // Draining the main looper lets work posted by the click, such as dialogs, toasts and
        // screen switches, finish before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A courseware interaction signal (36002) of the given plugin and operation. */
    private static void interact(int pid, int optype) {
        LcsModel model = new LcsModel();
        model.sigNo = 36002;
        // The plugin id goes under webBudelData, next to optype in the signal data.
        model.signalData = "{\"optype\":" + optype + ",\"webBudelData\":{\"pid\":" + pid + "}}";
        RoomMessageDispatcher.getInstance().doDispatchMessage(model, 0);
    }

    @Test
    public void collectiveSpeakingPublishesTheStudentUntilItEnds() throws Exception {
        MvpMainActivity room = enterRoom();
        // The video presenter records its calls as strings, which the assertions below search.
        java.util.List<String> calls = room.getPresenter().getVideoPresenter().calls;
        // Plugin 5 starting does not publish; only plugin 112 starts publishing the student.
        interact(5, 1);
        assertFalse(calls.contains("startPublish:true"));
        interact(112, 1);
        assertTrue(calls.contains("startPublish:true"));
        int started = calls.size();
        interact(112, 3);
        // Ending plugin 112 (optype 3): the first call after publishing began removes a listener,
        // and the last call mutes.
        assertTrue(calls.subList(started, calls.size()).get(0).startsWith("removeListernr:"));
        assertTrue(calls.get(calls.size() - 1).startsWith("muteId:true:"));
    }

    @Test
    public void quitAsksFirstThenLeavesTheRoom() throws Exception {
        MvpMainActivity room = enterRoom();
        click(room, R.id.live_control_bar_quit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Cancelling keeps the room open; the second quit below confirms and finishes it.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(room.isFinishing());

        click(room, R.id.live_control_bar_quit);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(room.isFinishing());
    }

    @Test
    public void auditingStudentSeesTheAdBeforeLeaving() throws Exception {
        // configVal is a JSON string inside the JSON, so its quotes are escaped for both Java and
        // JSON.
        extra = ",\"switchConfig\":[{\"name\":\"impAdSwitch\",\"status\":1,"
                + "\"configVal\":\"{\\\"url\\\":\\\"http://127.0.0.1/ad\\\",\\\"requestUrl\\\":\\\"http://127.0.0.1/adreq\\\"}\"}]";
        MvpMainActivity room = enterRoom();
        click(room, R.id.live_control_bar_quit);
        // The first quit shows the ad page (its web view is attached) instead of the quit dialog;
        // the second quit shows the dialog.
        assertNotNull(room.getH5PluginController().getWebViewMap().get("http://127.0.0.1/ad").webView.getParent());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        click(room, R.id.live_control_bar_quit);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void fullScreenButtonSwitchesTheRoomAndTellsEveryPage() throws Exception {
        MvpMainActivity room = enterRoom();
        H5PluginConfig page = LiveRoomEntry.openPage("http://127.0.0.1/page5");
        ILivingRoomComponentAnimExecutorDispatchComponentService screen =
                ComponentServiceLocator.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);

        // Full screen hides the video layout and sends each open page an
        // InteractiveBottomHeightChange message whose height is the bottom margin dimension.
        click(room, R.id.live_control_bar_full_screen);
        assertTrue(screen.isInFullScreenStatus());
        assertEquals(View.GONE, room.findViewById(R.id.ll_live_video_layout).getVisibility());
        int margin = room.getResources().getDimensionPixelSize(R.dimen.mvp_inclass_other_stu_margin_bottom);
        assertTrue(shadowOf(page.webView).getLastEvaluatedJavascript().contains(
                "{\"action_type\":\"InteractiveBottomHeightChange\",\"data\":{\"height\":" + margin + "}}"));

        click(room, R.id.live_control_bar_full_screen);
        assertTrue(screen.isInNormalScreenStatus());
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_live_video_layout).getVisibility());
    }

    @Test
    public void refreshPullsTheStreamsAgain() throws Exception {
        MvpMainActivity room = enterRoom();
        click(room, R.id.live_control_bar_refresh);
        assertTrue(room.getPresenter().getVideoPresenter().calls.contains("reload"));
        assertEquals("刷新中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void captureHidesTheBarAndSavesTheCourseware() throws Exception {
        MvpMainActivity room = enterRoom();
        click(room, R.id.live_control_bar_capture);
        // The capture hides the bar, found as the quit button's parent, shows a toast and writes
        // exactly one file to the capture folder.
        assertEquals(View.GONE, ((View) room.findViewById(R.id.live_control_bar_quit).getParent()).getVisibility());
        assertEquals("截图已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new java.io.File(room.getFilesDir(), "capture").list().length);
    }

    @Test
    public void helpCenterForceClosesTheInteractions() throws Exception {
        MvpMainActivity room = enterRoom();
        LiveRoomEntry.openPage("http://127.0.0.1/page5");
        click(room, R.id.live_control_bar_help_center);
        Dialog help = ShadowDialog.getLatestDialog();
        // Ending the interactions closes the dialog, empties the H5 controller's web view map and
        // sets forceCloseLiveData to true.
        click(help.findViewById(R.id.btn_end_interact));
        assertFalse(help.isShowing());
        assertTrue(H5MessageManager.getInstance().getH5Controller().getWebViewMap().isEmpty());
        assertEquals(Boolean.TRUE, LivingRoomViewModel.get(room).forceCloseLiveData.getValue());
    }

    @Test
    public void helpCenterOpensTheCustomerServicePage() throws Exception {
        MvpMainActivity room = enterRoom();
        click(room, R.id.live_control_bar_help_center);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_customer_service));
        // The customer service button starts LiveCacheHybridActivity.
        assertEquals(LiveCacheHybridActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void auditingTimeRunsOutAndTheStudentLeaves() throws Exception {
        // 30 of 60 auditing seconds are used, so 30 remain: after 29 s the room stays, and after 2
        // s more (31 s) it finishes with a toast.
        studentInfo = "\"curcalcDuration\":30,";
        extra = ",\"appConfig\":{\"pangtingConfig\":{\"duration\":60}}";
        MvpMainActivity room = enterRoom();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(room.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(room.isFinishing());
        assertEquals("旁听时间已用完", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void marketCountdownComesInsteadOfTheAuditingTimeLimit() throws Exception {
        // 58 of 60 seconds are used, so the countdown, added as the courseware frame's last child,
        // reads 00:02; 3 s later the pay page opens and the room stays.
        studentInfo = "\"curcalcDuration\":58,";
        extra = ",\"appConfig\":{\"pangtingConfig\":{\"duration\":60,\"payorderUrl\":\"http://127.0.0.1/pay\"}},"
                + "\"switchConfig\":[{\"name\":\"marketCountdownToast\",\"status\":1}]";
        MvpMainActivity room = enterRoom();
        ViewGroup courseware = room.findViewById(R.id.fragment_mvp_in_class_webview_frame);
        android.widget.TextView count = (android.widget.TextView) courseware.getChildAt(courseware.getChildCount() - 1);
        assertEquals("旁听剩余 00:02", count.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(room.getH5PluginController().getWebViewMap().get("http://127.0.0.1/pay"));
        assertFalse(room.isFinishing());
    }

    @Test
    public void preClassAdShowsOverTheCoursewareBeforeTheLesson() throws Exception {
        // Lesson status 0 with a pre-class ad puts an ImageView as the courseware frame's last
        // child.
        lessonStatus = 0;
        extra = ",\"appConfig\":{\"adMaterial\":{\"preClass\":{\"url\":\"http://127.0.0.1/pre.png\"},"
                + "\"postClass\":{\"url\":\"http://127.0.0.1/post.png\"}}},"
                + "\"studentTplConf\":{\"styleConfigDTO\":{\"hasLessonStatus\":{\"type\":1}}}";
        MvpMainActivity room = enterRoom();
        ViewGroup courseware = room.findViewById(R.id.fragment_mvp_in_class_webview_frame);
        assertTrue(courseware.getChildAt(courseware.getChildCount() - 1) instanceof ImageView);
    }
}
