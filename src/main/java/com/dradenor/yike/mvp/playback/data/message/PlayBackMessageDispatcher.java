package com.dradenor.yike.mvp.playback.data.message;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.plugin.H5PluginController;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each recorded signal of the lesson being played back to the consumers registered for its
 * code, in the order they registered. Once disabled (logout), nothing more is handed on.
 */
public class PlayBackMessageDispatcher {

    private static final PlayBackMessageDispatcher INSTANCE = new PlayBackMessageDispatcher();

    private final List<SignalConsumer> consumers = new ArrayList<SignalConsumer>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disabled;

    public static PlayBackMessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void init(int courseId, int lessonId, H5PluginController h5PluginController, long liveRoomId) {
        disabled = false;
    }

    public synchronized void registerReceiver(SignalConsumer consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }

    public void dispatchMessage(SignalItem signalItem) {
        if (disabled || signalItem == null || signalItem.data == null) {
            return;
        }
        final LcsModel model = new LcsModel();
        model.sigNo = signalItem.data.sig_no;
        model.msgId = signalItem.packageId;
        model.packId = signalItem.packageId;
        model.content = signalItem.data.msg;
        model.signalData = signalItem.data.msg;
        model.msgData = signalItem.data.msg;
        final int code = model.sigNo;
        List<SignalConsumer> targets;
        synchronized (this) {
            targets = new ArrayList<SignalConsumer>(consumers);
        }
        for (final SignalConsumer consumer : targets) {
            if (!handles(consumer, code)) {
                continue;
            }
            if (consumer.shouldDelay(code)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!disabled) {
                            consume(consumer, model, code);
                        }
                    }
                });
            } else {
                consume(consumer, model, code);
            }
        }
    }

    private static boolean handles(SignalConsumer consumer, int code) {
        int[] codes = consumer.getRegisterCode();
        if (codes != null) {
            for (int c : codes) {
                if (c == code) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void consume(SignalConsumer consumer, LcsModel model, int code) {
        consumer.setMessageModel(model);
        consumer.consumeMessage(code, model.getModel());
    }

    public void disableMsg() {
        disabled = true;
    }

    public synchronized void release() {
        consumers.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
