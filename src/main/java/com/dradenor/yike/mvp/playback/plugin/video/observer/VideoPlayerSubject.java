/*
 * Fans the player's events out to every attached observer through one shared instance. Observers
 * join with attach and leave with detach, or all at once with release; the list keeps attach order
 * and holds no null or duplicate entry. Each notify method takes a snapshot of the list under the
 * lock and then calls the observers outside it. An observer may therefore attach or detach during
 * a callback without disturbing the loop in progress, and its change takes effect from the next
 * event.
 */
package com.dradenor.yike.mvp.playback.plugin.video.observer;

import com.dradenor.yike.mvp.plugin.videoplayer.VideoPlayerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the playback player's events on to every attached observer, in the order they attached.
 */
public class VideoPlayerSubject {

    private static final VideoPlayerSubject INSTANCE = new VideoPlayerSubject();

    private final List<VideoPlayerObserverAdapter> observers = new ArrayList<VideoPlayerObserverAdapter>();

    public static VideoPlayerSubject getInstance() {
        return INSTANCE;
    }

    public synchronized void attach(VideoPlayerObserverAdapter observer) {
        // Null and an observer already in the list (by equals) are ignored, so attaching the same
        // observer twice still delivers each event to it once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void detach(VideoPlayerObserverAdapter observer) {
        observers.remove(observer);
    }

    public synchronized void release() {
        observers.clear();
    }

    /**
     * The snapshot is taken under the same lock as attach and detach, and the notify loops iterate
     * it unlocked, so a callback that attaches or detaches cannot break the iteration with a
     * concurrent modification error.
     */
    private synchronized List<VideoPlayerObserverAdapter> copy() {
        return new ArrayList<VideoPlayerObserverAdapter>(observers);
    }

    public void notifyOnPrepared() {
        for (VideoPlayerObserverAdapter o : copy()) o.onPrepared();
    }

    public void notifyOnCompleted() {
        for (VideoPlayerObserverAdapter o : copy()) o.onCompleted();
    }

    public void notifyOnStopped() {
        for (VideoPlayerObserverAdapter o : copy()) o.onStopped();
    }

    public void notifyOnSeekCompleted() {
        for (VideoPlayerObserverAdapter o : copy()) o.onSeekCompleted();
    }

    /**
     * The player argument is not passed on; observers receive only the type.
     */
    public void notifyOnFirstVideoOrAudio(int type, VideoPlayerHelper player) {
        for (VideoPlayerObserverAdapter o : copy()) o.onFirstVideoOrAudio(type);
    }

    public void notifyOnBufferStart() {
        for (VideoPlayerObserverAdapter o : copy()) o.onBufferStart();
    }

    public void notifyOnBufferEnd(int videoLength) {
        for (VideoPlayerObserverAdapter o : copy()) o.onBufferEnd(videoLength);
    }

    public void notifyOnError(int what) {
        for (VideoPlayerObserverAdapter o : copy()) o.onError(what);
    }

    public void notifyOnSignal(long signalId, long ts, int flag) {
        for (VideoPlayerObserverAdapter o : copy()) o.onSignal(signalId, ts, flag);
    }

    /**
     * Named without the notify prefix, unlike its siblings, but fans out the same way.
     */
    public void onVideoSizeChange(int width, int height, int rotation) {
        for (VideoPlayerObserverAdapter o : copy()) o.onVideoSizeChange(width, height, rotation);
    }

    public void notifyOnTimeCount(int count) {
        for (VideoPlayerObserverAdapter o : copy()) o.onTimeCount(count);
    }

    public void notifyOnStartPlay(boolean isSuccess) {
        for (VideoPlayerObserverAdapter o : copy()) o.startPlay(isSuccess);
    }

    public void notifyOnPause() {
        for (VideoPlayerObserverAdapter o : copy()) o.onPause();
    }

    public void notifyOnResume() {
        for (VideoPlayerObserverAdapter o : copy()) o.onResume();
    }

    public void notifyOnStartSeek() {
        for (VideoPlayerObserverAdapter o : copy()) o.onStartSeek();
    }

    public void notifyOnPreSeek() {
        for (VideoPlayerObserverAdapter o : copy()) o.onPreSeek();
    }

    public void notifyOnFlipPage() {
        for (VideoPlayerObserverAdapter o : copy()) o.onFlipPage();
    }
}
