/*
 * Tests the recorded-lesson signal loader and the start and end checks in RecordSignalUtil. The
 * first test puts a TeachingInitroom with a sig_no blacklist into InitRoomCache under keys 5 and
 * 6, writes a file of JSON signal lines, and lets RecordSignalManager load it with the same keys,
 * collecting the result map keyed by packageId. The second test checks MediaMessage and LcsModel
 * values directly, without any cache.
 */
package com.dradenor.yike.mvp.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCacheClearUtil;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.record.signals.RecordSignalManager;
import com.dradenor.yike.mvp.record.signals.utils.RecordSignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The recorded lesson's signals: the config's blacklist drops signals as they are loaded, and
 * start/end signals are told apart.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordSignalsTest {

    /**
     * Builds one newline-ended JSON line in which t repeats packageId and msg is quoted as a JSON
     * string, so the nested JSON survives as text; line(36006, 4, "{}") gives
     * {"sig_no":36006,"packageId":4,"t":4,"msg":"{}"}.
     */
    private static String line(int sigNo, long packageId, String msg) {
        return "{\"sig_no\":" + sigNo + ",\"packageId\":" + packageId + ",\"t\":" + packageId
                + ",\"msg\":" + org.json.JSONObject.quote(msg) + "}\n";
    }

    @Test
    public void blacklistedSignalsAreDroppedOnLoad() throws Exception {
        // Clears data cached by earlier tests so the loader reads only the room stored below.
        BaseCacheClearUtil.clearBeforeData();
        TeachingInitroom initroom = new TeachingInitroom();
        Map<String, Object> oral = new HashMap<>();
        oral.put("key", "p/questionType");
        List<String> values = new ArrayList<>();
        values.add("44");
        oral.put("value", values);
        Map<String, Object> any = new HashMap<>();
        any.put("key", "");
        // The test expects the range key 34200-34299 with key p/questionType and values [44] to
        // drop only signals in that range whose msg has p.questionType 44, and the entry for 36014
        // with an empty key to drop that number outright.
        initroom.studentTplConf.styleConfigDTO.signoFilterBlacklist.put("34200-34299", oral);
        initroom.studentTplConf.styleConfigDTO.signoFilterBlacklist.put("36014", any);
        InitRoomCache.getInstance().storeValue(5, 6, initroom);

        File file = File.createTempFile("signals", ".txt");
        try (FileWriter w = new FileWriter(file)) {
            w.write(line(34200, 1, "{\"a\":\"Hdkt_sendQuestion\",\"p\":{\"questionType\":44}}"));
            w.write(line(34200, 2, "{\"a\":\"Hdkt_sendQuestion\",\"p\":{\"questionType\":1}}"));
            w.write(line(36014, 3, "{}"));
            w.write(line(36006, 4, "{}"));
        }
        // The loader reports through a callback that may run on another thread, so the map is
        // handed over through an AtomicReference and polled with waitFor.
        AtomicReference<Map<Long, MediaMessage>> got = new AtomicReference<>();
        RecordSignalManager.getInstance().init(got::set, 5, 6, file.getPath());
        TestSupport.waitFor(() -> got.get() != null);
        // Of packageIds 1 to 4, only 2 (question type 1) and 4 (sig_no 36006, not listed) are
        // expected to remain.
        assertEquals(2, got.get().size());
        assertTrue(got.get().containsKey(2L));
        assertTrue(got.get().containsKey(4L));
    }

    @Test
    public void startAndEndSignals() {
        MediaMessage open = new MediaMessage();
        open.sig_no = 34200;
        open.msg = "{\"a\":\"Hdkt_sendQuestion\",\"p\":{\"questionType\":44}}";
        assertTrue(RecordSignalUtil.isStartSignal(open));
        assertFalse(RecordSignalUtil.isEndSignal(open));
        MediaMessage close = new MediaMessage();
        close.sig_no = 36007;
        assertTrue(RecordSignalUtil.isEndSignal(close));
        assertEquals(36006, RecordSignalUtil.getSignalId(close));

        LcsModel pip = new LcsModel();
        pip.sigNo = 36002;
        // An LcsModel is checked through sigNo and signalData: optype 1 makes 36002 a start, and
        // needPipFilter turns on webBudelData.pid, true for 106 and false for 101.
        pip.signalData = "{\"optype\":1,\"webBudelData\":{\"pid\":106}}";
        assertTrue(RecordSignalUtil.isStartSignal(pip));
        assertTrue(RecordSignalUtil.needPipFilter(pip));
        pip.signalData = "{\"optype\":1,\"webBudelData\":{\"pid\":101}}";
        assertFalse(RecordSignalUtil.needPipFilter(pip));
    }
}
