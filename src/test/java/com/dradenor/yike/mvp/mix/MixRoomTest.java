/*
 * Drives the mixed room's entry from route to room under Robolectric, against one MockWebServer
 * whose CourseServer builds each answer from the lessonId found in the request. The static
 * stepType picked by a test decides which step page the preloading answer leads to before the
 * download page. setUp resets the entry guards and stepType before each test, and leaveTheRoom
 * closes the room after it. Each test builds RecordActivity from the intent that MixRoomEntry
 * returns. It then checks the presenter, the services in ComponentServiceLocator, the layout
 * areas, and what dispatched signals show or pass.
 */
package com.dradenor.yike.mvp.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.LiveRoomEntry;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.mix.page.MixLiveRoomComponent;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.mix.service.lottie.MixLottieComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.teacher.IMixTeacherStreamService;
import com.dradenor.yike.mvp.mix.service.teacher.MixTeacherStreamService;
import com.dradenor.yike.mvp.plugin.group.GroupActivity;
import com.dradenor.yike.mvp.plugin.permission.PermissionActivity;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;
import com.dradenor.yike.mvp.record.RecordActivity;
import com.dradenor.yike.mvp.record.uiconfig.ClassRoomContainerServiceImpl;

import org.junit.After;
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
import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The mixed (recorded) room: its route -> preloading request -> download page (room data) -> signal
 * recovery -> the record room, with the mixed room's parts laid over it.
 */
@RunWith(RobolectricTestRunner.class)
public class MixRoomTest {
    /**
     * Course and lesson ids used by every route; the server echoes them back, so the intent extras
     * and room data can be compared with them.
     */
    static final int COURSE = 31;
    static final int LESSON = 42;
    /** The lesson of room 77, which a room switch (31055) sends the student to. */
    static final int SWITCHED_LESSON = 43;
    /**
     * One server for the whole class, started in startServer and shut down in stopServer.
     */
    static MockWebServer server;
    /** The steps the course server gives before the download (mixRoomStepType). */
    static volatile int stepType;

    /** The course server: each answer is built from the lesson asked for. */
    static class CourseServer extends Dispatcher {
        /**
         * Answers every request on the server's thread. Paths not matched below get a 404
         * response.
         */
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path = request.getPath();
            // The body is read into a string once, because readUtf8 consumes the request buffer;
            // the branches below reuse this string.
            String body = request.getBody().readUtf8();
            // The query string is joined to the body with '&', so lessonId is found in whichever
            // one carries it; with no '?' only the body is searched. For path '/x?lessonId=42' and
            // body 'courseId=31' the searched text is 'lessonId=42&courseId=31'.
            String lessonId = LiveRoomEntry.param(path.contains("?") ? path.substring(path.indexOf('?') + 1) + "&" + body : body, "lessonId");
            if (path.startsWith("/liveui/student/classroom/preloading")) {
                // stepType is read when the request arrives, so a test must set it before it opens
                // the route.
                return MixRoomEntry.preloading(lessonId, stepType);
            }
            if (path.startsWith("/liveui/student/classroom/initroom")) {
                // Lesson 43 gets live room 77 and any other lesson gets room 66, which the switch
                // test checks. The extra JSON adds a pipSwitch config listing sign 33001, and a
                // group list with student 1001 named 'me'.
                return LiveRoomEntry.initRoom(LiveRoomEntry.param(body, "courseId"), lessonId, String.valueOf(SWITCHED_LESSON).equals(lessonId) ? 77 : 66,
                        "\"switchConfig\":[{\"name\":\"pipSwitch\",\"status\":1,\"configVal\":\"{\\\"signoList\\\":[33001]}\"}],"
                        + "\"studentInfo\":{\"groupInfos\":{\"userList\":[{\"studentUid\":1001,\"studentName\":\"me\"}]}}");
            }
            if (path.startsWith("/liveui/student/classroom/signalrecover")) {
                return MixRoomEntry.signalRecover(lessonId);
            }
            if (path.startsWith("/liveui/student/classroom/signalrestore")) {
                // The restore answer is built with an empty argument, whatever lesson is asked
                // for.
                return MixRoomEntry.signalRestore("");
            }
            return new MockResponse().setResponseCode(404);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // The dispatcher is handed to TestSupport.startServer; all six tests share this one
        // server.
        server = TestSupport.startServer(new CourseServer());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() {
        // a room of an earlier test is left behind, and the entry guards remember its entry (the
        // route's 2 s double-click window; the steps' window, in this test's future as each test's
        // clock starts again)
        MixRoomEntry.prepare();
        // Each test starts from step type 0, and only tests that need a step page change it.
        stepType = 0;
    }

