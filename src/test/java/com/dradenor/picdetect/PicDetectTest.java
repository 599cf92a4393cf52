/*
 * Tests picture detection around the SDK that ZYBLiveImageDetectTool holds. Frames are synthetic
 * NV21 images built by frame, and init starts the SDK, waits for state 0 and sets the preview
 * size. tearDown releases the SDK after every test, including the one that never initialised it.
 * Results are observed through a detection callback, a local upload server and the collected nlog
 * lines.
 */
package com.dradenor.picdetect;

import static com.baidu.homework.base.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.camera.CameraConfig;
import com.baidu.homework.common.camera.PicDetectManager;
import com.dradenor.picdetect.bean.DetectResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Picture detection's rules around the SDK: no detection after release, the rejected-frame upload, plan statistics. */
@RunWith(RobolectricTestRunner.class)
public class PicDetectTest {
    /**
     * The frame size is shared by frame and by the preview size set in init, so frames are read
     * with the width and height they were built with.
     */
    private static final int W = 64;
    private static final int H = 48;

    @After
    public void tearDown() {
        ZYBLiveImageDetectTool.releaseSDK();
    }

    /** A dark frame with a bright page from (left, top) to (right, bottom). */
    public static byte[] frame(int left, int top, int right, int bottom) {
        // NV21 holds W*H luma bytes followed by W*H/2 interleaved chroma bytes: 64 by 48 gives
        // 3072 plus 1536, which is 4608 bytes.
        byte[] nv21 = new byte[W * H * 3 / 2];
        // A chroma value of 128 is neutral, so the image is grey and only the luma plane carries
        // the page.
        Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Both bounds are inclusive: frame(10, 8, 53, 39) lights columns 10 to 53 and rows
                // 8 to 39, which is 44 by 32 pixels at luma 220 on a background of 20.
                nv21[y * W + x] = (byte) (x >= left && x <= right && y >= top && y <= bottom ? 220 : 20);
            }
        }
        return nv21;
    }

    private static void init(String... qr) throws InterruptedException {
        ZYBLiveImageDetectTool.initSDK(RuntimeEnvironment.getApplication(), qr);
        // initSDK completes on its own time, so the tests poll until the state reads 0 before they
        // detect anything.
        waitFor(() -> ZYBLiveImageDetectTool.getSDKState() == 0);
        CameraConfig.previewSize.set(W, H);
    }

    @Test
    public void afterReleaseDetectionFails() throws Exception {
        init("KQYS-0312");
        ZYBLiveImageDetectTool.releaseSDK();
        // A one-element array lets the anonymous callback set a flag that the lambda below polls,
        // since captured locals must be effectively final.
        final boolean[] failed = new boolean[1];
        PicDetectManager.getInstance().detectPicture(frame(10, 8, 53, 39), new PicDetectManager.DetectCallback() {
            @Override
            public void onDetectError() {
                failed[0] = true;
            }

            @Override
            public void onDetectSuccess(DetectResult detectResult) {
            }
        });
        waitFor(() -> failed[0]);
    }

    @Test
    public void aRejectedFrameIsUploadedAsAnEncodedJpeg() throws Exception {
        // The server is started here rather than in a shared setup, because only this test
        // uploads; the finally block stops it even when an assertion fails.
        okhttp3.mockwebserver.MockWebServer server = TestSupport.startServer(
                request -> new okhttp3.mockwebserver.MockResponse().setBody("{\"errNo\":0,\"data\":{\"PicUrl\":\"u\",\"Pid\":\"p\"}}"));
        try {
            PicDetectManager.getInstance().uploadUnqualifiedPicture(RuntimeEnvironment.getApplication(), frame(10, 8, 53, 39), W, H);
            okhttp3.mockwebserver.RecordedRequest request = server.takeRequest(3, java.util.concurrent.TimeUnit.SECONDS);
            assertNotNull(request);
            assertTrue(request.getPath().startsWith("/whale/common/upload/correct"));
            String body = request.getBody().readUtf8();
            // Keeps only the value of the content form field, the text after "content=" up to the
            // next ampersand.
            String content = body.replaceAll(".*content=([^&]*).*", "$1");
            // the form value is the Base64 of the frame's JPEG, URL-encoded once
            String base64 = java.net.URLDecoder.decode(content, "UTF-8");
            byte[] jpeg = android.util.Base64.decode(base64, android.util.Base64.NO_WRAP);
            // 0xFF 0xD8 is the JPEG start-of-image marker, which shows that the NV21 frame was
            // encoded rather than sent raw.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
            assertTrue(body.contains("type=1"));
        } finally {
            TestSupport.stopServer(server);
        }
    }

    @Test
    public void planStatisticsAreReportedWithThePictureOnceThenCleared() {
        PicDetectManager.getInstance().setPlanInfo("100", "200", "plan7");
        PicDetectManager.getInstance().reportStatistics("pid1");
        // A second report with no new plan info logs empty start, terminal and plan fields, so the
        // plan is attached to one report only while the picture id is still logged.
        PicDetectManager.getInstance().reportStatistics("pid2");
        // All captured nlog lines are joined so that one contains check searches all of them, and
        // the assertion message shows them on failure.
        String all = String.join("\n", TestSupport.logs("nlog"));
        assertTrue(all, all.contains("Start_time, 100, terminal_time, 200, Plan_id, plan7, Pic_id, pid1"));
        assertTrue(all, all.contains("Start_time, , terminal_time, , Plan_id, , Pic_id, pid2"));
    }
}
