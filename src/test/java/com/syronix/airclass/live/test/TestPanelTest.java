package com.syronix.airclass.live.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.view.View;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.LiveRoomEntry;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;
import com.syronix.common.datastorage.DataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The live room's debug test panel: in a debug build the room opened from its route shows the panel of its debug
 * tool plugin, and the panel's sign buttons dispatch their test signals to the room while the room is open.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPanelTest {

    @Test
    public void debugPanelOfALiveRoomDispatchesItsSigns() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // the course server: the lesson's room data and its (empty) download list
        MockWebServer server = TestSupport.startServer(request -> new MockResponse().setBody(
                "{\"errNo\":0,\"data\":{\"courseInfo\":{\"courseId\":11,\"lessonId\":22,"
                + "\"curLiveRoomId\":55},\"roomInfo\":[{\"liveRoomId\":55,\"lessonStatus\":1}],\"downInfoList\":[]}}"));
        ActivityController<MvpMainActivity> room = LiveRoomEntry.enter(LiveRoomEntry.openRoute("yike://live/room?courseId=11&lessonId=22&from=test"), Duration.ZERO);
        View screen = room.get().getWindow().getDecorView();

        final List<LcsModel> received = new ArrayList<>();
        RoomMessageDispatcher.getInstance().registReceiver(31031, false, (code, model) -> received.add(model));
        View redPacket = TestSupport.findText(screen, "红包打开");
        redPacket.performClick();
        assertEquals(1, received.size());
        assertEquals(31031, received.get(0).getSigNo());
        // a sign stored for the key is sent instead of the default one
        DataStore.putString("sign_31031", "{\"signNo\":31031,\"data\":\"{\\\"money\\\":5}\"}");
        redPacket.performClick();
        assertEquals("{\"money\":5}", received.get(1).getSignalData());

        // once the room is closed, its panel is gone and no test signal goes out
        room.pause().stop().destroy();
        redPacket.performClick();
        assertEquals(2, received.size());
        assertTrue(TestSupport.findText(screen, "红包打开") == null);
        TestSupport.stopServer(server);
    }
}
