package com.dradenor.yike.mvp.plugin;

import static com.baidu.homework.base.TestSupport.find;
import static com.baidu.homework.base.TestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.LiveRoomEntry;
import com.dradenor.yike.mvp.mix.MixRoomEntry;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The room plugins of the mixed room opened from its route: video record (signal 36112), the
 * interactive chat and intelligent concern (signal 83210).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPluginsTest {
    static final int COURSE = 61;
    /** Each test enters its own lesson: a lesson's concern rules stay loaded across its rooms. */
    static int lesson = 62;
    static MockWebServer server;
    static final List<String> requests = new CopyOnWriteArrayList<>();

    /** The course server: room data, the interactions' state and the chat, answered from the request. */
    static class CourseServer extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path = request.getPath();
            String body = request.getBody().readUtf8();
            requests.add(path + " " + body);
            if (path.startsWith("/liveui/student/classroom/preloading")) {
                return MixRoomEntry.preloading(1);
            }
            if (path.startsWith("/liveui/student/classroom/initroom")) {
                return LiveRoomEntry.initRoom(COURSE, lesson, 66, "\"switchConfig\":[{\"name\":\"intelligentAttentionSwitch\",\"status\":1}],"
                        + "\"appConfig\":{\"intelligentAttention\":\"" + server.url("/concern/rules") + "\"},"
                        + "\"studentInfo\":{\"assistantInfo\":{\"assistantShortName\":\"王\"},"
                        + "\"groupInfos\":{\"userList\":[{\"studentUid\":1001,\"studentName\":\"me\",\"onlineStatus\":1}]}}");
            }
            if (path.startsWith("/liveui/student/classroom/signalrecover")) {
                return MixRoomEntry.signalRecover(1);
            }
            if (path.startsWith("/liveui/student/classroom/signalrestore")) {
                return MixRoomEntry.signalRestore("");
            }
            if (path.startsWith("/liveui/interact/videorecordrecover")) {
                // the interaction runs and this student has not submitted yet
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"interactStatus\":1,\"isSubmit\":false}}");
            }
            if (path.startsWith("/liveui/student/classroom/submitmessagev2")) {
                // the server refuses a message with a word it does not allow
                int status = body.contains("content=no") ? 1 : 0;
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"status\":" + status + "}}");
            }
            if (path.startsWith("/concern/rules")) {
                return new MockResponse().setBody("{\"notLinkMic\":[\"举手了\"]}");
            }
            return new MockResponse().setBody("{\"errNo\":0,\"data\":{}}");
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
    public void setUp() throws Exception {
        // each test's clock starts anew: the entry guards must not remember the previous test's entry
        MixRoomEntry.prepare();
        requests.clear();
        lesson++;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestSupport.waitFor(condition, Duration.ofMillis(100));
    }

    private RecordActivity room;

    /** Leaves the room, so that the next test may enter one. */
    @After
    public void leaveRoom() {
        if (room != null) {
            room.finish();
        }
    }

    private RecordActivity enterRoom() throws Exception {
        room = Robolectric.buildActivity(RecordActivity.class, MixRoomEntry.enter(COURSE, lesson, Duration.ZERO)).setup().get();
        return room;
    }

    private static void signal(int sigNo, String data) {
        LcsModel model = new LcsModel();
        model.sigNo = sigNo;
        model.signalData = data;
        model.content = data;
        ComponentServiceLocator.getInstance().getService(ComponentSignalServiceImpl.class).dispatch(model);
    }

    private static boolean requested(String part) {
        for (String r : requests) {
            if (r.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The interactive chat's button row (edit, hot words) in the chat button area. */
    private static ViewGroup chatButtons(ViewGroup chatArea) {
        for (int i = 0; i < chatArea.getChildCount(); i++) {
            if (chatArea.getChildAt(i) instanceof android.widget.LinearLayout) {
                return (ViewGroup) chatArea.getChildAt(i);
            }
        }
        throw new AssertionError("no chat buttons");
    }

    @Test
    public void videoRecordSignalOpensTheRecordingAndItsButtonGoesOnStage() throws Exception {
        enterRoom();
        signal(36112, "{\"optype\":1,\"interactId\":7}");
        waitFor(() -> room.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.fl_record_video_root) != null);
        assertTrue(requested("/liveui/interact/videorecordrecover?&lessonId=" + lesson + "&liveRoomId=66"));

        // the button tells the server the student goes on stage; the next step paints the button in a
        // colour the code leaves blank (a hidden string), and Color.parseColor("") throws
        View button = room.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.record_bottom_button);
        assertThrows(StringIndexOutOfBoundsException.class, button::performClick);
        waitFor(() -> requested("interactId=7"));

        // the kill signal takes the recording away
        signal(36112, "{\"optype\":5,\"interactId\":7}");
        assertNull(room.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.fl_record_video_root));
    }

    @Test
    public void chatSendsToTheServerAndShowsOnlyAcceptedMessages() throws Exception {
        enterRoom();
        ClassRoomContainerServiceImpl areas = ComponentServiceLocator.getInstance().getService(ClassRoomContainerServiceImpl.class);
        ViewGroup chatArea = areas.getChatBtnContainer();
        ViewGroup buttons = chatButtons(chatArea);

        // the edit button opens the input over the course area; the message goes to the server
        buttons.getChildAt(0).performClick();
        EditText input = find(areas.getCourseContainer(), EditText.class);
        input.setText("hello");
        findText(areas.getCourseContainer(), "发送").performClick();
        waitFor(() -> findText(chatArea, "hello") != null);
        assertTrue(requested("content=hello"));

        // a message the server refuses (status 1) shows no bubble, only the (blank) refusal toast
        buttons.getChildAt(0).performClick();
        find(areas.getCourseContainer(), EditText.class).setText("no");
        findText(areas.getCourseContainer(), "发送").performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(requested("content=no"));
        assertNull(findText(chatArea, "no"));

        // the teacher's message from the chat signal shows over the course area
        signal(33001, "{\"uid\":9,\"utype\":2,\"content\":\"well done\",\"fontColor\":{\"contentColor\":\"#FF0000\"}}");
        TextView bubble = findText(areas.getCourseContainer(), "well done");
        assertEquals(0xFFFF0000, bubble.getCurrentTextColor());
    }

    @Test
    public void concernRulesLoadAndThePrivateMessageSignalShowsTheToast() throws Exception {
        enterRoom();
        waitFor(() -> requested("/concern/rules"));
        ClassRoomContainerServiceImpl areas = ComponentServiceLocator.getInstance().getService(ClassRoomContainerServiceImpl.class);

        signal(83210, "{\"sendContent\":\"看黑板\",\"localPrivate\":true}");
        waitFor(() -> findText(areas.getCourseContainer(), "私聊你：看黑板") != null);
        assertTrue(findText(areas.getCourseContainer(), "王老师") != null);
    }

    @Test
    public void chatSignalsPickTheirPlaceAndMutingStopsTheInput() throws Exception {
        enterRoom();
        ClassRoomContainerServiceImpl areas = ComponentServiceLocator.getInstance().getService(ClassRoomContainerServiceImpl.class);
        ViewGroup course = areas.getCourseContainer();

        // the student's own message is not shown again; the assistant's goes to the room's toast
        signal(33001, "{\"uid\":1001,\"utype\":1,\"content\":\"mine\"}");
        signal(33001, "{\"uid\":5,\"utype\":3,\"content\":\"注意听讲\"}");
        waitFor(() -> findText(course, "注意听讲") != null);
        assertNull(findText(course, "mine"));
        assertNull(findText(areas.getChatBtnContainer(), "mine"));

        // muted: the edit button shows the mute tip instead of the input; unmuted it opens again
        signal(33002, "{\"tip\":\"老师已开启禁言\"}");
        ViewGroup buttons = chatButtons(areas.getChatBtnContainer());
        buttons.getChildAt(0).performClick();
        assertNull(find(course, EditText.class));
        assertEquals("老师已开启禁言", ShadowToast.getTextOfLatestToast());
        signal(33003, "{}");
        buttons.getChildAt(0).performClick();
        assertTrue(find(course, EditText.class) != null);
    }
}
