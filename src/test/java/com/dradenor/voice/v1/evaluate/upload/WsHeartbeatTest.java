/*
 * Drives the uploader's connection check by hand, setting its last-heartbeat time directly, and
 * keeps every error code the result callback receives in order. The sequence shows one report for
 * a missing heartbeat, no report for a short gap and one report for a long gap, with repeated
 * checks adding nothing.
 */
package com.dradenor.voice.v1.evaluate.upload;

import static org.junit.Assert.assertEquals;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The WebSocket upload's watchdog: no heartbeat at all is 107, a gap of 5 s or more is 108, each reported once. */
@RunWith(RobolectricTestRunner.class)
public class WsHeartbeatTest {

    @Test
    public void heartbeatGaps() {
        final List<Integer> errors = new ArrayList<>();
        WsUploader uploader = new WsUploader(new RequestConfig(RuntimeEnvironment.getApplication()));
        uploader.setResultCallBack(new IUploadResultCallBack() {
            @Override public void onReady(int code, String msg) { }
            @Override public void onReceiveData(UploadResultData data) { }
            @Override public void onError(int code, String msg) { errors.add(code); }
            @Override public void onConnecting() { }
            @Override public void onOpen() { }
            @Override public void onSendData() { }
            @Override public void onEnd(int code, String msg) { }
            @Override public void onClosing(int code, String msg) { }
            @Override public void onClosed(int code, String msg) { }
        });
        // No heartbeat time has been set yet, so both calls take the missing-heartbeat case; the
        // second must not add a code.
        uploader.connectCheck();
        uploader.connectCheck();
        // Comparing toString checks the codes' count and order in one assertion.
        assertEquals("[107]", errors.toString());

        // A heartbeat 4000 ms back is under the 5 s limit, so the list stays at one entry.
        uploader.preHeartbeatTime = System.currentTimeMillis() - 4000;
        uploader.connectCheck();
        assertEquals("[107]", errors.toString());

        // 5000 ms back meets the limit: the first check adds 108, and the second, with the same
        // timestamp, adds nothing, giving [107, 108].
        uploader.preHeartbeatTime = System.currentTimeMillis() - 5000;
        uploader.connectCheck();
        uploader.connectCheck();
        assertEquals("[107, 108]", errors.toString());
    }
}
