/*
 * Declares three listener interfaces for the book-bag camera preview: focus start and result at a
 * point, the shutter and taken picture or a missing SD card, and camera open, preview and
 * focus-failure state.
 */
package com.baidu.homework.camera;

/**
 * Listeners of the book-bag camera preview ({@link com.baidu.homework.view.CameraPreview}).
 */
public interface CameraCallbacks {
    interface FocusCallback {
        void onFocusStart(float x, float y, boolean isAnim);

        void onFocusResult(boolean ok, float x, float y);
    }

    interface PictureTakenCallback {
        void onShutter();

        void onPictureTaken();

        void onNoSdCard();
    }

    interface CameraStatusCallback {
        void onCameraOpened();

        void onCameraOpenFailed(String msg);

        void onPreviewStarted();

        void onPreviewStateChanged(boolean started);

        void onFocusFailed();
    }
}
