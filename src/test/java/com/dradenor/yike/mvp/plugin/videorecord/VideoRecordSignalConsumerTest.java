/*
 * Exercises the video-record consumer for signal 36112 against a local MockWebServer that reports
 * interaction state by room. consumer() stores a TeachingInit under keys 1 and 2 in InitCache and
 * hands the consumer a recording IVideoRecordService, so each start, close or kill lands in the
 * shared calls list. A start (optype 1) waits on a server answer that arrives asynchronously, so
 * those tests pump the main looper through waitForServer before asserting, while close (3) and
 * kill (5) are asserted right after consumeMessage. tearDown shuts the server and clears InitCache
 * memory so one test's room does not carry into the next.
 */
package com.dradenor.yike.mvp.plugin.videorecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Signal 36112: start (1) only after the server says the interaction runs and is not submitted,
 * close (3) and kill (5) at once.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordSignalConsumerTest {
    private MockWebServer server;
    /**
     * Log of service calls as "start:id", "close:id" or "kill:id" in call order, shared by all
     * consumers of a test and cleared by hand between cases.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // room 55 runs an unsubmitted interaction, room 66 a submitted one
        server = TestSupport.startServer(request -> {
            // The room id travels in the request path, so room 66 answers isSubmit true and every
            // other room false, with interactStatus 1 for both.
            boolean submitted = request.getPath().contains("liveRoomId=66");
            return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"interactStatus\":1,\"isSubmit\":" + submitted + "}}");
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        InitCache.getInstance().clearMemory();
    }

    /**
     * The init is stored under the same keys 1 and 2 that are passed to the consumer, so the
     * consumer finds liveRoomId there; a second call overwrites the room stored by the first.
     */
    private VideoRecordSignalConsumer consumer(long liveRoomId) {
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = liveRoomId;
        InitCache.getInstance().storeValue(1, 2, init);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new VideoRecordSignalConsumer(new IVideoRecordService() {
            public void startRecord(long id) { calls.add("start:" + id); }
            public void closeRecord(long id) { calls.add("close:" + id); }
            public void killRecord(long id) { calls.add("kill:" + id); }
        }, 1, 2, activity);
    }

    private void waitForServer(int requests) throws Exception {
        // At most 300 rounds of 10 ms, about 3 s, until the server has seen the given number of
        // requests and some call is logged; for a submitted room calls stays empty, so the loop
        // runs its full length.
        for (int i = 0; i < 300 && (server.getRequestCount() < requests || calls.isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last pause and idle let a late callback land, so a check that no call happened is not
        // made too early.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startOpensOnlyAnUnsubmittedInteraction() throws Exception {
        consumer(55).consumeMessage(36112, new JSONObject("{\"optype\":1,\"interactId\":7}"));
        waitForServer(1);
        assertEquals(List.of("start:7"), calls);
        calls.clear();

        // This request names room 66, which answers submitted, so no start follows.
        consumer(66).consumeMessage(36112, new JSONObject("{\"optype\":1,\"interactId\":8}"));
        waitForServer(2);
        assertEquals(List.of(), calls);
    }

    @Test
    public void closeAndKillActWithoutTheServer() throws Exception {
        VideoRecordSignalConsumer consumer = consumer(55);
        consumer.consumeMessage(36112, new JSONObject("{\"optype\":3,\"interactId\":7}"));
        consumer.consumeMessage(36112, new JSONObject("{\"optype\":5,\"interactId\":7}"));
        // Optype 2 maps to none of the three service calls, so it adds nothing to calls.
        consumer.consumeMessage(36112, new JSONObject("{\"optype\":2,\"interactId\":7}"));
        assertEquals(List.of("close:7", "kill:7"), calls);
        // A request count of 0 shows close and kill never ask the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aStartOpensItsOwnInteractionThoughAnotherSignalFollows() throws Exception {
        VideoRecordSignalConsumer consumer = consumer(55);
        consumer.consumeMessage(36112, new JSONObject("{\"optype\":1,\"interactId\":7}"));
        // A second signal with another id arrives before the server answers, yet the start still
        // reports its own id 7 and not 9.
        consumer.consumeMessage(36112, new JSONObject("{\"optype\":2,\"interactId\":9}"));
        waitForServer(1);
        assertEquals(List.of("start:7"), calls);
    }
}
