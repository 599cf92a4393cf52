/*
 * Runs the mixed room end to end under Robolectric. A MockWebServer answers the preloading,
 * initroom, signal recover and restore requests, and MixRoomEntry walks the route and the download
 * page. Each test then builds the resulting RecordActivity and checks one room part through the
 * services found in ComponentServiceLocator. The initroom reply fixes what the tests rely on:
 * teacher stream t9, immersivePractice switched on, and a group in which 1001 is the signed-in
 * user, 1002 is online and 1003 is offline. Tests drive the room through its UserStatusManager and
 * the video presenter's firstFrame, then read the presenter's recorded calls.
 */
package com.dradenor.yike.mvp.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.baidu.homework.livecommon.widget.round.RoundCornerImageView;
import com.dradenor.yike.mvp.LiveRoomEntry;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.mix.ppt.ChenJinH5ComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.mix.service.group.MixStudentAvatarView;
import com.dradenor.yike.mvp.record.RecordActivity;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The mixed room's teacher streams, group students strip and immersive practice, in a record room
 * opened from the mixed room's route.
 */
@RunWith(RobolectricTestRunner.class)
public class MixRoomPartsTest {
    /**
     * COURSE and LESSON go into the route URI and back into the server replies, so the room's
     * requests and the replies agree.
     */
    static final int COURSE = 51;
    static final int LESSON = 52;
    /**
     * One server is shared by every test in the class; it starts in startServer and shuts down in
     * stopServer.
     */
    static MockWebServer server;
    /** The room's restore data: an immersive practice going on, or none (""). */
    static volatile String practice = "";

    /**
     * Runs on the server's threads and reads practice at each restore request, which is why that
     * field is volatile. Requests are matched on path prefix, so query strings do not change the
     * reply.
     */
    static class CourseServer extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path = request.getPath();
            if (path.startsWith("/liveui/student/classroom/preloading")) {
                return MixRoomEntry.preloading(LESSON);
            }
            if (path.startsWith("/liveui/student/classroom/initroom")) {
                // The extra JSON switches immersivePractice on and names the teacher stream t9
                // that teacherStreamArrives fires later. It also sets the template's
                // hasLessonStatus and fastmodeStudentStream options and lists the group. 1001
                // matches the user signed in by MixRoomEntry.prepare, so only 1002 and 1003 take
                // seats; 1003 has onlineStatus 0.
                return LiveRoomEntry.initRoom(COURSE, LESSON, 66, "\"switchConfig\":[{\"name\":\"immersivePractice\",\"status\":1}],\"streamConf\":{\"streamId\":\"t9\"},"
                        + "\"studentTplConf\":{\"styleConfigDTO\":{\"hasLessonStatus\":{\"type\":1},\"fastmodeStudentStream\":{\"video\":1}}},"
                        + "\"studentInfo\":{\"groupInfos\":{\"groupName\":\"G1\",\"userList\":[{\"studentUid\":1001,\"studentName\":\"me\",\"onlineStatus\":1,\"streamId\":\"s1\"},"
                        + "{\"studentUid\":1002,\"studentName\":\"b\",\"onlineStatus\":1,\"streamId\":\"s2\"},"
                        + "{\"studentUid\":1003,\"studentName\":\"c\",\"onlineStatus\":0,\"streamId\":\"s3\"}]}}");
            }
            if (path.startsWith("/liveui/student/classroom/signalrecover")) {
                // Recovery reports max signal id 1 and an empty message list, so no old signals
                // are replayed into the room.
                return MixRoomEntry.signalRecover(1);
            }
            if (path.startsWith("/liveui/student/classroom/signalrestore")) {
                // practice is read when the request arrives, so a test must set it before
                // enterRoom for the room to restore it.
                return MixRoomEntry.signalRestore(practice);
            }
            // Any other path gets 404.
            return new MockResponse().setResponseCode(404);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer(new CourseServer());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() {
        MixRoomEntry.prepare();
    }

    @After
    public void closeRoom() {
        // the next test (or test class) enters a room again
        MixRoomEntry.leaveRoom();
        MixRoomEntry.resetEntryGuards();
        // practice goes back to none, so the next test's restore reply carries no practice.
        practice = "";
    }

