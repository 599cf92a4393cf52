/*
 * Writes seeded random bytes to a temporary .mp3 file, lets the recorder replay that file and
 * gathers every byte its listener receives, then compares them with what was written. A latch that
 * the stop callback releases makes the comparison wait until the recorder reports it has finished,
 * and fails the test after ten seconds.
 */
package com.dradenor.voice.audio_source.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Replaying a recorded file hands on exactly its bytes, whatever the file's length. */
@RunWith(RobolectricTestRunner.class)
public class Mp3FileRecorderTest {

    /**
     * Seeding Random with the length gives the same content on every run for a given length, so a
     * failure reproduces; the written content is returned.
     */
    private byte[] replay(int length) throws Exception {
        byte[] content = new byte[length];
        new Random(length).nextBytes(content);
        File file = File.createTempFile("record", ".mp3");
        // Closing the stream before the recorder starts puts every byte in the file before it is
        // read.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        final ByteArrayOutputStream got = new ByteArrayOutputStream();
        final CountDownLatch stopped = new CountDownLatch(1);
        Mp3FileRecorder recorder = new Mp3FileRecorder(new RequestConfig(RuntimeEnvironment.getApplication()), file);
        recorder.setOnRecordStatusListener(new OnRecordStatusListener() {
            @Override public void onStart(boolean success) { }
            // Synchronized, so data writes into the shared buffer from separate listener calls
            // never interleave.
            @Override public synchronized void onRecording(byte[] data) { got.write(data, 0, data.length); }
            @Override public void onVolume(int volume) { }
            @Override public void onStop() { stopped.countDown(); }
            @Override public void onPause() { }
            @Override public void onResume() { }
            @Override public void onError(int code, String msg) { }
        });
        recorder.start();
        // await returns false on timeout, which fails here instead of hanging; only a reported
        // stop reaches the byte check.
        assertTrue(stopped.await(10, TimeUnit.SECONDS));
        // Checks length and order, so a dropped, repeated or reordered chunk fails.
        assertArrayEquals(content, got.toByteArray());
        return content;
    }

    @Test
    public void deliversTheFileExactly() throws Exception {
        replay(100000);  // ends with a partial chunk
        replay(300);     // shorter than one chunk
    }
}
