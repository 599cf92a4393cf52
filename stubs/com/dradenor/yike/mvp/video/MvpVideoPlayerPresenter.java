package com.dradenor.yike.mvp.video;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the room's RTC engine wrapper (the vendor real-time audio/video SDK, which is not
 * available). It keeps the state the room's code sets and records each call, with no media.
 */
public class MvpVideoPlayerPresenter {

    public final List<String> calls = new ArrayList<>();
    public boolean localAudioMuted;
    public boolean previewing;
    public boolean publishing;

    public void stopPreview() {
        previewing = false;
        calls.add("stopPreview");
    }

    public void stopFastModePublish() {
        publishing = false;
        calls.add("stopFastModePublish");
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
        calls.add("muteLocalAudio:" + mute);
    }

    public void muteId(boolean mute, String streamId, int type) {
        calls.add("muteId:" + mute + ":" + streamId + ":" + type);
    }

    public void starSpeedEvaluation(boolean publishVoice, String params) {
        calls.add("starSpeedEvaluation:" + publishVoice);
    }

    public void stopSpeedEvaluation(boolean publishVoice) {
        calls.add("stopSpeedEvaluation:" + publishVoice);
    }

    public final java.util.Map<Integer, VideoListenerImpl> listeners = new java.util.LinkedHashMap<>();

    public void addListeners(int key, VideoListenerImpl listener) {
        listeners.put(key, listener);
        calls.add("addListeners:" + key);
    }

    public void removeListernr(int key) {
        listeners.remove(key);
        calls.add("removeListernr:" + key);
    }

    public void setPlayVolume(String streamId, int volume) {
        calls.add("setPlayVolume:" + streamId + ":" + volume);
    }

    /** The engine draws no video here, so there is no surface to show (null). */
    public android.view.SurfaceView subscribeStreamId(String streamId, String extra) {
        calls.add("subscribeStreamId:" + streamId);
        return null;
    }

    public void unsubscribeStreamId(String streamId) {
        calls.add("unsubscribeStreamId:" + streamId);
    }

    /** Own camera state (1 = open). */
    public int ownCameraStatus;
    public boolean localVideoMuted;

    /** Starts the own camera preview; no engine surface here (null). */
    public android.view.SurfaceView startPreview() {
        previewing = true;
        calls.add("startPreview");
        return null;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
        calls.add("muteLocalVideo:" + mute);
    }

    public void startPublish(boolean withAudio) {
        publishing = true;
        calls.add("startPublish:" + withAudio);
    }

    public void stopPublish() {
        publishing = false;
        calls.add("stopPublish");
    }
}