    private RecordActivity enterRoom() throws Exception {
        // The 100 ms step is passed to each wait for the next page to start.
        Intent roomIntent = MixRoomEntry.enter(COURSE, LESSON, Duration.ofMillis(100));
        RecordActivity room = Robolectric.buildActivity(RecordActivity.class, roomIntent).setup().get();
        // The room must stay open after setup, because the tests reach its presenter and data
        // afterwards.
        assertFalse(room.isFinishing());
        return room;
    }

    private static MvpVideoPlayerPresenter engine(RecordActivity room) {
        // The same presenter instance fires first frames and holds the calls list that the
        // group-strip test reads.
        return ((MixController) room.getPresenter()).getVideoPresenter();
    }

    /** The teacher's stream (its id from the room reply) arrives while the lesson is on. */
    private static void teacherStreamArrives(RecordActivity room) {
        UserStatusManager users = room.getData().mUserStatusManager;
        // Lesson status is set first, then the first frame of t9, the stream id from the initroom
        // reply.
        users.updateLessonStatus(1);
        engine(room).firstFrame("t9");
    }

    @Test
    public void teacherAvatarAreaShowsTheTeacherStreamAndLendsIt() throws Exception {
        RecordActivity room = enterRoom();
        ITeacherAvatarComponentService avatars = ComponentServiceLocator.getInstance().getService(ITeacherAvatarComponentService.class);
        TeacherVideoAvatarView avatar = avatars.queryTeacherVideoAvatarView();
        // Before any stream arrives, the avatar starts in DEFAULT_VIEW.
        assertEquals(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW, avatar.currentType);

        teacherStreamArrives(room);
        assertTrue(avatar.isShowing());
        // After the first frame, the avatar holds a visible SurfaceView and sits inside the avatar
        // area.
        assertEquals(View.VISIBLE, TestSupport.find(avatar, SurfaceView.class).getVisibility());
        ViewGroup area = avatars.queryTeacherAvatarComponent();
        assertSame(area, avatar.getParent());

        // a borrower takes the view; a placeholder keeps the area until it comes back
        TeacherVideoAvatarView lent = avatars.borrowTeacherVideoAvatarView();
        // The lent view is detached, and the area's last child becomes a RoundCornerImageView
        // placeholder; returning the view puts it back and removes the placeholder.
        assertNull(lent.getParent());
        assertTrue(area.getChildAt(area.getChildCount() - 1) instanceof RoundCornerImageView);
        avatars.returnUserAvatarView(lent);
        assertSame(area, avatar.getParent());
        assertFalse(area.getChildAt(area.getChildCount() - 1) instanceof RoundCornerImageView);

        // the lesson ends: the avatar shows its default face
        room.getData().mUserStatusManager.updateLessonStatus(2);
        // Lesson status 2 stops the avatar showing, while it stays in its area.
        assertFalse(avatar.isShowing());
    }

    @Test
    public void courseAreaShowsTheTeacherStreamUntilTheCoursewareTakesOver() throws Exception {
        RecordActivity room = enterRoom();
        ICourseAreaStreamService course = ComponentServiceLocator.getInstance().getService(ICourseAreaStreamService.class);
        // Nothing can be captured until the teacher's stream has arrived.
        assertFalse(course.canCapture());

        teacherStreamArrives(room);
        assertTrue(course.canCapture());
        assertTrue(course.isStreamVideoShowing());

        // the courseware shows (the lesson is over): the course area's stream hides
        room.getData().mUserStatusManager.updateLessonStatus(2);
        assertFalse(course.isStreamVideoShowing());
        // Hiding the courseware hands the area back, so the stream shows again although the lesson
        // status is still 2.
        ComponentServiceLocator.getInstance().getService(ICourseWareComponentService.class).visibilityCourseWareComponent(false);
        assertTrue(course.isStreamVideoShowing());
    }

