/*
 * Runs a full-screen capture screen that opens a camera preview, takes a photo, and hands it on
 * either to a crop screen or to a background compress step whose result ends the activity.
 * onResume checks the camera permission and calls initCamera, which registers this activity as
 * each of its ZybCameraView listeners; the camera then drives the open, focus, shutter,
 * preview-frame, light and device-move callbacks. A capture goes takePicture → captureImage →
 * onPictureTaken → goCrop → goCropActivity, then either onActivityResult request 1002 or
 * handleImage → ImageProcessTask. The int field state follows this path (0 created, 1 preview
 * started, 2 capture requested, 3 picture taken, 4 handed on, 5 capture failed, 6 destroyed) and
 * gates repeat taps and error toasts. Gallery picks (request 101) and the system-camera fallback
 * (request 103) rejoin the same crop path, and most methods first ask PatchProxy whether a
 * replacement handles the call.
 */
package com.baidu.homework.common.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.info.InfoTagManager;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.camera.bitmap.GalleryPicker;
import com.baidu.homework.common.camera.bitmap.GalleryResultParser;
import com.baidu.homework.common.camera.bitmap.LocalImageStore;
import com.baidu.homework.common.camera.bitmap.UriFileCopier;
import com.baidu.homework.common.camera.core.RotateAnimImageView;
import com.baidu.homework.common.camera.core.RotateAnimTextView;
import com.baidu.homework.common.camera.core.ViewRotateUtils;
import com.baidu.homework.common.camera.intent.CropIntentBuilder;
import com.baidu.homework.common.photo.PhotoPickMode;
import com.baidu.homework.common.photo.core.PhotoProcessor;
import com.baidu.homework.common.photo.core.ImageDataExtractor;
import com.baidu.homework.common.photo.core.PhotoConfig;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.photo.core.PhotoPreference;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.ui.dialog.BaseDialog;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.utils.ClockUtil;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PrefUtils;
import com.baidu.homework.common.utils.StatusBarUtil;
import com.baidu.homework.common.utils.screen.ScreenModeUtils;
import com.baidu.homework.common.utils.screen.SmartScreenUtils;
import com.baidu.homework.widget.SecureLottieAnimationView;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.camel.CamelConfig;
import com.syronix.camel.CameraSize;
import com.syronix.camel.ZybCameraView;
import com.syronix.camel.cameraview.CameraStateRecorder;
import com.syronix.nlog.api.INlogService;
import com.syronix.executor.TaskExecutor;
import com.dradenor.log.Logger;
import com.dradenor.log.LoggerFactory;
import com.dradenor.nlog.statistics.StatTracker;
import com.dradenor.permission.CallBack;
import com.dradenor.permission.PermissionCheck;
import com.dradenor.router.ServiceFactory;
import com.dradenor.trace.SLogTimeTraceFactory;
import com.dradenor.trace.TimeTrace;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class NewYKCameraActivity extends ZybBaseActivity implements ZybCameraView.FocusListener,
        ZybCameraView.TakePictureListener, ZybCameraView.CameraListener, ZybCameraView.PermissionsListener,
        ZybCameraView.PreviewListener, ZybCameraView.BlurPreviewCallback, ZybCameraView.DeviceMoveCallback,
        ZybCameraView.TouchMoveListener, ZybCameraView.StatisticsCallback {

    /**
     * Hook read by the PatchProxy.proxy calls of this class's own methods; when the returned
     * result reports isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static Logger logger = LoggerFactory.getLogger("NewYKCameraActivity");

    /**
     * Fade length in milliseconds for the level guide's alpha animations in onDeviceMove.
     */
    private static int animDuration = 200;

    private TextView toastView;
    private RotateAnimImageView cancelButton;
    private RotateAnimImageView galleryButton;
    private RelativeLayout controlBar;
    private RotateAnimTextView tipsText;
    /**
     * 0 means the in-app preview; onCameraOpen switches it to 1 when it falls back to
     * SystemCameraActivity, after which onResume and onPause skip preview handling.
     */
    private int cameraMode = 0;
    private ZybCameraView cameraView = null;
    private ImageView focusImage = null;
    private Animation focusAnim = null;
    private String unvarnishedJson;
    private boolean noNeedCrop;
    private String bottomTip;
    private ImageView dragTouchView;
    private boolean captureStartInternal = false;
    private LinearLayout videoLayout;
    private View levelGuide = null;
    /**
     * -1 until the first orientation reading; afterwards a snapped multiple of 90 (0, 90, 180 or
     * 270) set by onOrientationChanged2.
     */
    private int lastOrientation = -1;
    /**
     * Degrees the on-screen controls are turned by, derived in renderUI from lastOrientation and
     * the display rotation, and read again when the compress task rotates a searchType 1 photo.
     */
    int uiRotation = 0;
    private OrientationEventListener orientationListener = null;
    /**
     * Side of the square focus indicator in pixels; initViews lowers it from 100dp to 80dp, and
     * the focus callbacks subtract half of it to center the indicator on the focus point.
     */
    private int focusSize = DensityUtils.dp2px(100.0f);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5408, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.NewYKCameraActivity", "onCreate", true);
        // Orientation is requested before super.onCreate: landscape when the configuration string
        // carries the marker checked here, portrait otherwise.
        boolean isInMagicWindow = getResources().getConfiguration().toString().
                contains("hw-magic-windows");

        logger.d("cameraPlus", "--isInMagicWindow--" + isInMagicWindow);
        if (isInMagicWindow) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // The light tip is offered only until it has been shown once; onCameraLightChange stores
        // the preference that turns it off.
        showLightTip = !PrefUtils.getBoolean(CameraPreference.KEY_CAMERA_SHOW_LIGHT_NEW);

        Intent intent = getIntent();
        // INPUT_PHOTO_ID is required because it is parsed into photoType, which picks the photo
        // file used by every later step; without it the activity closes straight away.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("INPUT_PHOTO_ID"))) {
            finish();
            ActivityAgent.onTrace("com.baidu.homework.common.camera.NewYKCameraActivity", "onCreate", false);
            return;
        }
        state = 0;
        NlogStatistics.onEventParamsIfEnabled("NEW_LIVE_CAMERA_PORTRAIT", 100, new String[]{"from", "from_homework",
                "cameraApiVersion", apiVersion, "cameraState", CameraStateRecorder.getInstance().getState()});
        // Enum.valueOf throws IllegalArgumentException for a name that is not a PhotoSourceType
        // constant.
        photoType = PhotoPickMode.PhotoSourceType.valueOf(intent.getStringExtra("INPUT_PHOTO_ID"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        needTip = intent.getBooleanExtra("INPUT_NEED_TIP", true);
        sampleUrl = intent.getStringExtra("INPUT_SAMPLE_URL");
        autoOpen = intent.getBooleanExtra("INPUT_SIMPLE_AUTO_OPEN", false);
        showGallery = intent.getBooleanExtra("SHOW_GALLERY", true);
        searchType = intent.getIntExtra("INPUT_SEARCH_TYPE", 0);
        searchModes = intent.getIntArrayExtra("INPUT_SEARCH_MODES");

        // CameraConfig.mode becomes 1 on smart screens and 0 elsewhere; onConfigurationChanged
        // compares it with the configuration's orientation value.
        if (SmartScreenUtils.INSTANCE.isSmartScreen()) {
            CameraConfig.setMode(1);
        } else {
            CameraConfig.setMode(0);
        }

        cameraMode = 0;
        permissionUrl = intent.getStringExtra("INPUT_LIVE_PERMISSION_URL");
        bottomTip = intent.getStringExtra("INPUT_BOTTOM_TIP");
        // A missing or empty bottom tip falls back to the built-in text.
        if (TextUtils.isEmpty(bottomTip)) {
            bottomTip = "平行纸面，文字对齐参考线\n保证题目、作答记录和二维码清晰完整";
        }
        noNeedCrop = intent.getBooleanExtra("INPUT_NO_NEED_CROP", false);
        unvarnishedJson = intent.getStringExtra("INPUT_UNVARNISHED_JSON");
        if (unvarnishedJson == null) {
            unvarnishedJson = "";
        }
        // cameraMode was set to 0 just above, so this branch always runs here; cameraView, the
        // controls and the orientation listener exist only from this point on.
        if (isManyQuestionsMode()) {
            setContentView(com.syronix.airclass.R.layout.common_activity_new_camera_many_questions);
            cameraView = (ZybCameraView) findViewById(com.syronix.airclass.R.id.zyb_camera_view);
            cameraView.setPhotoPath(PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath());
            logger.d("photo file path:%s",
                    PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath());
            // On smart screens the preview drops its ABOVE rule, so it is no longer laid out above
            // the view that rule referenced.
            if (SmartScreenUtils.INSTANCE.isSmartScreen()) {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
                params.removeRule(RelativeLayout.ABOVE);
                cameraView.setLayoutParams(params);
            }
            initViews();
            // The listener is created here but enabled only in onResume and disabled again in
            // onStop and onDestroy.
            orientationListener = new OrientationEventListener(this) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOrientationChanged(int orientation) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(orientation)}, this, changeQuickRedirect, false, 5486, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    onOrientationChanged2(orientation);
                }
            };
        }
        setSwapBackEnabled(false);
        ActivityAgent.onTrace("com.baidu.homework.common.camera.NewYKCameraActivity", "onCreate", false);
    }

    private String permissionUrl;

    /**
     * Starts the preview at once when CAMERA is granted; otherwise shows an explanation dialog
     * first. Cancel finishes the activity. Confirm sets requestingPermission so the onResume that
     * follows the system prompt does not call this again, then asks for the permission: a grant
     * calls initCamera and clears the flag, while a denial opens the settings dialog on the UI
     * thread and leaves the flag set until that dialog's settings button clears it.
     */
    private void checkCameraPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!PermissionCheck.hasPermissions(this, "android.permission.CAMERA")) {
            ((BaseDialog) new CommonDialog().messageDialog(NewYKCameraActivity.this)
                    .message("如需正常使用搜索答疑服务，需开启相机权限")
                    .leftButton("取消").rightButton("确认").title("开启相机权限").setButtonClickListener(new CommonDialog.ButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void OnLeftButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5487, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            finish();
                        }

                        @Override
                        public void OnRightButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5488, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            requestingPermission = true;
                            PermissionCheck.checkPermission(BaseApplication.getApplication(),
                                    permissions -> onPermissionGranted(permissions),
                                    permissions -> onPermissionDenied(permissions),
                                    new String[]{"android.permission.CAMERA"});
                        }

                        private void onPermissionGranted(List permissions) {
                            if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 5490, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            initCamera();
                            requestingPermission = false;
                        }

                        private void onPermissionDenied(List permissions) {
                            if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 5489, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5491, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    showPermissionDialog();
                                }
                            });
                        }
                    })).show();
        } else {
            initCamera();
        }
    }

    /**
     * Registers this activity for every camera callback, sets the photo output path and capture
     * options, sizes the picture, then starts the preview with cameraView.onResume and moves state
     * to 1. It needs cameraView from onCreate.
     */
    private void initCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cameraView.setFacing(0);
        cameraView.forcePortraitCapture(false);
        cameraView.setFocusListener(this);
        cameraView.setTakePictureListener(this);
        cameraView.setCameraListener(this);
        cameraView.setPermissionsListener(this);
        cameraView.setPreviewListener(this);
        cameraView.setBlurPreviewCallback(this);
        cameraView.setDeviceMoveCallback(this);
        cameraView.setPhotoPath(PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath());
        cameraView.setTouchMoveListener(this);
        cameraView.setStatisticsCallback(this);
        cameraView.setRadicalCaptureMode(true);
        cameraView.setRotateBeforeWriteToFile(true);
        try {
            DisplayMetrics displayMetrics = DeviceUtils.getDisplayMetrics(getApplicationContext());
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // The requested picture is 1.2 times the screen with the long side as width: a
            // 1080x2340 screen asks for round(2340*1.2)=2808 by round(1080*1.2)=1296 at quality
            // 80.
            int width = Math.round(Math.max(screenWidth, screenHeight) * 1.2f);
            int height = Math.round(Math.min(screenWidth, screenHeight) * 1.2f);
            // Without a positive size the camera keeps its own default config; any exception here
            // is only printed and the preview still starts.
            if (width > 0 && height > 0) {
                cameraView.setCamelConfig(
                        new CamelConfig.Builder().setQuality(80).setPictureWidth(width).setPictureHeight(height).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cameraView.onResume();
        state = 1;
    }

    private boolean isSingleQuestionMode() {
        return searchType == 2;
    }

    /**
     * Resets the camera only on API 24 (N) and later, and only once cameraView exists.
     */
    private void resetCameraOnSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && cameraView != null) {
            cameraView.resetCamera();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration cfg) {
        if (PatchProxy.proxy(new Object[]{cfg}, this, changeQuickRedirect, false, 5412, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(cfg);
        // On fold screens a configuration change re-seeds the orientation with 0 and re-renders,
        // so the controls follow the new display rotation.
        if (ScreenModeUtils.isFoldScreen()) {
            if (orientationListener != null) {
                orientationListener.onOrientationChanged(0);
            }
            renderUI();
        }
        resetCameraOnSdk();
        // On tablets, when the configuration's orientation value equals CameraConfig.mode, that
        // value is fed through onOrientationChanged2 and the preview is restarted with state back
        // to 1.
        if (DeviceUtils.isTablet() && cfg.orientation == CameraConfig.mode) {
            onOrientationChanged2(cfg.orientation);
            if (cameraView != null) {
                cameraView.onResume();
                state = 1;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // 6 marks the activity as destroyed.
        this.state = 6;
        logger.v("NewYKCameraActivity.onDestroy is called.");
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Prefixes the event name with NEW_ and attaches the camera API version and recorder state, as
     * the other statistics calls in this class do.
     */
    void logCameraEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5414, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        NlogStatistics.onEventParams("NEW_" + event, new String[]{"cameraApiVersion", apiVersion, "cameraState",
                CameraStateRecorder.getInstance().getState()});
    }

    private int currentRotationLevel;

    /**
     * A change of level sets captureFrameRequested, so onPreviewFrame turns the next frame into a
     * bitmap; setting the same level clears any pending request.
     */
    public void setCurrentRotationLevel(int currentLevel) {
        this.captureFrameRequested = currentLevel != currentRotationLevel;
        this.currentRotationLevel = currentLevel;
    }

    /**
     * Finds and wires the controls of the many-questions layout, so it must run after
     * setContentView; it ends with refreshUiRotation so the controls start in the current
     * rotation.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        controlBar = (RelativeLayout) findViewById(com.syronix.airclass.R.id.camera_control_bar);
        if (SmartScreenUtils.INSTANCE.isSmartScreen()) {
            controlBar.setBackgroundColor(getResources().getColor(com.syronix.airclass.R.color.gray_black));
        }
        controlBar.setOnClickListener(null);
        View scanAreaContent = findViewById(com.syronix.airclass.R.id.camera_content_layout);
        // Top padding equal to the status-bar height keeps the scan area below it in the
        // full-screen window.
        scanAreaContent.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        dragTouchView = (ImageView) findViewById(com.syronix.airclass.R.id.drag_touch_view);
        // Tapping the drag view is one capture trigger; the volume keys in onKeyDown are the
        // other.
        dragTouchView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5492, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                takePicture();
            }
        });
        // The rotation level starts at searchType, which also requests one preview-frame bitmap
        // when it differs from the current level.
        setCurrentRotationLevel(searchType);

        tipsText = (RotateAnimTextView) findViewById(com.syronix.airclass.R.id.camera_fl_ask_tips);

        tipsText.setText(this.bottomTip);
        videoLayout = (LinearLayout) findViewById(com.syronix.airclass.R.id.cacmq_video);
        toastView = (TextView) findViewById(com.syronix.airclass.R.id.camera_toast);
        // The indicator becomes 80dp; onFocusStart and onFocusEnd use this size to center it.
        focusSize = DensityUtils.dp2px(80.0f);
        focusImage = (ImageView) findViewById(com.syronix.airclass.R.id.focus_image);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(focusSize, focusSize);
        focusImage.setLayoutParams(params);
        focusAnim = AnimationUtils.loadAnimation(this, com.syronix.airclass.R.anim.focusing);
        // fillAfter keeps the focusing animation's last frame until hideFocus clears it.
        focusAnim.setFillAfter(true);

        cancelButton = (RotateAnimImageView) findViewById(com.dradenor.ai.R.id.cancle);
        RotateAnimImageView cancelHwVipButton = (RotateAnimImageView) findViewById(com.syronix.airclass.R.id.cancleTop);
        // searchType 0 shows the bottom cancel button and any other value the top one; both share
        // the same listener.
        if (searchType == 0) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelHwVipButton.setVisibility(View.VISIBLE);
        }
        View.OnClickListener cancelListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5493, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Goes through onBackPressed so its back statistics run, then suppresses the exit
                // transition.
                onBackPressed();
                overridePendingTransition(0, 0);
            }
        };
        cancelButton.setOnClickListener(cancelListener);
        cancelHwVipButton.setOnClickListener(cancelListener);
        galleryButton = (RotateAnimImageView) findViewById(com.dradenor.airclass.R.id.gallery);
        if (!showGallery) galleryButton.setVisibility(View.INVISIBLE);
        galleryButton.setOnClickListener(this::onGalleryClick);

        lightTopLeftTip = (TextView) findViewById(com.syronix.airclass.R.id.camera_light_top_left_tip2);
        lightTopTip = (TextView) findViewById(com.syronix.airclass.R.id.camera_light_top_tip2);
        flashButton = (RotateAnimImageView) findViewById(com.syronix.airclass.R.id.flash2);
        (flashButton).setVisibility(View.VISIBLE);
        flashButton.setOnClickListener(this::onFlashClick);

        // The sample entry shows only when a sample URL was passed; autoOpen posts the sample
        // dialog to run after the layout pass, so it opens on arrival.
        if (!TextUtils.isEmpty(sampleUrl)) {
            videoLayout.setVisibility(View.VISIBLE);
            if (autoOpen) {
                videoLayout.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5496, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        CustomDialogUtils.showCustomDialog(sampleUrl);
                    }
                });
            }
        } else {
            videoLayout.setVisibility(View.GONE);
        }
        videoLayout.setOnClickListener(this::onSampleClick);

        levelGuide = findViewById(com.syronix.airclass.R.id.cacmq_level_guide);

        refreshUiRotation();
    }

    /**
     * Opens the picker with request code 101, whose result arrives in onActivityResult; the
     * callback here only logs CAMERA_NO_GALLERY when it receives false.
     */
    private void onGalleryClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5468, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pendingGalleryPermission) {
            pendingGalleryPermission = false;
            resetLevelGuide();
        }
        GalleryPicker.pick(this, 1, 101,
                new CallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5495, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleGalleryResult((Boolean) result);
                    }

                    public void handleGalleryResult(Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 5494, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (!aBoolean) {
                            logCameraEvent("CAMERA_NO_GALLERY");
                        }
                    }
                });
    }

    /**
     * Hides the light tip and toggles the flash mode, then shows the blinking icon if the mode is
     * back to 0 while the scene is dark, and the static icon for the new mode otherwise.
     */
    private void onFlashClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5467, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLightTip();
        if (cameraView != null) {
            cameraView.toggleFlashMode();
            if (cameraView.getFlashMode() == 0 && flashOn) {
                startFlashAnim();
            } else resetFlashIcon();
        }
    }

    private void onSampleClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5466, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        CustomDialogUtils.showCustomDialog(sampleUrl);
    }

    /**
     * Stops the blinking animation if one was ever created, then sets the static icon.
     */
    private void resetFlashIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (flashAnim != null) flashAnim.stop();
        updateFlashIcon();
    }

    /**
     * Publishes lastOrientation to CameraConfig.defaultIndex and turns buttons and tips to the
     * current uiRotation; when called from initViews, lastOrientation is still -1.
     */
    private void refreshUiRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CameraConfig.defaultIndex = lastOrientation;
        rotateButtons(uiRotation);
        rotateUi(uiRotation, true);
    }

    private RotateAnimImageView flashButton;

    /**
     * In multi-window mode on API 24 and later the buttons stay unrotated whatever rotation is
     * passed.
     */
    private void rotateButtons(int rotation) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(rotation)}, this, changeQuickRedirect, false, 5418, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode()) {
                rotation = 0;
            }
        }
        ViewRotateUtils.rotate(flashButton, rotation);
        ViewRotateUtils.rotate(cancelButton, rotation);
        ViewRotateUtils.rotate(galleryButton, rotation);
    }

    /**
     * Turns the light tip, the bottom tips text and the level guide; the tips text keeps its old
     * rotation while pendingGalleryPermission is set.
     */
    private void rotateUi(int rotation, boolean animated) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(rotation), Byte.valueOf(animated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5419, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rotateLightTip(rotation);
        if (!pendingGalleryPermission)
            tipsText.setRotate(rotation);
        if (levelGuide != null) {
            levelGuide.setRotation(rotation);
        }
    }

    private TextView lightTopLeftTip, lightTopTip;

    /**
     * Does nothing unless the tip is showing. Both tip views are hidden, then one is shown: the
     * top-left view for 90 and 270, the top view for 0 and 180, with a top-aligned background for
     * 0 and 180, right-aligned for 90 and left-aligned for any other value.
     */
    private void rotateLightTip(int rotation) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(rotation)}, this, changeQuickRedirect, false, 5420, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!lightTipVisible) return;
        TextView lightTipView = lightTopTip;
        lightTipView.setVisibility(View.GONE);
        lightTopLeftTip.setVisibility(View.GONE);
        if (rotation == 90 || rotation == 270) {
            lightTipView = lightTopLeftTip;
        }
        lightTipView.setVisibility(View.VISIBLE);
        int tipBg;
        if (rotation == 0 || rotation == 180) {
            tipBg = com.syronix.airclass.R.drawable.camera_light_tip_top_align;
        } else if (rotation == 90) {
            tipBg = com.syronix.airclass.R.drawable.camera_light_tip_right_align;
        } else {
            tipBg = com.syronix.airclass.R.drawable.camera_light_tip_left_align;
        }
        lightTipView.setRotation(rotation);
        lightTipView.setBackgroundResource(tipBg);
    }

    /**
     * Combines the sensor orientation with the display rotation into uiRotation and turns the
     * controls without animation; an exception leaves the previous uiRotation in use.
     */
    private void renderUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            int rotationDegree = getWindowManager().getDefaultDisplay().getRotation() * 90;
            // Counter-rotation: a device at 90 with display rotation 0 gives (360-90)%360=270; a
            // device at 90 with the display at rotation 1 (90 degrees) gives (360-180)%360=180.
            uiRotation = (360 - (lastOrientation + rotationDegree) % 360) % 360;
        } catch (Exception ignore) {
        }
        logger.v("renderUI is called, uiRotation=" + uiRotation);
        rotateButtons(uiRotation);
        rotateUi(uiRotation, false);
    }

    /**
     * Filters sensor angles with hysteresis: a reading within 60 degrees of the last snapped value
     * is ignored, so the controls do not flip back and forth near a boundary.
     */
    void onOrientationChanged2(int orientation) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(orientation)}, this, changeQuickRedirect, false, 5422, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
        int diff = Math.abs(orientation - lastOrientation);
        // Distance is measured around the circle: from 0 to 350 is 10 degrees, not 350.
        if (diff > 180) {
            diff = 360 - diff;
        }
        // From 0, a reading of 130 is 130 away and snaps to (130+45)/90*90=90, while 320 is only
        // 40 away and is dropped; the first reading always passes because lastOrientation is -1.
        if (diff > 60 || lastOrientation == -1) {
            // snap to the nearest multiple of 90 degrees
            orientation = ((orientation + 45) / 90 * 90) % 360;
            // Only a new snapped value updates CameraConfig.defaultIndex and re-renders.
            if (orientation != lastOrientation) {
                lastOrientation = orientation;
                CameraConfig.defaultIndex = lastOrientation;
                renderUI();
            }
        }
    }

    /**
     * Shows the text in the in-layout toast view for duration milliseconds; the tips text is set
     * gone and the delayed runnable hides only the toast.
     */
    private void showToast(String text, long duration) {
        if (PatchProxy.proxy(new Object[]{text, Long.valueOf(duration)}, this, changeQuickRedirect, false, 5423, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (toastView != null) {
            toastView.setText(text);
            toastView.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.GONE);
            toastView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5497, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (toastView != null) {
                        toastView.setVisibility(View.GONE);
                    }
                }
            }, duration);
        }
    }

    /**
     * Minimum gap between captures in milliseconds: smart screens get 3800, API 23 and below 1600,
     * others 800, and the last line raises anything under 2000 to 2000, so only the smart-screen
     * value passes unchanged.
     */
    private long getCaptureInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5424,
                new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long interval = 800;
        if (SmartScreenUtils.INSTANCE.isSmartScreen()) {
            interval = 3800L;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            interval = 1600;
        }
        return (interval < 2000) ? 2000 : interval;
    }

    /**
     * Wall-clock time of the last accepted capture, compared in takePicture.
     */
    long lastCaptureTime;
    /**
     * Cleared once onCameraOpen falls back to the system camera and never set back in this class,
     * so later taps and volume keys no longer capture.
     */
    private boolean canTakePicture = true;
    private boolean shouldRetry = false;
    /**
     * Runs resetLevelGuide once the tips view exists and the device is level.
     */
    private Runnable refreshRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5474, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (tipsText != null && levelStable) {
                resetLevelGuide();
            }
        }
    };

    /**
     * Entry point for every capture request. It is ignored while paused, shows a wait toast while
     * state is 3, and drops requests closer than getCaptureInterval to the last accepted one, e.g.
     * a tap 1500 ms after the previous capture when the gap is 2000.
     */
    void takePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.paused) return;
        if (state == 3) {
            showToast("请稍等，图片正在处理中", 2000);
            return;
        }

        long delta = getCaptureInterval();
        // The difference is taken as an absolute value, so a clock set back by less than the gap
        // still blocks the tap.
        if (!canTakePicture || Math.abs(System.currentTimeMillis() - lastCaptureTime) < delta) {
            return;
        }
        lastCaptureTime = System.currentTimeMillis();
        // The shared trace starts here and is stepped through onPictureTaken, handleImage and the
        // compress task until finishWithResult ends it.
        TimeTraceHolder.timeTrace.start();
        TimeTraceHolder.timeTrace.step("takePicture");
        {
            String infoTag = InfoTagManager.getInstance().getInfoTag();
            String type = "autoanswer";
            String cameraTag = CameraStateRecorder.getInstance().getState();
            String[] params = new String[8];
            params[0] = "info_tag";
            params[1] = infoTag;
            params[2] = "type";
            params[3] = type;
            params[4] = "cameraApiVersion";
            params[5] = this.apiVersion;
            params[6] = "cameraState";
            params[7] = cameraTag;
            NlogStatistics.onEventParams("NEW_CAMERA_CLICK_TAKE_PICTURE", params);
        }
        // Smart screens play a countdown first and capture when it ends; other devices capture at
        // once.
        if (SmartScreenUtils.INSTANCE.isSmartScreen()) {
            playCountdownAnim((String path) -> {
                onImageSaved(path);
            });
        } else {
            captureImage();
        }
    }

    private void onImageSaved(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 5465, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        captureImage();
    }

    /**
     * Inflates the countdown stub on first use (an inflated ViewStub leaves the hierarchy, so
     * later lookups return null) and plays the countdown, calling resultCallback with an empty
     * string when it ends. A tap while it is animating is ignored, and a cancelled countdown never
     * calls back, so no capture follows.
     */
    private void playCountdownAnim(ResultCallback<String> resultCallback) {
        if (PatchProxy.proxy(new Object[]{resultCallback}, this, changeQuickRedirect, false, 5426, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewStub stub = (ViewStub) findViewById(com.syronix.airclass.R.id.camera_huawei_smart);
        if (stub != null) {
            stub.setVisibility(View.VISIBLE);
        }
        SecureLottieAnimationView animationView = (SecureLottieAnimationView) findViewById(com.syronix.airclass.R.id.camera_countdown_anim);
        if (animationView.isAnimating()) {
            return;
        }
        animationView.setAnimation("anim/huawei_smartscreen_takephoto/data.json");
        animationView.setImageAssetsFolder("anim/huawei_smartscreen_takephoto/images");
        // Listeners from earlier countdowns are removed, so one run calls back only once.
        animationView.removeAllAnimatorListeners();
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5498, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5499, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                resultCallback.callback("");
            }
        });
        animationView.playAnimation();
    }

    /**
     * Start time of the capture in flight, or 0 when none; onPictureTaken measures the cost from
     * it and onBackPressed uses it to spot an abandoned capture.
     */
    private long captureStartTime = 0;

    /**
     * Asks the camera view for a picture and moves state to 2; the outcome comes back through
     * onShutter and onPictureTaken or onPictureTakenFail.
     */
    void captureImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cameraView != null) {
            captureStartTime = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                isInMultiWindowMode();
            }
            cameraView.captureImage();
            // More than five focus failures in a row (any success resets the count) are reported
            // with each capture, the event named by whether the last focus was automatic.
            if (focusFailCount > 5) {
                String name =
                        "NEW_" + (autoFocus ? "CAMERA_AUTO_FOCUS_FAILED" : "CAMERA_MANUL_FOCUS_FAILED");
                String[] params = new String[6];
                params[params.length - 6] = "failcount";
                params[params.length - 5] = String.valueOf(focusFailCount);
                params[params.length - 4] = "cameraApiVersion";
                params[params.length - 3] = apiVersion;
                params[params.length - 2] = "cameraState";
                params[params.length - 1] = CameraStateRecorder.getInstance().getState();
                NlogStatistics.onEventParams(name, params);

            }
            state = 2;
        }
    }

    private boolean isManyQuestionsMode() {
        return cameraMode == 0;
    }

    private boolean isSystemCameraMode() {
        return cameraMode == 1;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.NewYKCameraActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.common.camera.NewYKCameraActivity", "onStart", false);
    }

    /**
     * Clears paused and re-arms preview-frame logging for 10 frames. The permission check, which
     * starts the camera, is skipped while a permission request is outstanding or another screen's
     * result is pending. In system-camera mode nothing else runs; otherwise the orientation
     * listener is seeded, enabled and the UI rendered.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.NewYKCameraActivity", "onResume", true);
        super.onResume();
        this.paused = false;
        previewFrameLogCount = 10;
        if (!requestingPermission && !this.pendingResult) {
            checkCameraPermission();
        }
        if (isSystemCameraMode()) {
            ActivityAgent.onTrace("com.baidu.homework.common.camera.NewYKCameraActivity", "onResume", false);
            return;
        }
        if (orientationListener != null) {
            // Feeding 0 first makes lastOrientation 0, since any other snapped value is at least
            // 90 away and passes the filter.
            orientationListener.onOrientationChanged(0);
            orientationListener.enable();
        }
        renderUI();
        ActivityAgent.onTrace("com.baidu.homework.common.camera.NewYKCameraActivity", "onResume", false);
    }

    /**
     * Stops the preview and moves a taken picture still in state 3 to 4; paused blocks takePicture
     * until onResume.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        logger.d("activity on pause");
        if (isSystemCameraMode()) return;
        if (cameraView != null) {
            cameraView.onPause();
        }
        if (state == 3) {
            this.state = 4;
        }
        this.paused = true;
    }

    /**
     * Stops orientation updates; onResume enables them again.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        logger.v("CameraManyQuestionsActivity.onStop is called.");
        if (orientationListener != null) {
            orientationListener.disable();
        }

    }

    /**
     * Both volume keys capture and are consumed, so the default volume handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 5432, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            takePicture();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean autoFocus = false;
    private boolean needTip = true;
    private String sampleUrl = "";
    private boolean autoOpen;
    private int searchType = 0;
    private int focusFailCount = 0;

    /**
     * Places the idle focus ring centered on the focus point, e.g. x=300 with an 80dp ring of 240
     * px gives leftMargin 180, then starts the focusing animation.
     */
    @Override
    public void onFocusStart(boolean auto, float x, float y) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(auto ? (byte) 1 : (byte) 0), Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 5433, new Class[]{Boolean.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logger.v(
                "onFocusStart, x=" + x + ",y=" + y + ",width=" + cameraView.getWidth() + ",height="
                        + cameraView.getHeight());
        if (focusImage == null) {
            return;
        }
        // Remembered so captureImage can name the focus-failure event.
        this.autoFocus = auto;
        focusImage.setImageResource(com.syronix.airclass.R.drawable.focus_idle);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) focusImage.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = (int) x - focusSize / 2;
        params.topMargin = (int) y - focusSize / 2;

        focusImage.setLayoutParams(params);

        focusImage.setVisibility(View.VISIBLE);
        focusImage.clearAnimation();
        focusImage.startAnimation(focusAnim);
    }

    /**
     * Success resets focusFailCount and failure increments it; either way the ring is redrawn at
     * the final point and hidden 300 ms later.
     */
    @Override
    public void onFocusEnd(boolean success, float x, float y) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 5434, new Class[]{Boolean.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logger.v("onFocusEnd, x=" + x + ",y=" + y + ",success=" + success);
        if (focusImage == null) {
            return;
        }

        if (success) {
            focusFailCount = 0;
            focusImage.setImageResource(com.syronix.airclass.R.drawable.focus_success);
        } else {
            focusFailCount++;
            focusImage.setImageResource(com.syronix.airclass.R.drawable.focus_fail);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) focusImage.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = (int) x - focusSize / 2;
        params.topMargin = (int) y - focusSize / 2;

        focusImage.setLayoutParams(params);
        focusImage.setVisibility(View.VISIBLE);
        focusImage.postDelayed(() -> {
            hideFocus();
        }, 300);
    }

    private void hideFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        focusImage.clearAnimation();
        focusImage.setVisibility(View.GONE);
    }

    private boolean captureFrameRequested;

    /**
     * Flashes the shutter cover: it is shown with a fade-out animation whose end sets a fade-in
     * whose end hides the cover. Nothing happens when the layout has no cover.
     */
    @Override
    public void onShutter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final FrameLayout shutterCover = (FrameLayout) findViewById(com.dradenor.airclass.R.id.shutter_cover);
        if (shutterCover != null) {
            Animation fadeOutAnim =
                    AnimationUtils.loadAnimation(this, com.dradenor.airclass.R.anim.camera_shutter_fade_out);
            fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5475, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Animation fadeInAnim =
                            AnimationUtils.loadAnimation(NewYKCameraActivity.this, com.dradenor.airclass.R.anim.camera_shutter_fade_in);
                    fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5476, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            shutterCover.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    shutterCover.clearAnimation();
                    shutterCover.setAnimation(fadeInAnim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            shutterCover.setVisibility(View.VISIBLE);
            shutterCover.setAnimation(fadeOutAnim);
        }
    }

    /**
     * Logs the time since captureStartTime and a success result with errorCode 0, sets state 3 so
     * further taps only get the wait toast, and sends the camera photo on to cropping. The byte
     * array is not read here; goCropActivity works from the photo file path.
     */
    @Override
    public void onPictureTaken(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5437, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        long time = System.currentTimeMillis() - captureStartTime;
        captureStartTime = 0;
        logger.d("picture cost: " + time);
        TimeTraceHolder.timeTrace.step("onPictureTaken");
        String[] params = {"cost", String.valueOf(time), "cameraApiVersion", apiVersion, "cameraState",
                CameraStateRecorder.getInstance().getState()};
        NlogStatistics.onEventParamsIfEnabled("NEW_CAMERA_TAKING_TIME", 100, params);

        params = new String[6];
        params[params.length - 6] = "errorCode";
        params[params.length - 5] = "0";
        params[params.length - 4] = "cameraApiVersion";
        params[params.length - 3] = apiVersion;
        params[params.length - 2] = "cameraState";
        params[params.length - 1] = CameraStateRecorder.getInstance().getState();
        NlogStatistics.onEventParamsIfEnabled("NEW_PICTURE_TAKEN_RESULT", 100, params);

        state = 3;
        goCrop(true, null);
    }

    /**
     * Logs the failure; code 1 and code 2 add their own events, and code 2 also shows a storage
     * toast for 4 seconds. State 5 lets takePicture capture again once the interval has passed.
     */
    @Override
    public void onPictureTakenFail(int errorCode, String error) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), error}, this, changeQuickRedirect, false, 5438, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        captureStartTime = 0;
        String[] params =
                {"errorCode", String.valueOf(errorCode), "errorMsg", error, "cameraApiVersion", apiVersion,
                        "cameraState", CameraStateRecorder.getInstance().getState()};
        NlogStatistics.onEventParamsIfEnabled("NEW_PICTURE_TAKEN_RESULT", 100, params);

        if (errorCode == 1) {
            NlogStatistics.onEventParams("NEW_LIVE_CAMERA_TAKE_DATA_NULL", new String[]{"cameraApiVersion", apiVersion,
                    "cameraState", CameraStateRecorder.getInstance().getState()});
        } else if (errorCode == 2) {
            NlogStatistics.onEventParams("NEW_CAMERA_NO_SD", new String[]{"cameraApiVersion", apiVersion, "cameraState",
                    CameraStateRecorder.getInstance().getState()});

            StatTracker.getTracker("CAMERA_BACK").put("nosd", true);
            showToast("图片存储失败，请先检查手机存储空间是否足够，或者SD卡是否故障，然后再重试", 4000);
        }
        state = 5;
    }

    private volatile boolean pendingResult;//是否由其他模块返回结果(e.g. SystemCameraActivity), 其中保存了拍摄的照片
    private PhotoPickMode.PhotoSourceType photoType = null;
    /**
     * Passed unchanged to the crop intent; nothing in this class changes it.
     */
    private boolean keepAspect = false;
    private String extraTag = "";
    private int cropMode = 0;
    private boolean showGallery = true;
    private int[] searchModes;
    private List<Animator> animators = new ArrayList<>();
    private AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Forwards with bUseFile false, so the photo file path is used.
     */
    private void goCrop(boolean isCamera, Uri uri) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isCamera ? (byte) 1 : (byte) 0), uri}, this, changeQuickRedirect, false, 5439, new Class[]{Boolean.TYPE, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        goCropActivity(isCamera, uri, false);
    }

    boolean pendingGalleryPermission = false;

    /**
     * Builds the crop intent for the photo file: PAPER_UPLOAD gets manual cropping with blur
     * threshold 1000, other types take blur, width and quality from settings plus the caller's
     * crop ratio (Float.MAX_VALUE when absent). searchType 1 and 5 skip the crop screen and
     * compress the file here; other types start the crop screen with request 1002 and move state 3
     * to 4.
     */
    private void goCropActivity(boolean isCamera, Uri uri, boolean bUseFile) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isCamera ? (byte) 1 : (byte) 0), uri, Byte.valueOf(bUseFile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5440, new Class[]{Boolean.TYPE, Uri.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String filePath = PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath();
        logger.d("cameraPlus", "new goCropActivity, filePath:" + filePath);
        Intent intent;
        boolean isFullScreenOrSpilt = ScreenModeUtils.isLargeScreen(this)
                || SmartScreenUtils.INSTANCE.isSmartScreen();
        if (photoType == PhotoPickMode.PhotoSourceType.PAPER_UPLOAD) {
            intent = new CropIntentBuilder(this, isFullScreenOrSpilt).setImagePath(filePath).setAutoCrop(
                    false).setPhotoId(photoType.name()).setKeepAspect(keepAspect).setBlurThreshold(1000).build();
        } else {
            // Opening the crop screen turns the photo guide off for later visits.
            PrefUtils.setBoolean(PhotoPreference.KEY_PHOTO_SHOW_GUIDE, false);
            int blur = PrefUtils.getInt(CommonPreference.PHOTO_BLUR);
            intent = new CropIntentBuilder(this, isFullScreenOrSpilt).setImagePath(filePath).setBlurThreshold(
                    blur).setPhotoWidth(PhotoConfig.cropPhotoWidth)
                    .setPhotoQuality(PhotoConfig.cropPhotoQuality).setShowSample(false)
                    .setFromCamera(isCamera).setRotateAngle(0).setNeedTip(needTip).setPhotoId(photoType.name()).setSearchType(searchType).setCropRatio(getIntent().getFloatExtra("INPUT_CROP_RATIO", Float.MAX_VALUE)).setKeepAspect(
                            keepAspect).setCropMode(cropMode).setExtraTag("").setNoNeedCrop(noNeedCrop).build();
        }
        // SINGLE_TOP reuses a crop activity already on top of the task instead of stacking
        // another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (searchType != 1 && searchType != 5) {
            startActivityForResult(intent, 1002);
            if (state == 3) {
                state = 4;
            }
        } else {
            // bUseFile true would pass an empty path to the processor.
            handleImage(isCamera, bUseFile ? "" : filePath);
        }
        overridePendingTransition(com.syronix.airclass.R.anim.camera_landing_page_fade_in,
                com.syronix.airclass.R.anim.camera_landing_page_fade_out);
    }

    /**
     * Runs PhotoProcessor on the file, ignoring its exceptions, then starts ImageProcessTask with
     * the path and isCamera as strings; the task's result finishes the activity.
     */
    private void handleImage(boolean isCamera, String bitmapPath) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isCamera ? (byte) 1 : (byte) 0), bitmapPath}, this, changeQuickRedirect, false, 5441, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TimeTraceHolder.timeTrace.step("handleImage");
        try {
            PhotoProcessor.process(this, bitmapPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TimeTraceHolder.timeTrace.step("rotateImage");
        handleImageTask = new ImageProcessTask();
        String[] params = new String[]{bitmapPath, String.valueOf(isCamera)};
        TaskExecutor.executeTask(handleImageTask, params);
    }

    /**
     * Receives every event forwarded by onStatistics.
     */
    private INlogService logService =
            ServiceFactory.getService(INlogService.class);
    /**
     * Camera API version reported by onCameraOpen; empty until then, and attached to the
     * statistics events.
     */
    private String apiVersion = "";
    private int state = -1;

    /**
     * On success it refreshes the flash icon 300 ms later, logs readiness, reports device info and
     * warns when autofocus is missing. On failure, a permission denial confirmed by strictCheck
     * opens the settings dialog; any other failure switches to SystemCameraActivity with request
     * 103 and disables in-app capture. Both failure paths log the error.
     */
    @Override
    public void onCameraOpen(int version, boolean support, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(version), Byte.valueOf(support ? (byte) 1 : (byte) 0), errorMsg}, this, changeQuickRedirect, false, 5442, new Class[]{Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        apiVersion = String.valueOf(version);
        if (support) {
            cameraView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5477, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    updateFlashIcon();
                }
            }, 300);
            NlogStatistics.onEventParams("NEW_CAMERA_PREVIEW_READY", new String[]{"cameraApiVersion", apiVersion,
                    "cameraState", CameraStateRecorder.getInstance().getState()});
            reportDeviceInfo();
            if (!cameraView.isSupportAutoFocus()) {
                showToast("您的设备不支持对焦\n请适当远离作业题，保证文字尽量清晰", 3700);
            }
            return;
        }
        // A null errorMsg counts as not a permission error.
        boolean isPermissionDenied = errorMsg != null && errorMsg.contains("Permission Denied");
        if (isPermissionDenied && !PermissionCheck.strictCheck(this, "android.permission.CAMERA")) {
            if (cameraView != null) {
                showPermissionDialog();
            }
        } else {
            canTakePicture = false;
            cameraMode = 1;
            Intent intent = SystemCameraActivity.createIntent(this, photoType);
            startActivityForResult(intent, 103);
            reportDeviceInfo();
        }
        String[] params = {"err", errorMsg, "cameraApiVersion", apiVersion, "cameraState",
                CameraStateRecorder.getInstance().getState()};
        NlogStatistics.onEventParams("NEW_CAMERA_OPEN_FAIL", params);
    }

    @Override
    public void onCameraClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.v("onCameraClose is called in CameraManyQuestionsActivity.");
        NlogStatistics.onEventParams("NEW_CAMERA_ON_CAMERA_CLOSE", new String[]{"cameraApiVersion", apiVersion,
                "cameraState", CameraStateRecorder.getInstance().getState()});
    }

    /**
     * The toast shows only while a capture is in flight (state 2); other errors are only logged.
     */
    @Override
    public void onCameraError(int cameraApi, int code, String error) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(cameraApi), Integer.valueOf(code), error}, this, changeQuickRedirect, false, 5444, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.v("onCameraError: cameraAPI:%d %d %s.", Integer.valueOf(cameraApi), Integer.valueOf(code), error);
        if (state == 2) {
            showToast("相机发生未知错误，请先返回，稍后重新进入拍照页重试", 4000);
        }
        NlogStatistics.onEventParams("NEW_CAMERA_ERROR_MSG", new String[]{"errorCode", "" + code, "errorMsg", error,
                "cameraApiVersion", apiVersion, "cameraState", CameraStateRecorder.getInstance().getState()});
    }

    @Override
    public void onPreviewStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.v("onPreviewStart is called in CameraManyQuestionsActivity.");
        updateFlashIcon();
    }

    /**
     * Number of preview frames still to be logged; onResume resets it to 10.
     */
    private int previewFrameLogCount = 5;
    private Bitmap previewBitmap;//创建收取的预览数据的Bitmap

    /**
     * Moves step places through rotationLevels from the current level, clamped to the ends: with
     * {0,1,2} and current 2, step +1 stays at 2. A current level not in the array yields the first
     * entry, a single-entry array returns the current level, and a null array returns 0.
     */
    private int nextRotationLevel(int step) {
        if (rotationLevels == null) return 0;
        int index = 0;
        for (int i = 0; i < rotationLevels.length; i++) {
            if (rotationLevels[i] == currentRotationLevel) {
                index = i + step;
                break;
            }
        }
        if (rotationLevels.length > 1) {
            index = index >= 0 ? index : 0;
            index = index > rotationLevels.length - 1 ? (rotationLevels.length - 1) : index;
            return rotationLevels[index];
        }
        return currentRotationLevel;
    }

    private int[] rotationLevels;
    private ImageProcessTask handleImageTask;

    public void onBitmapReady(int rotation, Bitmap bitmap) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Converts at most one frame per request: captureFrameRequested is cleared before conversion,
     * and the result goes to onBitmapReady with the current level, or null for other formats.
     */
    @Override
    public void onPreviewFrame(byte[] data, int format, int width, int height) {
        if (PatchProxy.proxy(new Object[]{data, Integer.valueOf(format), Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 5446, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (previewFrameLogCount > 0) {
            logger.v("onPreviewFrame is called, argb data buffer length=" + data.length + ",width:"
                    + width + ",height:" + height);
            previewFrameLogCount--;
        }
        if (data != null && captureFrameRequested) {
            captureFrameRequested = false;
            if (format == 42) {//ARGB8888
                previewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // data must hold at least width*height*4 bytes, as copyPixelsFromBuffer throws on
                // a shorter buffer.
                previewBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
                onBitmapReady(currentRotationLevel, previewBitmap);
            } else {//unkown rgb format
                onBitmapReady(currentRotationLevel, null);
            }
        }
    }

    /**
     * True while the camera reports light state 1 through onCameraLightChange.
     */
    private boolean flashOn = false;
    private boolean showLightTip = true;

    /**
     * Matters only while flash mode is 0: state 1 blinks the flash button and, the first time
     * ever, shows the light tip for 3 seconds; any other state restores the static icon.
     */
    @Override
    public void onCameraLightChange(int state) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 5447, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int flashMode = cameraView.getFlashMode();
        flashOn = state == 1;
        logger.d("onCameraLightChange====>" + state);
        if (flashMode == 0) {
            if (flashOn) {
                StatTracker.getTracker("CAMERA_FLASH_TIP").count("show");
                startFlashAnim();
                if (showLightTip) {
                    showLightTip = false;
                    // Storing the flag stops the tip on later launches, since onCreate reads it
                    // into showLightTip.
                    PrefUtils.setBoolean(CameraPreference.KEY_CAMERA_SHOW_LIGHT_NEW, true);
                    lightTipVisible = true;
                    rotateLightTip(uiRotation);
                    flashButton.postDelayed(() -> {
                        hideLightTipLater();
                    }, 3000);
                }
            } else resetFlashIcon();
        }
    }

    private void hideLightTipLater() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideLightTip();
    }

    private boolean lightTipVisible = false;

    /**
     * Does nothing once the tip is hidden.
     */
    private void hideLightTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (lightTipVisible) {
            lightTipVisible = false;
            lightTopTip.setVisibility(View.GONE);
            lightTopLeftTip.setVisibility(View.GONE);
        }
    }

    AnimationDrawable flashAnim;

    /**
     * The animation drawable is loaded once and reused for later starts.
     */
    private void startFlashAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (flashAnim == null) {
            flashAnim = (AnimationDrawable) getResources().getDrawable(com.syronix.airclass.R.drawable.camera_flash_btn_anim_new);
        }
        flashButton.setImageDrawable(flashAnim);
        flashAnim.start();
    }

    private void updateFlashIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In low light the animated icon wins over the mode icon while the flash mode is 0.
        if (flashOn && cameraView.getFlashMode() == 0) {
            startFlashAnim();
            return;
        }
        // Flash mode 0 shows the off icon, any other mode the torch icon.
        int flashMode = cameraView.getFlashMode();
        int flashIcon =
                flashMode == 0 ? com.syronix.airclass.R.drawable.camera_flash_off_new
                        : com.syronix.airclass.R.drawable.camera_flash_torch_new;
        if (flashButton != null) {
            flashButton.setImageResource(flashIcon);
        }
    }

    /**
     * Sends the device's camera abilities once, guarded by a stored flag. memory is getMemoryClass
     * in MB times 1024, e.g. 256 becomes 262144; flash is 0 when supported and 1 when not, while
     * autofocus and manulfocus are 1 when supported.
     */
    private void reportDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PrefUtils.getBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED)) return;
        if (cameraView == null) return;
        ActivityManager activityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int memory = activityManager.getMemoryClass() * 1024;
        int flash = cameraView.isSupportFlash() ? 0 : 1;
        int autofocus = cameraView.isSupportAutoFocus() ? 1 : 0;
        int manulfocus = cameraView.isSupportFocusArea() ? 1 : 0;
        CameraSize pictureSize = cameraView.getPictureSize();
        String picSize = pictureSize != null ? (pictureSize.getWidth() + "-" + pictureSize.getHeight()) : "";
        String[] params = {"memory", String.valueOf(memory), "flash", String.valueOf(flash),
                "autofocus", String.valueOf(autofocus),
                "manulfocus", String.valueOf(manulfocus), "picsize", picSize, "cameraApiVersion",
                apiVersion, "cameraState", CameraStateRecorder.getInstance().getState()};
        NlogStatistics.onEventParams("NEW_CAMERA_DEVICE_INFO", params);
        PrefUtils.setBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED, true);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.NewYKCameraActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.common.camera.NewYKCameraActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5473, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.NewYKCameraActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Clears pendingResult, then handles the crop (1002), gallery (101) and system camera (103)
     * request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 5454, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        this.pendingResult = false;
        if (requestCode == 1002) {
            // RESULT_OK or 100 from the crop screen: the image bytes in the result are written to
            // the photo file and its path returned to the caller. The activity finishes even when
            // data is null, then without a result set here.
            if (resultCode == Activity.RESULT_OK || resultCode == 100) {
                if (data != null) {
                    switch (photoType) {
                        case SUBMIT_QUESTION:
                        case HOMEWORK:
                        default:
                            Intent bcb = new Intent();
                            File output = PhotoFileUtils.getPhotoFile(photoType);
                            byte[] imgData = ImageDataExtractor.getImageData(data, "RESULT_DATA_IMAGE_DATA", "RESULT_DATA_BUNDLE");
                            FileUtils.writeFile(output.getAbsolutePath(), imgData);
                            bcb.putExtra("RESULT_DATA_FILE_PATH", output.getAbsolutePath());
                            setResult(resultCode, bcb);
                            break;
                    }
                }
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled crop in system-camera mode reopens the system camera, since that
                // mode has no in-app preview to return to.
                if (isSystemCameraMode()) {
                    this.pendingResult = true;
                    Intent intent = SystemCameraActivity.createIntent(this, photoType);
                    startActivityForResult(intent, 103);
                }
            }
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a single picked item is used; with any other count imageUri is null.
                List<Uri> uriList = GalleryResultParser.getUris(data);
                logCameraEvent("CAMERA_GALLERY_PICKED");
                // pendingResult keeps onResume from restarting the camera while the crop flow
                // runs.
                pendingResult = true;
                File cropOutput = PhotoFileUtils.getPhotoFile(photoType);
                Uri imageUri = uriList.size() == 1 ? uriList.get(0) : null;
                try {
                    UriFileCopier.copy(this, imageUri, cropOutput);
                    goCrop(false, imageUri);
                } catch (Throwable t) {
                    // no crop opens, so the preview comes back on resume
                    pendingResult = false;
                    CommonDialog.toast("读取失败，请稍后重试！");
                }
            } else {
                logCameraEvent("CAMERA_GALLERY_CANCEL");
            }
        } else if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                logCameraEvent("CAMERA_SYS_TAKE");
                String[] params = {"from", "from_homework", "cameraApiVersion", apiVersion, "cameraState",
                        CameraStateRecorder.getInstance().getState()};
                NlogStatistics.onEventParams("NEW_LIVE_SYSTEM_GO_CROP", params);
                // Continues as a camera capture, with pendingResult set after goCrop.
                goCrop(true, null);
                pendingResult = true;
            } else {
                logCameraEvent("CAMERA_SYS_CANCEL");
                // Cancelling the system camera closes this screen as well.
                finish();
            }
        }
    }

    /**
     * Logs the back press and, if a capture was still in flight, records it as errorCode 99 and
     * clears captureStartTime.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        {
            String[] params = {"cameraApiVersion", apiVersion, "cameraState",
                    CameraStateRecorder.getInstance().getState()};
            NlogStatistics.onEventParamsIfEnabled("NEW_CAMERA_STAT_BACK", 100, params);
        }
        if (captureStartTime > 0) {
            {
                String[] params = {"errorCode", "99", "cameraApiVersion", apiVersion, "cameraState",
                        CameraStateRecorder.getInstance().getState()};
                NlogStatistics.onEventParamsIfEnabled("NEW_PICTURE_TAKEN_RESULT", 100, params);
            }
            captureStartTime = 0;
        }
    }

    /**
     * Updates levelStable from tilt: level when pitch and roll are both under 15 degrees, or pitch
     * is over 75; e.g. pitch 10 with roll 20 is not level. The guide is driven only for searchType
     * other than 0, and single-question mode or a visible toast hides it unless the photo type is
     * PAPER_UPLOAD.
     */
    @Override
    public void onDeviceMove(float azimuth, float pitch, float roll) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(azimuth), Float.valueOf(pitch), Float.valueOf(roll)}, this, changeQuickRedirect, false, 5456, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        azimuth = Math.abs(azimuth);
        pitch = Math.abs(pitch);
        roll = Math.abs(roll);
        if ((pitch < 15f && roll < 15f) || (pitch > 75f)) {
            levelStable = true;
        } else {
            levelStable = false;
        }
        if (levelGuide == null || searchType == 0)
            return;
        if (isSingleQuestionMode() || (toastView != null && toastView.getVisibility() == View.VISIBLE)) {
            if (photoType != PhotoPickMode.PhotoSourceType.PAPER_UPLOAD) {
                levelGuideVisible = true;
                levelGuide.setVisibility(View.GONE);
                if (!isSingleQuestionMode())
                    tipsText.setVisibility(View.GONE);
                return;
            }
        }
        if (tipsText == null) return;
        // Level: fade the guide out over animDuration, then hide it and restore the tips text
        // rotation.
        if (levelStable) {
            levelGuide.animate().alpha(0f).setDuration(animDuration)
                    .setListener(new AnimatorListenerAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5481, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            levelGuideVisible = true;
                            levelGuide.setVisibility(View.GONE);
                            resetLevelGuide();
                            tipsText.setRotate(uiRotation);
                        }
                    }).start();
        } else {
            // Not level: show the guide in place of the tips text, fading it in only if it had
            // been hidden.
            levelGuide.setVisibility(View.VISIBLE);
            levelGuide.setRotation(uiRotation);
            tipsText.setVisibility(View.GONE);
            if (levelGuideVisible) {
                levelGuide.setAlpha(0f);
                levelGuide.animate().alpha(1f).setDuration(animDuration)
                        .setListener(new AnimatorListenerAdapter() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5482, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                levelGuide.setVisibility(View.VISIBLE);
                            }
                        }).start();
            }
            levelGuideVisible = false;
        }
    }

    /**
     * True after the guide has been hidden, so the next show fades it in; cleared after each show.
     */
    private boolean levelGuideVisible = true;

    private void resetLevelGuide() {
    }

    /**
     * Result of the last onDeviceMove; refreshRunnable reads it.
     */
    private boolean levelStable = true;

    @Override
    public void onPermissionsSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.v("onPermissionsSuccess is called.");
    }

    /**
     * The dialog is posted with runOnUiThread so it is built on the UI thread whatever thread
     * reports the failure.
     */
    @Override
    public void onPermissionsFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.v("onPermissionsFailure is called.");
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5483, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showPermissionDialog();
            }
        });
    }

    private boolean requestingPermission = false;
    private CommonDialog dialogUtil = getDialogUtil();

    /**
     * The cancel button finishes the activity. The dialog is skipped once the activity is
     * finishing.
     */
    public void showPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseDialog commonDialog =
                dialogUtil.messageDialog(this);
        ((BaseDialog) commonDialog.title("温馨提示").message("获取相机权限失败，\r\n请前往系统设置允许示例应用使用相机")
                .leftButton("取消"))
                .rightButton("去设置");

        commonDialog.setButtonClickListener(new CommonDialog.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5484, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5485, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The right button opens the app's system settings; back here, onResume checks the permission again.
                requestingPermission = false;
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
            }
        });
        if (!isFinishing()) {
            commonDialog.show();
        }
    }

    boolean paused;

    /**
     * Gesture 1 moves one level forward and gesture 2 one level back; a change requests one
     * preview-frame bitmap.
     */
    @Override
    public void onTouchMove(int gestureType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(gestureType)}, this, changeQuickRedirect, false, 5460, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int tmpType = this.currentRotationLevel;
        if (gestureType == 1) {
            tmpType = nextRotationLevel(1);
        } else if (gestureType == 2) {
            tmpType = nextRotationLevel(-1);
        }
        if (tmpType != this.currentRotationLevel) {
            this.currentRotationLevel = tmpType;
            this.captureFrameRequested = true;
        }
    }

    /**
     * Logs the event as "event->item,k1->v1,k2->v2" and forwards it to logService. The loop reads
     * two entries per pass because i also advances in the body, so params needs an even length; an
     * odd count reads past the end and throws. With no params the trailing comma is cut, leaving
     * "event->item".
     */
    @Override
    public void onStatistics(String statItem, String... params) {
        if (PatchProxy.proxy(new Object[]{statItem, params}, this, changeQuickRedirect, false, 5461, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder("event");
        sb.append("->");
        sb.append(statItem);
        sb.append(",");
        // params are key/value pairs
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i++]);
            sb.append("->");
            sb.append(params[i]);
            sb.append(",");
        }
        logger.v(sb.substring(0, sb.length() - 1));
        logService.logEvent(statItem, params);
    }

    /**
     * Compresses the chosen photo off the UI thread and finishes the activity with the stored
     * image's id; its input is {path, isCamera}.
     */
    public class ImageProcessTask extends AsyncTask<String, Void, String> {
        public static ChangeQuickRedirect changeQuickRedirect;
        boolean shouldRotate;
        private boolean cancelRequested = false;

        ImageProcessTask() {
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5500, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onPreExecute();
        }

        public String compressImage(String... strArr) {
            String path = "";
            PatchProxyResult result = PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 5501, new Class[]{String[].class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // strArr needs at least two entries.
            String inputPath = strArr[0];
            shouldRotate = Boolean.valueOf(strArr[1]);
            // PhotoConfig values win when positive; otherwise the stored settings are used.
            int mPhotoWidth =
                    PhotoConfig.widthWhole > 0 ? PhotoConfig.widthWhole : PrefUtils.getInt(CommonPreference.PHOTO_WIDTH_WHOLE);
            int mPhotoWidthCorrect =
                    PhotoConfig.widthCorrect > 0 ? PhotoConfig.widthCorrect : PrefUtils.getInt(CommonPreference.PHOTO_WIDTH_CORRECT);
            int mPhotoQuality =
                    PhotoConfig.qualityWhole > 0 ? PhotoConfig.qualityWhole : PrefUtils.getInt(CommonPreference.PHOTO_QUALITY_WHOLE);
            int mPhotoQualityCorrect =
                    PhotoConfig.qualityCorrect > 0 ? PhotoConfig.qualityCorrect : PrefUtils.getInt(CommonPreference.PHOTO_QUALITY_CORRECT);
            // searchType 1 uses the whole-photo width and quality, 5 the correction ones, and any
            // other type 1440 px at quality 85.
            boolean isPhotoSearch = searchType == 1;
            int width = isPhotoSearch ? mPhotoWidth : (searchType == 5 ? mPhotoWidthCorrect : 1440);
            int quality = isPhotoSearch ? mPhotoQuality : (searchType == 5 ? mPhotoQualityCorrect : 85);

            try {
                final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

                Bitmap bitmap;

                TimeTraceHolder.timeTrace.step("beforeHandle1");
                bitmap = com.baidu.homework.common.camera.bitmap.BitmapUtils.getThumbnailBitmapFromFile(
                        getApplicationContext(), inputPath, width, width, 1000000);
                TimeTraceHolder.timeTrace.step("getThumbnailBitmapFromFile");
                // Only searchType 1 is rotated, by the inverse of uiRotation: with uiRotation 90
                // the bitmap turns 270.
                if (searchType == 1 && uiRotation != 0) {
                    bitmap =
                            com.baidu.homework.common.camera.bitmap.BitmapUtils.rotateBitmap(bitmap, 360 - uiRotation);
                    TimeTraceHolder.timeTrace.step("rotate1");
                }
                // The output file is named by the current time in milliseconds inside the image
                // directory.
                File newFile =
                        new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE),
                                "" + System.currentTimeMillis());
                com.baidu.homework.activity.user.util.BitmapUtils.saveBitmapWithRetry(bitmap, newFile, format, quality, inputPath);
                TimeTraceHolder.timeTrace.step("compressBitmap");
                ExifInterface newExif = new ExifInterface(newFile.getAbsolutePath());
                newExif.setAttribute(ExifInterface.TAG_DATETIME, String.valueOf(ClockUtil.now()));
                PhotoProcessor.processExif(NewYKCameraActivity.this, newExif);

                try {
                    newExif.saveAttributes();
                } catch (IOException e) {
                    logger.d("saveAttributes exception");
                }
                // path receives LocalImageStore's return value, which becomes localId.
                path = LocalImageStore.INSTANCE.save(newFile, LocalImageStore.MediaType.Image);
                TimeTraceHolder.timeTrace.step("setExifInfo");
                File oldFile = new File(inputPath);
                // The input photo is deleted once the copy is stored.
                FileUtils.delete(oldFile);
                TimeTraceHolder.timeTrace.step("readImageData");
            } catch (final OutOfMemoryError outOfMemoryError) {
                CommonDialog.showToast(NewYKCameraActivity.this, "图片加载失败，请重试", false);
            } catch (Exception e) {
                CommonDialog.showToast(NewYKCameraActivity.this, "图片加载失败，请重试", false);
                e.printStackTrace();
            }
            return path;
        }

        @Override
        public String doInBackground(String... strings) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 5504, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return compressImage(strings);
        }

        /**
         * Runs on the UI thread through onPostExecute. For searchType 1 and 5 it returns localId
         * as RESULT_OK; it then moves state 3 to 4, finishes with the fade transition and ends the
         * shared trace.
         */
        public void finishWithResult(String localId) {
            if (PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 5502, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(localId);
            TimeTraceHolder.timeTrace.step("onPostExecute");
            if (searchType == 1 || searchType == 5) {
                Intent intent = new Intent();
                intent.putExtra("localId", localId);
                setResult(RESULT_OK, intent);
            }
            if (state == 3) {
                state = 4;
            }
            overridePendingTransition(com.syronix.airclass.R.anim.camera_landing_page_fade_in,
                    com.syronix.airclass.R.anim.camera_landing_page_fade_out);
            finish();
            TimeTraceHolder.timeTrace.step("openNewAct");
            TimeTraceHolder.timeTrace.end();
        }

        @Override
        public void onPostExecute(String localId) {
            if (PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 5503, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            finishWithResult(localId);
        }
    }


    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
    }

    /**
     * One millisecond trace shared by all instances; takePicture starts it and finishWithResult
     * ends it.
     */
    public static class TimeTraceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final TimeTrace timeTrace =
                SLogTimeTraceFactory.countByMilliseconds("NewYKCameraActivity");
    }

}
