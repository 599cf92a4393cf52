/*
 * Drives the flowerAudioRecord page call end to end in a mixed room against a local mock server:
 * recording over a background sound, the saved MP3's header, playback and upload. setUp answers
 * the room's entry requests and the two upload steps. The upload handler measures the MP3 part of
 * the multipart body into a field that the test later compares with the saved file. Each page call
 * gets an immediate code 200 reply, and later codes arrive as scripts the page evaluates, which
 * code() polls for a given callback.
 */
package com.dradenor.yike.mvp.actions;

import static com.baidu.homework.common.ui.widget.HybridBridgeTest.callFromPage;
import static com.baidu.homework.common.ui.widget.HybridBridgeTest.replyOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.voice.VoiceEvaluationTest.Tone;
import com.dradenor.yike.mvp.mix.MixRoomEntry;
import com.dradenor.yike.mvp.record.RecordActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** flowerAudioRecord: a page in the mixed room records the student's voice, plays it back and uploads it. */
@RunWith(RobolectricTestRunner.class)
public class FlowerAudioRecordTest {
    static final int COURSE = 61;
    static final int LESSON = 62;
    MockWebServer server;
    /**
     * Written by the server's thread and read by the test thread, hence volatile; it stays 0
     * unless an upload naming the expected object carries a frame that passes the checks below.
     */
    volatile int uploadedMp3Bytes;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(request -> {
            String path = request.getPath();
            Buffer body = request.getBody();
            if (path.startsWith("/liveui/student/classroom/preloading")) {
                return MixRoomEntry.preloading(LESSON);
            }
            if (path.startsWith("/liveui/student/classroom/initroom")) {
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"courseInfo\":{\"courseId\":" + COURSE + ",\"lessonId\":" + LESSON
                        + ",\"curLiveRoomId\":66},\"roomInfo\":[{\"liveRoomId\":66,\"lessonStatus\":1}],"
                        + "\"studentInfo\":{\"groupInfos\":{\"userList\":[{\"studentUid\":1001,\"studentName\":\"me\"}]}}}}");
            }
            if (path.startsWith("/liveui/student/classroom/signalrecover")) {
                return MixRoomEntry.signalRecover(1);
            }
            if (path.startsWith("/liveui/student/classroom/signalrestore")) {
                return MixRoomEntry.signalRestore("");
            }
            // clone() reads a copy and leaves the body buffer unread, so the file-upload branch
            // below can still read it in full.
            String text = body.clone().readUtf8();
            if (path.startsWith("/liveui/upload/credentials") && text.contains("bizType=aiphrase")) {
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"bucket\":\"voice\",\"object\":\"o-" + COURSE + "-" + LESSON + "\"}}");
            }
            if (path.startsWith("/liveui/upload/file") && text.contains("o-" + COURSE + "-" + LESSON)) {
                // the file part: MPEG audio frames from after the part's blank line to the closing boundary
                String all = body.readString(java.nio.charset.StandardCharsets.ISO_8859_1);
                // indexOf returns -1 when no blank line is followed by a 0xff byte, which gives
                // start 3; the start > 3 test below then rejects the body.
                int start = all.indexOf("\r\n\r\n\u00ff") + 4;
                // The byte after the 0xff must have its top three bits set, the same frame-sync
                // pattern that is checked on the saved file.
                if (start > 3 && (all.charAt(start + 1) & 0xe0) == 0xe0) {
                    // Counts from the frame's first byte to the last CRLF-dash boundary: a file
                    // part of N bytes that ends just before "\r\n--boundary--" gives exactly N.
                    uploadedMp3Bytes = all.lastIndexOf("\r\n--") - start;
                }
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{}}");
            }
            return new MockResponse().setResponseCode(404);
        });
        MixRoomEntry.prepare();
        // the microphone hears a 440 Hz tone, at the pace of a real one
        ShadowAudioRecord.setSourceProvider(record -> new Tone());
    }

    @After
    public void tearDown() throws Exception {
        ShadowAudioRecord.clearSource();
        TestSupport.stopServer(server);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestSupport.waitFor(condition, Duration.ofMillis(50));
    }

    private static int code(HybridWebView page, String callback) {
        String script = shadowOf(page).getLastEvaluatedJavascript();
        try {
            // Yields 0 until the last evaluated script calls this callback, so waitFor keeps
            // polling; a script for another callback evaluated afterwards hides an earlier reply.
            return script != null && script.contains("window[\"" + callback + "\"]") ? new JSONObject(replyOf(script, callback)).getInt("code") : 0;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static String flower(HybridWebView page, String params, String callback) throws Exception {
        return replyOf(callFromPage(page, "flowerAudioRecord", params, callback), callback);
    }

    @Test
    public void voiceIsRecordedPlayedBackAndUploaded() throws Exception {
        RecordActivity room = Robolectric.buildActivity(RecordActivity.class, MixRoomEntry.enter(COURSE, LESSON, Duration.ofMillis(50))).setup().get();
        HybridWebView page = new HybridWebView(room);
        room.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));

        // record for at most a second over the page's background sound
        File background = new File(room.getCacheDir(), "bg.mp3");
        // A one-byte file, so that the path exists; its playing length comes from the media info
        // registered next.
        Files.write(background.toPath(), new byte[]{1});
        // The shadow player treats this path as 5000 ms long with no preparation delay, longer
        // than the one-second timeMax, so the time limit stops the recording before the sound
        // ends.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(background.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        assertEquals("{\"code\":200}", flower(page, "{\"type\":1,\"timeMax\":1,\"backgroundSoundPath\":\"file:\\/\\/" + background + "\"}", "rec"));
        // the time limit ends it; the page hears when the MP3 is saved
        waitFor(() -> code(page, "rec") == 201);
        // The saved file is named from the course and lesson, here flower_61_62.mp3.
        File mp3 = new File(room.getCacheDir(), "flower_" + COURSE + "_" + LESSON + ".mp3");
        byte[] head = Files.readAllBytes(mp3.toPath());
        // A first byte of 0xff and a second byte with its top three bits set mark an MPEG audio
        // frame at the start of the file.
        assertTrue(head.length > 0 && (head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0);

        // played back to the end
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(300, 0));
        assertEquals("{\"code\":200}", flower(page, "{\"type\":3}", "play"));
        waitFor(() -> code(page, "play") == 203);

        // submitted: uploaded to the place the server gave
        assertEquals("{\"code\":200}", flower(page, "{\"type\":5}", "up"));
        waitFor(() -> code(page, "up") == 202);
        // The reply's data field is itself a JSON string, so it is parsed a second time to read
        // bucket and filename.
        JSONObject where = new JSONObject(new JSONObject(replyOf(shadowOf(page).getLastEvaluatedJavascript(), "up")).getString("data"));
        assertEquals("voice", where.getString("bucket"));
        assertEquals("o-" + COURSE + "-" + LESSON, where.getString("filename"));
        // The upload carried the whole saved file: its MP3 part is as long as the file read back
        // above.
        assertEquals(head.length, uploadedMp3Bytes);
    }
}
