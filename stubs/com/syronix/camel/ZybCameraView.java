package com.syronix.camel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.syronix.camel.cameraview.CameraStateRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the vendor camera view (a device module that can't be had): a plain view over android.hardware.Camera.
 * onResume checks the camera permission, opens the back camera and starts its preview on a surface it holds, and
 * reports each step to the listeners; captureImage takes a picture, writes it to the photo path and hands its bytes
 * on. Flash mode 0 is off, 1 is torch.
 */
public class ZybCameraView extends FrameLayout implements SurfaceHolder.Callback {
    public interface FocusListener {
        void onFocusStart(boolean auto, float x, float y);

        void onFocusEnd(boolean success, float x, float y);
    }

    public interface TakePictureListener {
        void onShutter();

        void onPictureTaken(byte[] data);

        void onPictureTakenFail(int errorCode, String error);
    }

    public interface CameraListener {
        void onCameraOpen(int version, boolean support, String errorMsg);

        void onCameraClose();

        void onCameraError(int cameraApi, int code, String error);
    }

    public interface PermissionsListener {
        void onPermissionsSuccess();

        void onPermissionsFailure();
    }

    public interface PreviewListener {
        void onPreviewStart();

        void onPreviewFrame(byte[] data, int format, int width, int height);
    }

    public interface BlurPreviewCallback {
        void onCameraLightChange(int state);
    }

    public interface DeviceMoveCallback {
        void onDeviceMove(float azimuth, float pitch, float roll);
    }

    public interface TouchMoveListener {
        void onTouchMove(int gestureType);
    }

    public interface StatisticsCallback {
        void onStatistics(String statItem, String... params);
    }

    private final SurfaceView surface;
    private Camera camera;
    private boolean surfaceReady;
    private boolean previewing;
    private String photoPath;
    private int flashMode;
    private CamelConfig config = new CamelConfig.Builder().build();
    private FocusListener focusListener;
    private TakePictureListener takePictureListener;
    private CameraListener cameraListener;
    private PermissionsListener permissionsListener;
    private PreviewListener previewListener;

    public ZybCameraView(Context context) {
        this(context, null);
    }

    public ZybCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setFacing(int facing) {
    }

    public void forcePortraitCapture(boolean force) {
    }

    public void setRadicalCaptureMode(boolean radical) {
    }

    public void setRotateBeforeWriteToFile(boolean rotate) {
    }

    public void setCamelConfig(CamelConfig config) {
        this.config = config;
    }

    public void setFocusListener(FocusListener listener) {
        this.focusListener = listener;
    }

    public void setTakePictureListener(TakePictureListener listener) {
        this.takePictureListener = listener;
    }

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    public void setPermissionsListener(PermissionsListener listener) {
        this.permissionsListener = listener;
    }

    public void setPreviewListener(PreviewListener listener) {
        this.previewListener = listener;
    }

    public void setBlurPreviewCallback(BlurPreviewCallback callback) {
    }

    public void setDeviceMoveCallback(DeviceMoveCallback callback) {
    }

    public void setTouchMoveListener(TouchMoveListener listener) {
    }

    public void setStatisticsCallback(StatisticsCallback callback) {
    }

    public void onResume() {
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (permissionsListener != null) {
                permissionsListener.onPermissionsFailure();
            }
            return;
        }
        if (permissionsListener != null) {
            permissionsListener.onPermissionsSuccess();
        }
        open();
    }

    public void onPause() {
        close();
    }

    public void resetCamera() {
        close();
        open();
    }

    private void open() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            Camera.Parameters p = camera.getParameters();
            if (config.pictureWidth > 0 && config.pictureHeight > 0) {
                p.setPictureSize(config.pictureWidth, config.pictureHeight);
            }
            p.setJpegQuality(config.quality);
            camera.setParameters(p);
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback((data, c) -> {
                Camera.Size size = c.getParameters().getPreviewSize();
                if (previewListener != null && size != null) {
                    previewListener.onPreviewFrame(data, ImageFormat.NV21, size.width, size.height);
                }
            });
            CameraStateRecorder.getInstance().setState("opened");
            if (cameraListener != null) {
                cameraListener.onCameraOpen(1, true, null);
            }
            startPreview();
        } catch (RuntimeException e) {
            camera = null;
            CameraStateRecorder.getInstance().setState("error");
            if (cameraListener != null) {
                cameraListener.onCameraError(1, -1, String.valueOf(e.getMessage()));
            }
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(surface.getHolder());
            camera.startPreview();
            previewing = true;
            CameraStateRecorder.getInstance().setState("previewing");
            if (previewListener != null) {
                previewListener.onPreviewStart();
            }
        } catch (IOException | RuntimeException e) {
            if (cameraListener != null) {
                cameraListener.onCameraError(1, -2, String.valueOf(e.getMessage()));
            }
        }
    }

    private void close() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
        previewing = false;
        CameraStateRecorder.getInstance().setState("closed");
        if (cameraListener != null) {
            cameraListener.onCameraClose();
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
            previewing = false;
        }
    }

    public void toggleFlashMode() {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        int next = flashMode == 0 ? 1 : 0;
        List<String> modes = p.getSupportedFlashModes();
        String mode = next == 1 ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            p.setFlashMode(mode);
            camera.setParameters(p);
        }
        flashMode = next;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public boolean isSupportAutoFocus() {
        List<String> modes = camera == null ? null : camera.getParameters().getSupportedFocusModes();
        return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    public boolean isSupportFlash() {
        List<String> modes = camera == null ? null : camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public boolean isSupportFocusArea() {
        return camera != null && camera.getParameters().getMaxNumFocusAreas() > 0;
    }

    public CameraSize getPictureSize() {
        Camera.Size size = camera == null ? null : camera.getParameters().getPictureSize();
        return size == null ? null : new CameraSize(size.width, size.height);
    }

    public void captureImage() {
        if (camera == null || !previewing) {
            if (takePictureListener != null) {
                takePictureListener.onPictureTakenFail(-1, "camera not ready");
            }
            return;
        }
        if (focusListener != null) {
            focusListener.onFocusStart(true, getWidth() / 2f, getHeight() / 2f);
            focusListener.onFocusEnd(true, getWidth() / 2f, getHeight() / 2f);
        }
        camera.takePicture(() -> {
            if (takePictureListener != null) {
                takePictureListener.onShutter();
            }
        }, null, (data, c) -> {
            previewing = false;
            if (photoPath != null && data != null) {
                try (FileOutputStream out = new FileOutputStream(new File(photoPath))) {
                    out.write(data);
                } catch (IOException e) {
                    if (takePictureListener != null) {
                        takePictureListener.onPictureTakenFail(-2, String.valueOf(e.getMessage()));
                    }
                    return;
                }
            }
            if (takePictureListener != null) {
                takePictureListener.onPictureTaken(data);
            }
            startPreview();
        });
    }
}
