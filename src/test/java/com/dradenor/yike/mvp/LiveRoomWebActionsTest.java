/*
 * Enters the room through the entry step for course 11, lesson 22, adds a HybridWebView to the
 * room screen and calls named web actions on it through the bridge helpers, parsing each reply as
 * JSON. The mock server answers only initroom, with liveStage, pathInfo and stuExtStr values that
 * the common-params test reads back. Every other path gets a 404 with the request body echoed
 * back. Each test gets a fresh room from the @Before step, and the @After step releases the shared
 * video players.
 */
package com.dradenor.yike.mvp;

import static com.baidu.homework.common.ui.widget.HybridBridgeTest.callFromPage;
import static com.baidu.homework.common.ui.widget.HybridBridgeTest.replyOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.yike.mvp.pip.PipExerciseHybridActivity;
import com.dradenor.yike.mvp.pip.PipIPC;
import com.syronix.common.datastorage.DataStore;
import com.dradenor.yike.mvp.pip.PipManager;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The live room's web actions, each called through the bridge by a page inside a room opened from its entry. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomWebActionsTest {
    /**
     * Must equal the uid that prepare signs in, so the roster lookup can tell the student's own
     * entry apart.
     */
    static final long SELF = 1001;
    static MockWebServer server;
    /**
     * Kept so a test can drive the room's lifecycle, as the PiP test does when it destroys the
     * screen.
     */
    ActivityController<MvpMainActivity> roomScreen;
    MvpMainActivity room;
    /**
     * A plain bridge view added to the room screen, so page calls run in the room's context
     * without loading a URL.
     */
    HybridWebView page;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer(request -> {
            String body = request.getBody().readUtf8();
            if (request.getPath().startsWith("/liveui/student/classroom/initroom")) {
                // Room 55 here is the liveRoomId that the common-params test expects; the ids
                // match the entry step's 11 and 22.
                return LiveRoomEntry.initRoom(11, 22, 55, "\"liveStage\":1,", "\"studentInfo\":{\"pathInfo\":\"p1\",\"stuExtStr\":\"e1\",\"groupInfos\":{\"userList\":["
                        + "{\"studentUid\":1002,\"studentName\":\"b\"},{\"studentUid\":" + SELF + ",\"studentName\":\"me\"}]}}");
            }
            return new MockResponse().setResponseCode(404).setBody(body);
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestSupport.stopServer(server);
    }

    @Before
    public void enterRoom() throws Exception {
        LiveRoomEntry.prepare();
        // enterStep returns the download page's intent; enter builds that page and then the room
        // screen it starts.
        roomScreen = LiveRoomEntry.enter(LiveRoomEntry.enterStep(11, 22), Duration.ZERO);
        room = roomScreen.get();
        page = new HybridWebView(room);
        // Fixed at 300 px high over the room's content.
        room.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
    }

    @After
    public void tearDown() {
        FeVideoPlayer.getInstance().releaseAll();
    }

    @Test
    public void groupUserInfoAnswersTheRoomsRoster() throws Exception {
        // The "g" callback name picks this call's reply out of the evaluated script.
        JSONArray users = new JSONObject(replyOf(callFromPage(page, "GetGroupUserInfo", "{}", "g"), "g")).getJSONArray("groupUserList");
        assertEquals(2, users.length());
        // The roster's order is not fixed, so the other student is whichever entry is not SELF.
        JSONObject other = users.getJSONObject(0).getLong("uid") == SELF ? users.getJSONObject(1) : users.getJSONObject(0);
        assertEquals(1002, other.getLong("uid"));
        assertEquals("b", other.getString("name"));
    }

    @Test
    public void roomDataActionsAnswerThePage() throws Exception {
        // Two praise entries, one for each student in the roster.
        JSONArray praise = new JSONArray(replyOf(callFromPage(page, "interactPraiseData", "{}", "d"), "d"));
        assertEquals(2, praise.length());
        DataStore.putString("lessonNote", "n1");
        assertEquals("n1", new JSONObject(replyOf(callFromPage(page, "getStorageValueEx", "{\"key\":\"lessonNote\"}", "d"), "d")).getString("lessonNote"));
        // A key with nothing stored is answered with an empty string, not left out.
        assertEquals("", new JSONObject(replyOf(callFromPage(page, "getStorageValueEx", "{\"key\":\"none\"}", "d"), "d")).getString("none"));
        int low = new JSONObject(replyOf(callFromPage(page, "isLowDevice", "{}", "d"), "d")).getInt("lowdevice");
        // The value depends on the device, so only its range is checked.
        assertTrue(low == 0 || low == 1);
    }

    @Test
    public void commonParamsAnswerTheRoomsData() throws Exception {
        JSONObject params = new JSONObject(replyOf(callFromPage(page, "HDGetCommonParams", "{}", "p"), "p"));
        assertEquals(55, params.getLong("liveRoomId"));
        assertEquals(1, params.getInt("liveStage"));
        assertEquals("p1", params.getString("pathInfo"));
        assertEquals("e1", params.getString("commonData"));
        assertEquals("{\"policyId\":0}", params.getString("policy"));
    }

    @Test
    public void exerciseResultAnswersTheCoursewarePageThatOpenedIt() throws Exception {
        // A second page opened by the teacher's message; the exercise reply must go to this page,
        // not to the test's own page.
        HybridWebView courseware = LiveRoomEntry.openPage("http://127.0.0.1/page7").webView;
        callFromPage(courseware, "liveOpenExercise", "{\"pageUrl\":\"/exercise/1\"}", "ex");
        ShadowActivity.IntentForResult started = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(PipExerciseHybridActivity.class.getName(), started.intent.getComponent().getClassName());
        // An OK result with no data intent is answered to the page as "{}".
        shadowOf(room).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("{}", replyOf(shadowOf(courseware).getLastEvaluatedJavascript(), "ex"));
    }

    @Test
    public void pipStateAndTheRegisteredPageTold() throws Exception {
        // The state is "0" before any PiP.
        assertEquals("0", new JSONObject(replyOf(callFromPage(page, "getLivePipState", "{}", "s"), "s")).getString("state"));
        // Registration answers empty and makes PipManager hold this page.
        assertEquals("", replyOf(callFromPage(page, "liveRegisterWebContext", "{\"postJsMethod\":\"onPip\"}", "r"), "r"));
        assertSame(page, PipManager.INSTANCE.getWebView());
        // the live process tells the main one (one process here: the receiver gets it directly)
        Bundle message = new Bundle();
        message.putString("type", PipManager.INFORM_FE_OPEN_PIP);
        message.putString("jsData", "{\"lesson\":22}");
        new PipIPC().receiverFromClient(message);
        // The message's script is posted to the main looper, so it runs only once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The registered method name is wrapped in a guarded call with jsData as its argument.
        assertEquals("javascript:if(window&&window.onPip){window.onPip({\"lesson\":22})}void(0);", shadowOf(page).getLastEvaluatedJavascript());
        // leaving the room forgets the page
        roomScreen.pause().stop().destroy();
        // Destroying the room screen clears the registered page.
        assertEquals(null, PipManager.INSTANCE.getWebView());
    }

    @Test
    public void mvpVideoPlaysInTheLectureAndAnswersItsControls() throws Exception {
        String url = server.url("/v/1.mp4").toString();
        // The shadow player is given a 4000 ms duration for this mock-server URL, so nothing is
        // downloaded.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Before any video plays, the time query answers code 404.
        assertEquals(404, new JSONObject(replyOf(callFromPage(page, "mvpvideotime", "{}", "t"), "t")).getInt("code"));
        // zIndex 3 selects lecture area 3 for the player's view.
        callFromPage(page, "mvpplayvideo", "{\"url\":\"" + url + "\",\"zIndex\":3}", "play");
        assertNotNull(room.getLectureView(3));
        assertEquals(1, room.getLectureView(3).getChildCount());
        JSONObject time = new JSONObject(replyOf(callFromPage(page, "mvpvideotime", "{}", "t"), "t"));
        assertEquals(0, time.getInt("code"));
        assertEquals(4000, time.getJSONObject("data").getLong("duration"));
        assertEquals(0, new JSONObject(replyOf(callFromPage(page, "mvpvideopause", "{}", "c"), "c")).getInt("code"));
        // seek without a time is refused
        assertEquals(404, new JSONObject(replyOf(callFromPage(page, "mvpvideoseek", "{}", "c"), "c")).getInt("code"));
        assertEquals(0, new JSONObject(replyOf(callFromPage(page, "mvpvideoclose", "{}", "c"), "c")).getInt("code"));
        // Closing removes the player view from lecture area 3.
        assertEquals(0, room.getLectureView(3).getChildCount());
    }

    @Test
    public void bottomHeightFollowsTheFullScreenThePageAsksFor() throws Exception {
        int margin = room.getResources().getDimensionPixelSize(com.dradenor.lib_teaching_mvp_ui.R.dimen.mvp_inclass_other_stu_margin_bottom);
        int top = room.getResources().getDimensionPixelSize(com.dradenor.lib_teaching_mvp_ui.R.dimen.mvp_inclass_ppt_margin_top);
        int area = com.dradenor.yike.mvp.util.InClassSizeUtils.getOtherStudentArea().getHeight();
        // Normal height = other-students area + bottom margin + top margin; in full screen only
        // the bottom margin remains and the video layout is gone.
        assertEquals(area + margin + top, new JSONObject(replyOf(callFromPage(page, "InteractiveBottomHeight", "{}", "h"), "h")).getInt("height"));
        assertEquals(1, new JSONObject(replyOf(callFromPage(page, "HDMakeInteractFullScreen", "{\"isFullScreen\":1}", "f"), "f")).getInt("isFullScreen"));
        assertEquals(android.view.View.GONE, room.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.ll_live_video_layout).getVisibility());
        assertEquals(margin, new JSONObject(replyOf(callFromPage(page, "InteractiveBottomHeight", "{}", "h"), "h")).getInt("height"));
        assertEquals(0, new JSONObject(replyOf(callFromPage(page, "HDMakeInteractFullScreen", "{\"isFullScreen\":0}", "f"), "f")).getInt("isFullScreen"));
    }

    @Test
    public void coursewareControlHidesAndShowsTheCourseware() throws Exception {
        ViewGroup courseware = room.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.fragment_mvp_in_class_webview_frame);
        callFromPage(page, "CoursewareControl", "{\"isShow\":0}", "c");
        // isShow 0 makes the courseware INVISIBLE, not GONE.
        assertEquals(android.view.View.INVISIBLE, courseware.getVisibility());
        callFromPage(page, "CoursewareControl", "{\"isShow\":1}", "c");
        assertEquals(android.view.View.VISIBLE, courseware.getVisibility());
    }

    @Test
    public void thumbShowsThePraiseOverTheCourseware() throws Exception {
        ViewGroup courseware = room.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.fragment_mvp_in_class_webview_frame);
        callFromPage(page, "liveShowThumb", "{\"nickName\":\"T\",\"type\":1,\"content\":\"good\"}", "t");
        // The praise is added as the last child; its text is nickName, a space, then content.
        android.widget.TextView praise = (android.widget.TextView) courseware.getChildAt(courseware.getChildCount() - 1);
        assertEquals("T good", praise.getText().toString());
        // After 3 s of main-looper time the praise has been removed from its parent.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(null, praise.getParent());
    }

    @Test
    public void openPipEntersPictureInPictureAndTellsThePage() throws Exception {
        // Turns on the PiP system feature so the room is allowed to enter picture-in-picture.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        callFromPage(page, "liveRegisterWebContext", "{\"postJsMethod\":\"onPip\"}", "r");
        callFromPage(page, "liveOpenPip", "{\"jsData\":\"{}\"}", "p");
        assertTrue(room.isInPictureInPictureMode());
        // The test calls the mode-change callback itself and idles the looper before checking the
        // page's script.
        room.onPictureInPictureModeChanged(true, room.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:if(window&&window.onPip){window.onPip({})}void(0);", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void avatarLocatePutsTheStudentOnStageAndRemoveTakesThemOff() throws Exception {
        ViewGroup stage = room.getLectureView(1);
        int before = stage.getChildCount();
        assertEquals("", replyOf(callFromPage(page, "HDAvatarLocate",
                "{\"positions\":[{\"uid\":" + SELF + ",\"x\":0,\"y\":0,\"width\":5000,\"height\":5000}]}", "a"), "a"));
        assertTrue(stage.getChildAt(before) instanceof com.dradenor.yike.mvp.view.HxLiveUserAvatarView);
        // The video presenter's recorded calls show that putting the student on stage unmutes
        // local audio.
        assertTrue(room.getPresenter().getVideoPresenter().calls.contains("muteLocalAudio:false"));
        assertEquals("", replyOf(callFromPage(page, "HDRemoveAvatar", "{\"uid\":[" + SELF + "]}", "r"), "r"));
        // Removing the avatar restores the stage's child count from before the locate.
        assertEquals(before, stage.getChildCount());
    }
}
