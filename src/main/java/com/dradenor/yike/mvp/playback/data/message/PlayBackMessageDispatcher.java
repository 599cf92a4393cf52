package com.dradenor.yike.mvp.playback.data.message;

import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.plugin.H5PluginController;

/**
 * Hands each recorded signal of the lesson being played back to the consumers registered for its
 * code, in the order they registered (through a signal dispatch of its own, outside any room's
 * registry). Once disabled (logout), nothing more is handed on.
 */
public class PlayBackMessageDispatcher {

    private static final PlayBackMessageDispatcher INSTANCE = new PlayBackMessageDispatcher();

    private final ComponentSignalServiceImpl signals = new ComponentSignalServiceImpl(null);
    private volatile boolean disabled;

    public static PlayBackMessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void init(int courseId, int lessonId, H5PluginController h5PluginController, long liveRoomId) {
        disabled = false;
    }

    public void registerReceiver(SignalConsumer consumer) {
        signals.registerSignalConsumer(consumer);
    }

    public void dispatchMessage(SignalItem signalItem) {
        if (disabled || signalItem == null || signalItem.data == null) {
            return;
        }
        LcsModel model = new LcsModel();
        model.sigNo = signalItem.data.sig_no;
        model.msgId = signalItem.packageId;
        model.packId = signalItem.packageId;
        model.content = signalItem.data.msg;
        model.signalData = signalItem.data.msg;
        model.msgData = signalItem.data.msg;
        signals.dispatch(model);
    }

    public void disableMsg() {
        disabled = true;
    }

    /** Drops the consumers and the deliveries still waiting for the main thread. */
    public void release() {
        signals.release();
    }
}
