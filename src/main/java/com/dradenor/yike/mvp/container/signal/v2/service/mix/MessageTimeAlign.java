package com.dradenor.yike.mvp.container.signal.v2.service.mix;

import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Puts the ordered channel's signals in line with the room: each signal is executed once, in
 * packageId order, only if newer than the last one executed (the start id at first). While the room
 * is out of sight ({@link #pause()}) signals wait, except those the rule forces through; they run
 * in order on {@link #resume()}.
 */
public class MessageTimeAlign {

    private static final String TAG = "MessageTimeAlign";

    public interface ISignalConsumeRule {
        boolean isForceConsume(MediaMessage mediaMessage);
    }

    private final long courseId;
    private final long lessonId;
    private long lastSignalId;
    private AbsSignalExecutor executor;
    private final ISignalConsumeRule rule;
    private final List<MediaMessage> waiting = new ArrayList<>();
    private boolean paused;

    public MessageTimeAlign(long courseId, long lessonId, long maxSignalId, AbsSignalExecutor executor,
                            StreamPlayerController controller, ISignalConsumeRule rule) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.lastSignalId = maxSignalId;
        this.executor = executor;
        this.rule = rule;
    }

    public synchronized void mergeMediaMessage(List<MediaMessage> messages) {
        if (messages == null || executor == null) {
            return;
        }
        List<MediaMessage> sorted = new ArrayList<>(messages);
        sorted.sort(Comparator.comparingLong(m -> m.packageId));
        for (MediaMessage message : sorted) {
            if (message == null || message.packageId <= lastSignalId) {
                continue;
            }
            lastSignalId = message.packageId;
            if (paused && (rule == null || !rule.isForceConsume(message))) {
                waiting.add(message);
            } else {
                executor.execute(message);
            }
        }
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        List<MediaMessage> due = new ArrayList<>(waiting);
        waiting.clear();
        RecoverLog.d(TAG, "resume " + courseId + "_" + lessonId + ", waiting " + due.size());
        if (executor != null) {
            executor.execute(due);
        }
    }

    public synchronized void release() {
        waiting.clear();
        executor = null;
    }
}
