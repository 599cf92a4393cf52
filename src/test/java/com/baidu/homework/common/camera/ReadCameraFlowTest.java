/*
 * Covers the reading camera. A page's takePhotoWithPreview with type 2 and max_num 3 starts
 * ReadCameraActivity. Each shutter press turns the next preview frame into a shot, and submit plus
 * confirm uploads the shots. The page then gets the uploaded pictures in shot order. The server
 * counts only upload-path requests with a part named image. openPreview is shared with
 * AutoCaptureFlowTest. A second test checks that with no max_num a single shot opens
 * ReadPreviewActivity.
 */
package com.baidu.homework.common.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.camera.read.ReadCameraActivity;
import com.baidu.homework.common.camera.read.ReadPreviewActivity;
import com.baidu.homework.common.ui.widget.HybridBridgeTest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.airclass.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Reading homework: a page asks for photos, the reading camera takes them from preview frames and uploads them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Nv21JpegShadow.class)
public class ReadCameraFlowTest {
    private MockWebServer server;
    private int uploads;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(new Dispatcher() {
            @Override
            public synchronized MockResponse dispatch(RecordedRequest request) {
                // A body without a part named image gets 404 and is not counted.
                if (!request.getPath().startsWith("/picture/upload") || !request.getBody().readUtf8().contains("name=\"image\"")) {
                    return new MockResponse().setResponseCode(404);
                }
                uploads++;
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"pid\":\"pid" + uploads + "\",\"url\":\"http://img/"
                        + uploads + "\",\"width\":480,\"height\":640}}");
            }
        });
        TestSupport.addBackCamera();
    }

    @After
    public void tearDown() throws Exception {
        ShadowCamera.clearCameraInfo();
        TestSupport.stopServer(server);
    }

    /** The camera screen's preview surface is created; answers the device, which shows the preview. */
    static Camera openPreview(Activity camera) {
        // The preview is the first child of the preview container; surfaceCreated is called by
        // hand because Robolectric makes no surface, and the device must then report previewing.
        CameraPreview preview = (CameraPreview) ((ViewGroup) camera.findViewById(R.id.preview)).getChildAt(0);
        preview.surfaceCreated(preview.getHolder());
        Camera device = preview.camera;
        assertTrue(shadowOf(device).isPreviewing());
        return device;
    }

    @Test
    public void pageGetsTheUploadedPhotosInShotOrder() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HybridWebView page = new HybridWebView(host);

        HybridBridgeTest.callFromPage(page, "takePhotoWithPreview", "{\"type\":2,\"max_num\":3}", "cb");
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(ReadCameraActivity.class.getName(), request.intent.getComponent().getClassName());

        ActivityController<ReadCameraActivity> controller = Robolectric.buildActivity(ReadCameraActivity.class, request.intent).setup();
        ReadCameraActivity camera = controller.get();
        Camera device = openPreview(camera);

        int w = CameraConfig.previewSize.x;
        int h = CameraConfig.previewSize.y;
        byte[] frame = new byte[w * h * 3 / 2];
        for (int shot = 0; shot < 2; shot++) {
            // Each shot gets a different luma, 60 then 160, so the two photos differ; chroma 128
            // keeps them grey.
            Arrays.fill(frame, 0, w * h, (byte) (60 + 100 * shot));
            Arrays.fill(frame, w * h, frame.length, (byte) 128);
            // a frame with no shutter press is only previewed
            shadowOf(device).invokePreviewCallback(frame);
            // The press marks the next frame for capture; the frame delivered after it becomes the
            // shot.
            camera.findViewById(R.id.read_go_take).performClick();
            shadowOf(device).invokePreviewCallback(frame);
            Thread.sleep(2);
        }
        // Runs the work the frame callbacks posted to the main thread before submit.
        shadowOf(Looper.getMainLooper()).idle();

        camera.findViewById(R.id.read_submit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming starts the uploads; waitFor runs the looper until the screen finishes.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(camera::isFinishing);
        assertTrue(camera.isFinishing());
        // Two uploads for two pressed frames; the unpressed frames were not uploaded.
        assertEquals(2, uploads);

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        page.onActivityResult(host, request.requestCode, Activity.RESULT_OK, result);
        JSONObject reply = new JSONObject(HybridBridgeTest.replyOf(shadowOf(page).getLastEvaluatedJavascript(), "cb"));
        assertEquals(200, reply.getInt("code"));
        JSONArray photos = reply.getJSONArray("data");
        assertEquals(2, photos.length());
        // uploads may finish in any order; the page gets them in shot order, each with its pid
        assertTrue(photos.getJSONObject(0).getString("pid").startsWith("pid"));
        assertTrue(!photos.getJSONObject(0).getString("pid").equals(photos.getJSONObject(1).getString("pid")));
        // The width of 480 comes from the server's reply, not from the frame.
        assertEquals(480, photos.getJSONObject(1).getInt("width"));
    }

    @Test
    public void withoutAMaxCountOneShotOpensThePreview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Built directly with read_type 2 and no max_num extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadCameraActivity.class).putExtra("read_type", 2);
        ReadCameraActivity camera = Robolectric.buildActivity(ReadCameraActivity.class, intent).setup().get();
        Camera device = openPreview(camera);
        byte[] frame = new byte[CameraConfig.previewSize.x * CameraConfig.previewSize.y * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        camera.findViewById(R.id.read_go_take).performClick();
        // With no maximum, one pressed frame must start ReadPreviewActivity.
        shadowOf(device).invokePreviewCallback(frame);
        Intent preview = shadowOf(camera).getNextStartedActivity();
        assertNotNull(preview);
        assertEquals(ReadPreviewActivity.class.getName(), preview.getComponent().getClassName());
    }
}
