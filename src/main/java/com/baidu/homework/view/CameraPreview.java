package com.baidu.homework.view;

import android.content.Context;
import android.hardware.Camera;

import com.baidu.homework.camera.CameraCallbacks;
import com.baidu.homework.camera.CoreType;
import com.baidu.homework.common.utils.FileUtils;

/**
 * The book-bag camera preview (landscape): the read camera's preview (opens the back camera on resume, previews on
 * this surface, writes the shot to the photo path) with the camera left at its own sizes and focus; on takePicture
 * it focuses (when asked), shoots and writes the JPEG. Reports go to the focus, picture and status callbacks.
 */
public class CameraPreview extends com.baidu.homework.common.camera.CameraPreview {
    private CameraCallbacks.FocusCallback focusCallback;
    private CameraCallbacks.PictureTakenCallback pictureCallback;
    private CameraCallbacks.CameraStatusCallback statusCallback;
    private boolean capturing;

    public CameraPreview(Context context, CoreType type) {
        super(context, type);
    }

    public void setFocusCallback(CameraCallbacks.FocusCallback callback) {
        focusCallback = callback;
    }

    public void setPictreTakenCallback(CameraCallbacks.PictureTakenCallback callback) {
        pictureCallback = callback;
    }

    public void setCameraStatusCallback(CameraCallbacks.CameraStatusCallback callback) {
        statusCallback = callback;
    }

    /** The screen maps its viewfinder onto the picture by the preview's layout size: it holds the laid-out pixels. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getLayoutParams().width = w;
        getLayoutParams().height = h;
    }

    @Override
    protected void setUpCamera(Camera camera) {
        capturing = false;
        camera.setDisplayOrientation(0);
        if (statusCallback != null) {
            statusCallback.onCameraOpened();
        }
    }

    @Override
    protected void reportError(String msg) {
        if (statusCallback != null) {
            statusCallback.onCameraOpenFailed(msg);
        }
    }

    @Override
    protected void reportPreviewReady() {
        if (statusCallback != null) {
            statusCallback.onPreviewStarted();
        }
    }

    @Override
    protected void onPreviewingChanged(boolean on) {
        if (statusCallback != null) {
            statusCallback.onPreviewStateChanged(on);
        }
    }

    @Override
    public String getCurrentFlashMode() {
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    /**
     * Shoots; with focusFirst the camera focuses first and a failed focus is reported instead of shooting.
     */
    public void takePicture(boolean focusFirst) {
        if (camera == null || !previewing || capturing) {
            return;
        }
        capturing = true;
        if (focusFirst && isDeviceSupportAutoFocus()) {
            if (focusCallback != null) {
                focusCallback.onFocusStart(getWidth() / 2f, getHeight() / 2f, true);
            }
            camera.autoFocus((ok, c) -> {
                if (focusCallback != null) {
                    focusCallback.onFocusResult(ok, getWidth() / 2f, getHeight() / 2f);
                }
                capturing = ok;
                if (ok) {
                    shoot();
                } else if (statusCallback != null) {
                    statusCallback.onFocusFailed();
                }
            });
        } else {
            shoot();
        }
    }

    private void shoot() {
        camera.takePicture(() -> {
            if (pictureCallback != null) {
                pictureCallback.onShutter();
            }
        }, null, (data, c) -> {
            setPreviewing(false);
            capturing = false;
            boolean saved = FileUtils.writeFile(photoPath, data);
            if (pictureCallback != null) {
                if (saved) {
                    pictureCallback.onPictureTaken();
                } else {
                    pictureCallback.onNoSdCard();
                }
            }
        });
    }
}
