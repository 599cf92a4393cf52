/*
 * Checks when a recognised classroom picture is sent to the local server, using the AI managers'
 * init and processImg. Before each test a MockWebServer is started that answers every request with
 * errNo 0, and a small JPEG is written into the app cache. Recognition runs with a callback that
 * pushes each result into a blocking queue. The test then reads the server's queue of received
 * requests: a request arriving within the wait means an upload happened, while takeRequest
 * returning null after 300 ms means none did. Each step re-initialises the manager singleton with
 * its own rule string just before processing.
 */
package com.dradenor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.base.TestSupport;
import com.dradenor.ai.api.AiManager;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.syronix.ai.api.NewAiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** AI recognition of a classroom picture and the rule that decides whether the picture is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AiUploadPolicyTest {
    /**
     * Started before and stopped after every test, so each test sees only its own requests.
     */
    private MockWebServer server;
    private File picture;

    @Before
    public void setUp() throws Exception {
        // Every request gets the same success body, so an upload is judged only by whether a
        // request arrives, never by the reply.
        server = TestSupport.startServer(request -> new MockResponse().setBody("{\"errNo\":0,\"data\":{}}"));
        // A 64 by 48 JPEG in the app's cache directory; its parent directory is reused later to
        // build a path that does not exist.
        picture = TestSupport.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg"), 64, 48, 0xFFC0A080);
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server frees its port and drops any requests still queued, so none leak
        // into the next test.
        TestSupport.stopServer(server);
    }

    /**
     * Blocks up to three seconds for the callback and fails with "no recognition result" when
     * nothing arrived, so a callback that never fires shows up as a failure rather than a hang.
     */
    private static OnRecognizeCallback.Result await(BlockingQueue<OnRecognizeCallback.Result> results) throws Exception {
        OnRecognizeCallback.Result result = results.poll(3, TimeUnit.SECONDS);
        assertNotNull("no recognition result", result);
        return result;
    }

    @Test
    public void backendFlagDecidesTheUploadOfARecognisedPicture() throws Exception {
        // A capacity of 4 is above the two results this test produces; add() would throw if the
        // queue were ever full.
        BlockingQueue<OnRecognizeCallback.Result> results = new ArrayBlockingQueue<>(4);
        // continuous rule (usingIndex 1): value 1 uploads hand pictures
        AiManager.getInstance().init(12, 34, 56, "class", "[{\"type\":0,\"usingIndex\":1,\"value\":1}]")
                .processImg(AiManager.HAND, picture.getAbsolutePath(), (path, result) -> results.add(result));
        OnRecognizeCallback.Result hand = await(results);
        assertEquals(AiManager.HAND, hand.type);
        assertEquals("", hand.result);
        // The upload request comes after the callback, so the test waits for it separately.
        RecordedRequest upload = server.takeRequest(3, TimeUnit.SECONDS);
        assertNotNull(upload);
        String body = upload.getBody().readUtf8();
        // The body must carry the init numbers 12, 34 and 56 joined by underscores behind the
        // _classin_android_ prefix, which ties the upload to the init arguments.
        assertTrue(body.contains("_classin_android_12_34_56_"));

        // value 0 keeps them
        AiManager.getInstance().init(12, 34, 56, "class", "[{\"type\":0,\"usingIndex\":1,\"value\":0}]")
                .processImg(AiManager.HAND, picture.getAbsolutePath(), (path, result) -> results.add(result));
        await(results);
        // A 300 ms wait is enough to show absence: with value 0 the test expects no request at
        // all.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void attentionIsLookedUpUnderTheFaceRule() throws Exception {
        BlockingQueue<OnRecognizeCallback.Result> results = new ArrayBlockingQueue<>(4);
        // a percentage rule of 0 for type 1 (face) forbids attention uploads; the CONCERN type 3 entry is not used
        AiManager.getInstance().init(1, 2, 3, "class", "[{\"type\":3,\"usingIndex\":1,\"value\":1},{\"type\":1,\"usingIndex\":0,\"value\":0}]")
                .processImg(AiManager.CONCERN, picture.getAbsolutePath(), (path, result) -> results.add(result));
        OnRecognizeCallback.Result attention = await(results);
        assertEquals(AiManager.CONCERN, attention.type);
        // No request arrives, so the type 1 entry with value 0 decided the outcome; had the type 3
        // entry with value 1 been applied, an upload would be expected.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void newManagerWithoutRulesUploadsWhatTheSdkAllows() throws Exception {
        BlockingQueue<OnRecognizeCallback.Result> results = new ArrayBlockingQueue<>(4);
        // A null rule string is passed, and the distance picture is still uploaded with notUpload
        // false.
        NewAiManager.getInstance().init(7, 8, 9, "class", null)
                .processImg(NewAiManager.DISTANCE, picture.getAbsolutePath(), (path, result) -> results.add(result));
        OnRecognizeCallback.Result distance = await(results);
        assertFalse(distance.notUpload);
        assertNotNull(server.takeRequest(3, TimeUnit.SECONDS));

        // a missing picture is answered without recognition and never uploaded
        NewAiManager.getInstance().processImg(NewAiManager.DISTANCE, new File(picture.getParent(), "none.jpg").getAbsolutePath(),
                (path, result) -> results.add(result));
        // For a file that does not exist, the callback's result field is Boolean.FALSE rather than
        // a recognition value.
        assertEquals(Boolean.FALSE, await(results).result);
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
