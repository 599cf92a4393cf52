/*
 * Callbacks an audio source uses to report start, audio chunks, volume, stop, pause, resume and
 * errors.
 */
package com.dradenor.voice.audio_source.recorder;

public interface OnRecordStatusListener {
    void onStart(boolean isOpenMic);

    void onRecording(byte[] audioData);

    void onVolume(int volume);

    void onStop();

    void onPause();

    void onResume();

    void onError(int code, String message);
}
