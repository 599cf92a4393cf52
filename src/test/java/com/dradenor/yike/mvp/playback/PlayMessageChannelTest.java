/*
 * Writes five recorded signals on pages p1 and p2 with LessonFiles and loads them into
 * IndexFileManager. It then connects a PPTPlugin on a blank page, an MvpViewUtil and a
 * PlayMessageChannel to the PlayBackMessageDispatcher, whose receiver records each delivery as
 * 'code:msgId'. Tests drive VideoPlayerSubject.notifyOnSignal and read both the last JavaScript
 * evaluated in the courseware WebView and the consumed list. tearDown releases the channel, the
 * subject, the dispatcher and the index singletons, so the next test starts empty.
 */
package com.dradenor.yike.mvp.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;
import com.dradenor.yike.mvp.playback.data.message.PlayMessageChannel;
import com.dradenor.yike.mvp.playback.data.queue.Msg;
import com.dradenor.yike.mvp.playback.data.queue.MsgQueue;
import com.dradenor.yike.mvp.playback.data.read.IndexFileManager;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.util.FeStatusManger;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;
import com.dradenor.yike.mvp.view.load.ViewType;
import com.syronix.airclass.live.plugin.lcs.parser.LcsMessageParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Recorded signals reach the page in order: a page flip hands the page's signals to the
 * courseware, signals that come while it restores wait in the queue, and a seek drops the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayMessageChannelTest {

    /**
     * Each test writes its lesson files into a fresh folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Records receiver deliveries in the order they arrive.
     */
    private final List<String> consumed = new ArrayList<>();
    private PPTPlugin ppt;
    private MvpViewUtil viewUtil;
    private PlayMessageChannel channel;

    @Before
    public void setUp() throws Exception {
        // Packages 1 and 2 at 1 s and 2 s are on p1, and packages 3 to 5 at 3 s to 5 s are on p2.
        new LessonFiles(tmp.getRoot(), "f1")
                .signal(1, 1, "p1", 36002, "{\"a\":1}")
                .signal(2, 2, "p1", 36008, "{}")
                .signal(3, 3, "p2", 36001, "{}")
                .signal(4, 4, "p2", 36009, "{}")
                .signal(5, 5, "p2", 31009, "{}")
                .load();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PPTInfo info = new PPTInfo();
        info.activity = activity;
        info.url = "about:blank";
        ppt = new PPTPlugin(info, () -> {
        });
        viewUtil = new MvpViewUtil(activity);
        PlayBackMessageDispatcher.getInstance().init(1, 2, null, 3);
        PlayBackMessageDispatcher.getInstance().registerReceiver(new LcsMessageParser() {
            @Override
            public int[] getRegisterCode() {
                // All five codes are registered, so a code missing from consumed was held back
                // before the receiver, not left unregistered.
                return new int[]{36001, 36002, 36008, 36009, 31009};
            }

            @Override
            public void consumeMessage(int code, JSONObject data) {
                // msgId equals the package id, so '36008:2' is package 2.
                consumed.add(code + ":" + getMessageModel().msgId);
            }
        });
        channel = new PlayMessageChannel(ppt, viewUtil);
        // Set after the channel is built, which lets the page calls reach the WebView.
        ppt.getFeStatusManger().setFeStatus(FeStatusManger.STATUS_READY);
    }

    @After
    public void tearDown() {
        // Releases the channel first, then the singletons it uses.
        channel.release();
        VideoPlayerSubject.getInstance().release();
        PlayBackMessageDispatcher.getInstance().release();
        IndexFileManager.getInstance().clearData();
    }

    private String lastFeCall() {
        // Null when no JavaScript was evaluated, which
        // unknownSignalShowsTheMainViewAndKeepsThePage relies on.
        return shadowOf(ppt.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void signalsWaitWhileThePageRestoresAndArriveInOrder() {
        VideoPlayerSubject subject = VideoPlayerSubject.getInstance();
        // Package 1 is the first on p1, so the courseware gets a call for page p1.
        subject.notifyOnSignal(1, 1, 0);
        assertTrue(lastFeCall().contains("\"pageId\":\"p1\""));
        subject.notifyOnSignal(2, 2, 0);
        assertTrue("queued while the courseware restores", consumed.isEmpty());
        // Running the main looper lets the queued signal drain after the page restores.
        shadowOf(Looper.getMainLooper()).idle();
        // Only 36008 reaches the receiver; package 1 went into the courseware call for p1.
        assertEquals(List.of("36008:2"), consumed);

        // Package 3 reaches p2 and goes into the courseware call instead of the receiver.
        subject.notifyOnSignal(3, 3, 0);
        assertTrue(lastFeCall().contains("\"pageId\":\"p2\""));
        subject.notifyOnSignal(4, 4, 0);
        subject.notifyOnSignal(5, 5, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the live-only 31009 is filtered", List.of("36008:2", "36009:4"), consumed);
    }

    @Test
    public void seekDropsTheQueueAndRestoresTheTargetPage() {
        VideoPlayerSubject subject = VideoPlayerSubject.getInstance();
        subject.notifyOnSignal(1, 1, 0);
        subject.notifyOnSignal(2, 2, 0);
        // The third argument of 1 makes the call carry isSeek. A seek to package 4 restores p2
        // with packages 3 and 4 and shows the loading view until the looper runs.
        subject.notifyOnSignal(4, 4, 1);
        String fe = lastFeCall();
        assertTrue(fe.contains("\"isSeek\":true"));
        assertTrue(fe.contains("\"pageId\":\"p2\""));
        assertTrue(fe.contains("\"packageId\":3") && fe.contains("\"packageId\":4"));
        assertEquals(ViewType.LOADING_BACKGROUND_VIEW, viewUtil.getCurrentViewType());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the queued signal before the seek is dropped", consumed.isEmpty());
        assertEquals(ViewType.MAIN_VIEW, viewUtil.getCurrentViewType());
    }

    @Test
    public void unknownSignalShowsTheMainViewAndKeepsThePage() {
        viewUtil.showView(ViewType.LOADING_BACKGROUND_VIEW);
        // Package 99 has no index entry, so no courseware call is made.
        VideoPlayerSubject.getInstance().notifyOnSignal(99, 9, 0);
        assertEquals(ViewType.MAIN_VIEW, viewUtil.getCurrentViewType());
        assertNull(lastFeCall());
    }

    @Test
    public void queueIsFifoCappedAtHundredAndDropsInvalidMessages() {
        MsgQueue queue = new MsgQueue();
        // A zero signal id, or a zero third argument, is dropped.
        queue.addMsg(0, "p", 5, false);
        queue.addMsg(5, "p", 0, false);
        assertTrue(queue.isEmpty());
        // 101 additions go into a queue of 100, so id 1 is evicted and id 2 is at the head; even
        // ids are added with the flip flag.
        for (int i = 1; i <= 101; i++) {
            queue.addMsg(i, "p" + i, i, i % 2 == 0);
        }
        Msg first = queue.getMsg();
        assertEquals("the 101st message evicts the first", 2, first.getSignalId());
        assertTrue(first.isFlip());
        assertEquals(3, queue.getMsg().getSignalId());
        // clean empties the queue, so getMsg then gives null.
        queue.clean();
        assertNull(queue.getMsg());
    }
}
