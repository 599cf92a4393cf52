/*
 * Groups the listener interfaces the camera code uses to report pinch scaling, pan gestures and
 * their end or reset, preview state changes and errors, and focus and capture events.
 */
package com.baidu.homework.common.camera;

public interface CameraCallbacks {

    public interface ScaleCallback{
        void onScale(float start , float end , float focusX);
    }

    public interface CaptureCallback {
        void onPan(float start, float end, boolean result);
        void onPanEnd(boolean immediately, float x, float velocityX);
        void onReset();
    }
    public interface PreviewCallback {
        void onStateChanged(boolean status);
        void onError(String msg);
        void onPreviewReady();
        void onFocusFailed();
    }

    public interface FocusCallback {
        void onFocus();
        void onFocusEnd();
        void onCapture();
    }

    /**
     * Declares no methods, so implementing it adds nothing but the type.
     */
    public interface EmptyCallback {
    }
}
