package com.syronix.zyb_flutter_channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the channel plugin's event channel of partial replies (a Flutter plugin no
 * registry serves): each reply goes, with the id of the call it belongs to, to the Dart side's
 * listeners.
 */
public class ZybMultiReturnCallbackEventChannel {
    private final List<StreamListener> listeners = new ArrayList<>();

    public interface StreamListener {
        void onStream(int streamId, String data);
    }

    public void addStreamListener(StreamListener listener) {
        listeners.add(listener);
    }

    public void sendStreamCallback(int streamId, String data) {
        for (StreamListener listener : new ArrayList<>(listeners)) {
            listener.onStream(streamId, data);
        }
    }
}
