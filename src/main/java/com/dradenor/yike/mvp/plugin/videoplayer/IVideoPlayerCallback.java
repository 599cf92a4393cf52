package com.dradenor.yike.mvp.plugin.videoplayer;

public interface IVideoPlayerCallback {
    void onPrepared();

    void onCompleted();

    void onStopped();

    void onSeekCompleted();

    void onFirstVideoOrAudio(int type);

    void onBufferStart();

    void onBufferEnd(int videoLength);

    void onError(int what);

    /**
     * A recorded signal reached by the play position. dts is the signal's id (packageId), pts
     * its time in seconds, and datalength 1 when the signal comes from a seek (the last signal at
     * or before the new position), 0 otherwise.
     */
    void onSignal(long dts, long pts, int datalength);

    void onVideoSizeChange(int width, int height, int rotation);
}
