/*
 * Converts the signal items recovered on room entry into media messages in one stateless static
 * pass, keeping their input order.
 */
package com.dradenor.yike.mvp.container.signal.v2.utils;

import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

/** Signals recovered on room entry as media messages (signal_id becomes the packageId). */
public class SignalTransfer {

    public static List<MediaMessage> transferLcsRecoveryMessages2MediaMessages(List<SignalRecover.MsgItem> items) {
        List<MediaMessage> result = new ArrayList<>();
        // A null list gives an empty, mutable list rather than null, so callers can loop over or
        // add to it without a check.
        if (items == null) {
            return result;
        }
        for (SignalRecover.MsgItem item : items) {
            // Null items are dropped, so the result can be shorter than the input.
            if (item == null) {
                continue;
            }
            MediaMessage message = new MediaMessage();
            message.sig_no = item.sig_no;
            message.msg = item.data;
            message.packageId = item.signal_id;
            result.add(message);
        }
        return result;
    }
}