    @After
    public void leaveTheRoom() {
        // Runs after each test, also when the test fails, so the next test's prepare does not meet
        // this test's open room.
        MixRoomEntry.leaveRoom();
    }

    @Test
    public void routeOpensTheRecordRoomWithTheMixedRoomParts() throws Exception {
        // enter returns the intent at the end of the entry chain; it is checked for the
        // RecordActivity target and the lesson extra before the activity is built from it.
        Intent room = MixRoomEntry.enter(COURSE, LESSON, Duration.ZERO);
        assertEquals(RecordActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(LESSON, room.getIntExtra("lessonId", 0));

        // setup() drives the activity through create, start and resume, so the presenter and
        // components exist when they are checked.
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, room).setup().get();
        assertFalse(activity.isFinishing());
        // The mixed room is RecordActivity driven by a MixController presenter.
        assertTrue(activity.getPresenter() instanceof MixController);

        // the mixed room's parts over the page, each in its area of the room's layout
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The predicate requires the room component to be a direct child of the content view, not
        // nested deeper.
        assertNotNull(TestSupport.find(content, MixLiveRoomComponent.class, v -> v.getParent() == content));
        ComponentServiceLocator services = ComponentServiceLocator.getInstance();
        assertTrue(services.getService(IMixTeacherStreamService.class) instanceof MixTeacherStreamService);
        assertNotNull(services.getService(ICourseAreaStreamService.class));
        assertNotNull(services.getService(MixLottieComponentServiceImpl.class));
        ClassRoomContainerServiceImpl areas = services.getService(ClassRoomContainerServiceImpl.class);
        // 'me' comes from the group list in the initroom answer.
        assertTrue(shows(areas.getMyAvatarContainer(), "me"));

        // without intelligent concern the assistant's private message still shows over the course area
        LcsModel message = new LcsModel();
        message.sigNo = 83210;
        message.content = "{\"sendContent\":\"look\",\"localPrivate\":true}";
        services.getService(ComponentSignalServiceImpl.class).dispatch(message);
        // The message appears asynchronously, so the test polls for up to 100 ms before the final
        // assertion.
        TestSupport.waitFor(() -> shows(areas.getCourseContainer(), "look"), Duration.ofMillis(100));
        assertTrue(shows(areas.getCourseContainer(), "look"));
    }

