package com.dradenor.zms.callback;

/**
 * Stand-in for the vendor media SDK's transcode progress callback (0..100).
 */
public interface ITransCodeProcessCallback {
    void onProgress(int progress);
}
