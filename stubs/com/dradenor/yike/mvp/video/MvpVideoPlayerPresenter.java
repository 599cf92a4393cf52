package com.dradenor.yike.mvp.video;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the room's RTC engine wrapper (the vendor real-time audio/video SDK, which is not
 * available). It records each call, with no media, and keeps the subscribed streams and listeners.
 */
public class MvpVideoPlayerPresenter {

    public final List<String> calls = new ArrayList<>();

    /** Records the own camera to the file at path; the engine writes no media here. */
    public void startVideoRecord(String path) {
        calls.add("startVideoRecord:" + path);
    }

    public void stopVideoRecord() {
        calls.add("stopVideoRecord");
    }

    public void stopPreview() {
        calls.add("stopPreview");
    }

    public void stopFastModePublish() {
        calls.add("stopFastModePublish");
    }

    public void muteLocalAudio(boolean mute) {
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

    private final java.util.Map<String, android.view.SurfaceView> surfaces = new java.util.LinkedHashMap<>();
    private final java.util.Map<String, com.syronix.player.stream.status.StreamStatus> streamStates = new java.util.HashMap<>();

    /** Subscribes a stream: the engine hands a plain render view (no media is drawn). */
    public android.view.SurfaceView subscribeStreamId(String streamId, String extra) {
        calls.add("subscribeStreamId:" + streamId);
        android.content.Context context = com.baidu.homework.livecommon.LiveManager.getApplication();
        if (context == null || streamId == null) {
            return null;
        }
        android.view.SurfaceView view = new android.view.SurfaceView(context);
        surfaces.put(streamId, view);
        streamStates.put(streamId, com.syronix.player.stream.status.StreamStatus.SUBSCRIBED);
        return view;
    }

    /** The first video frame of a subscribed stream arrived: the listeners are told. */
    public void firstFrame(String streamId) {
        streamStates.put(streamId, com.syronix.player.stream.status.StreamStatus.SUBSCRIBED_FIRST_FRAME);
        for (VideoListenerImpl l : new ArrayList<>(listeners.values())) {
            l.onFirstFrame(streamId);
        }
    }

    public java.util.Map<String, android.view.SurfaceView> getAllSurfaceView() {
        return surfaces;
    }

    public com.syronix.player.stream.status.StreamStatus getStreamStatus(String streamId) {
        com.syronix.player.stream.status.StreamStatus status = streamStates.get(streamId);
        return status == null ? com.syronix.player.stream.status.StreamStatus.UNSUBSCRIBED : status;
    }

    public void unsubscribeStreamId(String streamId) {
        surfaces.remove(streamId);
        streamStates.remove(streamId);
        calls.add("unsubscribeStreamId:" + streamId);
    }

    /** Own camera state (1 = open). */
    public int ownCameraStatus;

    /** Starts the own camera preview; no engine surface here (null). */
    public android.view.SurfaceView startPreview() {
        calls.add("startPreview");
        return null;
    }

    public void muteLocalVideo(boolean mute) {
        calls.add("muteLocalVideo:" + mute);
    }

    public void startPublish(boolean withAudio) {
        calls.add("startPublish:" + withAudio);
    }

    public void stopPublish() {
        calls.add("stopPublish");
    }

    /** 2 while the student is on the mic (the room then keeps the definition). */
    public int micPushStatus;

    public int getCurrentMicPushStatus() {
        return micPushStatus;
    }

    /** Pulls the streams again. */
    public void reload() {
        calls.add("reload");
    }

    public void isInTesting(boolean testing) {
        calls.add("isInTesting:" + testing);
    }

    public void onTestHomeKey() {
        calls.add("onTestHomeKey");
    }
}
