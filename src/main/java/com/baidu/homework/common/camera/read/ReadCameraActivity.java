/*
 * Runs a full-screen portrait camera page that captures one or more photos, lists them as
 * thumbnails, sends them to ReadPreviewActivity for review, and then uploads them and returns the
 * resulting picture records to its caller. A shutter tap only arms takePhotoRequested. The next
 * preview frame that reaches onPreviewFrame is saved to a file and added to selectedImages. It is
 * then either animated into the thumbnail strip or, once maxNum is reached, opens the preview
 * page, whose result codes replace the list, forward uploaded ids or close this page. Submitting
 * uploads all files in parallel and gathers the results by index in uploadedImages, while a
 * 10-second timeout on mainHandler and a retry dialog handle failure. The activity stays portrait,
 * and an orientation listener counter-rotates the flash button and tips.
 */
package com.baidu.homework.common.camera.read;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.activity.tracker.PageTracker;
import com.baidu.homework.common.camera.CameraCallbacks;
import com.baidu.homework.common.camera.CameraConfig;
import com.baidu.homework.common.camera.CameraPreference;
import com.baidu.homework.common.camera.CameraPreview;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.camera.core.RotateAnimImageView;
import com.baidu.homework.common.camera.core.RotateAnimTextView;
import com.baidu.homework.common.camera.bitmap.BitmapUtils;
import com.baidu.homework.common.camera.util.CameraEventReporter;
import com.baidu.homework.common.camera.view.CameraGuideLineView;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.photo.model.PhotoSourceType;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.PrefUtils;
import com.baidu.homework.common.utils.StatusBarUtil;
import com.baidu.homework.common.dialog.VideoGuideDialog;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.common.logger.Logger;
import com.dradenor.nlog.statistics.StatTracker;
import com.dradenor.permission.PermissionCheck;
import com.dradenor.trace.SLogTimeTraceFactory;
import com.dradenor.trace.TimeTrace;
import com.dradenor.yike.mvp.plugin.group.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Registered in onCreate as CameraPreview's focus, capture, status, search-mode, level and preview
 * callback, so every camera event handled below arrives on this one instance.
 */
