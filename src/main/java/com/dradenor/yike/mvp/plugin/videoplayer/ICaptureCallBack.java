/*
 * Receives a capture result: whether it succeeded and the target file path.
 */
package com.dradenor.yike.mvp.plugin.videoplayer;

public interface ICaptureCallBack {
    void onCapture(boolean success, String path);
}
