/*
 * Common contract for audio sources: start, stop, cancel, pause and resume, volume queries, a
 * status listener, local-encoder hooks and feeding custom audio.
 */
package com.dradenor.voice.audio_source.recorder;

public interface IAudioRecorder {

    void start() throws Exception;

    void stop();

    void cancel();

    boolean isRecording();

    int getMaxVolume();

    int getVolume();

    void setOnRecordStatusListener(OnRecordStatusListener listener);

    void pause();

    void resume();

    void switchToLocalEncoder();

    void startLocalEncoder();

    void soundFeedWithCustomAudio(short[] rawData, int readSize);

    void setDealType(int mDealType);



}
