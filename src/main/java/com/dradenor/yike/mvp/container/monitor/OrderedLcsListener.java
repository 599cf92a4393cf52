/*
 * Receives batches from the ordered signal channel for a room activity and its stream controller.
 * Here each batch is only logged with its size, 0 for a null list, and release drops the activity
 * and controller references so the listener no longer holds them.
 */
package com.dradenor.yike.mvp.container.monitor;

import android.app.Activity;

import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.video.StreamPlayerController;

import java.util.List;

/** Listener of the ordered signal channel: gets each batch of signals, in order, for the room. */
public class OrderedLcsListener<T extends Activity> {

    private static final String TAG = "OrderedLcs";
    protected T activity;
    protected StreamPlayerController controller;
    protected final boolean fromPlayback;

    public OrderedLcsListener(T activity, StreamPlayerController controller, boolean fromPlayback) {
        this.activity = activity;
        this.controller = controller;
        this.fromPlayback = fromPlayback;
    }

    public void onMessage(List lcsOrderMessages) {
        // Subclasses can override this to act on the batch; this base only records the count.
        RecoverLog.d(TAG, "ordered batch " + (lcsOrderMessages == null ? 0 : lcsOrderMessages.size()));
    }

    public void release() {
        activity = null;
        controller = null;
    }
}
