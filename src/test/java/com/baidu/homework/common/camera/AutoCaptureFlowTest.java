/*
 * Tests the auto-capture path from start to finish. A page's takeImage call must start
 * YKCameraActivity for a result; the test opens the camera's preview and feeds it synthetic NV21
 * frames until the screen finishes, then hands the result intent back to the page. A local server
 * answers the picture upload path and numbers each upload, so distinct pids show that the original
 * and corrected pictures went up separately. setUp gives the device a back camera and sets the
 * auto-show-guide preference before any activity exists. tearDown clears the camera info, releases
 * the detector SDK and stops the server.
 */
package com.baidu.homework.common.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.camera.bitmap.LocalImageStore;
import com.baidu.homework.common.ui.widget.HybridBridgeTest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PrefUtils;
import com.dradenor.picdetect.ZYBLiveImageDetectTool;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Auto-capture of a QR-coded workbook page: a page's takeImage opens the camera, preview frames go to the detector,
 * a stable page is shot, and the page receives the QR text with the original and corrected pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Nv21JpegShadow.class)
public class AutoCaptureFlowTest {
    private MockWebServer server;
    /**
     * Counts accepted uploads; the dispatcher puts it into each pid and url, so the first upload
     * answers pid1 and the second pid2.
     */
    private int uploads;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(new Dispatcher() {
            @Override
            public synchronized MockResponse dispatch(RecordedRequest request) {
                // Any other path answers 404 and leaves the counter unchanged.
                if (!request.getPath().startsWith("/picture/upload")) {
                    return new MockResponse().setResponseCode(404);
                }
                uploads++;
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"pid\":\"pid" + uploads + "\",\"url\":\"http://img/"
                        + uploads + "\",\"width\":1,\"height\":1}}");
            }
        });
        TestSupport.addBackCamera();
        PrefUtils.putBoolean(CameraPreference.KEY_ALREADY_AUTO_SHOW_GUIDE, true);
    }

    @After
    public void tearDown() throws Exception {
        ShadowCamera.clearCameraInfo();
        // The detector SDK is released after each test, so its static state does not carry into
        // the next test's wait on getSDKState.
        ZYBLiveImageDetectTool.releaseSDK();
        TestSupport.stopServer(server);
    }

    @Test
    public void pageGetsTheQrTextAndBothPicturesOfAStablePage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Camera permission is granted before the page call, so no permission dialog stands in the
        // way of the flow.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HybridWebView page = new HybridWebView(host);
        // The page asks for one QR code and pages 3 and 4, and names cb as the callback that later
        // receives the reply.
        HybridBridgeTest.callFromPage(page, "takeImage",
                "{\"qrcode_strs\":[\"KQYS-0312\"],\"pages\":[3,4],\"plan_id\":\"plan7\"}", "cb");
        // The camera screen must have been started for a result; its requestCode is passed back to
        // the page later so the page can match the result to this call.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(YKCameraActivity.class.getName(), request.intent.getComponent().getClassName());

        YKCameraActivity camera = Robolectric.buildActivity(YKCameraActivity.class, request.intent).setup().get();
        // openPreview creates the preview surface and returns a device that is already previewing,
        // which invokePreviewCallback needs.
        Camera device = ReadCameraFlowTest.openPreview(camera);
        TestSupport.waitFor(() -> ZYBLiveImageDetectTool.getSDKState() == 0);
        assertEquals(0, ZYBLiveImageDetectTool.getSDKState());
        // detection starts three seconds after the screen shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The frame size follows CameraConfig.previewSize as the preview left it, so the buffer
        // matches what the callback reads.
        int w = CameraConfig.previewSize.x;
        int h = CameraConfig.previewSize.y;
        // NV21 needs w*h luma bytes plus half as many interleaved chroma bytes, so w*h*3/2 in all;
        // chroma of 128 means no colour.
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        // Luma draws a bright rectangle (230) on a dark border (25); for a 640 by 480 frame the
        // bright part covers x 81..559 and y 61..419.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                frame[y * w + x] = (byte) (x > w / 8 && x < w * 7 / 8 && y > h / 8 && y < h * 7 / 8 ? 230 : 25);
            }
        }
        // The same frame is fed up to 60 times, each round letting the app run 60 ms and moving
        // the looper clock on 700 ms (42 s at most), so the page looks still; the loop stops once
        // the screen finishes.
        for (int i = 0; i < 60 && !camera.isFinishing(); i++) {
            shadowOf(device).invokePreviewCallback(frame);
            TestSupport.runFor(60);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        // the corrected shot is kept for the page under a local id
        assertNotNull(LocalImageStore.INSTANCE.getLocalFile(result.getStringExtra("localId")));

        // Giving the result to the page under the original request code makes it reply to cb.
        page.onActivityResult(host, request.requestCode, Activity.RESULT_OK, result);
        JSONObject reply = new JSONObject(HybridBridgeTest.replyOf(shadowOf(page).getLastEvaluatedJavascript(), "cb"));
        // takeImage answers code 200 on success, while chooseImage below answers 0.
        assertEquals(200, reply.getInt("code"));
        JSONObject data = reply.getJSONObject("data");
        assertEquals("KQYS-0312", data.getString("qrcode_str"));
        assertTrue(data.getJSONObject("originalPic").getString("pid").startsWith("pid"));
        assertTrue(data.getJSONObject("correctPic").getString("pid").startsWith("pid"));
        // Different pids mean the original and corrected pictures were two separate uploads.
        assertTrue(!data.getJSONObject("originalPic").getString("pid").equals(data.getJSONObject("correctPic").getString("pid")));

        // the shot's local id stays cached: chooseImage hands it back without opening the camera again
        JSONObject chosen = new JSONObject(HybridBridgeTest.replyOf(HybridBridgeTest.callFromPage(page, "chooseImage",
                "{\"qrcode_strs\":[\"KQYS-0312\"],\"pages\":[3]}", "cb2"), "cb2"));
        assertEquals(0, chosen.getInt("code"));
        assertEquals(result.getStringExtra("localId"), chosen.getJSONObject("data").getJSONArray("local_ids").getString(0));
        assertEquals(null, shadowOf(host).getNextStartedActivityForResult());
    }
}