public class ReadCameraActivity extends YKBaseActivity implements Camera.PreviewCallback, CameraCallbacks.EmptyCallback,
        CameraCallbacks.PreviewCallback, CameraCallbacks.CaptureCallback, CameraCallbacks.ScaleCallback, CameraCallbacks.FocusCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger logger = new Logger("ReadCameraActivity", true);

    private static boolean firstOpen = false;
    private static int DEFAULT_DELAY = 200;
    /**
     * 0 is the initial state that isInitialState tests, and 1 marks a camera open failure set in
     * onError. In state 1, onResume skips orientation tracking and the guide, and onPause leaves
     * isPaused untouched.
     */
    private int pageState = 0;
    /**
     * Local photo paths in capture order. Its size is compared with maxNum to block further shots,
     * and the list is replaced as a whole when the preview page hands back an edited list.
     */
    private ArrayList<miniImage> selectedImages = new ArrayList<>();
    /**
     * Upload results keyed by each photo's index in selectedImages, so responses that arrive in
     * any order are read back in photo order. submitPhotos clears it at the start of every
     * attempt.
     */
    private volatile ArrayMap<Integer, OnlineImageInfo> uploadedImages = new ArrayMap<>();
    private TextView toastView;
    /**
     * Becomes true when the opening hint from showTip hides itself. Until then onScale leaves
     * askTipsView alone, so the opening hint runs its full time.
     */
    private boolean tipShown = false;

    /**
     * Time of the last toast in milliseconds, with 0 meaning none yet. showToast drops any toast
     * that comes within 2000 ms of it.
     */
    private long lastToastTime = 0;
    private String errorText = "";

    private String photoSubject;
    private String photoPath;

    private Vibrator vibrator;
    /**
     * Taken from the "read_type" extra. Value 1 hides the example link and the thumbnail strip and
     * opens the preview with request 3002. Any other value shows both and uses request 3001, and
     * only value 2 also shows the first-open guide in onResume.
     */
    private int planType = 1;
    private int maxNum = 1; //最大数量
    /**
     * Set by the shutter button and consumed by the next non-empty preview frame. If saving that
     * frame fails, it stays true, so the frame after it retries.
     */
    public boolean takePhotoRequested = false; //是否要拍照
    private RotateAnimImageView flashButton;
    private LinearLayout exampleLayout;
    private ImageView goTakeButton;
    private LinearLayout submitLayout;
    private MiniImagePreview miniPreview;
    private ImageView animImage;
    /**
     * True while the retry dialog is on screen. showSubmitFailDialog returns early while it is
     * set, so a timeout and an upload error in the same attempt do not show the dialog twice.
     */
    private boolean submitting = false;

    CameraPreview cameraPreview = null;
    private ImageView focusImage = null;
    private Animation focusAnim = null;
    private int cameraType = 0;
    private String permissionUrl;

    private boolean cameraUsable = true;

    private RotateAnimTextView askTipsView;
    /**
     * Last snapped device orientation in degrees (0, 90, 180 or 270). The value -1 means no
     * reading yet and makes handleOrientation accept the first reading unconditionally.
     */
    private int orientationOffset = -1;
    /**
     * Counter-rotation in degrees for the flash button and tip views, worked out in updateRotation
     * from orientationOffset and the display rotation.
     */
    int rotation = 0;
    private OrientationEventListener orientationListener = null;

    /**
     * Side length of the focus ring in pixels, halved in onPan and onPanEnd to centre the ring on
     * the touch point.
     */
    private int focusSize = DensityUtils.dp2px(100);
    private PhotoSourceType photoSource = null;
    private Intent launchIntent;

    private TextView lightTopLeftTip;
    private TextView lightTopTip;
    private boolean flashOn;

    private boolean saving = false;
    private String photoFilePath = "";

    /**
     * Carries the 10-second submit timeout. finish() clears its queue and sets it to null, so
     * later users either check for null or sit behind an isFinishing() guard.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private VideoGuideDialog uploadTimer = new VideoGuideDialog();
    private boolean pendingRestore = false;

    /**
     * Loaded once by startFlashAnim and reused, so start and stop always act on the same drawable.
     */
    AnimationDrawable flashAnimation;

    /**
     * Built on the first submit failure and shown again on later failures instead of being
     * rebuilt.
     */
    private Dialog retryDialog;

    private int currentRotation;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        // When PatchProxy.proxy reports isSupported, the call has been handled there and the
        // method body is skipped. Most methods and listeners in this class begin with the same
        // guard, each with its own numeric id.
        if (PatchProxy.proxy(new Object[]{new Byte(hasCapture ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5757, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 5758, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        // Frames arrive continuously, and only the first non-empty frame after a shutter tap is
        // kept. The timestamped "read_pic_" name gives successive shots distinct files.
        if (takePhotoRequested && data != null && data.length > 0) {
            File file = ReadFileUtils.saveCompressed(data, "read_pic_" + System.currentTimeMillis(), 50);
            // On a failed save, takePhotoRequested is still true at this return, so the next frame
            // makes another attempt.
            if (file == null) {
                return;
            }
            selectedImages.add(new miniImage(file.getPath()));
            // Plays the shutter flash over the preview as soon as the frame is on disk.
            onCapture();

            // Reaching maxNum opens the preview page at index 0 instead of animating. For example,
            // with maxNum 1 the very first shot goes straight to review, and with maxNum 3 the
            // first two shots fly into the strip.
            if (selectedImages.size() == maxNum) {
                openPreviewPage(0);
            } else {
                // 显示拍照动画
                showCaptureAnimation();
            }
            // Cleared only after a successful save, so one tap yields at most one photo.
            takePhotoRequested = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5759, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadCameraActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // The pref records that the low-light hint has already appeared, so the hint is offered
        // only while that pref is still false.
        showLightTip = !PrefUtils.getBoolean(CameraPreference.KEY_CAMERA_SHOW_LIGHT_NEW);
        launchIntent = getIntent();
        // The read type must be present and non-zero and the max count non-zero, otherwise the page
        // finishes immediately. The guard means maxNum read below with the same default 1 is never 0 here.
        if (launchIntent != null && launchIntent.getIntExtra("read_type",0) != 0 &&
                launchIntent.getIntExtra("read_max_num",1) != 0) {
            NlogStatistics.onEventParams("LIVE_CAMERA_PORTRAIT", "from", "from_homework");
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Read again with the same defaults once the guard above has passed. maxNum therefore
            // arrives here non-zero, which the shutter's size check and the preview page's count
            // both rely on.
            planType = launchIntent.getIntExtra("read_type",0);
            maxNum = launchIntent.getIntExtra("read_max_num",1);
            photoSource = PhotoSourceType.ASK;
            // Full screen with the screen kept on, so the display does not dim while the user
            // frames a shot.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            NlogStatistics.onEventParams("CAMERA_PAGE_IN", "cameraType", String.valueOf(cameraType));
            CameraConfig.setMode(0);
            // pageState is forced to 0 just before isInitialState is tested, so in onCreate the
            // setup branch below always runs.
            pageState = 0;
            if (null == photoSubject) {
                photoSubject = "";
            }
            if (isInitialState()) {
                // The window is locked to portrait, and UI rotation is instead done by hand
                // through the orientation listener created below.
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (DeviceUtil.isPad(getApplication())) {
                    this.setContentView(R.layout.common_activity_camera_read_pad);
                } else {
                    this.setContentView(R.layout.common_activity_camera_read);
                }

                // The preview is created in code and added to the layout's preview container. The
                // setters before addView fix its behaviour before it is attached.
                cameraPreview = new CameraPreview(this, photoSource);
                cameraPreview.setPermissionUrl(permissionUrl);
                cameraPreview.setAutoTaken(false);
                cameraPreview.setReadToken(true);
                ViewGroup previewLayout = findViewById(com.dradenor.airclass.R.id.preview);
                previewLayout.addView(cameraPreview);
                cameraPreview.setFocusCallback(this);
                cameraPreview.setPictreTakenCallback(this);
                cameraPreview.setCameraStatusCallback(this);
                cameraPreview.setCameraSearchModeCallback(this);
                cameraPreview.setPhoneLevelCallback(this);
                cameraPreview.setPreviewCallback(this);

                CameraGuideLineView guideLineView = findViewById(R.id.camera_activity_guide_line_view);
                // Sized once the preview has been laid out; before that it measures 0x0.
                cameraPreview.post(() -> {
                    ViewGroup.LayoutParams params = guideLineView.getLayoutParams();
                    params.width = cameraPreview.getWidth();
                    params.height = cameraPreview.getHeight();
                    guideLineView.setLayoutParams(params);
                });
                logger.d("photo file path:%s", photoFilePath);
                // initCameraViews must run before showTip below because it binds askTipsView.
                // initViews needs cameraPreview, which was created above.
                initCameraViews();
                initViews();
                // Only created here. onResume enables it and onStop disables it, so orientation
                // readings arrive only while the page is visible.
                orientationListener = new OrientationEventListener(this) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        if (PatchProxy.proxy(new Object[]{orientation}, this, changeQuickRedirect, false, 5825, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleOrientation(orientation);
                    }
                };
            }
            setSwapBackEnabled(false);

            // The opening hint stays for 1600 ms. When it hides, tipShown lets onScale reuse the
            // same view for its parallel hint.
            showTip(getString(R.string.read_camera_order_text), 1600);
            ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadCameraActivity", "onCreate", false);
        } else {
            // A missing intent, a zero read type or a zero maximum count closes the page before
            // any view or camera is set up.
            finish();
            ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadCameraActivity", "onCreate", false);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        exampleLayout = findViewById(R.id.ll_example);
        exampleLayout.setOnClickListener(this::onExampleClick);
        // The base photo path comes from PhotoFileUtils for the ASK source with an empty name, and
        // the preview is told to use it.
        photoPath = PhotoFileUtils.getPhotoFile(photoSource, "").getAbsolutePath();
        cameraPreview.setPhotoPath(photoPath);

        goTakeButton = findViewById(R.id.read_go_take);

        goTakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5840, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With the list already full, the shutter only shows a toast. Otherwise it arms
                // takePhotoRequested and stamps startTime, which onFocus later uses to log how
                // long the capture took.
                if (selectedImages.size() >= maxNum) {
                    Log.d("ReadCameraActivity", "onClick: 拍照数量已最大: " + maxNum);
                    ToastUtil.showToast("最多只能拍" + maxNum + "张哦");
                } else {
                    takePhotoRequested = true;
                    startTime = System.currentTimeMillis();
                }
            }
        });

        submitLayout = findViewById(R.id.read_submit);
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5841, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showSubmitConfirm();
            }
        });

        miniPreview = findViewById(R.id.mini_pre);
        miniPreview.setScale(false);
        // Tapping a thumbnail opens the preview page at that photo's index.
        miniPreview.getMyAdapter().setOnItemClickListener(new MiniImagePreview.MiniImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5842, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                openPreviewPage(position);
            }
        });

        // INVISIBLE rather than GONE keeps the space these views take in the layout, so plan 1
        // keeps the same arrangement without them.
        if (planType == 1) {
            exampleLayout.setVisibility(View.INVISIBLE);
            miniPreview.setVisibility(View.INVISIBLE);
        } else {
            exampleLayout.setVisibility(View.VISIBLE);
            miniPreview.setVisibility(View.VISIBLE);
        }

        animImage = findViewById(R.id.iv_read_anim);
    }

    private void onExampleClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5818, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the guide overlay. The finish button bound in initCameraViews hides it again.
        guideRootLayout.setVisibility(View.VISIBLE);
        CameraEventReporter.report(CameraEvents.exampleClick);
    }

    private void resetCameraInMultiWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the camera only on API 24 and above while the window is in multi-window mode;
        // otherwise it does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            if (cameraPreview != null) {
                cameraPreview.resetCamera();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 5762, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // On pads, a 0 reading is fed through the listener, which makes handleOrientation snap
        // orientationOffset to 0 from -1 or from any other quarter turn. updateRotation then
        // recomputes rotation against the new display rotation.
        if (com.baidu.homework.common.utils.screen.ScreenUtils.isPadMode()) {
            if (null != orientationListener) {
                orientationListener.onOrientationChanged(0);
            }
            updateRotation();
        }
        resetCameraInMultiWindow();
        // On a pad whose new configuration orientation equals CameraConfig.mode, the orientation
        // is handled again and the preview is reattached to the camera.
        if (DeviceUtils.isPad() && newConfig.orientation == CameraConfig.mode) {
            handleOrientation(newConfig.orientation);
            cameraPreview.reAttachWithCamera();
        }
    }

    private void deleteEmptyPhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no recorded file name there is nothing to check. Only a file that exists with zero
        // length is removed, and any error is printed and ignored so teardown continues.
        if (TextUtils.isEmpty(photoFilePath)) {
            return;
        }
        try {
            File result = PhotoFileUtils.getPhotoFile(photoSource, photoFilePath);
            if (result.exists() && result.length() == 0)
                result.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The camera is closed and the reference set to null, so later callbacks that test
        // cameraPreview != null, such as onStop or onStateChanged, do nothing.
        super.onDestroy();
        deleteEmptyPhoto();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (cameraPreview != null) {
            cameraPreview.closeCamera();
            cameraPreview = null;
        }
        if (null != uploadTimer) {
            uploadTimer.dismiss();
            uploadTimer = null;
        }
    }

    private void initCameraViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5766, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        View contentHolder = findViewById(R.id.camera_ch_root);
        // Top padding is half the status bar height. For example, a 96 px status bar gives 48 px.
        int headPadding = StatusBarUtil.getStatusBarHeight(this);
        int hPadding = headPadding / 2;
        contentHolder.setPadding(0, hPadding, 0, 0);
        cameraPreview.setModeType(cameraType);

        askTipsView = findViewById(R.id.camera_fl_ask_tips);
        toastView = findViewById(R.id.camera_toast);
        focusImage = findViewById(R.id.focus_image);
        focusAnim = AnimationUtils.loadAnimation(this, R.anim.focusing);
        // Fill-after keeps the focus ring at the animation's last frame until onPan,
        // hideFocusImage or onReset clears it.
        focusAnim.setFillAfter(true);

        // The top cancel button goes through onBackPressed, so it sends the same statistics and
        // asks for the same exit confirmation as the back key.
        RotateAnimImageView OffFlashButton = findViewById(R.id.cancleTop);
        OffFlashButton.setVisibility(View.VISIBLE);
        OffFlashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5843, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBackPressed();
            }
        });

        lightTopLeftTip = findViewById(R.id.camera_light_top_left_tip2);
        lightTopTip = findViewById(R.id.camera_light_top_tip2);
        flashButton = findViewById(R.id.flash2);
        flashButton.setVisibility(View.VISIBLE);
        flashButton.setOnClickListener(this::onFlashClick);
        // Needs flashButton and askTipsView, which are both bound above. It publishes
        // orientationOffset to CameraConfig.defaultIndex and applies the current rotation.
        updateRotationUi();
        guideRootLayout = findViewById(R.id.camera_guide_root_layout);
        finishGuideButton = findViewById(R.id.bt_camera_guide_finish);
        finishGuideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5844, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                guideRootLayout.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * changeFlashMode runs first so that getCurrentFlashMode reads the new mode. For example,
     * switching to "off" while flashOn is true restarts the button animation, and switching to
     * torch shows the static torch icon through stopFlashAnim.
     */
    private void onFlashClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5817, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        cameraPreview.changeFlashMode();
        hideLightTip();
        if (TextUtils.equals(cameraPreview.getCurrentFlashMode(), "off") && flashOn) {
            startFlashAnim();
        } else {
            stopFlashAnim();
        }
    }

    private void stopFlashAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (flashAnimation != null) {
            flashAnimation.stop();
        }
        // updateFlashIcon restarts the animation only while flashOn is true and the flash mode is
        // "off"; otherwise it shows the plain flash icon.
        updateFlashIcon();
    }

    /**
     * A delay below 1 falls back to 1500 ms, so showTip(text, 0) hides after 1.5 s. Hiding sets
     * tipShown, which hands the view over to onScale.
     */
    private void showTip(String text, long delay) {
        if (PatchProxy.proxy(new Object[]{text, new Long(delay)}, this, changeQuickRedirect, false, 5768, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long duration = delay < 1 ? 1500 : delay;
        askTipsView.setText(text);
        askTipsView.setVisibility(View.VISIBLE);
        askTipsView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5845, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                askTipsView.setVisibility(View.GONE);
                tipShown = true;
            }
        }, duration);
    }

    private void updateRotationUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // CameraConfig.defaultIndex is a shared static, so other camera code sees the snapped
        // orientation written here and in handleOrientation.
        CameraConfig.defaultIndex = orientationOffset;
        updateFlashPosition(rotation);
        applyRotation(rotation, true);
    }

    private void updateFlashPosition(int deviceRotation) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviceRotation)}, this, changeQuickRedirect, false, 5771, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // In multi-window mode on API 24 and above, the flash button stays at 0 degrees whatever
        // the device rotation.
        int rotateDegress = deviceRotation;
        if (Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()) {
            rotateDegress = 0;
        }
        com.baidu.homework.common.camera.core.CameraViewHelper.rotateView(flashButton, rotateDegress);
    }

    private void applyRotation(int rotation, boolean withAnim) {
        if (PatchProxy.proxy(new Object[]{new Integer(rotation), new Byte(withAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5772, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The light hint follows the rotation first. The ask-tip view follows it unless
        // rotationLocked is set.
        updateLightTipRotation(rotation);
        if (!rotationLocked) {
            askTipsView.setRotate(rotation);
        }
    }

    private void updateLightTipRotation(int rotation) {
        if (PatchProxy.proxy(new Object[]{new Integer(rotation)}, this, changeQuickRedirect, false, 5773, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless the light hint is currently showing. Both hint views are hidden
        // first, so only one is ever visible.
        if (!lightTipShowing) {
            return;
        }
        int bgId = 0;
        lightTopTip.setVisibility(View.GONE);
        lightTopLeftTip.setVisibility(View.GONE);
        // Quarter turns of 90 and 270 use the top-left view and the others use the top view. Any
        // value outside the four quarter turns falls to the left-aligned background.
        View toShow = (rotation == 90 || rotation == 270) ? lightTopLeftTip : lightTopTip;
        toShow.setVisibility(View.VISIBLE);
        switch (rotation) {
            case 0:
                bgId = R.drawable.camera_light_tip_top_align;
                break;
            case 90:
                bgId = R.drawable.camera_light_tip_right_align;
                break;
            case 180:
                bgId = R.drawable.camera_light_tip_top_align;
                break;
            case 270:
            default:
                bgId = R.drawable.camera_light_tip_left_align;
        }
        toShow.setRotation(rotation);
        toShow.setBackgroundResource(bgId);
    }

    private void updateRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // getRotation returns a quarter-turn index from 0 to 3, so multiplying by 90 turns it
            // into degrees.
            int displayRotation = 90 * this.getWindowManager().getDefaultDisplay().getRotation();
            // Examples: orientationOffset 90 with index 0 gives (360 - 90) % 360 = 270, and offset
            // 270 with index 1 gives (360 - 360 % 360) % 360 = 0. If the window manager throws,
            // rotation keeps its previous value.
            this.rotation = (360 - (this.orientationOffset + displayRotation) % 360) % 360;
        } catch (Exception e) {

        }
        updateFlashPosition(this.rotation);
        applyRotation(this.rotation, false);
    }

    void handleOrientation(int orientation) {
        if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 5775, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // ORIENTATION_UNKNOWN, reported when the device lies flat, is ignored, so the last snapped
        // orientation stays.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // The preview always gets the raw angle, while the UI snaps only on larger changes.
        cameraPreview.onOrientationChanged(orientation);
        // The distance is taken the short way round the circle. For example, offset 0 and reading
        // 350 give 350, folded to 10, so nothing changes, while a reading of 290 folds to 70 and
        // passes the 60-degree test.
        int diff = Math.abs(orientation - this.orientationOffset);
        if (diff > 180) {
            diff = 360 - diff;
        }
        // A margin above 60 degrees stops the UI flipping back and forth near a 45-degree
        // boundary. The -1 case accepts the very first reading.
        boolean shouldChange = diff > 60 || (this.orientationOffset == -1);
        if (shouldChange) {
            // Rounds to the nearest quarter turn. For 290: 335 / 90 = 3, times 90 is 270. For 350:
            // 395 / 90 * 90 = 360, which % 360 maps to 0.
            currentRotation = (((orientation + 45) / 90 * 90) % 360);
            if (currentRotation != orientationOffset) {
                this.orientationOffset = currentRotation;
                CameraConfig.defaultIndex = this.orientationOffset;
                updateRotation();
            }
        }
    }

    private void showToast(String text, long delay) {
        if (PatchProxy.proxy(new Object[]{text, new Long(delay)}, this, changeQuickRedirect, false, 5776, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A toast is dropped if one was shown in the last 2000 ms or one is still visible. Showing
        // it hides askTipsView so the two messages never overlap, and the delay sets how long it
        // stays.
        if (toastView != null) {
            long now = System.currentTimeMillis();
            if (lastToastTime != 0) {
                if (now - lastToastTime < 2000) { // 2秒内不重复弹出
                    return;
                }
            }
            if (toastView.getVisibility() == View.VISIBLE) {
                return;
            }
            lastToastTime = System.currentTimeMillis();
            toastView.setText(text);
            toastView.setVisibility(View.VISIBLE);
            askTipsView.setVisibility(View.GONE);
            toastView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5846, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (toastView != null)
                        toastView.setVisibility(View.GONE);
                }
            }, delay);
        }
    }

    private boolean isInitialState() {
        return pageState == 0;
    }

    /**
     * State 1 is set only in onError, when capture has been handed to the system camera.
     */
    private boolean isOpenFailed() {
        return pageState == 1;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadCameraActivity", "onResume", true);
        super.onResume();
        isPaused = false;
        // The preview resumes here only when the shared CameraSession reports the camera as
        // available.
        if (com.baidu.homework.common.camera.core.CameraSession.getInstance().isAvailable() && cameraPreview != null) {
            cameraPreview.onResume();
        }
        // After an open failure the system camera has taken over, so orientation tracking and the
        // guide are skipped.
        if (this.isOpenFailed()) {
            ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadCameraActivity", "onResume", false);
            return;
        }
        if (orientationListener != null) {
            // A 0 reading resets orientationOffset to 0, either from -1 or from any other quarter
            // turn since each is at least 90 degrees away, before real angles start arriving.
            // updateRotation below therefore never starts from the -1 placeholder.
            orientationListener.onOrientationChanged(0);
            orientationListener.enable();
        }
        updateRotation();
        // Only plan 2 shows the guide automatically, and showGuideOnFirstOpen limits it to once
        // through a pref.
        if (planType == 2) {
            showGuideOnFirstOpen();
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadCameraActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadCameraActivity", "onStart", true);
        super.onStart();
        // While isReturningFromResult is set, onStart leaves the preview alone. onActivityResult
        // clears the flag.
        if (cameraPreview != null && !isReturningFromResult) {
            cameraPreview.onResume();
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadCameraActivity", "onStart", false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing 0 for both animations suppresses the transition while the page is paused.
        this.overridePendingTransition(0, 0);
        super.onPause();
        logger.d("onPause", "activity on pause");
        if (this.isOpenFailed()) {
            return;
        }
        isPaused = true;
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Turns off orientation readings and pauses the preview while the page is hidden. onStart
        // and onResume turn them back on.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (cameraPreview != null) {
            cameraPreview.onPause();
        }
    }

    @Override
    public boolean setPageOrientation() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5784, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returning true swallows volume up and volume down, so they neither change the volume nor
        // reach the base class.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPanEnd(boolean isAutoFocus, float x, float y) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAutoFocus ? (byte) 1 : (byte) 0), new Float(x), new Float(y)}, this, changeQuickRedirect, false, 5785, new Class[]{Boolean.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (focusImage == null) {
            return;
        }
        // Records whether this pan ended in autofocus, then shows the idle ring playing the
        // focusing animation.
        focusLocked = isAutoFocus;
        focusImage.setImageResource(R.drawable.focus_idle);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) focusImage.getLayoutParams();
        // The margins place the ring's top-left corner so that its centre sits on (x, y). With
        // focusSize 300 px, a touch at (500, 800) gives margins of 350 and 650.
        layoutParams.leftMargin = (int) x - focusSize / 2;
        layoutParams.topMargin = (int) y - focusSize / 2;
        focusImage.setLayoutParams(layoutParams);
        focusImage.setVisibility(View.VISIBLE);
        focusImage.clearAnimation();
        focusImage.startAnimation(focusAnim);
    }

    @Override
    public void onPan(float x, float y, boolean success) {
        if (PatchProxy.proxy(new Object[]{new Float(x), new Float(y), new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5786, new Class[]{Float.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (focusImage == null) {
            return;
        }

        // Success resets the failure streak and shows the success ring, while failure adds one to
        // the streak. In both cases the ring is hidden 300 ms later.
        if (success) {
            focusFailCount = 0;
            focusImage.setImageResource(R.drawable.focus_success);
        } else {
            focusFailCount++;
            focusImage.setImageResource(R.drawable.focus_fail);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) focusImage.getLayoutParams();
        layoutParams.leftMargin = (int) x - focusSize / 2;
        layoutParams.topMargin = (int) y - focusSize / 2;
        focusImage.setLayoutParams(layoutParams);
        focusImage.setVisibility(View.VISIBLE);
        focusImage.postDelayed(() -> hideFocusImage(), 300);
    }

    private void hideFocusImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        focusImage.clearAnimation();
        focusImage.setVisibility(View.GONE);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears any focus ring, for example one left by a pan that never reported a result.
        if (focusImage != null) {
            focusImage.clearAnimation();
            focusImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCapture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cover is shown and fades out. The fade-out's end listener then starts a fade-in,
        // whose own end hides the cover. If the layout has no cover view, the effect is skipped.
        final FrameLayout shutterCover = findViewById(com.dradenor.airclass.R.id.shutter_cover);
        if (null != shutterCover) {
            Animation anim = AnimationUtils.loadAnimation(this, com.dradenor.airclass.R.anim.camera_shutter_fade_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5847, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Animation fadeinAnim = AnimationUtils.loadAnimation(ReadCameraActivity.this, com.dradenor.airclass.R.anim.camera_shutter_fade_in);
                    fadeinAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5848, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            shutterCover.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    shutterCover.clearAnimation();
                    shutterCover.setAnimation(fadeinAnim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            shutterCover.setVisibility(View.VISIBLE);
            shutterCover.setAnimation(anim);
        }
    }

    @Override
    public void onFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Measures the time from the shutter tap (startTime) to this callback, logs it and records
        // a step on the shared time trace.
        long duration = System.currentTimeMillis() - this.startTime;
        logger.d("onPictureTaken", "picture cost: " + duration);
        TimeTraceHolder.timeTrace.step("onPictureTaken");
    }

    /**
     * The trace is built only when this holder is first used, because Java initialises a nested
     * class's statics lazily on first access.
     */
    public static class TimeTraceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final static TimeTrace timeTrace = SLogTimeTraceFactory.countByMilliseconds("ReadCameraActivity");
    }

    // 显示拍照动画
    private void showCaptureAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 1. 显示动画图片
        animImage.setImageBitmap(BitmapUtils.decodeFileRgb565(selectedImages.get(selectedImages.size() - 1).getImgPath()));

        int[] location = new int[2];
        miniPreview.getLocationOnScreen(location);
        // The overlay moves right by half the strip's width and up by half the preview's height
        // plus 56 dp. Integer division happens first: a 1601 px preview with 168 px for 56 dp
        // gives -800 - 168 = -968.
        int targetX = miniPreview.getMeasuredWidth() / 2;
        float targetY = -cameraPreview.getMeasuredHeight() / 2 - DensityUtils.dp2px(56);


        // 2. 设置缩放和位移动画
        // 创建动画集合
        AnimationSet animationSet = new AnimationSet(true);

        // 缩放动画 (350毫秒内缩小到消失)
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 0.0f,  // 宽度从100%缩小到0%
                1.0f, 0.0f,  // 高度从100%缩小到0%
                Animation.RELATIVE_TO_SELF, 0.5f,  // 中心X点在自身50%
                Animation.RELATIVE_TO_SELF, 0.5f); // 中心Y点在自身50%
        scaleAnimation.setDuration(350);
        scaleAnimation.setFillAfter(true); // 动画结束后保持最终状态

        TranslateAnimation translateAnimation;

        translateAnimation = new TranslateAnimation(
                0,
                targetX,               // X轴位移到目标位置
                0,
                targetY);             // Y轴位移为目标位置
        translateAnimation.setDuration(350);
        translateAnimation.setFillAfter(true); // 动画结束后保持最终状态

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5826, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 隐藏预览图
                animImage.setImageBitmap(null);
                animImage.setVisibility(View.GONE);
                // 动画结束后刷新缩略图列表
                refreshPhotoList();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animImage.setVisibility(View.VISIBLE);
        animImage.startAnimation(animationSet);

    }

    private void refreshPhotoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reattaches the preview, redraws the thumbnails and selects the newest one, which is
        // index -1 when the list is empty. It runs after a capture animation and after the preview
        // page returns a list.
        cameraPreview.reAttachWithCamera();
        miniPreview.changeImg(selectedImages);
        miniPreview.getMyAdapter().setSelectedIndex(selectedImages.size() - 1);
        updateSubmitButton();
    }

    private void updateSubmitButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example with maxNum 3: two photos show the normal shutter and the submit area, while
        // three grey out the shutter, whose click then only shows a toast.
        if (selectedImages.size() >= maxNum) {
            goTakeButton.setImageResource(R.drawable.middle_button_bg_gary_new);
        } else {
            goTakeButton.setImageResource(R.drawable.middle_button_bg_normal_new);
        }
        if (selectedImages.size() > 0) {
            submitLayout.setVisibility(View.VISIBLE);
        }  else {
            submitLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void openPreviewPage(int selectIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectIndex)}, this, changeQuickRedirect, false, 5793, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The whole list travels as "picPaths". Plan 1 uses request 3002 with no start index, and
        // other plans use 3001 and pass the tapped or first index as "read_select_num".
        // onActivityResult handles the answer by its result code.
        Intent intent = new Intent();
        intent.setClass(this, ReadPreviewActivity.class);
        intent.putExtra("read_type", planType);
        intent.putExtra("read_max_num", maxNum);
        intent.putParcelableArrayListExtra("picPaths", selectedImages);
        if (planType == 1) {
            this.startActivityForResult(intent, 3002);
        } else {
            intent.putExtra("read_select_num",selectIndex);
            startActivityForResult(intent, 3001);
        }
    }

    @Override
    public void onFocusEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the missing-SD-card event and shows the SD-card fault toast, subject to
        // showToast's 2-second throttle.
        NlogStatistics.onEvent("CAMERA_NO_SD");
        StatTracker.getTracker("CAMERA_BACK").put("nosd", true);
        showToast("手机SD卡故障，暂时无法使用拍照功能", 2000);
    }

    @Override
    public void onError(String cause) {
        if (PatchProxy.proxy(new Object[]{cause}, this, changeQuickRedirect, false, 5795, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.d("onCameraOpenFailed", "error:" + cause);
        // Only a permission denial that a strict check confirms shows the in-preview permission
        // dialog. Any other cause marks the page as failed (state 1) and starts the system camera
        // under request 103, and onActivityResult adds its photo to the list.
        if (cause.contains("Permission Denied") && !PermissionCheck.strictCheck(this, Manifest.permission.CAMERA)) {
            CameraPreview preview = cameraPreview;
            if (preview != null) {
                preview.showCameraPermissionFailedDialog();
            }
        } else {
            cameraUsable = false;
            pageState = 1;
            startActivityForResult(SystemCameraActivity.createIntent(this, photoSource, "CHCameraActivity onCameraOpenFailed"), 103);
            reportCameraInfo();
        }
        // The failure event is logged in both branches, with the raw cause attached.
        NlogStatistics.onEventParams("CAMERA_OPEN_FAIL", "err", cause);
    }

    @Override
    public void onStateChanged(boolean on) {
        if (PatchProxy.proxy(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5796, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (cameraPreview != null) {
            String flashMode = cameraPreview.getCurrentFlashMode();
            // flashOn is stored before the checks so that updateFlashIcon and onFlashClick later
            // use the latest value, even when the flash mode is not "off".
            flashOn = on;
            logger.d("onCameraLightChange", "onCameraLightChange====>" + on);
            // Only while the flash is off does this change anything visible: true starts the
            // button animation, and false stops it.
            if (TextUtils.equals(flashMode, "off")) {
                if (on) {
                    StatTracker.getTracker("CAMERA_FLASH_TIP").count("show");
                    startFlashAnim();
                    if (showLightTip) {
                        // The flag is cleared and the pref written before the hint appears, so
                        // repeated true events show it only once.
                        showLightTip = false;
                        PrefUtils.putBoolean(CameraPreference.KEY_CAMERA_SHOW_LIGHT_NEW, true);
                        lightTipShowing = true;
                        updateLightTipRotation(rotation);
                        // Hides the hint after 3 s. If a flash tap has already hidden it,
                        // hideLightTip finds lightTipShowing false and does nothing.
                        flashButton.postDelayed(() -> hideLightTipDelayed(), 3000);
                    }
                } else {
                    stopFlashAnim();
                }
            }
        }

    }

    private void hideLightTipDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideLightTip();
    }

    private void hideLightTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling it again is harmless, because the flag makes the second call do nothing.
        if (lightTipShowing) {
            lightTipShowing = false;
            lightTopTip.setVisibility(View.GONE);
            lightTopLeftTip.setVisibility(View.GONE);
        }
    }

    private void startFlashAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The animation drawable is loaded on first use and reused by every later call.
        if (flashAnimation == null) {
            flashAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_flash_btn_anim_new);
        }
        flashButton.setImageDrawable(flashAnimation);
        flashAnimation.start();
    }


    @Override
    public void onPreviewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Syncs the flash icon with the camera's current mode, then logs readiness and the
        // one-time device report.
        updateFlashIcon();
        NlogStatistics.onTaggedEvent("CAMERA_PREVIEW_READY", PageTracker.getInstance().getPageId());
        reportCameraInfo();
        if (!cameraPreview.isDeviceSupportAutoFocus()) {
            // Devices without autofocus get a 3.7-second hint asking the user to hold the page
            // further away.
            showToast("您的设备不支持对焦\n请适当远离作业题，保证文字尽量清晰", 3700);
        }
    }

    private void updateFlashIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While flashOn is true and the flash is off, the animated button wins over the static
        // icons.
        if (flashOn && TextUtils.equals(cameraPreview.getCurrentFlashMode(), "off")) {
            startFlashAnim();
            return;
        }
        String flashMode = cameraPreview.getCurrentFlashMode();
        // A null flash mode, which reportCameraInfo treats as no flash support, leaves the icon
        // unchanged.
        if (null != flashMode && null != flashButton) {
            int icon = TextUtils.equals(flashMode, "off") ? R.drawable.camera_flash_off_new : R.drawable.camera_flash_torch_new;
            flashButton.setImageResource(icon);
        }
    }

    @Override
    public void onFocusFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flags the failure, shows the toast subject to its throttle, and records it on the
        // back-press tracker sent in onBackPressed.
        focusFailed = true;
        showToast("对焦失败，请调整位置后重试", 2000);
        StatTracker.getTracker("CAMERA_BACK").put("focusFailed", "true");
    }

    boolean isPaused;
    boolean focusFailed = false;
    boolean isReturningFromResult = false;

    private void reportCameraInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The report is sent once and then blocked by the pref.
        if (!PrefUtils.getBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED)) {
            // getMemoryClass is in megabytes, so multiplying by 1024 gives kilobytes; for example,
            // 256 becomes 262144.
            int maxMemory = 1024 * ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryClass();
            String flashMode = cameraPreview.getCurrentFlashMode();
            boolean isSupportedFlash = flashMode == null ? false : true;
            boolean isSupportedAutoFocus = cameraPreview.isDeviceSupportAutoFocus();
            boolean isSupportedManulFocus = cameraPreview.isDeviceSupportManulFocus();
            String picSize = "";
            Camera.Size pictureSize = cameraPreview.getPictureSize();
            if (null != pictureSize) {
                // Reported as "width-height", for example "4000-3000", or left empty when the
                // preview has no picture size.
                picSize = pictureSize.width + "-" + pictureSize.height;
            }
            NlogStatistics.onEventParams("CAMERA_DEVICE_INFO",
                    "memory", String.valueOf(maxMemory),
                    "flash", String.valueOf(isSupportedFlash ? 1 : 0),
                    "autofocus", String.valueOf(isSupportedAutoFocus ? 1 : 0),
                    "manulfocus", String.valueOf(isSupportedManulFocus ? 1 : 0),
                    "picsize", picSize);

            PrefUtils.putBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5804, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        isReturningFromResult = false;
        // Result codes are checked before request codes. 3003 means the preview page has already
        // uploaded, so its "pidPaths" list is passed straight to this page's caller with
        // RESULT_OK.
        if (resultCode == 3003) {
            Log.d("djs", "onActivityResult: list = " + data.getParcelableArrayListExtra("pidPaths"));
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("pidPaths",data.getParcelableArrayListExtra("pidPaths"));
            setResult(RESULT_OK,intent);
            finish();
        } else if (resultCode == 3002 || resultCode == 3001) {
            Log.d("djs", "onActivityResult: list = " + data.getParcelableArrayListExtra("picPaths"));
            selectedImages.clear();
            if (data.getParcelableArrayListExtra("picPaths") != null && data.getParcelableArrayListExtra("picPaths").size() > 0 ) selectedImages.addAll(data.getParcelableArrayListExtra("picPaths"));
            refreshPhotoList();
        } else if (resultCode == 3004) {
            cameraPreview.surfaceDestroyed(null);
            this.overridePendingTransition(0, 0);
            this.finish();
        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            // The system camera's photo (taken when this page's camera failed) joins the list
            // under its own name, like a shot of this page.
            File photo = PhotoFileUtils.getPhotoFile(photoSource);
            File kept = new File(photo.getParent(), "read_pic_" + System.currentTimeMillis());
            if (photo.renameTo(kept)) {
                selectedImages.add(new miniImage(kept.getPath()));
                refreshPhotoList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both trackers are sent before the exit check, including when the user later cancels the
        // dialog.
        StatTracker.getTracker("CAMERA_FLASH_TIP").send();
        StatTracker.getTracker("CAMERA_BACK").send();
        confirmExit();
    }

    private boolean isStable = true;

    @Override
    public void onScale(float cmX, float cmY, float angle) {
        if (PatchProxy.proxy(new Object[]{new Float(cmX), new Float(cmY), new Float(angle)}, this, changeQuickRedirect, false, 5806, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float absYScale = Math.abs(cmY);
        float absAngle = Math.abs(angle);
        // Stable means cmY and angle are both within 15 of zero, or cmY is beyond 75 either way.
        // For example, cmY 30 with angle 5 is unstable, while cmY 80 counts as stable.
        if ((absYScale < 15 && absAngle < 15) || absYScale > 75) {
            isStable = true;
        } else {
            isStable = false;
        }
        // Before tipShown nothing changes here. After it, an unstable reading shows the parallel
        // hint and a stable one hides the view.
        if (!isStable && tipShown) {
            askTipsView.setText(this.getString(R.string.read_camera_parallel_text));
            askTipsView.setVisibility(View.VISIBLE);
        } else if (tipShown) {
            askTipsView.setVisibility(View.GONE);
        }
    }

    private ConstraintLayout guideRootLayout;
    private Button finishGuideButton;

    private void confirmExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5807, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The isFinishing guard stops a second back press from acting on a page that is already
        // closing.
        if (isFinishing()) {
            return;
        }

        // An empty list exits straight away. Otherwise the dialog warns that content will be
        // cleared, and only its right button calls ReadFileUtils.clearImageDir, reports the event
        // and exits.
        if (selectedImages.size() == 0) {
            cameraPreview.surfaceDestroyed(null);
            this.overridePendingTransition(0, 0);
            this.finish();
        } else {
            getDialogUtil().messageDialog(this).title("确认退出？").description("退出后内容将被清空").leftButton("取消").rightButton("退出").buttonClickListener(new CommonDialog.ButtonClickListener() {
                @Override
                public void OnLeftButtonClick() {
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5830, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ReadFileUtils.clearImageDir();
                    CameraEvents.reportEvent(CameraEvents.popupBackClick, "photos_num", "" + selectedImages.size(), "submit_time", "" + System.currentTimeMillis(), "plan_type", "" + planType);
                    cameraPreview.surfaceDestroyed(null);
                    ReadCameraActivity.this.overridePendingTransition(0, 0);
                    ReadCameraActivity.this.finish();
                }
            }).show();
        }
    }


    private void showGuideOnFirstOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean hasShownGuide = PrefUtils.getBoolean(CameraPreference.KEY_READ_AUTO_SHOW_GUIDE);
        // Shows once: the pref is written as soon as the guide appears, so later resumes skip it.
        if (guideRootLayout != null && !hasShownGuide) {
            guideRootLayout.setVisibility(View.VISIBLE);
            PrefUtils.putBoolean(CameraPreference.KEY_READ_AUTO_SHOW_GUIDE, true);
            logger.d("showGuideViewFirstOpen", "first open");
        }
    }

    public void submitPhotos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) { // 防止 Activity 已销毁仍显示对话框
            return;
        }
        // The waiting dialog and the 10-second timeout start before any upload. The timeout leads
        // to showSubmitFailDialog unless full success or an upload error clears mainHandler's
        // queue first.
        getDialogUtil().showWaitingDialog(this, getString(R.string.read_submit_ing_text));
        mainHandler.postDelayed(() -> onSubmitTimeout(), 10000);

        CameraEvents.reportEvent(CameraEvents.popupSubmitClickAlt, "photos_num", "" + selectedImages.size(), "submit_time", "" + System.currentTimeMillis(), "plan_type", "" + planType);
        // Clearing the results makes a retry upload every photo again, not only the ones that
        // previously failed.
        uploadedImages.clear();
        if (selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                Picture.Input input = Picture.Input.buildInput();
                // finalI captures the loop index for the callbacks, tying each response to its
                // photo's slot in uploadedImages.
                int finalI = i;
                File file = null;
                String path = selectedImages.get(i).getImgPath();
                if (path != null) {
                    file = new File(path);
                }
                if (file != null && file.exists()) {
                    HttpClient.uploadFile(this, input, "image", file, new HttpClient.NetCallback<Picture>() {
                        @Override
                        public void onResponse(Picture response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5834, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onUploadSuccess(response);
                        }

                        public void onUploadSuccess(Picture picture) {
                            if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 5833, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (picture != null) {
                                String pid = picture.pid;
                                uploadedImages.put(finalI, new OnlineImageInfo(pid, picture.url, picture.height, picture.width));
                                // Completion test: for three photos whose results arrive in the
                                // order 2, 0, 1, only the third arrival sees 3 == 3 and finishes
                                // the page.
                                if (uploadedImages.size() == selectedImages.size()) {
                                    if (mainHandler != null) {
                                        mainHandler.removeCallbacksAndMessages(null);
                                    }
                                    // The timeout is cancelled first, then the local image
                                    // directory is cleared now that every photo is uploaded.
                                    ReadFileUtils.clearImageDir();
                                    Intent intent = new Intent();
                                    ArrayList<OnlineImageInfo> list = new ArrayList<>();
                                    // ArrayMap.get boxes i into an Integer key, so the returned
                                    // list follows photo order rather than arrival order.
                                    for (int i = 0; i < uploadedImages.size(); i++) {
                                        list.add(uploadedImages.get(i));
                                    }
                                    getDialogUtil().dismissWaitingDialog();
                                    intent.putParcelableArrayListExtra("pidPaths",list);
                                    setResult(RESULT_OK,intent);
                                    finish();
                                }
                                logger.d("uploadCameraImage", "uploadCameraImage success: pid:" + pid);
                            }
                        }
                    },new HttpClient.ErrorCallback() {
                        @Override
                        public void onErrorResponse(NetError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5835, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            error.printStackTrace();
                            ReadCameraActivity.logger.e("ReadCameraActivity" , "上传失败");
                            // Removing every callback also cancels the timeout, so this failure
                            // does not lead to a second timeout-driven call.
                            if (mainHandler != null) {
                                mainHandler.removeCallbacksAndMessages(null);
                            }
                            showSubmitFailDialog();
                        }
                    });
                } else
                    logger.e("ReadCameraActivity" , "照片文件不存在");
            }
        } else {
            // No photos means no upload; only a toast appears, while the waiting dialog and
            // timeout started above stay in place.
            ToastUtil2.show((CharSequence) "至少上传一张");
        }
    }

    private void onSubmitTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the same failure dialog as an upload error.
        showSubmitFailDialog();
    }

    private void showSubmitConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) { // 防止 Activity 已销毁仍显示对话框
            return;
        }
        // The right button starts the upload. The left one just resets submitting, since nothing
        // is running yet.
        getDialogUtil().messageDialog(this).title(getString(R.string.read_real_submit_text)).leftButton("取消").rightButton("提交").buttonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5836, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                submitting = false;
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5837, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                submitPhotos();
            }
        }).show();
        CameraEvents.reportEvent(CameraEvents.retryPopupShow, "photos_num", "" + selectedImages.size(), "submit_time", "" + System.currentTimeMillis(), "plan_type", "" + planType);
    }

    private void showSubmitFailDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) { // 防止 Activity 已销毁仍显示对话框
            return;
        }
        // The waiting dialog is dismissed even when the retry dialog is already up. With
        // submitting true the call then ends, so a later timeout or a second error does not show
        // it again.
        getDialogUtil().dismissWaitingDialog();
        if (submitting) {
            return;
        }
        // Both buttons reset submitting and dismiss the dialog, and only the confirm button starts
        // a new upload.
        if (retryDialog == null) {
            retryDialog = new CustomCloseDialogBuilder().setMessage(getString(R.string.read_submit_fail_text)).setConfirmButtonText("请重试").setConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5839, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    submitting = false;
                    retryDialog.dismiss();
                    submitPhotos();
                }
            }).setCancelClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5838, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    submitting = false;
                    retryDialog.dismiss();
                }
            }).create(this);
        }
        retryDialog.show();
        // Set after show so that any further failure report in this attempt returns early.
        submitting = true;
        CameraEvents.reportEvent(CameraEvents.retryPopupShow, "photos_num", "" + selectedImages.size(), "submit_time", "" + System.currentTimeMillis(), "plan_type", "" + planType);
    }

    private String extraInfo = "";
    /**
     * Counts consecutive failed focus attempts; onPan adds one on each failure and resets it to 0
     * on success.
     */
    private int focusFailCount = 0;
    /**
     * Shutter tap time in milliseconds, set by the shutter button and read by onFocus.
     */
    private long startTime = 0;
    boolean rotationLocked = false;
    private boolean guideShown = true;
    private boolean pendingFlag = false;
    private String hintText = "";
    private int picCount = 0;
    /**
     * Starts from the pref in onCreate and turns false once onStateChanged has shown the light
     * hint.
     */
    private boolean showLightTip = true;
    /**
     * True only while a light hint view is on screen. updateLightTipRotation and hideLightTip act
     * only then.
     */
    private boolean lightTipShowing;

    private boolean focusLocked = false;

    @Override
    public void finish() { // 关闭页面时清理Handler
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.finish() runs first. The handler's pending tasks, including the submit timeout,
        // are then dropped and the handler is set to null, so a timeout cannot show a dialog on a
        // closing page.
        super.finish();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    private boolean autoFocus = true;
    private boolean isPreviewing = true;

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only wraps the base call in trace start and end markers; onWindowFocusChanged below does
        // the same for its opening.
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadCameraActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadCameraActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5824, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadCameraActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
