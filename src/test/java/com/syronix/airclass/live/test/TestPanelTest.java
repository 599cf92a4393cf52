package com.syronix.airclass.live.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.playback.test.TestPlugin;
import com.dradenor.yike.mvp.plugin.plugin.base.LayoutLevelGetter;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;
import com.syronix.common.datastorage.DataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's debug test panel: in a debug build the room's debug tool plugin binds the panel, and its sign
 * buttons dispatch their test signals to the room while the plugin is open.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPanelTest {

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void debugPanelOfALiveRoomDispatchesItsSigns() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // a live room page (without entry data it closes again; the panel only needs the page)
        MvpMainActivity room = Robolectric.buildActivity(MvpMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MvpMainActivity.class)
                        .putExtra("courseId", 11).putExtra("lessonId", 22)).setup().get();
        final FrameLayout root = new FrameLayout(room);
        TestPlugin plugin = new TestPlugin(room);
        plugin.addTestView(new LayoutLevelGetter() {
            public ViewGroup getLecture() { return null; }
            public ViewGroup getRoot() { return root; }
            public ViewGroup getControlBar() { return null; }
            public ViewGroup getLeftView() { return null; }
        }, room);

        final List<LcsModel> received = new ArrayList<>();
        RoomMessageDispatcher.getInstance().registReceiver(31031, false, (code, model) -> received.add(model));
        View redPacket = find(root, "红包打开");
        redPacket.performClick();
        assertEquals(1, received.size());
        assertEquals(31031, received.get(0).getSigNo());
        // a sign stored for the key is sent instead of the default one
        DataStore.putString("sign_31031", "{\"signNo\":31031,\"data\":\"{\\\"money\\\":5}\"}");
        redPacket.performClick();
        assertEquals("{\"money\":5}", received.get(1).getSignalData());

        // with the debug plugin closed, no test signal goes out
        plugin.release();
        redPacket.performClick();
        assertEquals(2, received.size());
        assertTrue(find(root, "红包打开") == null);
    }
}
