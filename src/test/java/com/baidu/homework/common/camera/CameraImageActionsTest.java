/*
 * Tests the page's uploadImage action. A small JPEG is saved in LocalImageStore, the page calls
 * uploadImage with its local id, and the reply is checked against what the local server recorded.
 * The server derives the pid and url from the request's body size, so a reply can be tied to the
 * exact upload. call() sends an action from the page and runs the main looper until a script
 * calling window["cb"] has been evaluated, then parses cb's reply. A second test checks that an id
 * never saved answers 404 and sends nothing.
 */
package com.baidu.homework.common.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.camera.bitmap.LocalImageStore;
import com.baidu.homework.common.ui.widget.HybridBridgeTest;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Image web actions: a page uploads a picture the camera kept under a local id. */
@RunWith(RobolectricTestRunner.class)
public class CameraImageActionsTest {
    private MockWebServer server;
    private Activity activity;
    private HybridWebView page;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(request -> {
            // Only the upload path can produce a pid; every other path answers 404.
            if (request.getPath().startsWith("/picture/upload")) {
                // the picture's id and address come from the uploaded part's size
                long size = request.getBodySize();
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"pid\":\"p" + size + "\",\"url\":\"http://img/p" + size
                        + "\",\"width\":20,\"height\":10}}");
            }
            return new MockResponse().setResponseCode(404);
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new HybridWebView(activity);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
    }

    private JSONObject call(String action, String params) throws Exception {
        HybridBridgeTest.callFromPage(page, action, params, "cb");
        // The reply arrives only after the upload, so waitFor runs the looper until the callback
        // script appears; String.valueOf keeps a still-null script from throwing.
        TestSupport.waitFor(() -> String.valueOf(org.robolectric.Shadows.shadowOf(page).getLastEvaluatedJavascript()).contains("window[\"cb\"]"));
        return new JSONObject(HybridBridgeTest.replyOf(org.robolectric.Shadows.shadowOf(page).getLastEvaluatedJavascript(), "cb"));
    }

    @Test
    public void uploadImageSendsTheStoredPictureAndAnswersItsPid() throws Exception {
        // A 20 by 10 photo in one colour, the same size the server reports back.
        File photo = TestSupport.writeJpeg(new File(activity.getCacheDir(), "shot.jpg"), 20, 10, 0xFF3366CC);
        String localId = LocalImageStore.INSTANCE.save(photo, LocalImageStore.MediaType.Image);

        JSONObject reply = call("uploadImage", new JSONObject().put("local_id", localId).toString());

        assertEquals(0, reply.getInt("code"));
        // Waits up to 2 s for the upload the server recorded.
        RecordedRequest request = server.takeRequest(2, TimeUnit.SECONDS);
        assertTrue(request.getBody().readUtf8().contains("name=\"image\""));
        JSONObject data = reply.getJSONObject("data");
        // The pid equals p plus the recorded body size, which proves the reply came from this
        // upload.
        assertEquals("p" + request.getBodySize(), data.getString("pid"));
        assertEquals(20, data.getInt("width"));
        assertEquals(10, data.getInt("height"));
    }

    @Test
    public void uploadImageOfAnUnknownIdAnswers404WithoutUploading() throws Exception {
        JSONObject reply = call("uploadImage", new JSONObject().put("local_id", "localimage://image/none.jpg").toString());
        assertEquals(404, reply.getInt("code"));
        // No request within 200 ms shows that the unknown id was turned away before any upload.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
    }
}
