package com.baidu.homework.common.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.activity.account.AccountManager;
import com.baidu.homework.activity.user.util.BitmapUtils;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.camera.bitmap.CameraStats;
import com.baidu.homework.common.camera.bitmap.GalleryImageCopier;
import com.baidu.homework.common.camera.bitmap.GalleryResultParser;
import com.baidu.homework.common.camera.bitmap.LocalImageStore;
import com.baidu.homework.common.camera.core.CameraSession;
import com.baidu.homework.common.camera.core.RotateAnimImageView;
import com.baidu.homework.common.camera.core.RotateAnimTextView;
import com.baidu.homework.common.camera.core.RotationUtils;
import com.baidu.homework.common.camera.intent.CameraIntentBuilder;
import com.baidu.homework.common.camera.intent.CropIntentBuilder;
import com.baidu.homework.common.camera.view.CameraRectFollowView;
import com.baidu.homework.common.dialog.VideoGuideDialog;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.common.photo.PhotoPickMode;
import com.baidu.homework.common.photo.core.PhotoCoreConstants;
import com.baidu.homework.common.photo.core.PhotoFiles;
import com.baidu.homework.common.photo.core.PhotoPreference;
import com.baidu.homework.common.photo.core.PhotoProcessor;
import com.baidu.homework.common.photo.core.PhotoResultParser;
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
import com.baidu.homework.common.utils.screen.ScreenUtils;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.cache.LiveCacheHelper;
import com.baidu.homework.livecommon.worker.BackgroundWorker;
import com.baidu.homework.livecommon.worker.WorkTask;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.common.logger.Logger2;
import com.syronix.design.dialog.DialogBuilder;
import com.syronix.executor.TaskExecutor;
import com.dradenor.nlog.statistics.StatTracker;
import com.dradenor.permission.PermissionCheck;
import com.dradenor.picdetect.ZYBLiveImageDetectTool;
import com.dradenor.picdetect.bean.DetectResult;
import com.dradenor.picdetect.bean.RectifiedImage;
import com.dradenor.trace.SLogTimeTraceFactory;
import com.dradenor.trace.TimeTrace;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class YKCameraActivity extends YKBaseActivity implements Camera.PreviewCallback, CameraCallbacks.EmptyCallback,
        CameraCallbacks.PreviewCallback, CameraCallbacks.CaptureCallback, CameraCallbacks.ScaleCallback,
        CameraCallbacks.FocusCallback, PicDetectManager.DetectCallback, PicDetectManager.RectifiedImageCallback {
    /**
     * Passed to the PatchProxy.proxy call at the top of most methods here and in the inner
     * classes; whenever that call reports isSupported, the method returns at once (or returns the
     * proxy's result) and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger2 logger = new Logger2("YKCameraActivity", true);
    /**
     * When true, showToast puts the SDK result code in front of each detection message, for
     * example -5 followed by the locating text. It is static, so all instances share it, and
     * initDetectSdk reloads it from CameraPreference.KEY_SHOW_SDK_CODE on each call.
     */
    private static boolean showSdkCode = false;
    private static int retryDelayMs = 200;
    private boolean simpleAutoOpen;
    private TextView toastView;
    /**
     * Last device angle snapped to 0, 90, 180 or 270 by onDeviceOrientation; openCropPage passes
     * it to the crop screen as the rotate angle.
     */
    private int rotation;
    /**
     * Counts the frames handed to the detector; it is raised each time onPreviewFrame submits one.
     */
    private int frameCount = 0;
    /**
     * 0 selects the in-app preview (isNormalMode) and 1 the system camera fallback set in onError
     * (isSystemMode); onPause, onResume and onActivityResult branch on it.
     */
    private int cameraType = 0;
    CameraPreview cameraPreview = null;
    private ImageView focusImage = null;
    private Animation focusAnimation = null;
    private View levelGuideView = null;
    /**
     * Number of consecutive detection results with code 0; every other code resets it, and the
     * capture fires when it reaches exactly 2.
     */
    private int qrStableCount = 0;
    private int searchType = 0;
    private boolean showGuide = true;
    /**
     * Snapped device angle in degrees, -1 until the first orientation reading; onDeviceOrientation
     * moves it only when the raw angle strays more than 60 degrees from it.
     */
    private int screenRotation = -1;
    /**
     * Angle by which the on-screen controls are turned to stay upright, derived in
     * updateRotationAngle from screenRotation and the display's own rotation.
     */
    int displayRotation = 0;
    private OrientationEventListener orientationListener = null;
    /**
     * Edge length in pixels of the focus ring; half of it is subtracted from the touch coordinates
     * so the ring is centred on the touch point.
     */
    private int focusSize = DensityUtils.dp2px(100.0f);
    private PhotoPickMode.PhotoSourceType photoType = null;
    private boolean focusing = false;
    private boolean needTip = true;
    private String sampleUrl = "";
    private int focusFailCount = 0;
    private long takeStartTime = 0;
    boolean pictureTaking = false;
    private boolean showGallery = true;
    private boolean fixedRatio = false;
    private String interactId = "";
    private String pendingText = "";
    private int cropType = 0;
    /**
     * True until the light tip has been shown once; it is read from
     * CameraPreference.KEY_CAMERA_SHOW_LIGHT_NEW in onCreate, so the tip appears at most once
     * across restarts.
     */
    private boolean firstLightTip = true;
    /**
     * Last state reported through onStateChanged; while it is true and the flash mode is off, the
     * flash button plays a pulsing animation instead of a static icon.
     */
    private boolean flashOn = false;
    /**
     * Whether one of the two light tip views is meant to be visible; updateLightTip does nothing
     * while it is false.
     */
    private boolean lightTipShown = false;
    private boolean retreatPending = false;
    /**
     * Set only when an interact id is given; otherwise it stays empty, the preview writes to the
     * default photo file, and deleteEmptyPhotoFile skips its check.
     */
    private String photoPath = "";
    /**
     * Set 3000 ms after each onResume and cleared in onPause; onPreviewFrame neither detects nor
     * uploads while it is false.
     */
    private boolean detectionReady = false;
    /**
     * Lets one frame be in detection at a time: cleared when a frame is handed over and set again
     * by onDetectError, the delayed toast callbacks, the error dialog button or its 500 ms retry,
     * the choice dialog's right button, or a code-0 result that does not yet capture. The
     * capturing result leaves it false, which stops detection.
     */
    private boolean canDetect = true;
    /**
     * False while the video guide or the first-open guide covers the preview; it blocks detection,
     * the flash and close buttons, and the timeout tip.
     */
    private boolean cameraActive = true;
    /**
     * Main-looper handler for the delayed detection start, the timeout tip, the SDK state check
     * and the post-animation steps; finish() removes its pending tasks and sets it to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private VideoGuideDialog commonDialog = new VideoGuideDialog();
    /**
     * Completion counter read by finishIfReady: one increment when the 600 ms post-animation step
     * runs and one when the corrected image upload succeeds; the original-image upload does not
     * count.
     */
    private volatile int uploadCount = 0;
    private boolean stopped = false;
    private boolean focusEnabled = true;
    private boolean levelFlat = true;
    /**
     * Latest non-empty preview frame; the capture path compresses this buffer and uploads it as
     * the original picture.
     */
    private byte[] previewData;
    private String localId;
    private RotateAnimTextView tipTextView;
    private LinearLayout videoLayout;
    private LinearLayout timeoutLayout;
    private ConstraintLayout guideLayout;
    private Button guideFinishButton;
    private CameraRectFollowView rectFollowView;
    private String permissionUrl;
    private String bottomTip;
    private int[] pages;
    private String qrInfo;
    private Picture originalPicture;
    private Picture correctPicture;
    private int[] searchModes;
    private Vibrator vibrator;
    /**
     * Pending timeout tip task, kept so scheduleRetreatTip can cancel it before posting a new one.
     */
    private Runnable timeoutRunnable;
    /**
     * Set when the timeout tip appears; the next frame that arrives while detection is ready is
     * uploaded once as an unqualified picture, and that upload clears it.
     */
    private boolean timeoutShown;
    /**
     * startTime marks when detection started or restarted, and endTime when the capturing result
     * arrived; both go into statistics and the plan info.
     */
    private long startTime;
    private long endTime;
    private String planId;
    private boolean noNeedCrop;
    private String unvarnishedJson;
    private Intent launchIntent;
    private RotateAnimImageView flashButton;
    private TextView lightTopTip;
    private TextView lightTopLeftTip;
    private TextView touchFlashTip;
    /**
     * Time the last toast was shown; showToastMessage refuses a new toast within 2000 ms of it.
     */
    private long lastToastTime;
    /**
     * Set when the error dialog's button is pressed, not when the dialog is shown, so the 2000 ms
     * throttle in showErrorDialog counts from the moment it was dismissed.
     */
    private long lastDialogTime;
    private ImageView preImageView;
    private HandleImageTask imageTask;
    boolean paused;
    boolean focusFailed;
    /**
     * Set after the gallery or system camera flow; onStart skips resuming the preview while it is
     * true, and onActivityResult clears it before handling each result.
     */
    boolean returnedFromPicker;
    /**
     * Decoded captured photo shared by the background task, the preview animation and onDestroy,
     * which recycles it.
     */
    Bitmap bitmap;
    /**
     * Loaded on first use by startFlashAnimation and reused afterwards.
     */
    AnimationDrawable flashAnimation;

    @Override
    public void onPointerCaptureChanged(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5527, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onPointerCaptureChanged(z);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 5528, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty frames do not replace the stored buffer, so previewData keeps the last
        // usable frame.
        if (data != null && data.length > 0) {
            this.previewData = data;
        }
        // After the timeout tip has appeared, the current frame is reported as unqualified;
        // clearing timeoutShown first limits this to one upload per tip.
        if (this.detectionReady && this.timeoutShown) {
            this.timeoutShown = false;
            PicDetectManager.getInstance().uploadUnqualifiedPicture(this, data, CameraConfig.previewSize.x, CameraConfig.previewSize.y);
        }
        // Only one detection runs at a time: canDetect drops before the call and is re-armed by
        // whichever path handles the result. A frame is submitted only when the activity has been
        // resumed for long enough, no guide covers the preview, and no result is pending.
        if (this.detectionReady && this.canDetect && this.cameraActive) {
            this.frameCount++;
            this.canDetect = false;
            PicDetectManager.getInstance().detectPicture(data, this);
        }
    }

    /**
     * Turns each detector result code into feedback. Codes -7, -6, -5, 0, 1 and 2 draw the four
     * returned corner points on rectFollowView; -1, 3 and unknown codes only show a message or
     * dialog. Every non-zero code resets qrStableCount, so the capture needs code 0 on consecutive
     * detections. Codes 1 and 2 pass hideFollow false, so their outline stays on screen; the other
     * toasts pass true.
     */
    @Override
    public void onDetectSuccess(DetectResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5529, new Class[]{DetectResult.class}, Void.TYPE).isSupported) {
            return;
        }
        int detectCode = result.code;
        logger.d("onDetectSuccess", "detectCode:" + detectCode);
        switch (detectCode) {
            case -7:
            case -6:
                CameraRectFollowView cameraRectFollowView = this.rectFollowView;
                if (cameraRectFollowView != null) {
                    cameraRectFollowView.setVisibility(View.VISIBLE);
                    this.rectFollowView.updateRectFollowView(result.p1x, result.p1y, result.p2x, result.p2y, result.p3x, result.p3y, result.p4x, result.p4y);
                }
                this.qrStableCount = 0;
                showToast("离远一点，请拍摄完整页面", 1000, true, detectCode);
                return;
            case -5:
                CameraRectFollowView cameraRectFollowView3 = this.rectFollowView;
                if (cameraRectFollowView3 != null) {
                    cameraRectFollowView3.setVisibility(View.VISIBLE);
                    this.rectFollowView.updateRectFollowView(result.p1x, result.p1y, result.p2x, result.p2y, result.p3x, result.p3y, result.p4x, result.p4y);
                }
                this.qrStableCount = 0;
                showToast("正在定位月刊页面中", 1000, true, detectCode);
                return;
            case -1:
                this.qrStableCount = 0;
                showToast("图像不稳定，请保持设备稳定", 1000, true, detectCode);
                return;
            case 0:
                this.qrStableCount++;
                CameraRectFollowView cameraRectFollowView4 = this.rectFollowView;
                if (cameraRectFollowView4 != null) {
                    cameraRectFollowView4.setVisibility(View.VISIBLE);
                    this.rectFollowView.updateRectFollowView(result.p1x, result.p1y, result.p2x, result.p2y, result.p3x, result.p3y, result.p4x, result.p4y);
                }
                // The picture is taken only on the second successful detection in a row
                if (this.qrStableCount != 2) {
                    showToast("自动拍照中，请保持稳定不要晃动", 1000, true, detectCode);
                    this.canDetect = true;
                    return;
                }
                // Second stable result: report the timing and QR string, then ask the detector for
                // the rectified image, which arrives later through onRectifiedImage. canDetect is
                // not re-armed on this path, so no further frame is detected.
                CameraStats.report(CameraStats.QR_RESULT, "Start_time", String.valueOf(this.startTime), "terminal_time", String.valueOf(System.currentTimeMillis()), "QR_Code_str", result.qrInfo, "Plan_id", this.planId);
                PicDetectManager.getInstance().fetchRectifiedImage(this);
                this.endTime = System.currentTimeMillis();
                this.qrInfo = result.qrInfo;
                // Vibrates and triggers the in-app capture; the shot comes back through the
                // preview's callbacks, onFocus among them.
                takePictureWithVibrate();
                // Off the main thread, the raw frame is compressed to jzl_ogl_pic.jpg in the image
                // directory and uploaded as the original picture (isOriginal true), then saved
                // through saveYuv. The task reads previewData when it runs, not when it is
                // submitted.
                BackgroundWorker.submit(new WorkTask() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5598, new Class[0], Void.TYPE).isSupported) {
                            File path = BitmapFileUtils.saveCompressed(YKCameraActivity.this.previewData, "jzl_ogl_pic.jpg", DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE).getPath(), 20);
                            YKCameraActivity.logger.d("onDetectSuccess", "智能拍批，上传原图");
                            YKCameraActivity.this.uploadCameraImage(path, true);
                            BitmapFileUtils.saveYuv(YKCameraActivity.this, YKCameraActivity.this.previewData);
                        }
                    }
                });
                return;
            case 1:
                CameraRectFollowView cameraRectFollowView5 = this.rectFollowView;
                if (cameraRectFollowView5 != null) {
                    cameraRectFollowView5.setVisibility(View.VISIBLE);
                    this.rectFollowView.updateRectFollowView(result.p1x, result.p1y, result.p2x, result.p2y, result.p3x, result.p3y, result.p4x, result.p4y);
                }
                this.qrStableCount = 0;
                showToast("抬高设备，请保持月刊四边完整被拍摄", 1000, false, detectCode);
                return;
            case 2:
                CameraRectFollowView cameraRectFollowView6 = this.rectFollowView;
                if (cameraRectFollowView6 != null) {
                    cameraRectFollowView6.setVisibility(View.VISIBLE);
                    this.rectFollowView.updateRectFollowView(result.p1x, result.p1y, result.p2x, result.p2y, result.p3x, result.p3y, result.p4x, result.p4y);
                }
                this.qrStableCount = 0;
                showToast("请将页面二维码放在画面内拍摄", 1000, false, detectCode);
                return;
            case 3:
                // The page does not match: a blocking dialog names the expected pages, or gives a
                // generic text when no pages were passed. The dialog's button re-arms detection.
                this.qrStableCount = 0;
                int[] iArr = this.pages;
                if (iArr == null || iArr.length == 0) {
                    logger.d("onDetectSuccess", "pages:null");
                    showErrorDialog("当前拍摄页面与练习不一致，请拍摄指定页", "二维码有误", "重新拍摄");
                    return;
                }
                showErrorDialog("当前拍摄页面与练习不一致，请拍摄第" + formatPages(this.pages) + "页", "二维码有误", "重新拍摄");
                return;
            default:
                // Covers every other code, including -2, -3 and -4, with a generic message that
                // hides the outline.
                this.qrStableCount = 0;
                showToast("识别异常，请退出相机重试", 1000, true, detectCode);
                return;
        }
    }

    /**
     * Re-arms detection so the next preview frame is tried; nothing is shown to the user.
     */
    @Override
    public void onDetectError() {
        this.canDetect = true;
    }

    /**
     * Receives the rectified page requested after the second stable result. The plan info is sent
     * with endTime as start and the current time as end, then the image goes to the preview, which
     * handles it as the taken picture. A null image or a destroyed preview drops it.
     */
    @Override
    public void onRectifiedImage(RectifiedImage rectifiedImage) {
        if (PatchProxy.proxy(new Object[]{rectifiedImage}, this, changeQuickRedirect, false, 5530, new Class[]{RectifiedImage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.cameraPreview == null || rectifiedImage == null) {
            return;
        }
        PicDetectManager.getInstance().setPlanInfo(String.valueOf(this.endTime), String.valueOf(System.currentTimeMillis()), this.planId);
        this.cameraPreview.handlerCameraDataAfterTaken(rectifiedImage);
    }

    /**
     * Joins the page numbers with the ideographic comma used in the messages. {5} gives 5; {3, 4,
     * 6} gives 3、4、6, with the separator only between items; an empty array gives an empty string.
     * The caller rules out null and empty before calling.
     */
    private String formatPages(int[] pageArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageArray}, this, changeQuickRedirect, false, 5531, new Class[]{int[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (pageArray.length == 1) {
            return String.valueOf(pageArray[0]);
        } else {
            StringBuffer sb = new StringBuffer();
            int i = 0;
            while (i < pageArray.length) {
                sb.append(pageArray[i]);
                if (i != pageArray.length - 1) {
                    sb.append("、");
                }
                i++;
            }
            return sb.toString();
        }
    }

    /**
     * The order of setup matters: launchIntent is stored before initDetectSdk reads pages and QR
     * strings from it, and initDetectSdk runs before initViews so that the page label sees pages.
     * Without INPUT_PHOTO_ID the activity finishes at once; a value that is not a PhotoSourceType
     * constant name makes valueOf throw.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5532, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.YKCameraActivity", "onCreate", true);
        super.onCreate(bundle);
        // The light tip counts as new until onStateChanged has written the preference.
        this.firstLightTip = !PrefUtils.getBoolean(CameraPreference.KEY_CAMERA_SHOW_LIGHT_NEW);
        this.launchIntent = getIntent();
        if (this.launchIntent == null || TextUtils.isEmpty(this.launchIntent.getStringExtra("INPUT_PHOTO_ID"))) {
            finish();
            ActivityAgent.onTrace("com.baidu.homework.common.camera.YKCameraActivity", "onCreate", false);
            return;
        }
        NlogStatistics.onEventParams("LIVE_CAMERA_PORTRAIT", new String[]{"from", "from_homework"});
        initDetectSdk();
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        this.photoType = PhotoPickMode.PhotoSourceType.valueOf(this.launchIntent.getStringExtra("INPUT_PHOTO_ID"));
        // Android window flags: 1024 is FLAG_FULLSCREEN and 128 is FLAG_KEEP_SCREEN_ON, which
        // keeps the screen awake while the camera waits for a stable page.
        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(128);
        this.needTip = this.launchIntent.getBooleanExtra("INPUT_NEED_TIP", true);
        this.sampleUrl = this.launchIntent.getStringExtra("INPUT_SAMPLE_URL");
        this.simpleAutoOpen = this.launchIntent.getBooleanExtra("INPUT_SIMPLE_AUTO_OPEN", false);
        this.showGallery = this.launchIntent.getBooleanExtra("SHOW_GALLERY", true);
        this.interactId = this.launchIntent.getStringExtra("INPUT_INTERACT_ID");
        this.searchType = this.launchIntent.getIntExtra("INPUT_SEARCH_TYPE", 0);
        this.searchModes = this.launchIntent.getIntArrayExtra("INPUT_SEARCH_MODES");
        NlogStatistics.onEventParams("CAMERA_PAGE_IN", new String[]{"cameraType", String.valueOf(this.searchType)});
        // Forces the in-app mode; cameraType changes to 1 only later, through onError.
        CameraConfig.setMode(0);
        this.cameraType = 0;
        this.permissionUrl = this.launchIntent.getStringExtra("INPUT_LIVE_PERMISSION_URL");
        this.bottomTip = this.launchIntent.getStringExtra("INPUT_BOTTOM_TIP");
        if (TextUtils.isEmpty(this.bottomTip)) {
            this.bottomTip = "平行纸面，文字对齐参考线\n保证题目、作答记录和二维码清晰完整";
        }
        this.noNeedCrop = this.launchIntent.getBooleanExtra("INPUT_NO_NEED_CROP", false);
        this.unvarnishedJson = this.launchIntent.getStringExtra("INPUT_UNVARNISHED_JSON");
        if (this.unvarnishedJson == null) {
            this.unvarnishedJson = "";
        }
        // cameraType was set to 0 just above, so this branch runs on every onCreate that gets past
        // the early finish.
        if (isNormalMode()) {
            // 1 is SCREEN_ORIENTATION_PORTRAIT; the controls follow the device by being rotated
            // through the orientation listener instead.
            setRequestedOrientation(1);
            setContentView(R.layout.common_activity_camera_many_questions);
            this.cameraPreview = new CameraPreview(this, this.photoType);
            this.cameraPreview.setPermissionUrl(this.permissionUrl);
            this.cameraPreview.setAutoTaken(true);
            ((ViewGroup) findViewById(com.dradenor.airclass.R.id.preview)).addView(this.cameraPreview);
            // Makes this activity the receiver of all preview callbacks, so focus, capture, camera
            // status, search mode, level and frame events arrive in the methods below.
            this.cameraPreview.setFocusCallback(this);
            this.cameraPreview.setPictreTakenCallback(this);
            this.cameraPreview.setCameraStatusCallback(this);
            this.cameraPreview.setCameraSearchModeCallback(this);
            this.cameraPreview.setPhoneLevelCallback(this);
            this.cameraPreview.setPreviewCallback(this);
            // With an interact id the photo goes to a dedicated file whose path is kept for
            // cropping, caching and cleanup; without one, the default file for the photo type is
            // used.
            if (!TextUtils.isEmpty(this.interactId)) {
                this.photoPath = PhotoFiles.getPhotoFile(this.photoType, "").getAbsolutePath();
                this.cameraPreview.setPhotoPath(this.photoPath);
            } else {
                this.cameraPreview.setPhotoPath(PhotoFiles.getDefaultPhotoFile(this.photoType).getAbsolutePath());
            }
            logger.d("photo file path:%s", this.photoPath);
            initViews();
            // Created here but enabled only in onResume; onStop and onDestroy disable it.
            this.orientationListener = new OrientationEventListener(this) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOrientationChanged(int orientation) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 5614, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        YKCameraActivity.this.onDeviceOrientation(orientation);
                    }
                }
            };
        }
        setSwapBackEnabled(false);
        ActivityAgent.onTrace("com.baidu.homework.common.camera.YKCameraActivity", "onCreate", false);
    }

    /**
     * Multi-window mode exists from API 24; only then is the camera reset after a configuration
     * change.
     */
    private void resetCameraInMultiWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5533, new Class[0], Void.TYPE).isSupported && Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()) {
            CameraPreview cameraPreview2 = this.cameraPreview;
            if (cameraPreview2 != null) {
                cameraPreview2.resetCamera();
            }
        }
    }

    /**
     * Feeding angle 0 into the listener snaps screenRotation to 0 unless it was already within 60
     * degrees of it, so displayRotation is recomputed from a settled angle. On tablets the preview
     * is re-attached when the new orientation equals CameraConfig.mode.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (!PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 5534, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(configuration);
            if (ScreenUtils.isAutoRotateEnabled()) {
                OrientationEventListener orientationEventListener = this.orientationListener;
                if (orientationEventListener != null) {
                    orientationEventListener.onOrientationChanged(0);
                }
                updateRotationAngle();
            }
            resetCameraInMultiWindow();
            if (DeviceUtils.isTablet() && configuration.orientation == CameraConfig.mode) {
                onDeviceOrientation(configuration.orientation);
                this.cameraPreview.reAttachWithCamera();
            }
        }
    }

    /**
     * Removes a zero-length photo file left at the remembered path; any exception is only printed.
     */
    private void deleteEmptyPhotoFile() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5535, new Class[0], Void.TYPE).isSupported && !TextUtils.isEmpty(this.photoPath)) {
            try {
                File photoFile = PhotoFiles.getPhotoFile(this.photoType, this.photoPath);
                if (photoFile.exists() && photoFile.length() == 0) {
                    photoFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases in order: empty photo file, orientation listener, camera, guide dialog, bitmap,
     * preview image animation, then the detect SDK. cameraPreview, commonDialog and bitmap are set
     * to null once released.
     */
    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5536, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            deleteEmptyPhotoFile();
            OrientationEventListener orientationEventListener = this.orientationListener;
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
            CameraPreview cameraPreview2 = this.cameraPreview;
            if (cameraPreview2 != null) {
                cameraPreview2.closeCamera();
                this.cameraPreview = null;
            }
            VideoGuideDialog videoGuideDialog = this.commonDialog;
            if (videoGuideDialog != null) {
                videoGuideDialog.dismiss();
                this.commonDialog = null;
            }
            Bitmap bitmap2 = this.bitmap;
            if (bitmap2 != null) {
                bitmap2.recycle();
                this.bitmap = null;
            }
            ImageView imageView = this.preImageView;
            if (imageView != null) {
                imageView.clearAnimation();
            }
            ZYBLiveImageDetectTool.releaseSDK();
        }
    }

    void reportEvent(String eventName) {
        if (!PatchProxy.proxy(new Object[]{eventName}, this, changeQuickRedirect, false, 5537, new Class[]{String.class}, Void.TYPE).isSupported) {
            NlogStatistics.onEvent(eventName);
        }
    }

    /**
     * Binds the views of the camera layout and wires their listeners; cameraPreview, bottomTip and
     * pages must already be set by onCreate. The top padding is half the status bar height.
     */
    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5538, new Class[0], Void.TYPE).isSupported) {
            findViewById(R.id.camera_content_layout).setPadding(0, StatusBarUtil.getStatusBarHeight((Context) this) / 2, 0, 0);
            this.cameraPreview.setModeType(this.searchType);
            this.tipTextView = (RotateAnimTextView) findViewById(R.id.camera_fl_ask_tips);
            this.tipTextView.setText(this.bottomTip);
            this.videoLayout = (LinearLayout) findViewById(R.id.cacmq_video);
            this.toastView = (TextView) findViewById(R.id.camera_toast);
            this.focusImage = (ImageView) findViewById(R.id.focus_image);
            this.focusAnimation = AnimationUtils.loadAnimation(this, R.anim.focusing);
            this.focusAnimation.setFillAfter(true);
            RotateAnimImageView cancelTop = (RotateAnimImageView) findViewById(R.id.cancleTop);
            cancelTop.setVisibility(View.VISIBLE);
            cancelTop.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // Ignored while a guide covers the preview; otherwise the preview surface is
                    // torn down before leaving, and no exit transition is played.
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5618, new Class[]{View.class}, Void.TYPE).isSupported && YKCameraActivity.this.cameraActive) {
                        YKCameraActivity.this.cameraPreview.surfaceDestroyed(null);
                        YKCameraActivity.this.onBackPressed();
                        YKCameraActivity.this.overridePendingTransition(0, 0);
                    }
                }
            });
            this.lightTopLeftTip = (TextView) findViewById(R.id.camera_light_top_left_tip2);
            this.lightTopTip = (TextView) findViewById(R.id.camera_light_top_tip2);
            this.touchFlashTip = (TextView) findViewById(R.id.tv_touch_flash);
            this.flashButton = (RotateAnimImageView) findViewById(R.id.flash2);
            this.flashButton.setVisibility(View.VISIBLE);
            this.flashButton.setOnClickListener(view -> onFlashClick(view));
            this.videoLayout.setOnClickListener(view -> onVideoGuideClick(view));
            this.levelGuideView = findViewById(R.id.cacmq_level_guide);
            // Pushes the initial angles to CameraConfig and the controls; screenRotation is still
            // -1 and displayRotation 0 at this point.
            refreshRotation();
            this.guideLayout = (ConstraintLayout) findViewById(R.id.camera_guide_root_layout);
            this.guideFinishButton = (Button) findViewById(R.id.bt_camera_guide_finish);
            this.guideFinishButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5621, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Finishing the first-open guide reactivates detection and starts a fresh
                        // 12 s timeout.
                        YKCameraActivity.this.guideLayout.setVisibility(View.INVISIBLE);
                        YKCameraActivity.this.cameraActive = true;
                        YKCameraActivity.this.scheduleRetreatTip();
                        CameraStats.report(CameraStats.GUIDE_FINISH, "Plan_id", YKCameraActivity.this.planId);
                    }
                }
            });
            this.timeoutLayout = (LinearLayout) findViewById(R.id.camera_timeout);
            this.timeoutLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5622, new Class[]{View.class}, Void.TYPE).isSupported) {
                        YKCameraActivity.this.timeoutLayout.setVisibility(View.GONE);
                        // Choice dialog type 1: the left button gives up with result 666, the
                        // right button keeps trying; see showChoiceDialog.
                        YKCameraActivity.this.showChoiceDialog(1, "尝试保持设备稳定，边缘清晰可以快速完成自动拍照", "拍照遇到困难了吗？", "自主批改", "再试一次");
                        CameraStats.report(CameraStats.TIMEOUT_CLICK, "Plan_id", YKCameraActivity.this.planId);
                    }
                }
            });
            this.rectFollowView = (CameraRectFollowView) findViewById(R.id.camera_rect_follow);
            TextView pagesTextView = (TextView) findViewById(R.id.tv_camera_pages);
            // Page label: more than two pages show the first and last as a range, two are joined,
            // one stands alone. {3, 4, 5} reads 请拍摄第3-5页 and {3, 4} reads 请拍摄第3、4页; null or empty
            // gives no text.
            int[] iArr = this.pages;
            if (iArr == null) {
                pagesTextView.setText("");
            } else if (iArr.length > 2) {
                pagesTextView.setText("请拍摄第" + this.pages[0] + "-" + this.pages[iArr.length - 1] + "页");
            } else if (iArr.length == 2) {
                pagesTextView.setText("请拍摄第" + this.pages[0] + "、" + this.pages[iArr.length - 1] + "页");
            } else if (iArr.length == 1) {
                pagesTextView.setText("请拍摄第" + this.pages[0] + "页");
            } else {
                pagesTextView.setText("");
            }
            this.preImageView = (ImageView) findViewById(R.id.iv_camera_pre);
        }
    }

    /**
     * After the flash mode is cycled, the pulsing hint comes back only if the mode is off again
     * and onStateChanged last reported true; otherwise the pulse stops and updateFlashState
     * restores the static icon.
     */
    private void onFlashClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5590, new Class[]{View.class}, Void.TYPE).isSupported && this.cameraActive) {
            this.cameraPreview.changeFlashMode();
            hideLightTip();
            if (TextUtils.equals(this.cameraPreview.getCurrentFlashMode(), "off") && this.flashOn) {
                startFlashAnimation();
            } else {
                hideFlashAnimation();
            }
        }
    }

    /**
     * Deactivating the camera pauses detection and keeps the timeout tip away while the video
     * plays. Closing the video reactivates the camera and restarts the timeout, while the back key
     * (code 4, KEYCODE_BACK) closes the whole activity. Returning false leaves the key to the
     * dialog's own handling as well.
     */
    private void onVideoGuideClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5589, new Class[]{View.class}, Void.TYPE).isSupported && this.cameraActive) {
            this.cameraActive = false;
            this.timeoutLayout.setVisibility(View.GONE);
            this.commonDialog.show(this, new VideoGuideDialog.OnFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFinish() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5619, new Class[0], Void.TYPE).isSupported) {
                        YKCameraActivity.logger.d("guideVideoDialog", "onCancel");
                        YKCameraActivity.this.cameraActive = true;
                        YKCameraActivity.this.scheduleRetreatTip();
                    }
                }
            });
            logger.d("guideVideoDialog", "show");
            this.commonDialog.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 5620, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    if (i == 4) {
                        YKCameraActivity.logger.d("guideVideoDialog", "keyback");
                        YKCameraActivity.this.finish();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Stops the pulse, then lets updateFlashState choose the icon for the current flash mode and
     * state.
     */
    private void hideFlashAnimation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5539, new Class[0], Void.TYPE).isSupported) {
            AnimationDrawable animationDrawable = this.flashAnimation;
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            updateFlashState();
        }
    }

    private void refreshRotation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5542, new Class[0], Void.TYPE).isSupported) {
            CameraConfig.defaultIndex = this.screenRotation;
            updateFlashIcon(this.displayRotation);
            rotateViews(this.displayRotation, true);
        }
    }

    /**
     * In multi-window mode (API 24 and up) the flash button stays unrotated.
     */
    private void updateFlashIcon(int displayRotation2) {
        int degree = displayRotation2;
        if (!PatchProxy.proxy(new Object[]{new Integer(degree)}, this, changeQuickRedirect, false, 5543, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()) {
                degree = 0;
            }
            RotationUtils.rotateView(this.flashButton, degree);
        }
    }

    /**
     * Turns the light tip, the bottom tip text and the level guide by the display angle; the tip
     * text keeps its angle while pictureTaking is true.
     */
    private void rotateViews(int i, boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5544, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            updateLightTip(i);
            if (!this.pictureTaking) {
                this.tipTextView.setRotate(i);
            }
            View view = this.levelGuideView;
            if (view != null) {
                view.setRotation((float) i);
            }
        }
    }

    /**
     * Keeps only one of the two tip views visible: both are hidden, then the top tip is used for 0
     * and 180 and the top-left tip for 90 and 270. Its background arrow is top-aligned for 0 and
     * 180, right-aligned for 90 and left-aligned otherwise, and the view is rotated to match.
     */
    private void updateLightTip(int displayRotation2) {
        int i;
        if (!PatchProxy.proxy(new Object[]{new Integer(displayRotation2)}, this, changeQuickRedirect, false, 5545, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.lightTipShown) {
            TextView tv = this.lightTopTip;
            tv.setVisibility(View.GONE);
            this.lightTopLeftTip.setVisibility(View.GONE);
            if (displayRotation2 == 90 || displayRotation2 == 270) {
                tv = this.lightTopLeftTip;
            }
            tv.setVisibility(View.VISIBLE);
            if (displayRotation2 == 0 || displayRotation2 == 180) {
                i = R.drawable.camera_light_tip_top_align;
            } else if (displayRotation2 == 90) {
                i = R.drawable.camera_light_tip_right_align;
            } else {
                i = R.drawable.camera_light_tip_left_align;
            }
            tv.setRotation((float) displayRotation2);
            tv.setBackgroundResource(i);
        }
    }

    /**
     * Adds the display's own rotation (its Surface index 0 to 3 times 90) to the device angle and
     * inverts the sum, so the controls counter-rotate. With screenRotation 90 and display index 0:
     * (360 - 90) % 360 = 270. If reading the display throws, the previous displayRotation is kept.
     */
    private void updateRotationAngle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5546, new Class[0], Void.TYPE).isSupported) {
            try {
                int degree = getWindowManager().getDefaultDisplay().getRotation() * 90;
                this.displayRotation = (360 - (this.screenRotation + degree) % 360) % 360;
            } catch (Exception e) {
            }
            updateFlashIcon(this.displayRotation);
            rotateViews(this.displayRotation, false);
        }
    }

    /**
     * -1 is OrientationEventListener.ORIENTATION_UNKNOWN and is ignored. Each other reading is
     * forwarded to the preview, but screenRotation moves only when the shortest angular distance
     * from it exceeds 60 degrees, so small wobbles near the 45-degree boundaries do not toggle it.
     * With screenRotation 0, readings of 50 and 300 keep 0 (distances 50 and 60), 70 gives (45 +
     * 70) / 90 = 1, that is 90, and 290 gives 335 / 90 = 3, that is 270.
     */
    void onDeviceOrientation(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5547, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && i != -1) {
            this.cameraPreview.onOrientationChanged(i);
            int i3 = i - this.screenRotation;
            int distance = Math.abs(i3);
            if (distance > 180) {
                distance = 360 - distance;
            }
            if (distance > 60 || this.screenRotation == -1) {
                // Snap to the nearest multiple of 90 degrees
                this.rotation = (45 + i) / 90;
                // A reading of 340 gives 385 / 90 = 4, and 4 * 90 = 360 wraps to 0.
                this.rotation = (this.rotation * 90) % 360;
                if (this.rotation != this.screenRotation) {
                    this.screenRotation = this.rotation;
                    CameraConfig.defaultIndex = this.screenRotation;
                    updateRotationAngle();
                }
            }
        }
    }

    /**
     * hideFollow true hides the corner outline before the message. With showSdkCode on, the code
     * goes in front, for example -1 before the stability text.
     */
    private void showToast(String text, long delay, boolean hideFollow, int resultCode) {
        if (!PatchProxy.proxy(new Object[]{text, new Long(delay), new Byte(hideFollow ? (byte) 1 : (byte) 0), new Integer(resultCode)}, this, changeQuickRedirect, false, 5548, new Class[]{String.class, Long.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.rectFollowView != null && hideFollow) {
                this.rectFollowView.setVisibility(View.GONE);
            }
            if (showSdkCode) {
                text = resultCode + text;
            }
            showToastMessage(text, delay);
        }
    }

    /**
     * Allows one toast per 2000 ms: inside that window nothing is shown and detection is re-armed
     * after 500 ms. Outside it, a toast is shown only if none is visible; it replaces the bottom
     * tip, hides itself after delay and then re-arms detection. While a toast is still visible,
     * nothing is shown or scheduled.
     */
    private void showToastMessage(String text, long delay) {
        if (!PatchProxy.proxy(new Object[]{text, new Long(delay)}, this, changeQuickRedirect, false, 5549, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported && this.toastView != null) {
            long currentTime = System.currentTimeMillis();
            long j = this.lastToastTime;
            if (j == 0 || currentTime - j >= 2000) {
                // 0 is View.VISIBLE.
                if (this.toastView.getVisibility() != 0) {
                    this.lastToastTime = System.currentTimeMillis();
                    this.toastView.setText(text);
                    this.toastView.setVisibility(View.VISIBLE);
                    this.tipTextView.setVisibility(View.GONE);
                    this.toastView.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5624, new Class[0], Void.TYPE).isSupported) {
                                if (YKCameraActivity.this.toastView != null) {
                                    YKCameraActivity.this.toastView.setVisibility(View.GONE);
                                }
                                YKCameraActivity.this.canDetect = true;
                            }
                        }
                    }, delay);
                    return;
                }
                return;
            }
            this.toastView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5623, new Class[0], Void.TYPE).isSupported) {
                        YKCameraActivity.this.canDetect = true;
                    }
                }
            }, 500);
        }
    }

    /**
     * Vibrates for 200 ms, then asks the preview to take the picture; a missing vibrator or a
     * released preview skips that step.
     */
    void takePictureWithVibrate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5551, new Class[0], Void.TYPE).isSupported) {
            if (this.vibrator != null) {
                this.vibrator.vibrate(200);
            }
            CameraPreview cameraPreview2 = this.cameraPreview;
            if (cameraPreview2 != null) {
                cameraPreview2.doTakePicture();
            }
        }
    }

    private boolean isNormalMode() {
        return this.cameraType == 0;
    }

    private boolean isSystemMode() {
        return this.cameraType == 1;
    }

    /**
     * Detection waits 3000 ms after each resume before detectionReady is set and startTime
     * recorded. Feeding angle 0 into the listener before updateRotationAngle moves screenRotation
     * off its initial -1, so displayRotation comes from a snapped angle. The system camera
     * fallback returns early and skips the listener, the timers and the guide. The first-open
     * guide is checked last and may turn cameraActive off again.
     */
    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5553, new Class[0], Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.common.camera.YKCameraActivity", "onResume", true);
            super.onResume();
            this.paused = false;
            if (CameraSession.getInstance().isCameraAvailable()) {
                CameraPreview cameraPreview2 = this.cameraPreview;
                if (cameraPreview2 != null) {
                    cameraPreview2.onResume();
                }
            }
            if (isSystemMode()) {
                ActivityAgent.onTrace("com.baidu.homework.common.camera.YKCameraActivity", "onResume", false);
                return;
            }
            OrientationEventListener orientationEventListener = this.orientationListener;
            if (orientationEventListener != null) {
                orientationEventListener.onOrientationChanged(0);
                this.orientationListener.enable();
            }
            updateRotationAngle();
            this.handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5599, new Class[0], Void.TYPE).isSupported) {
                        YKCameraActivity.this.detectionReady = true;
                        YKCameraActivity.this.startTime = System.currentTimeMillis();
                    }
                }
            }, 3000);
            scheduleRetreatTip();
            showGuideOnFirstOpen();
            ActivityAgent.onTrace("com.baidu.homework.common.camera.YKCameraActivity", "onResume", false);
        }
    }

    /**
     * The preview is resumed here as well, unless the activity is coming back from the gallery or
     * system camera flow.
     */
    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5554, new Class[0], Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.common.camera.YKCameraActivity", "onStart", true);
            super.onStart();
            CameraPreview cameraPreview2 = this.cameraPreview;
            if (!(cameraPreview2 == null || this.returnedFromPicker)) {
                cameraPreview2.onResume();
            }
            ActivityAgent.onTrace("com.baidu.homework.common.camera.YKCameraActivity", "onStart", false);
        }
    }

    /**
     * Clearing detectionReady makes onPreviewFrame ignore frames until the next resume re-enables
     * it after its delay. No transition is played on leaving.
     */
    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5555, new Class[0], Void.TYPE).isSupported) {
            overridePendingTransition(0, 0);
            super.onPause();
            logger.d("onPause", "activity on pause");
            if (!isSystemMode()) {
                this.paused = true;
                this.detectionReady = false;
            }
        }
    }

    /**
     * Stops orientation updates and pauses the camera preview; onStart and onResume resume both.
     */
    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5556, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            OrientationEventListener orientationEventListener = this.orientationListener;
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
            CameraPreview cameraPreview2 = this.cameraPreview;
            if (cameraPreview2 != null) {
                cameraPreview2.onPause();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5557, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Volume keys are swallowed
        if (keyCode == 24 || keyCode == 25) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the idle focus ring centred on (f, f2) and starts the focusing animation, storing z in
     * focusing. With focusSize 300 px and a touch at x = 500, leftMargin is 500 - 150 = 350.
     */
    @Override
    public void onPanEnd(boolean z, float f, float f2) {
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Float(f), new Float(f2)}, this, changeQuickRedirect, false, 5558, new Class[]{Boolean.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported && this.focusImage != null) {
            this.focusing = z;
            this.focusImage.setImageResource(R.drawable.focus_idle);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.focusImage.getLayoutParams();
            params.leftMargin = ((int) f) - (this.focusSize / 2);
            params.topMargin = ((int) f2) - (this.focusSize / 2);
            this.focusImage.setLayoutParams(params);
            this.focusImage.setVisibility(View.VISIBLE);
            this.focusImage.clearAnimation();
            this.focusImage.startAnimation(this.focusAnimation);
        }
    }

    /**
     * Shows the outcome of a focus attempt at (f, f2): success resets focusFailCount and shows the
     * success ring, failure increments it and shows the fail ring; the ring is hidden 300 ms
     * later.
     */
    @Override
    public void onPan(float f, float f2, boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Float(f), new Float(f2), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5559, new Class[]{Float.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported && this.focusImage != null) {
            if (z) {
                this.focusFailCount = 0;
                this.focusImage.setImageResource(R.drawable.focus_success);
            } else {
                this.focusFailCount++;
                this.focusImage.setImageResource(R.drawable.focus_fail);
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.focusImage.getLayoutParams();
            params.leftMargin = ((int) f) - (this.focusSize / 2);
            params.topMargin = ((int) f2) - (this.focusSize / 2);
            this.focusImage.setLayoutParams(params);
            this.focusImage.setVisibility(View.VISIBLE);
            this.focusImage.postDelayed(() -> hideFocusImage(), 300);
        }
    }

    private void hideFocusImage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5588, new Class[0], Void.TYPE).isSupported) {
            this.focusImage.clearAnimation();
            this.focusImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5560, new Class[0], Void.TYPE).isSupported && this.focusImage != null) {
            this.focusImage.clearAnimation();
            this.focusImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shutter effect: the cover is shown with a fade-out animation, whose end puts a fade-in
     * animation in its place, and the cover is hidden when that one ends. A layout without the
     * cover view skips the effect.
     */
    @Override
    public void onCapture() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5561, new Class[0], Void.TYPE).isSupported) {
            final FrameLayout shutterCover = (FrameLayout) findViewById(com.dradenor.airclass.R.id.shutter_cover);
            if (shutterCover != null) {
                Animation shutterCoverFadeOutAnimation = AnimationUtils.loadAnimation(this, com.dradenor.airclass.R.anim.camera_shutter_fade_out);
                shutterCoverFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5600, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            Animation shutterCoverFadeInAnimation = AnimationUtils.loadAnimation(YKCameraActivity.this, com.dradenor.airclass.R.anim.camera_shutter_fade_in);
                            shutterCoverFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5601, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                        shutterCover.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            shutterCover.clearAnimation();
                            shutterCover.setAnimation(shutterCoverFadeInAnimation);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                shutterCover.setVisibility(View.VISIBLE);
                shutterCover.setAnimation(shutterCoverFadeOutAnimation);
            }
        }
    }

    /**
     * Handles a finished capture: logs the time since takeStartTime, records a trace step, and
     * passes the saved photo to openCropPage as a taken picture.
     */
    @Override
    public void onFocus() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5562, new Class[0], Void.TYPE).isSupported) {
            logger.d("onPictureTaken", "picture cost: " + (System.currentTimeMillis() - this.takeStartTime));
            TraceHolder.trace.step("onPictureTaken");
            openCropPage(true, "pictureTaken");
        }
    }

    /**
     * Reports the storage failure to statistics and the back tracker, and shows the message for
     * 2000 ms, subject to the toast throttle.
     */
    @Override
    public void onFocusEnd() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5563, new Class[0], Void.TYPE).isSupported) {
            NlogStatistics.onEvent("CAMERA_NO_SD");
            StatTracker.getTracker("CAMERA_BACK").put("nosd", true);
            showToastMessage("手机SD卡故障，暂时无法使用拍照功能", 2000);
        }
    }

    /**
     * Decides what follows a photo. Search types 1 and 5 skip the crop screen and process the
     * image in this activity; other types start the crop screen for request 1002, which returns
     * through onActivityResult. The path is the one the preview wrote: the default file without an
     * interact id, photoPath with one. INPUT_CROP_RATIO falls back to Float.MAX_VALUE when absent.
     */
    private void openCropPage(boolean isPictureTaken, String from) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isPictureTaken ? (byte) 1 : (byte) 0), from}, this, changeQuickRedirect, false, 5564, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            String path = TextUtils.isEmpty(this.interactId) ? PhotoFiles.getDefaultPhotoFile(this.photoType).getAbsolutePath() : this.photoPath;
            // Marks the photo guide as seen once a photo has been produced.
            PrefUtils.putBoolean(PhotoPreference.KEY_PHOTO_SHOW_GUIDE, false);
            int rotate = this.rotation;
            if (CameraConfig.isVideoMode()) {
                CameraPreview cameraPreview2 = this.cameraPreview;
                if (cameraPreview2 != null && cameraPreview2.getDisplayOritation() == 180) {
                    rotate = 0;
                }
            }
            Intent nextIntent2 = new CropIntentBuilder(this, false).setImagePath(path).setBlurThreshold(PrefUtils.getInt(CommonPreference.PHOTO_BLUR)).setPhotoWidth(PhotoCoreConstants.DEFAULT_SIZE).setFromCamera(isPictureTaken).setRotateAngle(rotate).setNeedTip(this.needTip).setPhotoId(this.photoType.name()).setSearchType(this.searchType).setCropRatio(getIntent().getFloatExtra("INPUT_CROP_RATIO", Float.MAX_VALUE)).setKeepAspect(this.fixedRatio).setCropMode(this.cropType).setExtraTag("").setNoNeedCrop(this.noNeedCrop).build();
            int i = this.searchType;
            if (i == 1 || i == 5) {
                if ("guide".equals(from)) {
                    path = "";
                }
                handleImageAsync(isPictureTaken, path);
            } else {
                startActivityForResult(nextIntent2, 1002);
            }
            overridePendingTransition(R.anim.camera_landing_page_fade_in, R.anim.camera_landing_page_fade_out);
        }
    }

    /**
     * PhotoProcessor.process runs on the calling thread first, and its failure is only printed;
     * the heavy work then runs in HandleImageTask, with the path and the flag passed as strings,
     * for example [path, "true"].
     */
    private void handleImageAsync(boolean isOriginal, String path) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isOriginal ? (byte) 1 : (byte) 0), path}, this, changeQuickRedirect, false, 5565, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            TraceHolder.trace.step("handleImage");
            try {
                PhotoProcessor.process(this, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TraceHolder.trace.step("rotate");
            this.imageTask = new HandleImageTask();
            String[] params = new String[2];
            params[0] = path;
            params[1] = String.valueOf(isOriginal);
            TaskExecutor.executeTask(this.imageTask, params);
        }
    }

    /**
     * Compresses, tags and uploads the captured photo off the main thread, then returns the local
     * store id to onHandleResult on the main thread. It writes the decoded image into the
     * activity's bitmap field, which the preview animation shows afterwards.
     */
    public class HandleImageTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        boolean isOriginal;
        private boolean cancelled = false;

        @Override
        public void onPostExecute(Object obj) {
            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5628, new Class[]{Object.class}, Void.TYPE).isSupported) {
                onHandleResult((String) obj);
            }
        }

        HandleImageTask() {
        }

        @Override
        public void onPreExecute() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5625, new Class[0], Void.TYPE).isSupported) {
                super.onPreExecute();
            }
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 5629, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return handleImage((String[]) objArr);
        }

        /**
         * Steps: decode the photo, write it as JPEG at quality 85 to jzl_crt_pic.jpg, stamp EXIF
         * DateTime with the current clock and add PhotoProcessor's tags, register the file in
         * LocalImageStore, start the corrected-image upload, save the bitmap, then delete the
         * source photo. Copies go to the app's external files directory at numbered stages. Any
         * Exception or OutOfMemoryError shows a retry toast and returns the localId reached so
         * far, which is empty if the failure came before the store step.
         */
        public String handleImage(String... args) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 5626, new Class[]{String[].class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String photoPath = args[0];
            File file = new File(photoPath);
            ImageDirUtils.logEvent(file.getAbsolutePath(), "0.写入本地存储的原始图片-");
            this.isOriginal = Boolean.valueOf(args[1]).booleanValue();
            String localId = "";
            try {
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                TraceHolder.trace.step("beforeHandle1");
                // Null when the file cannot be decoded; showPreImageAnimation then ends the
                // activity with result 402.
                YKCameraActivity.this.bitmap = BitmapFactory.decodeFile(photoPath);
                ImageDirUtils.saveBitmapFile(YKCameraActivity.this.bitmap, "1.写入本地读取的旋转前图片-", file.getName());
                TraceHolder.trace.step("getThumbnailBitmapFromFile");
                File jzlFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "jzl_crt_pic.jpg");
                Log.d("djs", "doInBackground: crt = " + jzlFile.getPath());
                Log.d("djs", "doInBackground: crt = " + jzlFile.getAbsolutePath());
                BitmapUtils.saveBitmapWithRetry(YKCameraActivity.this.bitmap, jzlFile, format, 85, photoPath);
                ImageDirUtils.copyFile(jzlFile, "3.写入本地存储的压缩后图片0-", YKCameraActivity.this.getExternalFilesDir(null).getAbsolutePath());
                TraceHolder.trace.step("compressBitmap");
                ExifInterface jzlExif = new ExifInterface(jzlFile.getAbsolutePath());
                jzlExif.setAttribute(ExifInterface.TAG_DATETIME, String.valueOf(ClockUtil.getCurrentTime()));
                PhotoProcessor.processExif(YKCameraActivity.this, jzlExif);
                // A failed EXIF write is only logged; the compressed file is still stored and
                // uploaded.
                try {
                    jzlExif.saveAttributes();
                } catch (IOException e) {
                    YKCameraActivity.logger.d("HandleImageTask", "saveAttributes exception");
                }
                ImageDirUtils.copyFile(jzlFile, "4.写入本地存储的压缩后图片1-", YKCameraActivity.this.getExternalFilesDir(null).getAbsolutePath());
                localId = LocalImageStore.instance.store(jzlFile, LocalImageStore.MediaType.Image);
                // isOriginal false: success of this upload counts toward finishIfReady, and its
                // failure ends the activity with result 401.
                YKCameraActivity.this.uploadCameraImage(jzlFile, false);
                BitmapFileUtils.saveBitmap(YKCameraActivity.this, YKCameraActivity.this.bitmap);
                ImageDirUtils.copyFile(jzlFile, "5.写入本地存储的压缩后图片2-", YKCameraActivity.this.getExternalFilesDir(null).getAbsolutePath());
                YKCameraActivity.logger.d("HandleImageTask", "生成localId:" + localId);
                TraceHolder.trace.step("setExifInfo");
                // The source photo is deleted only after the compressed copy has been stored and
                // its upload started.
                FileUtils.deleteFile(new File(photoPath));
                TraceHolder.trace.step("readImageData");
            } catch (OutOfMemoryError e2) {
                YKCameraActivity.logger.e("HandleImageTask", "1压缩error:" + e2.toString());
                DialogBuilder.toast((Context) YKCameraActivity.this, "图片加载失败，请重试", false);
            } catch (Exception e3) {
                YKCameraActivity.logger.e("HandleImageTask", "2压缩error:" + e3.toString());
                DialogBuilder.toast((Context) YKCameraActivity.this, "图片加载失败，请重试", false);
                e3.printStackTrace();
            }
            return localId;
        }

        /**
         * Keeps the local id for the result intent, removes the page outline and starts the
         * preview animation, which in turn leads to finishing.
         */
        public void onHandleResult(String localId) {
            if (!PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 5627, new Class[]{String.class}, Void.TYPE).isSupported) {
                super.onPostExecute(localId);
                YKCameraActivity.this.localId = localId;
                TraceHolder.trace.step("onPostExecute");
                YKCameraActivity.logger.d("HandleImageTask", "拍照成功,currentQrCodeInfo:" + YKCameraActivity.this.qrInfo);
                if (YKCameraActivity.this.rectFollowView != null) {
                    YKCameraActivity.this.rectFollowView.setVisibility(View.GONE);
                }
                YKCameraActivity.this.showPreImageAnimation();
                TraceHolder.trace.step("openNewAct");
                TraceHolder.trace.end();
            }
        }
    }

    /**
     * Holds one static millisecond time trace shared by all captures in the process; steps are
     * recorded from onFocus through onHandleResult, which ends it.
     */
    public static class TraceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final TimeTrace trace = SLogTimeTraceFactory.countByMilliseconds("YKCameraActivity");
    }

    /**
     * Grows the captured image from half size and 0.8 alpha to full over 400 ms. When it ends, two
     * delayed tasks race: after 600 ms uploadCount is raised and finishIfReady tried, and after
     * 3000 ms the activity gives up with result 405. If finishIfReady finishes first, finish()
     * clears the handler, so the 3000 ms task never runs. Without a decoded bitmap the activity
     * finishes at once with result 402.
     */
    private void showPreImageAnimation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5566, new Class[0], Void.TYPE).isSupported) {
            logger.d("showPreImage", "准备展示矫正图动画");
            if (this.bitmap == null) {
                logger.d("showPreImage", "矫正图为空");
                setResult(402, new Intent());
                finish();
                return;
            }
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.preImageView, "scaleX", 0.5f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.preImageView, "scaleY", 0.5f, 1.0f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this.preImageView, "alpha", 0.8f, 1.0f);
            alpha.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    // handler is null once finish() has run, so nothing is posted after that.
                    if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5602, new Class[]{Animator.class}, Void.TYPE).isSupported && YKCameraActivity.this.handler != null) {
                        YKCameraActivity.this.handler.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5603, new Class[0], Void.TYPE).isSupported) {
                                    YKCameraActivity.logger.d("showPreImage", "矫正图动画结束");
                                    YKCameraActivity.this.uploadCount++;
                                    YKCameraActivity.this.finishIfReady();
                                }
                            }
                        }, 600);
                        YKCameraActivity.this.handler.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5604, new Class[0], Void.TYPE).isSupported) {
                                    YKCameraActivity.logger.d("showPreImage", "3s未退出，上传矫正图未响应");
                                    Intent intent = new Intent();
                                    YKCameraActivity.this.setResult(405, intent);
                                    CameraStats.report(CameraStats.UPLOAD_RESULT, "Plan_id", YKCameraActivity.this.planId, "FY_Pic_id", "");
                                    YKCameraActivity.this.finish();
                                }
                            }
                        }, 3000);
                    }
                }
            });
            AnimatorSet set = new AnimatorSet();
            set.playTogether(scaleX, scaleY, alpha);
            set.setDuration(400L);
            this.preImageView.setImageBitmap(this.bitmap);
            this.preImageView.setVisibility(View.VISIBLE);
            set.start();
        }
    }

    /**
     * A failure that is not a permission denial, or a denial while the camera permission is in
     * fact granted, switches to the system camera (cameraType 1, request 103); a real denial shows
     * the permission dialog instead. The failure is reported in both cases.
     */
    @Override
    public void onError(String error) {
        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5567, new Class[]{String.class}, Void.TYPE).isSupported) {
            logger.d("onCameraOpenFailed", "error:" + error);
            if (!error.contains("Permission Denied") || PermissionCheck.strictCheck(this, "android.permission.CAMERA")) {
                // Fall back to the system camera
                this.showGuide = false;
                this.cameraType = 1;
                startActivityForResult(SystemCameraActivity.createIntent(this, this.photoType, "YKCameraActivity onCameraOpenFailed"), 103);
                reportDeviceInfo();
            } else {
                CameraPreview cameraPreview2 = this.cameraPreview;
                if (cameraPreview2 != null) {
                    cameraPreview2.showCameraPermissionFailedDialog();
                }
            }
            NlogStatistics.onEventParams("CAMERA_OPEN_FAIL", new String[]{"err", error});
        }
    }

    /**
     * Acts only while the flash mode is off. True starts the pulsing flash hint and, the first
     * time ever, records that the tip was shown, shows the light tip at the current display angle
     * and hides it after 3000 ms; false stops the pulse. With the flash on, only flashOn is
     * stored.
     */
    @Override
    public void onStateChanged(boolean flashOn2) {
        if (!PatchProxy.proxy(new Object[]{new Byte(flashOn2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5568, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            CameraPreview cameraPreview2 = this.cameraPreview;
            if (cameraPreview2 != null) {
                String mode = cameraPreview2.getCurrentFlashMode();
                this.flashOn = flashOn2;
                logger.d("onCameraLightChange", "onCameraLightChange====>" + flashOn2);
                if (TextUtils.equals(mode, "off")) {
                    if (flashOn2) {
                        StatTracker.getTracker("CAMERA_FLASH_TIP").count("show");
                        startFlashAnimation();
                        if (this.firstLightTip) {
                            this.firstLightTip = false;
                            PrefUtils.putBoolean(CameraPreference.KEY_CAMERA_SHOW_LIGHT_NEW, true);
                            this.lightTipShown = true;
                            updateLightTip(this.displayRotation);
                            this.flashButton.postDelayed(() -> hideFlashTip(), 3000);
                            return;
                        }
                        return;
                    }
                    hideFlashAnimation();
                }
            }
        }
    }

    private void hideFlashTip() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5587, new Class[0], Void.TYPE).isSupported) {
            hideLightTip();
        }
    }

    /**
     * Does nothing unless a tip is showing; clearing lightTipShown also keeps updateLightTip from
     * showing it again on rotation.
     */
    private void hideLightTip() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5569, new Class[0], Void.TYPE).isSupported && this.lightTipShown) {
            this.lightTipShown = false;
            this.lightTopTip.setVisibility(View.GONE);
            this.lightTopLeftTip.setVisibility(View.GONE);
        }
    }

    /**
     * The frame animation is loaded once and reused; setting it as the button image replaces any
     * static icon.
     */
    private void startFlashAnimation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5570, new Class[0], Void.TYPE).isSupported) {
            if (this.flashAnimation == null) {
                this.flashAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_flash_light_btn_anim);
            }
            this.flashButton.setImageDrawable(this.flashAnimation);
            this.flashAnimation.start();
        }
    }

    /**
     * Runs when the preview is up: syncs the flash icon, reports device info once per install, and
     * shows a 3700 ms warning when the camera cannot autofocus.
     */
    @Override
    public void onPreviewReady() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5571, new Class[0], Void.TYPE).isSupported) {
            updateFlashState();
            NlogStatistics.onTaggedEvent("CAMERA_PREVIEW_READY", AccountManager.getInstance().getUid());
            reportDeviceInfo();
            if (!this.cameraPreview.isDeviceSupportAutoFocus()) {
                showToastMessage("您的设备不支持对焦\n请适当远离作业题，保证文字尽量清晰", 3700);
            }
        }
    }

    /**
     * The pulsing animation takes priority over the static icon while the flash is off. A null
     * flash mode leaves the icon and text unchanged.
     */
    private void updateFlashState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5572, new Class[0], Void.TYPE).isSupported) {
            if (this.flashOn && TextUtils.equals(this.cameraPreview.getCurrentFlashMode(), "off")) {
                startFlashAnimation();
                return;
            }
            String currentFlashMode = this.cameraPreview.getCurrentFlashMode();
            if (!(currentFlashMode == null || this.flashButton == null)) {
                int textStrId;
                int imgId;
                if (TextUtils.equals(currentFlashMode, "off")) {
                    textStrId = R.string.camera_flash_light_off;
                    imgId = R.drawable.camera_flash_light_off;
                } else {
                    textStrId = R.string.camera_flash_light_on;
                    imgId = R.drawable.camera_flash_light_on;
                }
                this.flashButton.setImageResource(imgId);
                this.touchFlashTip.setText(textStrId);
            }
        }
    }

    /**
     * Records the failure, warns for 2000 ms (subject to the toast throttle), and notes it on the
     * back tracker.
     */
    @Override
    public void onFocusFailed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5573, new Class[0], Void.TYPE).isSupported) {
            this.focusFailed = true;
            showToastMessage("对焦失败，请调整位置后重试", 2000);
            StatTracker.getTracker("CAMERA_BACK").put("focusFailed", "true");
        }
    }

    /**
     * Sent once per install, guarded by KEY_CAMERA_DEVICE_INFO_SENDED. memory is the heap class in
     * MB times 1024, so 256 becomes 262144; flash is 1 when any flash mode is reported; picsize
     * reads width-height, for example 4000-3000, or is empty when no size is known.
     */
    private void reportDeviceInfo() {
        String picSize;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5575, new Class[0], Void.TYPE).isSupported && !PrefUtils.getBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED)) {
            int memory = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024;
            int flash = this.cameraPreview.getCurrentFlashMode() == null ? 0 : 1;
            int autoFocus = this.cameraPreview.isDeviceSupportAutoFocus() ? 1 : 0;
            int manualFocus = this.cameraPreview.isDeviceSupportManulFocus() ? 1 : 0;
            Camera.Size psize = this.cameraPreview.getPictureSize();
            if (psize != null) {
                picSize = psize.width + "-" + psize.height;
            } else {
                picSize = "";
            }
            NlogStatistics.onEventParams("CAMERA_DEVICE_INFO", new String[]{"memory", String.valueOf(memory), "flash", String.valueOf(flash), "autofocus", String.valueOf(autoFocus), "manulfocus", String.valueOf(manualFocus), "picsize", picSize});
            PrefUtils.putBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED, true);
        }
    }

    /**
     * Handles three flows: 1002 for the crop screen, 101 for the gallery picker and 103 for the
     * system camera. returnedFromPicker is cleared first and set again by the branches that hand
     * off to another flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        File file;
        Uri selectedImageUri;
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 5576, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, intent);
            this.returnedFromPicker = false;
            if (requestCode == 1002) {
                // -1 is RESULT_OK, and 100 also counts as success. The cropped bytes overwrite the
                // file the capture used, and that path is returned with the same result code. A
                // null intent still finishes, without a result.
                if (resultCode == -1 || resultCode == 100) {
                    if (intent != null) {
                        this.photoType.ordinal();
                        Intent result = new Intent();
                        if (TextUtils.isEmpty(this.interactId)) {
                            file = PhotoFiles.getDefaultPhotoFile(this.photoType);
                        } else {
                            file = PhotoFiles.getPhotoFile(this.photoType, this.photoPath);
                        }
                        FileUtils.saveBytes(file.getAbsolutePath(), PhotoResultParser.extractImageData(intent, "RESULT_DATA_IMAGE_DATA", "RESULT_DATA_BUNDLE"));
                        result.putExtra("RESULT_DATA_FILE_PATH", file.getAbsolutePath());
                        if (!TextUtils.isEmpty(this.interactId)) {
                            logger.e("onActivityResult", "保存缓存图：path=" + file.getAbsolutePath());
                            LiveCacheHelper.saveCacheImage(this.interactId, file.getAbsolutePath());
                        }
                        setResult(resultCode, result);
                    }
                    finish();
                } else if (resultCode == 0 && isSystemMode()) {
                    this.returnedFromPicker = true;
                    startActivityForResult(SystemCameraActivity.createIntent(this, this.photoType, "YKCameraActivity onActivityResult"), 103);
                }
            } else if (requestCode == 101) {
                if (resultCode == -1) {
                    List<Uri> selectedImageUris = GalleryResultParser.parseUris(intent);
                    reportEvent("CAMERA_GALLERY_PICKED");
                    this.returnedFromPicker = true;
                    File targetFile = TextUtils.isEmpty(this.interactId) ? PhotoFiles.getDefaultPhotoFile(this.photoType) : PhotoFiles.getPhotoFile(this.photoType, this.photoPath);
                    // Only a single selected URI is copied; with none or several, null goes to the
                    // copier. Any throwable from the copy or the crop step ends in a read-failed
                    // toast.
                    if (selectedImageUris.size() == 1) {
                        selectedImageUri = selectedImageUris.get(0);
                    } else {
                        selectedImageUri = null;
                    }
                    try {
                        GalleryImageCopier.copyUriToFile(this, selectedImageUri, targetFile);
                        openCropPage(false, "gallery");
                    } catch (Throwable e) {
                        DialogBuilder.toast("读取失败，请稍后重试！");
                    }
                } else {
                    reportEvent("CAMERA_GALLERY_CANCEL");
                }
            } else if (requestCode == 103) {
                // A successful system shot goes to openCropPage as a taken picture; cancelling
                // ends the activity.
                if (resultCode == -1) {
                    reportEvent("CAMERA_SYS_TAKE");
                    NlogStatistics.onEventParams("LIVE_SYSTEM_GO_CROP", new String[]{"from", "from_homework"});
                    openCropPage(true, "systemCamera");
                    this.returnedFromPicker = true;
                    return;
                }
                reportEvent("CAMERA_SYS_CANCEL");
                finish();
            }
        }
    }

    /**
     * The flash-tip and back trackers are sent after the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5577, new Class[0], Void.TYPE).isSupported) {
            super.onBackPressed();
            StatTracker.getTracker("CAMERA_FLASH_TIP").send();
            StatTracker.getTracker("CAMERA_BACK").send();
        }
    }

    /**
     * Sets levelFlat from y and z: flat when both are below 15 in absolute value, or when |y| is
     * above 75. y = 10, z = 5 is flat; y = 40, z = 5 is not; y = 80 is flat whatever z is. x has
     * no effect on the result.
     */
    @Override
    public void onScale(float x, float y, float z) {
        if (!PatchProxy.proxy(new Object[]{new Float(x), new Float(y), new Float(z)}, this, changeQuickRedirect, false, 5578, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            Math.abs(x);
            float left = Math.abs(y);
            float top = Math.abs(z);
            if ((left < 15.0f && top < 15.0f) || left > 75.0f) {
                this.levelFlat = true;
            } else {
                this.levelFlat = false;
            }
        }
    }

    /**
     * Shows at most one blocking dialog per 2000 ms, counted from the last button press; inside
     * that window detection is re-armed after 500 ms instead, or at once when the handler is gone.
     * While the dialog is open canDetect stays false, so new frames raise no second dialog.
     * Pressing the button resumes detection and resets startTime and the 12 s timeout.
     */
    private void showErrorDialog(String title, String message, String rightBtnString) {
        if (!PatchProxy.proxy(new Object[]{title, message, rightBtnString}, this, changeQuickRedirect, false, 5579, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            CameraRectFollowView cameraRectFollowView = this.rectFollowView;
            if (cameraRectFollowView != null) {
                cameraRectFollowView.setVisibility(View.GONE);
            }
            long currentTime = System.currentTimeMillis();
            long j = this.lastDialogTime;
            if (j == 0 || currentTime - j >= 2000) {
                ((BaseDialog) ((BaseDialog) new DialogBuilder().setContext(this).setTitle(title).setMessage(message).setCancelable(false).setCanceledOnTouchOutside(false).setRightButtonText(rightBtnString)).setButtonClickListener(new CommonDialog.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5609, new Class[0], Void.TYPE).isSupported) {
                            YKCameraActivity.this.canDetect = true;
                            YKCameraActivity.this.startTime = System.currentTimeMillis();
                            YKCameraActivity.this.scheduleRetreatTip();
                            YKCameraActivity.this.lastDialogTime = System.currentTimeMillis();
                        }
                    }
                })).show();
                this.timeoutLayout.setVisibility(View.GONE);
                CameraStats.report(CameraStats.ERROR_DIALOG, "Plan_id", this.planId);
                return;
            }
            Handler handler2 = this.handler;
            if (handler2 != null) {
                handler2.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5608, new Class[0], Void.TYPE).isSupported) {
                            YKCameraActivity.this.canDetect = true;
                        }
                    }
                }, 500);
            } else {
                this.canDetect = true;
            }
        }
    }

    /**
     * type2 1 comes from the timeout tip and 2 from a failed SDK state check. The left button ends
     * the activity with result 666, reporting button 0 for type 1. The right button resumes
     * detection: type 1 restarts the timeout, any other type first re-initialises the SDK, which
     * schedules another 5000 ms check; both reset startTime.
     */
    private void showChoiceDialog(final int type2, String title, String message, String leftBtnString, String rightBtnString) {
        if (!PatchProxy.proxy(new Object[]{new Integer(type2), title, message, leftBtnString, rightBtnString}, this, changeQuickRedirect, false, 5580, new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            ((BaseDialog) ((BaseDialog) ((BaseDialog) new DialogBuilder().setContext(this).setTitle(title).setMessage(message).setCancelable(false).setCanceledOnTouchOutside(false).setRightButtonText(rightBtnString)).setLeftButtonText(leftBtnString)).setButtonClickListener(new CommonDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5610, new Class[0], Void.TYPE).isSupported) {
                        if (type2 == 1) {
                            CameraStats.report(CameraStats.CHOICE_BUTTON, "Button_type", "0");
                        }
                        Intent intent = new Intent();
                        YKCameraActivity.this.setResult(666, intent);
                        YKCameraActivity.this.finish();
                    }
                }

                @Override
                public void OnRightButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5611, new Class[0], Void.TYPE).isSupported) {
                        if (type2 == 1) {
                            CameraStats.report(CameraStats.CHOICE_BUTTON, "Button_type", "1");
                            YKCameraActivity.this.canDetect = true;
                            YKCameraActivity.this.scheduleRetreatTip();
                        } else {
                            YKCameraActivity.this.initDetectSdk();
                            YKCameraActivity.this.canDetect = true;
                        }
                        YKCameraActivity.this.startTime = System.currentTimeMillis();
                    }
                }
            })).show();
        }
    }

    /**
     * Restarts the 12000 ms timeout: any pending task is cancelled and the tip hidden. If it fires
     * while the camera is active, the tip appears and timeoutShown makes onPreviewFrame upload one
     * unqualified frame. If a guide covers the preview at that moment, nothing happens; closing
     * the guide calls this method again.
     */
    private void scheduleRetreatTip() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5581, new Class[0], Void.TYPE).isSupported) {
            Runnable runnable = this.timeoutRunnable;
            if (runnable != null) {
                this.handler.removeCallbacks(runnable);
            }
            this.timeoutLayout.setVisibility(View.GONE);
            this.timeoutRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5612, new Class[0], Void.TYPE).isSupported && YKCameraActivity.this.timeoutLayout != null && YKCameraActivity.this.cameraActive) {
                        YKCameraActivity.this.timeoutLayout.setVisibility(View.VISIBLE);
                        YKCameraActivity.this.timeoutShown = true;
                        YKCameraActivity.this.timeoutRunnable = null;
                    }
                }
            };
            this.handler.postDelayed(this.timeoutRunnable, 12000);
        }
    }

    /**
     * Reads the expected QR strings, page numbers and plan id from launchIntent, which must
     * already be set. They are logged only when both QR strings and pages are non-empty, but the
     * SDK is initialised either way. 5000 ms later, a non-zero SDK state opens the type 2 choice
     * dialog.
     */
    private void initDetectSdk() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5582, new Class[0], Void.TYPE).isSupported) {
            String[] qrCodeStrs = this.launchIntent.getStringArrayExtra("INPUT_QRCODE_STRS");
            this.pages = this.launchIntent.getIntArrayExtra("INPUT_PAGES");
            this.planId = this.launchIntent.getStringExtra("PLAN_ID");
            if (!(qrCodeStrs == null || qrCodeStrs.length <= 0 || this.pages == null || this.pages.length <= 0)) {
                int i = 0;
                while (i < qrCodeStrs.length) {
                    logger.d("initImageDetectSDK", "qrCodeStrs-:" + i + "-" + qrCodeStrs[i]);
                    i++;
                }
                for (int i2 = 0; i2 < this.pages.length; i2++) {
                    logger.d("initImageDetectSDK", "pages-:" + i2 + "-" + this.pages[i2]);
                }
                logger.d("initImageDetectSDK", "planId:" + this.planId);
            }
            ZYBLiveImageDetectTool.initSDK(this, qrCodeStrs);
            this.handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5613, new Class[0], Void.TYPE).isSupported) {
                        if (ZYBLiveImageDetectTool.getSDKState() != 0) {
                            YKCameraActivity.this.showChoiceDialog(2, "出错误了", "试试重新进入吧~", "自主批改", "再试一次");
                        } else {
                            YKCameraActivity.logger.d("initImageDetectSDK", "智能拍批SDK初始化成功 SDKVersion:" + ZYBLiveImageDetectTool.getSDKVersion());
                        }
                    }
                }
            }, 5000);
            showSdkCode = PrefUtils.getBoolean(CameraPreference.KEY_SHOW_SDK_CODE);
        }
    }

    /**
     * Shows the guide overlay once per install; cameraActive stays false, pausing detection and
     * the timeout tip, until the guide's finish button is pressed.
     */
    private void showGuideOnFirstOpen() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5583, new Class[0], Void.TYPE).isSupported) {
            boolean alreadyAutoShowGuide = PrefUtils.getBoolean(CameraPreference.KEY_ALREADY_AUTO_SHOW_GUIDE);
            ConstraintLayout constraintLayout = this.guideLayout;
            if (constraintLayout != null && !alreadyAutoShowGuide) {
                constraintLayout.setVisibility(View.VISIBLE);
                this.cameraActive = false;
                PrefUtils.putBoolean(CameraPreference.KEY_ALREADY_AUTO_SHOW_GUIDE, true);
                CameraStats.report(CameraStats.FIRST_OPEN_GUIDE, "Plan_id", this.planId);
                logger.d("showGuideViewFirstOpen", "first open");
            }
        }
    }

    /**
     * After the base finish, all pending tasks on handler are dropped and handler becomes null, so
     * delayed detection, timeout, SDK and post-animation steps never run afterwards. The SDK is
     * released here and again in onDestroy.
     */
    @Override
    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5584, new Class[0], Void.TYPE).isSupported) {
            super.finish();
            this.timeoutRunnable = null;
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
            ZYBLiveImageDetectTool.releaseSDK();
        }
    }

    /**
     * Uploads the file as the image field. For the original (isOriginal true) the response is only
     * stored; for the corrected image it is stored, counted toward finishIfReady, and its pid
     * reported. A null response is ignored. Only a failed corrected upload ends the activity, with
     * result 401; a failed original upload is only printed.
     */
    private void uploadCameraImage(final File file, final boolean isOriginal) {
        if (!PatchProxy.proxy(new Object[]{file, new Byte(isOriginal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5585, new Class[]{File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (file != null) {
                logger.d("uploadCameraImage", "path: " + file.getAbsolutePath() + "，isOriginal:" + isOriginal);
                HttpClient.upload(this, Picture.Input.buildInput(), "image", file, new HttpClient.NetCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Object obj) {
                        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5616, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            handlePicture((Picture) obj);
                        }
                    }

                    public void handlePicture(Picture response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5615, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                            if (response != null) {
                                if (isOriginal) {
                                    YKCameraActivity.this.originalPicture = response;
                                } else {
                                    YKCameraActivity.this.correctPicture = response;
                                    YKCameraActivity.this.uploadCount++;
                                    YKCameraActivity.this.finishIfReady();
                                    PicDetectManager.getInstance().reportStatistics(response.pid);
                                }
                                String pid = response.pid;
                                YKCameraActivity.logger.d("uploadCameraImage", "uploadCameraImage success: isOriginal: " + isOriginal + "pid:" + pid);
                            }
                        }
                    }
                }, new HttpClient.ErrorCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5617, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            error.printStackTrace();
                            if (!isOriginal) {
                                Intent intent = new Intent();
                                YKCameraActivity.this.setResult(401, intent);
                                CameraStats.report(CameraStats.UPLOAD_RESULT, "Plan_id", YKCameraActivity.this.planId, "FY_Pic_id", "");
                                YKCameraActivity.this.finish();
                            }
                        }
                    }
                });
                return;
            }
            logger.d("uploadCameraImage", "file is Null");
        }
    }

    public void finishIfReady() {
        // Finishes once both the preview animation and the corrected-image upload are done
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5586, new Class[0], Void.TYPE).isSupported && this.uploadCount >= 2) {
            // The two increments can come in either order. Search types 1 and 5 return the QR
            // string, both uploaded pictures and the local id as RESULT_OK (-1) and also store
            // them in preferences; other types finish without setting a result here.
            int i = this.searchType;
            if (i == 1 || i == 5) {
                logger.d("finishAndResult", "设置参数返回FE页面");
                Intent resultIntent = new Intent();
                resultIntent.putExtra("qrcode_str", this.qrInfo);
                resultIntent.putExtra("originalPic", this.originalPicture);
                resultIntent.putExtra("correctPic", this.correctPicture);
                resultIntent.putExtra("localId", this.localId);
                PrefUtils.putString(CameraPreference.KEY_CACHE_LOCAL_ID, this.localId);
                PrefUtils.putString(CameraPreference.KEY_CACHE_QR_INFO, this.qrInfo);
                PrefUtils.putPicture(CameraPreference.KEY_ORIGINAL_PIC, this.originalPicture);
                PrefUtils.putPicture(CameraPreference.KEY_CORRECT_PIC, this.correctPicture);
                setResult(-1, resultIntent);
                Picture picture = this.correctPicture;
                if (picture != null) {
                    CameraStats.report(CameraStats.UPLOAD_RESULT, "Plan_id", this.planId, "FY_Pic_id", picture.pid);
                }
            }
            finish();
        }
    }

    @Override
    public void onRestart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5596, new Class[0], Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.common.camera.YKCameraActivity", "onRestart", true);
            super.onRestart();
            ActivityAgent.onTrace("com.baidu.homework.common.camera.YKCameraActivity", "onRestart", false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5597, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.common.camera.YKCameraActivity", "onWindowFocusChanged", true);
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public boolean setPageOrientation() {
        return false;
    }
}
