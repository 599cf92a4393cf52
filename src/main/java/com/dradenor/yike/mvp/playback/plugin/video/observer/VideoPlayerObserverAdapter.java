package com.dradenor.yike.mvp.playback.plugin.video.observer;

/**
 * A playback-player observer with every callback empty: subclasses override what they need.
 */
public class VideoPlayerObserverAdapter {
    public void onPrepared() {
    }

    public void onCompleted() {
    }

    public void onStopped() {
    }

    public void onSeekCompleted() {
    }

    public void onFirstVideoOrAudio(int type) {
    }

    public void onBufferStart() {
    }

    public void onBufferEnd(int videoLength) {
    }

    public void onError(int errorCode) {
    }

    /**
     * @param flag 1 for a seek signal, anything else for a signal reached by playing
     */
    public void onSignal(long signalId, long ts, int flag) {
    }

    public void onVideoSizeChange(int width, int height, int rotation) {
    }

    public void onTimeCount(int count) {
    }

    public void startPlay(boolean isSuccess) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStartSeek() {
    }

    public void onPreSeek() {
    }

    public void onFlipPage() {
    }
}
