package com.dradenor.voice.v1.evaluate.news.inter;

/**
 * Recorder events passed on to the engine's caller.
 */
public interface RecorderCallback {
    void onRecordStart(boolean success);

    void onRecordData(byte[] data);

    void onRecordVolume(int volume);

    void onRecordStop();

    void onRecordError(int errCode, String errMsg);
}
