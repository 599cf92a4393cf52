/*
 * Checks how recorded lesson signals are read back from a lesson set up on disk before each test,
 * and how they are dispatched. Each test reads through ReadFileUtil, by single package id or by
 * the page up to an id, and its callbacks collect into a shared list. IndexFileManager and
 * PlayBackMessageDispatcher are singletons, so they are cleared after each test.
 */
package com.dradenor.yike.mvp.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.homework.base.Callback;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;
import com.dradenor.yike.mvp.playback.data.read.IndexFileManager;
import com.dradenor.yike.mvp.playback.data.read.ReadFileUtil;
import com.syronix.airclass.live.plugin.lcs.parser.LcsMessageParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordedSignalReadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Results land here and are asserted right after each read, so the tests rely on the read
     * callbacks running before the read call returns.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void lesson() throws Exception {
        // The arguments are package id, time, page, signal code and message, as the assertions
        // below read them back; signals 1, 2 and 4 share page p1, and signal 3 is alone on p2.
        new LessonFiles(tmp.getRoot(), "f1")
                .signal(1, 2, "p1", 36002, "{\"a\":1}")
                .signal(2, 3, "p1", 36008, "{}")
                .signal(3, 5, "p2", 36002, "{\"a\":3}")
                .signal(4, 6, "p1", 36009, "{}")
                .load();
    }

    @After
    public void clear() {
        // Both are process-wide singletons, so without this the next test would still see this
        // lesson's index and dispatcher state.
        IndexFileManager.getInstance().clearData();
        PlayBackMessageDispatcher.getInstance().release();
    }

    @Test
    public void indexJoinsMediaTimesAndPageRecords() {
        assertEquals(5L, IndexFileManager.getInstance().getIndexList().get(3L).ts);
        ReadFileUtil.readSingleItem(3, item -> got.add(item));
        SignalItem item = (SignalItem) got.get(0);
        assertEquals(36002, item.data.sig_no);
        assertEquals("{\"a\":3}", item.data.msg);
        assertEquals(5L, item.ts);
        got.clear();
        // An unknown id still calls the callback, with null.
        ReadFileUtil.readSingleItem(99, item2 -> got.add(item2));
        assertNull(got.get(0));
    }

    @Test
    public void pageReadReturnsThePageUpToTheSignalInOrder() {
        // The cast picks the Callback type for the lambda. Signal 4 sits on page p1, so the read
        // returns p1's signals up to 4 in order (1, 2, 4) and skips 3, which is on p2.
        ReadFileUtil.readMultiItem(4, (Callback<ArrayList<SignalItem>>) list -> {
            for (SignalItem i : list) got.add(i.packageId);
        });
        assertEquals(List.of(1L, 2L, 4L), got);
        got.clear();
        ReadFileUtil.readMultiItem(2, (Callback<ArrayList<SignalItem>>) list -> {
            for (SignalItem i : list) got.add(i.packageId);
        });
        assertEquals(List.of(1L, 2L), got);
    }

    @Test
    public void dispatcherHandsEachSignalToTheConsumersOfItsCode() {
        final List<String> seen = new ArrayList<>();
        PlayBackMessageDispatcher d = PlayBackMessageDispatcher.getInstance();
        d.init(1, 2, null, 3);
        d.registerReceiver(new LcsMessageParser() {
            @Override
            public int[] getRegisterCode() {
                return new int[]{36008, 36009};
            }

            @Override
            public void consumeMessage(int code, JSONObject data) {
                LcsModel m = getMessageModel();
                // The model's msgId is expected to equal the package id (2 and 4 below).
                seen.add(code + ":" + m.msgId);
            }
        });
        // Only signal 2 (36008) and signal 4 (36009) match the receiver's codes; signals 1 and 3
        // carry 36002 and are not handed to it.
        for (long id = 1; id <= 4; id++) {
            ReadFileUtil.readSingleItem(id, d::dispatchMessage);
        }
        assertEquals(List.of("36008:2", "36009:4"), seen);
        // Once disabled, dispatching signal 2 again reaches no receiver.
        d.disableMsg();
        ReadFileUtil.readSingleItem(2, d::dispatchMessage);
        assertEquals(2, seen.size());
    }
}