    @Test
    public void groupStripSeatsTheOtherStudentsAndFollowsTheRoster() throws Exception {
        RecordActivity room = enterRoom();
        // Seats are read in view-tree order: seat 0 is 1002, seat 1 is the offline 1003, and seat
        // 2 is empty (uid 0). The signed-in 1001 gets no seat.
        List<MixStudentAvatarView> seats = TestSupport.findAll(room.getWindow().getDecorView(), MixStudentAvatarView.class);
        assertEquals(1002, seats.get(0).uid);
        assertEquals(1003, seats.get(1).uid);
        assertEquals(MixStudentAvatarView.OtherStuType.OFFLINE, seats.get(1).currentType);
        assertEquals(0, seats.get(2).uid);

        // a student joins (the streams known from the room reply): the seats are bound again and the online ones pulled
        UserStatusManager users = room.getData().mUserStatusManager;
        // 1004 joins online with stream s4. Rebinding subscribes only the online streams, so s2
        // and s4 are pulled and the offline s3 is not.
        users.addUser(new UserStatusManager.UserItem("", 1004, "d", 1, 1, "s4"));
        MvpVideoPlayerPresenter engine = engine(room);
        assertTrue(engine.calls.contains("subscribeStreamId:s2"));
        assertTrue(engine.calls.contains("subscribeStreamId:s4"));
        assertFalse(engine.calls.contains("subscribeStreamId:s3"));
        // The first frame of s4 moves seat 2 to 1004 in MAIN_VIEW with a SurfaceView in it.
        engine.firstFrame("s4");
        assertEquals(1004, seats.get(2).uid);
        assertEquals(MixStudentAvatarView.OtherStuType.MAIN_VIEW, seats.get(2).currentType);
        assertNotNull(TestSupport.find(seats.get(2), SurfaceView.class));

        // the list changes (in fast mode, which keeps the students' video here): changed seats let their
        // streams go at once and pull the new ones together later
        LivingRoomViewModel.get(room).fastModeOpen.setValue(true);
        // Calls are cleared after fast mode is on, so the checks below see only what resetUsers
        // does.
        engine.calls.clear();
        // Resetting with a copy of the current list rebinds the seats: seat 1, which held 1003,
        // now holds 1002 in LOADING. s2 is unsubscribed at once and only pulled again after 500 ms
        // of main looper time.
        users.resetUsers(new ArrayList<>(users.getUserList()));
        assertEquals(1002, seats.get(1).uid);
        assertEquals(MixStudentAvatarView.OtherStuType.LOADING, seats.get(1).currentType);
        assertTrue(engine.calls.contains("unsubscribeStreamId:s2"));
        assertFalse(engine.calls.contains("subscribeStreamId:s2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(engine.calls.contains("subscribeStreamId:s2"));
    }

    @Test
    public void immersivePracticeIsRestoredAndFollowsItsSignals() throws Exception {
        // the room's restore data: a practice is going on
        practice = "\"practiceContinue\":{\"opType\":1,\"weburl\":\"http://127.0.0.1/practice/1\"}";
        enterRoom();
        // 100 ms of looper time lets the restored practice open its container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // This local practice hides the static field from here on; the restore data has already
        // been sent.
        ChenJinH5ComponentService practice = ComponentServiceLocator.getInstance().getService(ChenJinH5ComponentService.class);
        assertNotNull(ContainerManager.getInstance().obtainAppContainer(ChenJinH5ComponentService.CHENJIN_CONTAINER_ID));

        // the end signal closes it; a new start signal opens the next page
        ComponentSignalServiceImpl signals = ComponentServiceLocator.getInstance().getService(ComponentSignalServiceImpl.class);
        LcsModel close = new LcsModel();
        close.sigNo = 36202;
        // dispatch returns true when a handler takes the signal; after 3 seconds of looper time
        // the service status drops to 0.
        assertTrue(signals.dispatch(close));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, practice.getServiceStatus());

        LcsModel open = new LcsModel();
        open.sigNo = 36201;
        // The open signal carries the next page's weburl in signalData; one idle pass is enough
        // for the status to reach 1 and the container to exist again.
        open.signalData = "{\"weburl\":\"http://127.0.0.1/practice/2\"}";
        assertTrue(signals.dispatch(open));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, practice.getServiceStatus());
        assertNotNull(ContainerManager.getInstance().obtainAppContainer(ChenJinH5ComponentService.CHENJIN_CONTAINER_ID));
    }
}
