package com.dradenor.yike.mvp.mix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCacheClearUtil;
import com.baidu.homework.livecommon.baseroom.util.FrequentCallUtil;
import com.dradenor.yike.mvp.LiveRoomEntry;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.mvp.service.MixRoomServiceImpl;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.screen.IMixRoomService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

/** Test support: the course server's replies for a mixed room, and entering the room from its route. */
public final class MixRoomEntry {
    private MixRoomEntry() {
    }

    /** Signs the student (1001, "me") in, drops an earlier room's data, leaves its room and resets the entry guards. */
    public static void prepare() {
        LoginManager.getInstance().setUser(1001, "me");
        BaseCacheClearUtil.clearBeforeData();
        leaveRoom();
        resetEntryGuards();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Unbinds the room that an earlier test left behind. */
    public static void leaveRoom() {
        ComponentServiceLocator.getInstance().detach(ComponentServiceLocator.getInstance().getActivity());
    }

    /**
     * Each test's clock starts again, so the entry's guards against repeated calls (their last call
     * made by an earlier test) would drop this test's entry.
     */
    public static void resetEntryGuards() {
        try {
            Field last = FrequentCallUtil.class.getDeclaredField("lastCallTime");
            last.setAccessible(true);
            last.setLong(null, -FrequentCallUtil.INTERVAL_MILLIS);
            last = MixRoomServiceImpl.class.getDeclaredField("lastInvokeTime");
            last.setAccessible(true);
            last.setLong(null, -2000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The preloading reply: the lesson's download and its video. */
    public static MockResponse preloading(Object lesson) {
        return preloading(lesson, 0);
    }

    /** The preloading reply with the steps before the download (mixRoomStepType: 2 sign-in, 3 group). */
    public static MockResponse preloading(Object lesson, int mixRoomStepType) {
        return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"mixRoomStepType\":" + mixRoomStepType + ","
                + "\"downInfoList\":[{\"url\":\"http://127.0.0.1/res/" + lesson + ".zip\",\"type\":1}],"
                + "\"mixRoomVideoInfo\":{\"videoAddress\":\"http://127.0.0.1/video/" + lesson + ".mp4\"}}}");
    }

    /** The signal recovery reply: no signals up to maxSignalId. */
    public static MockResponse signalRecover(Object maxSignalId) {
        return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"max_signal_id\":" + maxSignalId + ",\"msg_list\":[]}}");
    }

    /** The restore reply: the room's features to restore (the fields of featureStatus). */
    public static MockResponse signalRestore(String featureStatus) {
        return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"featureStatus\":{" + featureStatus + "}}}");
    }

    /** Opens the mixed room's route, passes the download page; answers the room's intent. */
    public static Intent enter(int courseId, int lessonId, Duration step) throws InterruptedException {
        return passDownload(openRoute(courseId, lessonId, step), step);
    }

    /** Opens the mixed room's route from a page of the app; answers the intent of the first step page. */
    public static Intent openRoute(int courseId, int lessonId, Duration step) throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceManager.getInstance().getService(IMixRoomService.class).invokeService(home,
                Uri.parse("yike://mix/room?courseId=" + courseId + "&lessonId=" + lessonId + "&from=test"));
        return LiveRoomEntry.waitForStart(home, step);
    }

    /** The download page of the intent; answers the intent of the room it opens. */
    public static Intent passDownload(Intent download, Duration step) throws InterruptedException {
        assertEquals(DownLoadActivity.class.getName(), download.getComponent().getClassName());
        // downloading takes a while: the room is not entered twice within FrequentCallUtil's window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DownLoadActivity downLoad = Robolectric.buildActivity(DownLoadActivity.class, download).setup().get();
        return LiveRoomEntry.waitForStart(downLoad, step);
    }
}
