/*
 * Runs OCRCameraLandActivity against a MockWebServer that answers only uploads to
 * /ocr/text/identify carrying a "file" part. The recognised account is "acc-" plus the request
 * body size, so a test can tie the result to the exact upload it sent. The tests cover a gallery
 * pick that is recognised and returned as the screen's result, a camera shot cropped before
 * upload, and an empty answer that leaves the screen open. setUp adds a back camera; tearDown
 * clears the camera info and stops the server.
 */
package com.baidu.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.bean.TextIdentify;
import com.baidu.homework.camera.CoreType;
import com.baidu.homework.common.camera.ManualCaptureTest;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.ui.widget.HybridBridgeTest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.view.CameraPreview;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Landscape OCR capture: a picked page is sent for text recognition; the result returns and a page reads it back. */
@RunWith(RobolectricTestRunner.class)
public class OcrCaptureTest {
    /**
     * Started for each test in setUp and stopped in tearDown.
     */
    private MockWebServer server;
    /**
     * Volatile because the server's handler reads it on the server thread while the test sets it
     * on its own thread.
     */
    private volatile boolean emptyReply;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(request -> {
            // Any other path, or a body without the file part, gets 404, so a malformed upload
            // never yields a recognised account.
            if (!request.getPath().startsWith("/ocr/text/identify") || !request.getBody().readUtf8().contains("name=\"file\"")) {
                return new MockResponse().setResponseCode(404);
            }
            if (emptyReply) {
                // errNo 0 with no data at all: the empty answer.
                return new MockResponse().setBody("{\"errNo\":0}");
            }
            // the account recognised depends on the picture sent
            return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"info\":{\"account\":\"acc-" + request.getBodySize() + "\"}}}");
        });
        TestSupport.addBackCamera();
    }

    @After
    public void tearDown() throws Exception {
        ShadowCamera.clearCameraInfo();
        TestSupport.stopServer(server);
    }

    /**
     * The gallery button starts ACTION_GET_CONTENT. Returning a file URI triggers the upload, and
     * the screen finishes with RESULT_OK and a "scan_result" whose account matches that upload. A
     * new HybridWebView in an unrelated host then reads the same account through OCRReadResult, so
     * the result outlives the finished screen.
     */
    @Test
    public void pickedPageIsRecognisedAndTheResultReadBackByThePage() throws Exception {
        OCRCameraLandActivity ocr = Robolectric.buildActivity(OCRCameraLandActivity.class,
                OCRCameraLandActivity.newIntent(Robolectric.buildActivity(Activity.class).get(), true)).setup().get();
        File page = TestSupport.writeJpeg(new File(ocr.getCacheDir(), "page.jpg"), 40, 30, 0xFFEEEEEE);

        ocr.findViewById(com.baidu.homework.lib_book_bag.R.id.gallery).performClick();
        Intent pick = shadowOf(ocr).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(ocr).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(page)));
        RecordedRequest upload = server.takeRequest(3, TimeUnit.SECONDS);
        assertNotNull(upload);
        // The screen finishes only after the server has answered, so the test polls rather than
        // checking right away.
        TestSupport.waitFor(ocr::isFinishing);
        assertTrue(ocr.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ocr).getResultCode());
        TextIdentify.ScanInfo info = (TextIdentify.ScanInfo) shadowOf(ocr).getResultIntent().getSerializableExtra("scan_result");
        assertEquals("acc-" + upload.getBodySize(), info.account);

        // the web page reads the stored result once
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView web = new HybridWebView(host);
        JSONObject reply = new JSONObject(HybridBridgeTest.replyOf(HybridBridgeTest.callFromPage(web, "OCRReadResult", "{}", "cb"), "cb"));
        assertEquals("acc-" + upload.getBodySize(), new JSONObject(reply.getJSONObject("data").getString("content")).getString("account"));
    }

    /**
     * The PictureCamera shadow supplies the shot, and surfaceCreated plus idling start the preview
     * before the shutter click. The 40 x 30 shot is cut to 80% of 40 = 32 wide and 60% of 30 = 18
     * high, then turned a quarter, so the stored file measures 18 x 32.
     */
    @Test
    @Config(shadows = ManualCaptureTest.PictureCamera.class)
    public void aShotIsCroppedToTheViewfinderBeforeRecognition() throws Exception {
        OCRCameraLandActivity ocr = Robolectric.buildActivity(OCRCameraLandActivity.class,
                OCRCameraLandActivity.newIntent(Robolectric.buildActivity(Activity.class).get(), true)).setup().get();
        CameraPreview preview = TestSupport.find(ocr.findViewById(com.baidu.homework.lib_book_bag.R.id.preview), CameraPreview.class);
        preview.surfaceCreated(preview.getHolder());
        shadowOf(Looper.getMainLooper()).idle();

        ocr.findViewById(com.baidu.homework.lib_book_bag.R.id.take_photo).performClick();
        assertNotNull(server.takeRequest(3, TimeUnit.SECONDS));
        // the 40 x 30 shot, cut to the frame (80% x 60% of the preview, centred) and stored turned a quarter
        Point size = BitmapUtil.getBitmapSize(OCRCameraLandActivity.getCaptureFile(CoreType.WEBVIEW).getAbsolutePath());
        assertEquals(new Point(18, 32), size);
    }

    /**
     * When the answer has no data, the loading view must be hidden again and the screen must not
     * finish, so the user can retry.
     */
    @Test
    public void anEmptyAnswerEndsTheWaitAndKeepsTheCamera() throws Exception {
        emptyReply = true;
        OCRCameraLandActivity ocr = Robolectric.buildActivity(OCRCameraLandActivity.class,
                OCRCameraLandActivity.newIntent(Robolectric.buildActivity(Activity.class).get(), true)).setup().get();
        File page = TestSupport.writeJpeg(new File(ocr.getCacheDir(), "page.jpg"), 40, 30, 0xFFEEEEEE);
        ocr.findViewById(com.baidu.homework.lib_book_bag.R.id.gallery).performClick();
        shadowOf(ocr).receiveResult(shadowOf(ocr).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(page)));
        assertNotNull(server.takeRequest(3, TimeUnit.SECONDS));
        View loading = ocr.findViewById(com.baidu.homework.lib_book_bag.R.id.ocr_loading_la);
        // Hiding the loading view follows the server reply, so the test polls for it.
        TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(ocr.isFinishing());
    }
}
