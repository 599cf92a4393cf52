/*
 * Converts each media message to an LcsModel and fires it on the shared message dispatcher one by
 * one in list order, skipping null entries; a null list does nothing.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher;

import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.List;
import java.util.Map;

/** Hands media messages to the room's signal dispatch, in list order. */
public class SignalSender {

    public static void fireSignal(List<MediaMessage> messages) {
        if (messages == null) {
            return;
        }
        for (MediaMessage message : messages) {
            if (message != null) {
                MvpMessageDispather.getInstance().fire(toLcsModel(message));
            }
        }
    }

    public static LcsModel toLcsModel(MediaMessage message) {
        LcsModel model = new LcsModel();
        // packageId fills both msgId and packId and msg fills both content and signalData, so
        // readers of either field get the same value.
        model.sigNo = message.sig_no;
        model.msgId = message.packageId;
        model.packId = message.packageId;
        model.content = message.msg;
        model.signalData = message.msg;
        model.version = message.version;
        // A null ext map leaves the model's ext as created; otherwise each entry is copied by key.
        if (message.getExt() != null) {
            for (Map.Entry<String, Object> e : message.getExt().entrySet()) {
                model.setExt(e.getKey(), e.getValue());
            }
        }
        return model;
    }
}
