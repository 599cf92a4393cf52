/*
 * Base class of a room's roster managers. It keeps the listeners for roster and lesson changes and
 * the lesson's status, and leaves the speaking user and the stream-id lookup to subclasses. The
 * listener list is protected so that subclasses can walk it.
 */
package com.baidu.homework.livecommon.baseroom.manager;

import com.baidu.homework.livecommon.baseroom.component.viewmodel.BaseUserItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's roster state and its listeners.
 */
public abstract class BaseUserStatusManager {

    protected List<UserStatusListener> userStatusListeners = new ArrayList<>();
    /** Lesson status: 1 in class, 2 finished. */
    public int liveStatus;

    public void addChangeListener(UserStatusListener listener) {
        // A null listener, or one already added, is ignored, so the list holds each listener at
        // most once.
        if (listener != null && !userStatusListeners.contains(listener)) {
            userStatusListeners.add(listener);
        }
    }

    public void removeChangeListener(UserStatusListener listener) {
        // Removing a listener that was never added does nothing.
        userStatusListeners.remove(listener);
    }

    public abstract BaseUserItem getMicingUser();

    /**
     * Subclasses map a user's uid to that user's stream id.
     */
    public abstract String queryStreamIdByUid(long uid);

    /** Changes of the roster and the lesson that a room part follows. */
    public abstract static class UserStatusListener<T> {

        public abstract void onUserJoin();

        public abstract void onUserStatusUpdate(T item);

        public abstract void onTeacherCamerStatChange(boolean isOpen);

        public abstract void onLessonStatusUpdate();

        /**
         * Only the first four callbacks are abstract. The rest do nothing by default, so a
         * listener overrides only the changes it follows.
         */
        public void onUserListChanged() {
        }

        public void onMuteAudioByLcs(T item) {
        }

        public void onMuteVideoByLcs(T item) {
        }

        public void onUnMuteAudio(T item) {
        }

        public void onOtherVideoStatusChanged(int status) {
        }
    }
}
