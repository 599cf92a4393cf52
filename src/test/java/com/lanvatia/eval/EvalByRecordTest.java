package com.lanvatia.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The vendor SDK's record-driven evaluation: the microphone's audio reaches the engine and its result the listener. */
@RunWith(RobolectricTestRunner.class)
public class EvalByRecordTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordedAudioIsEvaluatedAndTheResultReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size * 1000L / 32000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        final String[] got = new String[2];
        final CountDownLatch done = new CountDownLatch(1);
        EvalCallback listener = new EvalCallback() {
            @Override public void onEvalResult(String tokenId, EvalResult result) { got[0] = tokenId; got[1] = result.getText(); done.countDown(); }
            @Override public void onError(String tokenId, EvalResult result) { got[1] = "error " + result.getText(); done.countDown(); }
            @Override public void onSoundIntensity(String tokenId, EvalResult result) { }
            @Override public void onVad(String tokenId, EvalResult result) { }
            @Override public void onBinResult(String tokenId, EvalResult result) { }
            @Override public void onOther(String tokenId, EvalResult result) { }
        };
        EvalByRecord eval = new EvalByRecord(new EvalEngine(), new EvalConfig.RecordSetting());
        StringBuilder token = new StringBuilder();
        assertEquals(0, eval.start(app, token, new JSONObject(), listener).errId);
        Thread.sleep(500);
        assertEquals(0, eval.stop().errId);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(token.toString(), got[0]);
        assertTrue(got[1], new JSONObject(got[1]).getLong("audioBytes") > 0);
    }
}