    @Test
    public void signInAndGroupStepsGoOnToTheDownloadAndTheRecordRoom() throws Exception {
        // Both step pages run in one test. stepType 2 leads to sign-in and 3 leads to group, and
        // prepare is called on each pass so the second route is not held back by the guards left
        // by the first.
        for (Class<? extends Activity> stepPage : Arrays.asList(SignInActivity.class, GroupActivity.class)) {
            stepType = stepPage == SignInActivity.class ? 2 : 3;
            MixRoomEntry.prepare();
            Intent step = MixRoomEntry.openRoute(COURSE, LESSON, Duration.ZERO);
            assertEquals(stepPage.getName(), step.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(stepPage, step).setup().get();
            // Clicking the page's first Button starts the next page; that intent is passed through
            // the download to the room.
            TestSupport.find(page.getWindow().getDecorView(), Button.class).performClick();
            Intent room = MixRoomEntry.passDownload(shadowOf(page).getNextStartedActivity(), Duration.ZERO);
            assertEquals(RecordActivity.class.getName(), room.getComponent().getClassName());
        }
    }

    @Test
    public void withoutCameraAndMicrophoneThePermissionPageGoesOnToTheMixedRoomsSteps() throws Exception {
        stepType = 2;
        // With both permissions denied, the route goes to PermissionActivity before the steps.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent permission = MixRoomEntry.openRoute(COURSE, LESSON, Duration.ZERO);
        assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
        // the student answers after a while: the steps go on outside FrequentCallUtil's window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity page = Robolectric.buildActivity(PermissionActivity.class, permission).setup().get();
        // Request code 1 with empty arrays is delivered; the page then moves on to the step for
        // stepType 2, which is the sign-in page.
        page.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(SignInActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void banxueSwitchClosesTheRoomAndOpensTheNewRoom() throws Exception {
        // The first room is lesson 42, which the server puts in live room 66.
        ActivityController<RecordActivity> old = Robolectric.buildActivity(RecordActivity.class, MixRoomEntry.enter(COURSE, LESSON, Duration.ZERO)).setup();
        ComponentSignalServiceImpl signals = ComponentServiceLocator.getInstance().getService(ComponentSignalServiceImpl.class);
        // A switch to room 66, the room already open, leaves the activity running.
        signals.dispatch(banxueSwitch(66));
        assertFalse(old.get().isFinishing());
        // the teacher switches the room a while after the student came in (the entry's guards against repeated calls let it pass)
        MixRoomEntry.resetEntryGuards();
        // A switch to room 77 finishes the old activity.
        signals.dispatch(banxueSwitch(77));
        assertTrue(old.get().isFinishing());
        // The old activity is driven to destroyed before the intent it started is read.
        old.pause().stop().destroy();

        // waitForStart takes the intent the old room started from the switch's appRouter, and
        // passDownload carries it through the download page.
        Intent room = MixRoomEntry.passDownload(LiveRoomEntry.waitForStart(old.get(), Duration.ofMillis(100)), Duration.ZERO);
        RecordActivity next = Robolectric.buildActivity(RecordActivity.class, room).setup().get();
        assertFalse(next.isFinishing());
        // Lesson 43 and room 77 come from the initroom branch that matches SWITCHED_LESSON.
        assertEquals(SWITCHED_LESSON, next.getData().lessonId);
        assertEquals(77, next.getData().liveRoomId);
    }

    /**
     * Builds the room switch signal: toLiveRoomId names the target room, and appRouter carries
     * course 31 and lesson 43.
     */
    private static LcsModel banxueSwitch(long toLiveRoomId) {
        LcsModel model = new LcsModel();
        model.sigNo = 31055;
        model.signalData = "{\"toLiveRoomId\":" + toLiveRoomId + ",\"appRouter\":\"yike://mix/room?courseId=" + COURSE + "&lessonId=" + SWITCHED_LESSON + "\"}";
        return model;
    }

    @Test
    public void chatMessagesShowInTheChatList() throws Exception {
        Robolectric.buildActivity(RecordActivity.class, MixRoomEntry.enter(COURSE, LESSON, Duration.ZERO)).setup();
        ComponentServiceLocator services = ComponentServiceLocator.getInstance();
        ViewGroup chat = services.getService(ClassRoomContainerServiceImpl.class).getChat2Container();
        services.getService(ComponentSignalServiceImpl.class).dispatch(chatMessage("hello"));
        ListView list = TestSupport.find(chat, ListView.class);
        // One dispatched chat message gives exactly one list row.
        assertEquals(1, list.getCount());
        // getView with a null convertView builds the row afresh, so its text can be read.
        assertTrue(shows(list.getAdapter().getView(0, null, list), "hello"));
    }

    @Test
    public void onADeviceWithPictureInPictureOnlyTheSwitchsSignalsPassInPip() throws Exception {
        // The feature is set before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, MixRoomEntry.enter(COURSE, LESSON, Duration.ZERO)).setup().get();
        // Puts the activity into picture-in-picture state directly.
        activity.onPictureInPictureModeChanged(true, activity.getResources().getConfiguration());
        LcsModel other = new LcsModel();
        other.sigNo = 83210;
        // In picture-in-picture, sign 83210 is not in the pipSwitch signoList and is not passed
        // on, while 33001, the one listed sign, is.
        assertFalse(MvpMessageDispather.getInstance().fire(other));
        assertTrue(MvpMessageDispather.getInstance().fire(chatMessage("in pip")));
    }

    /**
     * The sender uid 1001 is the same student id as in the initroom group list.
     */
    private static LcsModel chatMessage(String text) {
        LcsModel message = new LcsModel();
        message.sigNo = 33001;
        message.signalData = "{\"uid\":1001,\"utype\":1,\"content\":\"" + text + "\"}";
        return message;
    }

    /**
     * Matches on a substring, so any TextView under view whose text contains text counts.
     */
    private static boolean shows(View view, String text) {
        return TestSupport.find(view, TextView.class, v -> v.getText().toString().contains(text)) != null;
    }
}
