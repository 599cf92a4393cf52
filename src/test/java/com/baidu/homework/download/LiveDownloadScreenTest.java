/*
 * Runs the lesson download activity against a mock file server, using a minimal subclass whose
 * download view and step listener append strings to a shared events list. runScreen stores the
 * JSON that the subclass turns into LiveDownloadInfo, sets up the activity and waits until the
 * downloading step completes or fails. One test downloads two files and checks progress, step
 * events and file contents. The other gives an ftp URL and expects the step to fail with a
 * BLOCK_301 block. setUp clears the shared events before each run.
 */
package com.baidu.homework.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.download.base.event.DownloadErrorCode;
import com.baidu.homework.download.base.info.LiveDownloadInfo;
import com.baidu.homework.download.base.presenter.LiveDownloadBasePresenter;
import com.baidu.homework.download.base.step.DownloadStep;
import com.baidu.homework.download.base.step.DownloadView;
import com.baidu.homework.download.base.step.StepListener;
import com.baidu.homework.download.base.step.view.StepViewModel;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.google.gson.Gson;
import com.syronix.down.control.task.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The lesson download screen: its presenter downloads every file and reports progress and steps. */
@RunWith(RobolectricTestRunner.class)
public class LiveDownloadScreenTest {
    /**
     * Static because Robolectric builds the activity, which has no reference to the test instance.
     */
    static final List<String> events = new ArrayList<>();
    /**
     * Read by createDownloader, so it must be set before the activity is built.
     */
    static String infoJson;
    private MockWebServer server;

    /** The smallest download screen: no permissions to ask, a view and a step reporter that record. */
    public static class LessonDownloadActivity extends LiveDownloadBaseActivity {
        @Override
        public String[] getPermissions() {
            // An empty list means no permission prompt before downloading starts.
            return new String[0];
        }

        @Override
        public LiveRoomDialog createExitDialog() {
            return null;
        }

        @Override
        public LiveDownloadInfo createDownloader() {
            // Gson maps the courseId, lessonId and downloadList entries of the JSON onto
            // LiveDownloadInfo.
            return new Gson().fromJson(infoJson, LiveDownloadInfo.class);
        }

        @Override
        public DownloadView createDownloadParams() {
            return new DownloadView() {
                @Override
                public void attachToContainer(ViewGroup viewGroup) {
                }

                @Override
                public void onPrepare() {
                }

                @Override
                public void updateSpeed(long speed, String speedText) {
                }

                @Override
                public void updateProgress(int progress) {
                    // Recorded so the test can check that the last progress update is 100.
                    events.add("progress " + progress);
                }

                @Override
                public void showDownloadBlockUI(DownloadErrorCode errorCode, DownloadTask taskInfo, Exception exception) {
                    // Records the block's error code, such as BLOCK_301 in the failing test.
                    events.add("blocked " + errorCode);
                }

                @Override
                public void setStepView(StepViewModel stepViewModel) {
                }
            };
        }

        @Override
        public LiveDownloadBasePresenter createPresenter() {
            // An anonymous subclass with no overrides, so the base presenter's download logic runs
            // unchanged.
            return new LiveDownloadBasePresenter() {
            };
        }

        @Override
        public StepListener createStepReporter() {
            return new StepListener() {
                @Override
                public void onStepStart(DownloadStep step) {
                    events.add("start " + step);
                }

                @Override
                public void onStepFail(DownloadStep step, String exception) {
                    events.add("fail " + step);
                }

                @Override
                public void onStepMessage(String message) {
                }

                @Override
                public void onStepComplete(DownloadStep step) {
                    events.add("complete " + step);
                }
            };
        }
    }

    @Before
    public void setUp() throws Exception {
        events.clear();
        // Paths under /files/ answer with "content of " plus the path, such as "content of
        // /files/a"; anything else gets a 404.
        server = TestSupport.startServer(request -> request.getPath().startsWith("/files/")
                ? new MockResponse().setBody("content of " + request.getPath()) : new MockResponse().setResponseCode(404));
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
    }

    private static void runScreen(String json) throws InterruptedException {
        infoJson = json;
        Robolectric.buildActivity(LessonDownloadActivity.class).setup();
        // Either outcome ends the wait, so the failing test does not wait for a completion that
        // never comes.
        TestSupport.waitFor(() -> events.contains("complete STEP_ID_DOWNLOADING") || events.contains("fail STEP_ID_DOWNLOADING"));
    }

    @Test
    public void downloadsEveryFileAndCompletesTheStep() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File a = new File(dir, "lesson/a.zip");
        File b = new File(dir, "lesson/b.zip");
        runScreen("{\"courseId\":1,\"lessonId\":2,\"downloadList\":["
                + "{\"url\":\"" + server.url("/files/a") + "\",\"filePath\":\"" + a + "\"},"
                + "{\"url\":\"" + server.url("/files/b") + "\",\"filePath\":\"" + b + "\"}]}");
        assertTrue(events.toString(), events.contains("start STEP_ID_DOWNLOADING"));
        assertTrue(events.toString(), events.contains("complete STEP_ID_DOWNLOADING"));
        // The event before the last one must be progress 100.
        assertEquals("progress 100", events.get(events.size() - 2));
        // Each file holds exactly the body served for its own path.
        assertEquals("content of /files/a", new String(Files.readAllBytes(a.toPath())));
        assertEquals("content of /files/b", new String(Files.readAllBytes(b.toPath())));
    }

    @Test
    public void aTaskWithoutAnAddressBlocksTheDownload() throws Exception {
        // The only task uses an ftp URL, which the screen must report as a failed downloading step
        // and a BLOCK_301 block.
        runScreen("{\"courseId\":1,\"lessonId\":2,\"downloadList\":[{\"url\":\"ftp://x/a\",\"filePath\":\"/tmp/a\"}]}");
        assertTrue(events.toString(), events.contains("fail STEP_ID_DOWNLOADING"));
        assertTrue(events.toString(), events.contains("blocked BLOCK_301"));
    }
}
