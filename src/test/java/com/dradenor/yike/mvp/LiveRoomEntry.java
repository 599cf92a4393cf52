package com.dradenor.yike.mvp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCacheClearUtil;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IMvpLiveRouteService;
import com.syronix.plugin.H5PluginConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

/** Test support: the course server's room data, entering a live room from its route or its entry step, its pages. */
public final class LiveRoomEntry {
    private LiveRoomEntry() {
    }

    /** Signs the student (1001, "me") in, drops an earlier room's data and grants the room's permissions. */
    public static void prepare() {
        LoginManager.getInstance().setUser(1001, "me");
        BaseCacheClearUtil.clearBeforeData();
        MvpPageDispatcher.getInstance().release();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The course server's initroom reply: the lesson on in the room with teacher 9, then the rest of the room data. */
    public static MockResponse initRoom(Object course, Object lesson, int room, String rest) {
        return initRoom(course, lesson, room, "", rest);
    }

    /** The initroom reply with more fields of the room (roomFields: each followed by a comma). */
    public static MockResponse initRoom(Object course, Object lesson, int room, String roomFields, String rest) {
        return new MockResponse().setBody("{\"errNo\":0,\"data\":{"
                + "\"courseInfo\":{\"courseId\":" + course + ",\"lessonId\":" + lesson + ",\"curLiveRoomId\":" + room + "},"
                + "\"roomInfo\":[{" + roomFields + "\"liveRoomId\":" + room + ",\"lessonStatus\":1,\"teacherUid\":9,\"teacherName\":\"T\"}]," + rest + "}}");
    }

    /** The value of key in a form body or query ("0" when absent). */
    public static String param(String form, String key) {
        for (String pair : form.split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "0";
    }

    /** The intent of the next page the activity starts. */
    public static Intent waitForStart(Activity activity, Duration step) throws InterruptedException {
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, step);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the live room's route from a page of the app; answers the download page's intent. */
    public static Intent openRoute(String uri) throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceManager.getInstance().getService(IMvpLiveRouteService.class).invokeService(home, Uri.parse(uri));
        return waitForStart(home, Duration.ZERO);
    }

    /** The room's entry step with an empty download list, as a course page calls it; answers the download page's intent. */
    public static Intent enterStep(int courseId, int lessonId) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RoomDownInfoList downList = new RoomDownInfoList();
        RoomDownCache.getInstance().storeValue(courseId, lessonId, downList);
        MvpPageDispatcher.getInstance().updateDestStatus(downList.destStatus);
        MvpPageDispatcher.getInstance().enterRoom(home, courseId, lessonId, downList, "test", 0);
        return shadowOf(home).getNextStartedActivity();
    }

    /** The download page of the intent, then the room screen it starts as it closes. */
    public static ActivityController<MvpMainActivity> enter(Intent download, Duration step) throws InterruptedException {
        DownLoadActivity downLoad = Robolectric.buildActivity(DownLoadActivity.class, download).setup().get();
        ActivityController<MvpMainActivity> room = Robolectric.buildActivity(MvpMainActivity.class, waitForStart(downLoad, step)).setup();
        assertTrue(downLoad.isFinishing());
        return room;
    }

    /** The teacher's message that opens the courseware page at url in the room; answers the page. */
    public static H5PluginConfig openPage(String url) {
        LcsModel model = new LcsModel();
        model.msgId = 5;
        model.msgData = "{\"optype\":1,\"webBudelData\":{\"pid\":5,\"interactid\":8,\"url\":\"" + url + "\"}}";
        RoomMessageDispatcher.getInstance().doDispatchMessage(model, 0);
        return H5MessageManager.getInstance().getH5Controller().getWebViewMap().get(url);
    }
}
