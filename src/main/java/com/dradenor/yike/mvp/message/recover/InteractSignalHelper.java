package com.dradenor.yike.mvp.message.recover;

import com.dradenor.yike.mvp.record.signals.utils.RecordSignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

/** Which recovered signals still matter on entry. */
public class InteractSignalHelper {

    /**
     * For the mixed room: an interaction that was opened and closed again before entry is left out
     * (its start and end signals), other signals stay in order.
     */
    public static List<MediaMessage> filterInteractForRecoverForMix(long courseId, long lessonId, List<MediaMessage> messages) {
        List<MediaMessage> result = new ArrayList<>();
        if (messages == null) {
            return result;
        }
        for (int i = 0; i < messages.size(); i++) {
            MediaMessage message = messages.get(i);
            if (RecordSignalUtil.isEndSignal(message)) {
                continue;
            }
            if (RecordSignalUtil.isStartSignal(message) && endedLater(messages, i)) {
                continue;
            }
            result.add(message);
        }
        return result;
    }

    private static boolean endedLater(List<MediaMessage> messages, int start) {
        int startId = RecordSignalUtil.getSignalId(messages.get(start));
        for (int j = start + 1; j < messages.size(); j++) {
            MediaMessage later = messages.get(j);
            if (RecordSignalUtil.isEndSignal(later) && RecordSignalUtil.getSignalId(later) == startId) {
                return true;
            }
        }
        return false;
    }
}
