package com.dradenor.yike.mvp.message;

import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each signal of the live room to the consumers registered for its code.
 */
public class MvpMessageDispather {
    private static final MvpMessageDispather INSTANCE = new MvpMessageDispather();
    private final List<SignalConsumer> consumers = new ArrayList<SignalConsumer>();

    public static MvpMessageDispather getInstance() {
        return INSTANCE;
    }

    public synchronized void registerReceiver(SignalConsumer consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }

    public synchronized void unRegisterReceiver(SignalConsumer consumer) {
        consumers.remove(consumer);
    }

    public void dispatchMessage(MediaMessage message) {
        if (message == null) {
            return;
        }
        LcsModel model = new LcsModel();
        model.sigNo = message.sig_no;
        model.msgId = message.packageId;
        model.packId = message.packageId;
        model.content = message.msg;
        model.signalData = message.msg;
        List<SignalConsumer> targets;
        synchronized (this) {
            targets = new ArrayList<SignalConsumer>(consumers);
        }
        for (SignalConsumer consumer : targets) {
            int[] codes = consumer.getRegisterCode();
            if (codes == null) {
                continue;
            }
            for (int code : codes) {
                if (code == model.sigNo) {
                    consumer.setMessageModel(model);
                    consumer.consumeMessage(code, model.getModel());
                    break;
                }
            }
        }
    }
}
