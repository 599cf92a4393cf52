package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher;

import android.app.Activity;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.Collections;
import java.util.List;

/**
 * Executes the room's signals once they are due: hands them to the room's dispatch while the room
 * is open ({@link #reset} binds it, {@link #release} ends it).
 */
public abstract class AbsSignalExecutor {

    protected Activity activity;

    public AbsSignalExecutor reset(Activity activity, ContainerManager containerManager, long courseId, long lessonId) {
        this.activity = activity;
        return this;
    }

    public void execute(MediaMessage message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SignalSender.fireSignal(Collections.singletonList(message));
    }

    public void execute(List<MediaMessage> messages) {
        for (MediaMessage message : messages) {
            execute(message);
        }
    }

    public void release() {
        activity = null;
    }
}
