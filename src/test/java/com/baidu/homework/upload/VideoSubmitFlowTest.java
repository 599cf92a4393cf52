/*
 * Runs a page's media_chooseVideo call through the picker result, the preview, the transcode and
 * the uploads against a mock server. The distribute API answers with an upload address that points
 * back at the server's own /cos path, and a fileID built from the type query parameter. The /cos
 * handler takes the multipart key from each upload, records it and replies 204 with a Location.
 * PageView records every answer sent to the page, and Robolectric shadows supply video durations,
 * a cover frame and disk space. pickVideo relies on the activity and page that setUp builds.
 */
package com.baidu.homework.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.activity.ChooseVideoAgainActivity;
import com.baidu.homework.activity.VideoPreviewActivity;
import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.lib_deer_function.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A page's media_chooseVideo: the picker's video is previewed, transcoded and uploaded (cover image,
 * then video) to the storage address the server hands out, and the page gets both URLs; a video
 * that is too long leads to the "choose again" screen; a failed transcode shows the failure dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSubmitFlowTest {
    private MockWebServer server;
    /**
     * Keys in the order they were uploaded; the first test expects the cover image before the
     * video.
     */
    private final List<String> uploadedKeys = new ArrayList<>();
    private Activity webActivity;
    private PageView page;

    /** The page: records what native code answers to its callbacks. */
    static class PageView extends HybridWebView {
        /**
         * Each entry is the callback name, a space and the value passed to it.
         */
        final List<String> answers = new ArrayList<>();

        PageView(Context context) {
            super(context);
        }

        @Override
        public void callJsFunction(String name, String jsValue) {
            answers.add(name + " " + jsValue);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(request -> {
            // The fileID is the type followed by /f1; the first test expects the uploaded keys
            // speech_auth/f1.jpg and speech_auth/f1.mp4.
            if (request.getPath().startsWith("/logistics/distribute/api")) {
                String type = request.getRequestUrl().queryParameter("type");
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"addr\":\"" + server.url("/cos") + "\",\"fileID\":\""
                        + type + "/f1\",\"policy\":\"p\",\"q-sign-algorithm\":\"sha1\",\"q-ak\":\"ak\",\"q-key-time\":\"1;2\","
                        + "\"q-signature\":\"sig\",\"x-cos-security-token\":\"tok\"}}");
            }
            if (request.getPath().equals("/cos")) {
                // Finds the multipart part named key, skips its other header lines up to the blank
                // line and captures the first body line: a key header, a blank line, then
                // speech_auth/f1.jpg gives speech_auth/f1.jpg.
                Matcher m = Pattern.compile("name=\"key\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]+)").matcher(request.getBody().readUtf8());
                if (!m.find()) {
                    // An upload with no key part is refused with 400 and records nothing.
                    return new MockResponse().setResponseCode(400);
                }
                uploadedKeys.add(m.group(1));
                // The Location holds the file URL that the page's answer later carries.
                return new MockResponse().setResponseCode(204).setHeader("Location", server.url("/files/" + m.group(1)));
            }
            return new MockResponse().setResponseCode(404);
        });

        Context app = RuntimeEnvironment.getApplication();
        // Grants storage permissions up front, so the flow does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers 200000 total, free and available blocks for each cache directory; the external
        // cache can be null, and then it is skipped.
        for (File dir : new File[]{app.getCacheDir(), app.getExternalCacheDir()}) {
            if (dir != null) {
                ShadowStatFs.registerStats(dir, 200000, 200000, 200000);
            }
        }
        webActivity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new PageView(webActivity);
    }

    @After
    public void tearDown() throws IOException {
        TestSupport.stopServer(server);
    }

    private File video(String name, int durationMs) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are only a placeholder; the length comes from the metadata registered
            // below.
            out.write(("video bytes of " + name).getBytes("UTF-8"));
        }
        addVideoInfo(file.getAbsolutePath(), durationMs);
        return file;
    }

    /**
     * Gives the path the same duration for both MediaMetadataRetriever and MediaPlayer, plus an
     * 8×8 frame at time 0.
     */
    private static void addVideoInfo(String path, int durationMs) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    private Intent pickVideo(File file) {
        // maxDuration is 60 seconds, and the uniqueId u-1 comes back in the final answer.
        page.handleCall("media_chooseVideo", "{\"maxDuration\":60,\"extra\":{\"uniqueId\":\"u-1\"}}", "onVideo");
        Intent picker = shadowOf(webActivity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // 111 is the picker's request code, the same one the choose-again screen uses.
        page.onActivityResult(webActivity, 111, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The activity started after the pick: the preview, or the choose-again screen for a video
        // that is too long.
        return shadowOf(webActivity).getNextStartedActivity();
    }

    @Test
    public void chosenVideoIsPreviewedTranscodedAndUploaded() throws Exception {
        File file = video("lesson.mp4", 30000);
        // The transcode writes to the path in this static field, so metadata is registered there
        // too and the output also reads as 30 seconds.
        Field field = VideoCompressTask.class.getDeclaredField("compressedFile");
        field.setAccessible(true);
        File compressed = (File) field.get(null);
        addVideoInfo(compressed.getAbsolutePath(), 30000);

        Intent preview = pickVideo(file);
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), preview.getStringExtra("video_path"));
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // 30000 ms is shown as 00:30.
        assertEquals("00:30", ((TextView) activity.findViewById(R.id.count_down_tv)).getText().toString());

        activity.findViewById(R.id.submit_video_tv).performClick();
        // Uploads run in the background, so poll until the page has an answer.
        TestSupport.waitFor(() -> !page.answers.isEmpty());

        // The replace gives [speech_auth/f1.jpg, speech_auth/f1.mp4]: the cover went up before the
        // video.
        assertEquals("[f1.jpg, f1.mp4]".replace("f1", "speech_auth/f1"), uploadedKeys.toString());
        assertEquals(1, page.answers.size());
        String answer = page.answers.get(0);
        assertTrue(answer, answer.startsWith("onVideo "));
        JSONObject reply = new JSONObject(answer.substring("onVideo ".length()));
        assertEquals(200, reply.getInt("code"));
        assertEquals(server.url("/files/speech_auth/f1.jpg").toString(), reply.getJSONObject("data").getString("imageUrl"));
        assertEquals(server.url("/files/speech_auth/f1.mp4").toString(), reply.getJSONObject("data").getString("videoUrl"));
        assertEquals("u-1", reply.getJSONObject("data").getString("uniqueId"));
        // The progress bar must stand at 200 once the uploads are done.
        assertEquals(200, ((ProgressBar) activity.findViewById(R.id.task_progress_bar)).getProgress());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tooLongVideoAsksToChooseAgain() throws Exception {
        // 61000 ms is over the 60-second maxDuration, so the choose-again screen opens instead of
        // the preview.
        Intent again = pickVideo(video("long.mp4", 61000));
        assertEquals(ChooseVideoAgainActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("show_type", 0));
        ChooseVideoAgainActivity activity = Robolectric.buildActivity(ChooseVideoAgainActivity.class, again).setup().get();
        assertEquals("请选择小于5分钟的视频", ((TextView) activity.findViewById(R.id.show_content_text)).getText().toString());

        // choosing again: a video of the right length goes on to the preview
        activity.findViewById(R.id.choose_again_text).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The new picker uses the same request code 111 as the page's.
        assertEquals(111, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video("short.mp4", 20000))));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void failedTranscodeShowsTheFailureDialog() throws Exception {
        // Metadata is registered for this path, but no file is written there, so the transcode of
        // it fails.
        String missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4").getAbsolutePath();
        addVideoInfo(missing, 10000);
        // Opens the preview directly, with the answer going to the page's onVideo callback.
        VideoPreviewActivity.launcher.launch(webActivity, missing, new HybridWebView.WebCallback("onVideo", page));
        Intent preview = shadowOf(webActivity).getNextStartedActivity();
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().get();

        activity.findViewById(R.id.submit_video_tv).performClick();
        // The dialog appears after background work, so poll for it.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        assertEquals("视频提交失败，请重新提交", shadowOf(dialog).getMessage().toString());
        // The failed transcode means nothing was uploaded.
        assertTrue(uploadedKeys.isEmpty());

        // leaving the screen with nothing submitted tells the page so
        activity.onBackPressed();
        // Going back with nothing submitted sends the page code -1 and a message.
        JSONObject reply = new JSONObject(page.answers.get(0).substring("onVideo ".length()));
        assertEquals(-1, reply.getInt("code"));
        assertEquals("未提交，用户手动返回", reply.getString("msg"));
        assertTrue(activity.isFinishing());
    }
}
