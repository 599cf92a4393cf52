/*
 * Runs showTreasureBox in a live room and follows each box dialog through entering, looping,
 * opening or closing. The mock server records each treasure box request body in order. Boxes from
 * one call show one after another, each in a new dialog, and the page's callback is answered only
 * after the last box closes. The Choreographer is paused so that Lottie frames advance only as the
 * test's waits move the clock, and shown() makes each dialog's window visible before its views are
 * checked.
 */
package com.dradenor.yike.mvp.actions;

import static com.baidu.homework.common.ui.widget.HybridBridgeTest.callFromPage;
import static com.baidu.homework.common.ui.widget.HybridBridgeTest.replyOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.LiveRoomEntry;
import com.dradenor.yike.mvp.MvpMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** showTreasureBox: a page in a live room shows the lesson's treasure boxes one after another. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxActionTest {
    MockWebServer server;
    /**
     * Filled on the server thread and read by the test thread, hence a copy-on-write list; index 0
     * holds the first box request and index 1 the second.
     */
    final List<String> opened = new CopyOnWriteArrayList<>();
    HybridWebView page;

    @Before
    public void enterRoom() throws Exception {
        server = TestSupport.startServer(request -> {
            String body = request.getBody().readUtf8();
            String path = request.getPath();
            if (path.startsWith("/liveui/student/classroom/initroom")) {
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{"
                        + "\"courseInfo\":{\"courseId\":11,\"lessonId\":22,\"curLiveRoomId\":55},"
                        + "\"roomInfo\":[{\"liveRoomId\":55,\"lessonStatus\":1}],"
                        + "\"switchConfig\":[{\"name\":\"scorePermission\",\"status\":1}]}}");
            }
            if (path.startsWith("/liveui/student/classroom/treasurebox")) {
                opened.add(body);
                // an opened box gives 8 points, and 2 fish in lesson 22
                boolean open = body.contains("openFlag=1");
                // For example, a body with openFlag=1 and lessonId=22 gets score 8 and fish 2,
                // while any unopened request gets 0 and 0.
                int fish = body.contains("lessonId=22") ? 2 : 0;
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"score\":" + (open ? 8 : 0) + ",\"fish\":" + (open ? fish : 0) + "}}");
            }
            if (path.startsWith("/courseapi/finishclass/check")) {
                // lessons seen in the classroom (scene 1) are to be confirmed as finished
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"needConfirm\":" + (body.contains("scene=1") ? 1 : 0) + "}}");
            }
            return new MockResponse().setResponseCode(404);
        });
        LiveRoomEntry.prepare();
        // Enters course 11, lesson 22, which matches the box data the tests send.
        MvpMainActivity room = LiveRoomEntry.enter(LiveRoomEntry.enterStep(11, 22), Duration.ofMillis(50)).get();
        page = new HybridWebView(room);
        room.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestSupport.waitFor(condition, Duration.ofMillis(50));
    }

    /** The window manager makes the dialog's window visible (Robolectric leaves it hidden). */
    private static Dialog shown(Dialog dialog) {
        assertTrue(dialog.isShowing());
        ((ViewRootImpl) dialog.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        // Assumes the id names a TextView in the dialog; if the view is missing, the call throws.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void boxesShowInTurnAndThePageHearsTheLastClose() throws Exception {
        // Two boxes: the first has title text, and the second has playform 2, a room and a group
        // and is expected to follow after the first closes.
        callFromPage(page, "showTreasureBox", "{\"data\":[{\"content\":\"first box\",\"lessonId\":\"22\",\"courseId\":\"11\"},"
                + "{\"playform\":2,\"lessonId\":\"22\",\"courseId\":\"11\",\"liveRoomId\":\"55\",\"groupId\":\"3\"}]}", "tb");
        // the box's animation frames run only as the test moves the clock on
        ShadowChoreographer.setPaused(true);
        Dialog first = shown(ShadowDialog.getLatestDialog());
        assertEquals("first box", text(first, R.id.title_tv));
        // the lesson is to be confirmed as finished: the fund-supervision line shows
        waitFor(() -> first.findViewById(R.id.fundSupervisionTv).getVisibility() == View.VISIBLE);
        // once the box has entered it loops, and a tap opens it
        LottieAnimationView box = first.findViewById(R.id.reward_box_lottie);
        // A repeat count of Integer.MAX_VALUE marks the box looping after its entry animation; the
        // tap waits for that.
        waitFor(() -> box.getRepeatCount() == Integer.MAX_VALUE);
        box.performClick();
        waitFor(() -> first.findViewById(R.id.reward_box_layout).getVisibility() == View.VISIBLE);
        // The values come from the server's answer to the open request: +8 and +2 for lesson 22.
        assertEquals("+8", text(first, R.id.reward_score_tv));
        assertEquals("+2", text(first, R.id.reward_fish_tv));
        assertTrue(opened.get(0).contains("openFlag=1"));
        // it closes by itself after three seconds, and the group's box follows
        waitFor(() -> !first.isShowing());
        // The latest dialog is now the second box, a separate instance.
        Dialog second = shown(ShadowDialog.getLatestDialog());
        assertNotSame(first, second);
        // Taken before closing, so the check below shows that the page had not yet heard "tb".
        String before = shadowOf(page).getLastEvaluatedJavascript();
        // closing it unopened tells the server and then the page
        second.findViewById(R.id.mvp_result_info_count_down_container).performClick();
        // The close request reaches the server on another thread; the test waits for its record,
        // then idles the main looper so the answer and the callback reply can run.
        waitFor(() -> opened.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(opened.get(1).contains("openFlag=0"));
        assertTrue(!second.isShowing());
        assertTrue(before == null || !before.contains("\"tb\""));
        // Once the last box closes, the page's callback gets an empty reply.
        assertEquals("", replyOf(shadowOf(page).getLastEvaluatedJavascript(), "tb"));
    }

    @Test
    public void aBoxClosedBeforeItsOpeningAnswersStaysClosed() throws Exception {
        callFromPage(page, "showTreasureBox", "{\"data\":[{\"lessonId\":\"22\",\"courseId\":\"11\"}]}", "tb");
        ShadowChoreographer.setPaused(true);
        Dialog dialog = shown(ShadowDialog.getLatestDialog());
        LottieAnimationView box = dialog.findViewById(R.id.reward_box_lottie);
        waitFor(() -> box.getRepeatCount() == Integer.MAX_VALUE);
        // The open tap is followed at once by a close, before the open request has been answered.
        box.performClick();
        dialog.findViewById(R.id.mvp_result_info_count_down_container).performClick();
        // Both the open request and the close request have reached the server.
        waitFor(() -> opened.size() == 2);
        // Gives the open request's answer 500 ms to arrive after the dialog has already closed.
        TestSupport.runFor(500);
        assertTrue(!dialog.isShowing());
        // The reward layout stays GONE, so the late open answer shows nothing.
        assertEquals(View.GONE, dialog.findViewById(R.id.reward_box_layout).getVisibility());
    }
}
