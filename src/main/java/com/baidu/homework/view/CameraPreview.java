package com.baidu.homework.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.homework.camera.CameraCallbacks;
import com.baidu.homework.camera.CoreType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The book-bag camera preview over android.hardware.Camera (landscape): opens the back camera on resume, previews on
 * this surface, and on takePicture focuses (when asked), shoots and writes the JPEG to the photo path. Reports go to
 * the focus, picture and status callbacks.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final CoreType type;
    private Camera camera;
    private boolean surfaceReady;
    private boolean previewing;
    private String photoPath;
    private CameraCallbacks.FocusCallback focusCallback;
    private CameraCallbacks.PictureTakenCallback pictureCallback;
    private CameraCallbacks.CameraStatusCallback statusCallback;

    public CameraPreview(Context context, CoreType type) {
        super(context);
        this.type = type;
        getHolder().addCallback(this);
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

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void onResume() {
        if (camera == null) {
            try {
                camera = Camera.open();
                if (camera == null) {
                    throw new RuntimeException("no back camera");
                }
                camera.setDisplayOrientation(0);
                if (statusCallback != null) {
                    statusCallback.onCameraOpened();
                }
            } catch (RuntimeException e) {
                camera = null;
                if (statusCallback != null) {
                    statusCallback.onCameraOpenFailed(String.valueOf(e.getMessage()));
                }
                return;
            }
        }
        startPreview();
    }

    public void onPause() {
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
            }
            camera.release();
            camera = null;
        }
        setPreviewing(false);
    }

    private void setPreviewing(boolean on) {
        if (previewing != on) {
            previewing = on;
            if (statusCallback != null) {
                statusCallback.onPreviewStateChanged(on);
            }
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            setPreviewing(true);
            if (statusCallback != null) {
                statusCallback.onPreviewStarted();
            }
        } catch (IOException | RuntimeException e) {
            if (statusCallback != null) {
                statusCallback.onCameraOpenFailed(String.valueOf(e.getMessage()));
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        setPreviewing(false);
    }

    public void onOrientationChanged(int orientation) {
    }

    public String getCurrentFlashMode() {
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    public boolean isDeviceSupportAutoFocus() {
        List<String> modes = camera == null ? null : camera.getParameters().getSupportedFocusModes();
        return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    public boolean isDeviceSupportManulFocus() {
        return camera != null && camera.getParameters().getMaxNumFocusAreas() > 0;
    }

    public Camera.Size getPictureSize() {
        return camera == null ? null : camera.getParameters().getPictureSize();
    }

    /**
     * Shoots; with focusFirst the camera focuses first and a failed focus is reported instead of shooting.
     */
    public void takePicture(boolean focusFirst) {
        if (camera == null || !previewing) {
            return;
        }
        if (focusFirst && isDeviceSupportAutoFocus()) {
            if (focusCallback != null) {
                focusCallback.onFocusStart(getWidth() / 2f, getHeight() / 2f, true);
            }
            camera.autoFocus((ok, c) -> {
                if (focusCallback != null) {
                    focusCallback.onFocusResult(ok, getWidth() / 2f, getHeight() / 2f);
                }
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
            boolean saved = false;
            if (photoPath != null && data != null) {
                try (FileOutputStream out = new FileOutputStream(new File(photoPath))) {
                    out.write(data);
                    saved = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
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
