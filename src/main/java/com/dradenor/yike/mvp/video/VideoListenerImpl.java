/*
 * Gives an empty default for every callback of the room's real-time audio and video: engine
 * start-up, playing and publishing streams by id, remote users publishing, unpublishing or going
 * offline, sound levels, channel state and camera events. A subclass overrides only the callbacks
 * it needs, and the events it leaves alone are ignored.
 */
package com.dradenor.yike.mvp.video;

import android.view.SurfaceView;

import com.syronix.player.live.bean.SoundLevelBean;

/**
 * Listener of the room's real-time audio/video with every callback empty: subclasses override
 * what they need.
 */
public class VideoListenerImpl {
    public void onInitSuccess() {
    }

    public void onInitError(int errcode, String reason) {
    }

    public void onPlaySuccess(String streamId) {
    }

    public void onPlayFail(int errcode, String streamId) {
    }

    public void onFirstFrame(String streamId) {
    }

    public void onPublishSuccess(String streamId) {
    }

    public void onPublishFail(int errcode, String streamId) {
    }

    public void onRemoteUserPublish(String streamId) {
    }

    public void onRemoteUserUnpublish(String streamId) {
    }

    public void onRemoteUserOffLine(String streamId) {
    }

    public void onRestoreStudentState() {
    }

    public void onOthersSoundLevel(SoundLevelBean[] soundLevels) {
    }

    public void onLcsStateChanged(String streamId, int channelState) {
    }

    public void onCameraDisconnect() {
    }

    public void onCameraOpenError() {
    }

    public void onFirstFrameCaptured() {
    }

    /**
     * Hands over a SurfaceView made for rendering; the default implementation drops it.
     */
    public void onGenerateSurfaceView(SurfaceView surfaceView) {
    }
}
