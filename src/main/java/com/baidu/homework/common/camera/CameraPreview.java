/*
 * Keeps a camera and its preview going across two separate lifecycles: the screen's resume and
 * pause, and the surface's create and destroy. The camera is opened only while resumed. The
 * preview starts only once both a camera and a created surface exist, so either event can come
 * first. A shot goes through doTakePicture, whose picture callback writes the file and then
 * restarts the preview. The previewing flag is changed here only through setPreviewing and is
 * shared by the close, capture and surface paths, so stopPreview is called only on a running
 * preview.
 */
package com.baidu.homework.common.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.homework.activity.user.util.BitmapUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.dradenor.picdetect.bean.RectifiedImage;

import java.io.IOException;
import java.util.List;

/**
 * The camera screens' preview over android.hardware.Camera: opens the back camera on resume, shows its preview on
 * this surface and hands every preview frame to the screen's Camera.PreviewCallback. Sizes come from CameraConfig.
 * A shot is written to the photo path as JPEG, then reported: CameraCallbacks.FocusCallback.onCapture at the
 * shutter, onFocus once the file is written, onFocusEnd when it can't be written. In auto-taken mode the shot is
 * the detector's rectified image (handlerCameraDataAfterTaken) rather than a camera picture. Focus start and result
 * go to the CaptureCallback (onPanEnd, onPan); camera state to the PreviewCallback (onPreviewReady, onFocusFailed,
 * onError, onStateChanged on a flash change). The book-bag preview (com.baidu.homework.view.CameraPreview) is this
 * preview with its own camera set-up and reports (the protected hooks).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Enum<?> photoType;
    protected Camera camera;
    protected boolean previewing;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; startPreviewIfReady waits on it
     * because setPreviewDisplay needs a created surface.
     */
    private boolean surfaceReady;
    /**
     * True between onResume and onPause; resetCamera and reAttachWithCamera reopen the camera only
     * while it is true.
     */
    private boolean resumed;
    protected String photoPath;
    private String permissionUrl;
    /**
     * When true, doTakePicture reports only the shutter, and the shot comes in through
     * handlerCameraDataAfterTaken.
     */
    private boolean autoTaken;
    private boolean readToken;
    private int modeType;
    /**
     * Raw device angle from onOrientationChanged, snapped to a quarter turn by
     * getDisplayOritation.
     */
    private int orientation;
    /**
     * Holds only off or torch, the two values changeFlashMode toggles between.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private Camera.PreviewCallback previewCallback;
    private CameraCallbacks.CaptureCallback focusCallback;
    private CameraCallbacks.FocusCallback pictureCallback;
    private CameraCallbacks.PreviewCallback statusCallback;
    private CameraCallbacks.EmptyCallback searchModeCallback;
    private CameraCallbacks.ScaleCallback phoneLevelCallback;

    public CameraPreview(Context context, Enum<?> photoType) {
        super(context);
        this.photoType = photoType;
        getHolder().addCallback(this);
    }

    public void setPermissionUrl(String url) {
        this.permissionUrl = url;
    }

    public void setAutoTaken(boolean autoTaken) {
        this.autoTaken = autoTaken;
    }

    public void setReadToken(boolean readToken) {
        this.readToken = readToken;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setFocusCallback(CameraCallbacks.CaptureCallback callback) {
        this.focusCallback = callback;
    }

    public void setPictreTakenCallback(CameraCallbacks.FocusCallback callback) {
        this.pictureCallback = callback;
    }

    public void setCameraStatusCallback(CameraCallbacks.PreviewCallback callback) {
        this.statusCallback = callback;
    }

    public void setCameraSearchModeCallback(CameraCallbacks.EmptyCallback callback) {
        this.searchModeCallback = callback;
    }

    public void setPhoneLevelCallback(CameraCallbacks.ScaleCallback callback) {
        this.phoneLevelCallback = callback;
    }

    /**
     * Also installs the callback on an already opened camera; otherwise setUpCamera installs it
     * when the camera opens.
     */
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        this.previewCallback = callback;
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    /**
     * The camera is opened first; the preview starts here only if the surface already exists,
     * otherwise surfaceCreated starts it.
     */
    public void onResume() {
        resumed = true;
        openCamera();
        startPreviewIfReady();
    }

    public void onPause() {
        resumed = false;
        closeCamera();
    }

    /**
     * The frame callback is detached, and a running preview stopped, before release. previewing is
     * reset even when no camera was open.
     */
    public void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            if (previewing) {
                camera.stopPreview();
            }
            camera.release();
            camera = null;
        }
        setPreviewing(false);
    }

    /**
     * Closes and reopens the camera; while paused it only closes, and onResume opens it again
     * later.
     */
    public void resetCamera() {
        closeCamera();
        if (resumed) {
            openCamera();
            startPreviewIfReady();
        }
    }

    /**
     * Unlike resetCamera, this keeps an open camera and only restarts the preview, as needed after
     * a picture, when the camera has stopped previewing.
     */
    public void reAttachWithCamera() {
        if (camera == null && resumed) {
            openCamera();
        }
        startPreviewIfReady();
    }

    /**
     * Does nothing while a camera is held. A null from Camera.open() takes the same path as an
     * open or set-up failure: any obtained camera is released, the field is left null and the
     * message goes to onError.
     */
    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            setUpCamera(camera);
        } catch (RuntimeException e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
            reportError(String.valueOf(e.getMessage()));
        }
    }

    /**
     * Sets the opened camera up: sizes from CameraConfig, continuous focus, portrait, the frame callback.
     */
    protected void setUpCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // The screen size in pixels is the target for the preview size; either size stays at the
        // camera's own default when CameraConfig finds none.
        Point point = new Point(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        Camera.Size preview = CameraConfig.chooseSizeForPoint(parameters, point);
        if (preview != null) {
            parameters.setPreviewSize(preview.width, preview.height);
        }
        Camera.Size picture = CameraConfig.chooseCameraSize(parameters, null);
        if (picture != null) {
            parameters.setPictureSize(picture.width, picture.height);
        }
        if (CameraConfig.supportsContinuousFocus(parameters)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        // Turns the preview a quarter turn for the portrait screen.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(previewCallback);
    }

    protected void reportError(String msg) {
        if (statusCallback != null) {
            statusCallback.onError(msg);
        }
    }

    protected void reportPreviewReady() {
        if (statusCallback != null) {
            statusCallback.onPreviewReady();
        }
    }

    /**
     * Called when the preview starts or stops.
     */
    protected void onPreviewingChanged(boolean on) {
    }

    /**
     * onPreviewingChanged fires only on a real change, so repeated starts or stops report once.
     */
    protected void setPreviewing(boolean on) {
        if (previewing != on) {
            previewing = on;
            onPreviewingChanged(on);
        }
    }

    /**
     * Skips unless there is an open camera and a created surface, and skips when already
     * previewing, so every caller can invoke it freely. A failure goes to onError and leaves
     * previewing false.
     */
    private void startPreviewIfReady() {
        if (camera == null || !surfaceReady || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            setPreviewing(true);
            reportPreviewReady();
        } catch (IOException | RuntimeException e) {
            reportError(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreviewIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The camera stays open; the preview restarts on the next surfaceCreated.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        setPreviewing(false);
    }

    public void onOrientationChanged(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Rounds to the nearest quarter turn: 44 gives 0, 46 gives 90, and 320 gives 360 % 360 = 0.
     */
    public int getDisplayOritation() {
        return ((orientation + 45) / 90 * 90) % 360;
    }

    /**
     * Toggles between off and torch; for example, off becomes torch and reports
     * onStateChanged(true). When the device doesn't list the target mode, nothing changes and
     * nothing is reported. flashMode is updated only after setParameters succeeds, and a
     * RuntimeException is printed and leaves the mode as it was.
     */
    public void changeFlashMode() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String next = Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (modes != null && modes.contains(next)) {
                parameters.setFlashMode(next);
                camera.setParameters(parameters);
            } else {
                return;
            }
            flashMode = next;
            if (statusCallback != null) {
                statusCallback.onStateChanged(Camera.Parameters.FLASH_MODE_TORCH.equals(next));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public String getCurrentFlashMode() {
        return flashMode;
    }

    /**
     * False without an open camera; otherwise true only if auto is among the listed focus modes.
     */
    public boolean isDeviceSupportAutoFocus() {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFocusModes();
        return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /**
     * Manual focus here means the camera accepts at least one focus area.
     */
    public boolean isDeviceSupportManulFocus() {
        return camera != null && camera.getParameters().getMaxNumFocusAreas() > 0;
    }

    /**
     * Null before the camera opens or after it closes.
     */
    public Camera.Size getPictureSize() {
        return camera == null ? null : camera.getParameters().getPictureSize();
    }

    /**
     * Takes the shot: the shutter is reported at once; a camera picture (or, in auto-taken mode, the detector's
     * rectified image handed in later) is then written to the photo path.
     */
    public void doTakePicture() {
        if (pictureCallback != null) {
            pictureCallback.onCapture();
        }
        // Auto-taken mode, no camera or no running preview stops after the shutter report.
        if (autoTaken || camera == null || !previewing) {
            return;
        }
        if (focusCallback != null) {
            // The focus result is reported as successful at the view's centre just before the
            // shot.
            focusCallback.onPanEnd(true, getWidth() / 2f, getHeight() / 2f);
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    // previewing is cleared first because the camera has stopped its preview, so
                    // the start in reAttachWithCamera is not skipped.
                    setPreviewing(false);
                    savePhoto(data);
                    reAttachWithCamera();
                }
            });
        } catch (RuntimeException e) {
            // A takePicture failure goes to onFocusFailed, and no picture report follows.
            if (statusCallback != null) {
                statusCallback.onFocusFailed();
            }
        }
    }

    /**
     * Writes the detector's rectified image (BGR, 3 bytes a pixel) to the photo path as JPEG and reports it.
     */
    public void handlerCameraDataAfterTaken(RectifiedImage image) {
        // A null, empty or zero-sized image is dropped without any picture report.
        if (image == null || image.imageByteArr == null || image.width <= 0 || image.height <= 0) {
            return;
        }
        savePhoto(BitmapUtils.bgrToJpeg(image.imageByteArr, image.width, image.height));
    }

    private void savePhoto(byte[] jpeg) {
        boolean saved = FileUtils.writeFile(photoPath, jpeg);
        if (pictureCallback != null) {
            if (saved) {
                pictureCallback.onFocus();
            } else {
                pictureCallback.onFocusEnd();
            }
        }
    }

    /**
     * Needs an Activity context, since the dialog and the settings screen are started from it;
     * from any other context nothing shows. The positive button opens this app's details page in
     * system settings.
     */
    public void showCameraPermissionFailedDialog() {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) getContext();
        new AlertDialog.Builder(activity)
                .setMessage("相机权限未开启，请在设置中允许使用相机")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }
}
