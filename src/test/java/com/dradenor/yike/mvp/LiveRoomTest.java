/*
 * Runs the live room under Robolectric against a local mock course server. A route or entry step
 * starts the download page, which fetches the room data over HTTP and starts the room screen; the
 * tests then read that screen's presenter, data and roster. The server is started once for the
 * class, and each test first resets the login, earlier room data and permissions. The class-switch
 * tests store a TeachingInit in InitCache under (COURSE, LESSON) before dispatching the signal,
 * because the switch reads that cached room id and rewrites it.
 */
package com.dradenor.yike.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.net.model.v1.VideoMicUpLcs;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.util.LessonStatusItem;
import com.dradenor.yike.mvp.plugin.permission.PermissionActivity;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.baidu.homework.eventbus.core.EventBus;
import com.syronix.plugin.H5PluginConfig;
import com.dradenor.yike.mvp.mathimpl.MathMvpController;
import com.dradenor.yike.mvp.ssr.SsrController;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerPreference;
import com.baidu.homework.livecommon.baseroom.flow.StepManager;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IMvpLiveRouteService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The live room: entry steps -> download page (room data over HTTP) -> room screen, and the class
 * switch signal that reaches the room's consumer.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * Sent in the routes and used as cache keys; the server echoes back whatever ids the request
     * carries.
     */
    static final int COURSE = 11;
    static final int LESSON = 22;
    /**
     * Must equal the uid that prepare signs in, so the roster entry with this uid becomes the
     * student's own.
     */
    static final long SELF = 1001;
    /**
     * Shared by every test in the class; started before the first test and stopped after the last.
     */
    static MockWebServer server;

    /** The course server: the room data of the lesson asked for, with the student's group. */
    static class CourseServer extends Dispatcher {
        /**
         * Chooses a reply by path prefix; any path not matched gets a 404.
         */
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path = request.getPath();
            // initroom reads its courseId and lessonId from this form body, and param gives "0"
            // for a key that is missing.
            String body = request.getBody().readUtf8();
            if (path.startsWith("/liveui/student/classroom/initroom")) {
                String courseId = LiveRoomEntry.param(body, "courseId");
                String lessonId = LiveRoomEntry.param(body, "lessonId");
                // This branch also sends streamConf with streamId t9, which the empty-group test
                // checks as the teacher's stream.
                if ("24".equals(lessonId)) {
                    // a lesson whose group has no students yet
                    return LiveRoomEntry.initRoom(courseId, lessonId, 55, "\"streamConf\":{\"streamId\":\"t9\"},"
                            + "\"studentInfo\":{\"groupInfos\":{\"userList\":[]}},\"appConfig\":{\"label\":[{\"labelId\":3,\"labelUrl\":\"u3\"}]}");
                }
                // lesson 23 runs in an SSR room (type 9)
                return LiveRoomEntry.initRoom(courseId, lessonId, 55, "23".equals(lessonId) ? "\"roomType\":9," : "", "\"studentInfo\":{\"courseScore\":7,\"groupInfos\":{\"userList\":["
                        + "{\"studentUid\":1002,\"studentName\":\"b\"},{\"studentUid\":" + SELF + ",\"studentName\":\"me\"}]}},"
                        + "\"appConfig\":{\"label\":[{\"labelId\":3,\"labelUrl\":\"u3\"}]}");
            }
            // destStatus 0 with an empty download list, so the download page has nothing to fetch.
            if (path.startsWith("/liveui/student/classroom/preloading")) {
                // the lesson's downloads; the room page comes after them
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"destStatus\":0,\"downInfoList\":[]}}");
            }
            // Student 1002 is sent with onlineStatus 0, which the status-poll test waits for.
            if (path.startsWith("/liveui/student/classroom/statusloop")) {
                // the other student went offline; the lesson is still on
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"status\":1,\"userList\":["
                        + "{\"uid\":1002,\"onlineStatus\":0,\"streamStatus\":0}]}}");
            }
            return new MockResponse().setResponseCode(404);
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

    @Before
    public void setUp() {
        // Clears the page dispatcher and earlier room data, so a room entered by an earlier test
        // does not carry into this one.
        LiveRoomEntry.prepare();
    }

    /** Opens the live room's route from a page of the app and answers the room screen it leads to. */
    private MvpMainActivity enterRoom() throws Exception {
        // coursewareType=12 is the value the first test reads back from preferences.
        Intent download = LiveRoomEntry.openRoute("yike://live/room?courseId=" + COURSE + "&lessonId=" + LESSON + "&from=test&coursewareType=12");
        // The route leads to the download page first, not straight to the room screen.
        assertEquals(DownLoadActivity.class.getName(), download.getComponent().getClassName());
        return LiveRoomEntry.enter(download, Duration.ZERO).get();
    }

    @Test
    public void routeOpensTheRoomWithTheRosterFromTheServer() throws Exception {
        MvpMainActivity activity = enterRoom();

        assertEquals(12, LivePreferenceUtils.getInt(MvpDevPerPreference.KEY_MVP_COURSE_WARETYPE));
        assertTrue(StepManager.hasEnterRoom);

        assertFalse(activity.isFinishing());
        assertTrue(activity.getPresenter() instanceof MathMvpController);
        assertNotNull(activity.getCurrentFragment());
        assertEquals(COURSE, activity.getData().courseId);
        UserStatusManager users = activity.getData().mUserStatusManager;
        assertEquals(SELF, users.getOwnUserInfo().uid);
        // The server lists 1002 before the student's own entry, yet the own entry gets position 1,
        // so the position does not follow the reply's order.
        assertEquals(1, users.getOwnUserInfo().position);
        // The others' list leaves out the own entry, so index 0 is student 1002.
        assertEquals(1002, users.getOtherUserInfo().get(0).uid);
        assertEquals("u3", users.getLabelUrl(3));
        assertEquals(1, users.liveStatus);
    }

    @Test
    public void aGroupWithoutStudentsStillKnowsTheTeacherAndTheLabels() throws Exception {
        // Lesson 24 takes the server's branch whose group userList is empty.
        Intent download = LiveRoomEntry.openRoute("yike://live/room?courseId=" + COURSE + "&lessonId=24&from=test");
        UserStatusManager users = LiveRoomEntry.enter(download, Duration.ZERO).get().getData().mUserStatusManager;
        assertTrue(users.isTeacherStream("t9"));
        assertEquals("u3", users.getLabelUrl(3));
    }

    @Test
    public void rosterReorderAndMicKeepTheirStudents() throws Exception {
        UserStatusManager users = enterRoom().getData().mUserStatusManager;
        UserStatusManager.UserItem other = users.getUserInfoById(1002);
        other.streamId = "s2";
        // the stored list without the student's own entry reorders from position 2
        users.updateUserInfo(new ArrayList<>(List.of(other)));
        // After updateUserInfo with a list holding only student 1002, resetUsers numbers that
        // student from position 2.
        users.resetUsers(new ArrayList<>(List.of(other)));
        assertEquals(2, users.getUserInfoById(1002).position);

        // uid 3000 is not in the roster; the last assertion shows that its mic-on does not become
        // the micing user.
        VideoMicUpLcs outsider = new VideoMicUpLcs();
        outsider.streamId = "s9";
        outsider.studentUid = 3000;
        users.updateUserInfoMicOn(outsider);
        VideoMicUpLcs member = new VideoMicUpLcs();
        member.streamId = "s2";
        member.studentUid = 1002;
        // Matches the roster entry by uid 1002 and the stream id s2 set above.
        users.updateUserInfoMicOn(member);
        assertEquals(1002, users.getMicingUser().uid);
    }

    @Test
    public void roomOfTheSsrTypeOpensWithItsController() throws Exception {
        // Lesson 23 makes the server send roomType 9.
        Intent download = LiveRoomEntry.openRoute("yike://live/room?courseId=" + COURSE + "&lessonId=23&from=test");
        MvpMainActivity activity = LiveRoomEntry.enter(download, Duration.ZERO).get();
        assertTrue(activity.getPresenter() instanceof SsrController);
    }

    @Test
    public void roomWithoutEntryDataCloses() {
        // No entry step has run and prepare cleared earlier room data, so the screen has no room
        // data to build a presenter from and finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MvpMainActivity.class)
                .putExtra("courseId", COURSE).putExtra("lessonId", LESSON);
        MvpMainActivity activity = Robolectric.buildActivity(MvpMainActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.getPresenter());
    }

    /**
     * Builds a signal whose JSON data carries the room id to switch to.
     */
    private static LcsModel switchSignal(long toLiveRoomId) {
        LcsModel model = new LcsModel();
        model.sigNo = 31050;
        model.signalData = "{\"toLiveRoomId\":" + toLiveRoomId + "}";
        return model;
    }

    @Test
    public void classSwitchSignalReentersTheRoomAtTheNewClass() throws Exception {
        MvpMainActivity activity = enterRoom();
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = 55;
        // The switch works on the init cached for this course and lesson, so it must be stored
        // before dispatch.
        InitCache.getInstance().storeValue(COURSE, LESSON, init);

        ComponentSignalServiceImpl signals = ComponentServiceLocator.getInstance().getService(ComponentSignalServiceImpl.class);
        // The assertion requires dispatch to report the signal as handled.
        assertTrue(signals.dispatch(switchSignal(77)));

        assertTrue(activity.isFinishing());
        // The switch rewrites the cached room id from 55 to 77, finishes the current screen and
        // records the target in StepInfoCache.
        assertEquals(77, init.roomInfo.liveRoomId);
        StepInfo stepInfo = StepInfoCache.getInstance().getValue(COURSE, LESSON);
        assertEquals(77, stepInfo.getSwitchBean().toLiveRoomId);
    }

    @Test
    public void auditingStudentIgnoresTheClassSwitch() throws Exception {
        MvpMainActivity activity = enterRoom();
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = 55;
        // With roomMode 1 the test expects the switch to leave the screen open and the cached room
        // id at 55.
        init.roomInfo.roomMode = 1;
        InitCache.getInstance().storeValue(COURSE, LESSON, init);

        ComponentServiceLocator.getInstance().getService(ComponentSignalServiceImpl.class).dispatch(switchSignal(77));

        assertFalse(activity.isFinishing());
        assertEquals(55, init.roomInfo.liveRoomId);
    }

    @Test
    public void coursewareMessageOpensItsPageInTheLectureArea() throws Exception {
        MvpMainActivity activity = enterRoom();
        // openPage's message sets pid 5, which becomes the page's id; the url is the key into the
        // web view map.
        H5PluginConfig page = LiveRoomEntry.openPage("http://127.0.0.1/page5");
        assertNotNull(page);
        assertEquals(5, page.id);
        // Identity check: the page's web view must sit in lecture area 1 of this room screen.
        assertTrue(page.webView.getParent() == activity.getLectureView(1));
    }

    @Test
    public void statusPollUpdatesTheRosterOnceTheLessonStarts() throws Exception {
        MvpMainActivity activity = enterRoom();
        UserStatusManager users = activity.getData().mUserStatusManager;
        // Set to 1 first, so a later 0 can only come from the poll reply.
        users.getOtherUserInfo().get(0).onlineStatus = 1;

        EventBus.post(new LessonStatusItem(true));
        // Runs main-thread work delayed by up to 4 s; waitFor then repeats the check until the
        // poll's roster change appears.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        TestSupport.waitFor(() -> users.getUserInfoById(1002).onlineStatus == 0);
    }

    @Test
    public void classSwitchWhileStoppedWaitsForTheResume() throws Exception {
        // The intent comes from a room entered once through the route, so it carries complete
        // entry data.
        ActivityController<MvpMainActivity> controller = Robolectric.buildActivity(MvpMainActivity.class,
                roomIntent()).setup();
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = 55;
        InitCache.getInstance().storeValue(COURSE, LESSON, init);
        // The screen is stopped before the signal arrives.
        controller.pause().stop();

        ComponentServiceLocator.getInstance().getService(ComponentSignalServiceImpl.class).dispatch(switchSignal(77));
        assertFalse(controller.get().isFinishing());
        assertEquals(55, init.roomInfo.liveRoomId);

        // After the resume, 1 s of main-looper time lets the held switch run, which finishes the
        // screen and rewrites 55 to 77.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertTrue(controller.get().isFinishing());
        assertEquals(77, init.roomInfo.liveRoomId);
    }

    /**
     * Copies the intent of a room opened by the route, then finishes that first screen so only the
     * rebuilt one stays.
     */
    private Intent roomIntent() throws Exception {
        MvpMainActivity first = enterRoom();
        Intent intent = new Intent(first.getIntent());
        first.finish();
        return intent;
    }

    @Test
    public void missingPermissionOpensThePermissionPageOncePerLesson() throws Exception {
        // prepare granted the camera, so this denial is the only missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RoomDownInfoList downList = new RoomDownInfoList();
        RoomDownCache.getInstance().storeValue(COURSE, LESSON, downList);
        Uri route = Uri.parse("yike://live/room?courseId=" + COURSE + "&lessonId=" + LESSON + "&from=test");

        ServiceManager.getInstance().getService(IMvpLiveRouteService.class).invokeService(home, route);
        // The first entry without the camera permission goes to the permission page instead of the
        // download page.
        assertEquals(PermissionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the record is kept under (courseId, lessonId), the order the mixed-room entry reads it in
        assertTrue(PermissionCheckUtil.hashShownPermissionDialog(COURSE, LESSON));

        // Resets the page dispatcher as prepare does, so the second call is a fresh entry; the
        // dialog record is already set, so it reaches the download page even though the camera is
        // still denied.
        MvpPageDispatcher.getInstance().release();
        ServiceManager.getInstance().getService(IMvpLiveRouteService.class).invokeService(home, route);
        assertEquals(DownLoadActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
