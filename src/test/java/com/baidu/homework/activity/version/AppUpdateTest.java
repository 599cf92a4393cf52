/*
 * Tests the update check and the APK download against a fresh local server per test. Its
 * dispatcher serves three things. The upgrade endpoint reads triggerSource from the request body
 * and offers task 5 with a title naming that source. /app.apk honours a "bytes=N-" Range with
 * status 206 and the rest of APK. /whole.apk ignores Range and sends chunked data. The tests cover
 * the dialog and the skipping of an ignored update, and how ApkDownloader resumes, or starts over,
 * from the progress ApkInstallInfo saved.
 */
package com.baidu.homework.activity.version;

import static com.baidu.homework.base.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.homework.activity.live.update.ApkInstallInfo;
import com.baidu.homework.activity.version.download.ApkDownloader;
import com.baidu.homework.activity.version.download.DownloadRegistry;
import com.baidu.homework.base.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The update check against the upgrade endpoint, its dialog, and the resumable APK download. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * 36 ASCII characters, so bytes and characters match and a Range offset equals a substring
     * index; the first 10 are "0123456789".
     */
    private static final String APK = "0123456789abcdefghijklmnopqrstuvwxyz";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(request -> {
            String path = request.getPath();
            if (path.startsWith("/tethysui/switch/upgrade")) {
                // the update offered to every trigger source
                String body = request.getBody().readUtf8();
                // Replaces the whole body with the digits after triggerSource=, so a body
                // containing "triggerSource=1" gives "1"; a body without it stays unchanged.
                String source = body.replaceAll(".*triggerSource=(\\d+).*", "$1");
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"match\":1,\"updateInfo\":{\"taskId\":5,"
                        + "\"forceUpdate\":0,\"title\":\"New version for " + source + "\",\"content\":\"Fixes\",\"url\":\""
                        + server.url("/app.apk") + "\"}}}");
            }
            if (path.equals("/whole.apk")) {
                // a server that ignores the Range and sends no Content-Length
                return new MockResponse().setChunkedBody(APK, 8);
            }
            if (path.equals("/app.apk")) {
                String range = request.getHeader("Range");
                // "bytes=10-" gives 10, a 206 and the last 26 characters. No header, or
                // "bytes=0-", gives a 200 with the whole body. A Range in any other form makes
                // parseInt throw.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
                return new MockResponse().setResponseCode(from == 0 ? 200 : 206)
                        .setBody(new Buffer().writeUtf8(APK.substring(from)));
            }
            return new MockResponse().setResponseCode(404);
        });
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
    }

    @Test
    public void checkShowsTheDialogAndClosingIgnoresTheUpdateForToday() throws Exception {
        // checkUpdate takes no activity, so a resumed one is set up first and finished at the end.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Trigger source 1, hence the expected title "New version for 1".
        AppUpdateManager2.checkUpdate(1, true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("New version for 1", ((TextView) dialog.findViewById(com.syronix.airclass.R.id.live_update_title)).getText().toString());
        // takeRequest returns the request already recorded; it does not send one.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertTrue(request.getPath().startsWith("/tethysui/switch/upgrade"));

        dialog.findViewById(com.syronix.airclass.R.id.live_update_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the dialog stores the offered task's id, 5 from the reply, which marks that
        // update as ignored.
        assertEquals(5, AppUpdateTaskStore.getTaskId());

        // a silent check the same day offers the ignored update no more
        AppUpdateManager2.checkUpdate(1, true);
        // The second check still reaches the server, so the dialog is kept away on the app side
        // after the reply.
        assertNotNull(server.takeRequest(1, TimeUnit.SECONDS));
        TestSupport.runFor(4000);
        // After 4000 ms the latest dialog is still the first one, so no new dialog was shown.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        activity.finish();
    }

    private String downloadApk(File target) throws Exception {
        return downloadApk(target, "/app.apk");
    }

    private String downloadApk(File target, String path) throws Exception {
        // Index 0 means finished and index 1 means succeeded; onFailure sets only index 0, so the
        // wait ends and the assertion then fails.
        final boolean[] result = new boolean[2];
        ApkDownloader.download(target, server.url(path).toString(), new DownloadRegistry.DownloadListener() {
            @Override
            public void onSuccess() {
                result[0] = result[1] = true;
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure() {
                result[0] = true;
            }
        });
        waitFor(() -> result[0]);
        assertTrue(result[1]);
        // Returns the file's whole content, so a resume that appended to the wrong offset shows up
        // as a mismatch with APK.
        return new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void downloadResumesFromTheSavedBytes() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update.apk");
        Files.write(target.toPath(), APK.substring(0, 10).getBytes(StandardCharsets.UTF_8));
        // The file holds exactly the first 10 bytes and the saved progress says 10, so the two
        // agree and the download can resume.
        ApkInstallInfo.storeDownloadProgress(10);
        assertEquals(APK, downloadApk(target));
        // The client asked for the rest from byte 10, and the 26 bytes received complete the file.
        assertEquals("bytes=10-", server.takeRequest(1, TimeUnit.SECONDS).getHeader("Range"));
        // Progress is reset to 0 after a completed download.
        assertEquals(0L, (long) ApkInstallInfo.getDownloadProgress());

        // saved bytes without the file: the download starts over
        target.delete();
        ApkInstallInfo.storeDownloadProgress(10);
        assertEquals(APK, downloadApk(target));
        // Saved progress without the file is not trusted, so the request starts at byte 0.
        assertEquals("bytes=0-", server.takeRequest(1, TimeUnit.SECONDS).getHeader("Range"));
    }

    @Test
    public void aWholeReplyWithoutLengthReplacesTheSavedBytes() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update.apk");
        Files.write(target.toPath(), APK.substring(0, 10).getBytes(StandardCharsets.UTF_8));
        ApkInstallInfo.storeDownloadProgress(10);
        // A resume request gets the whole 36 bytes back, so the result must replace the saved 10
        // bytes rather than append to them, which would give 46.
        assertEquals(APK, downloadApk(target, "/whole.apk"));
    }
}
