/*
 * Runs a landscape camera screen that captures a page photo or takes one from the gallery,
 * optionally crops it to the on-screen viewfinder frame, uploads it for text recognition and hands
 * the recognized info back to the caller. onCreate builds a CameraPreview and registers this
 * activity as its focus, picture and status callback, so shutter, picture and camera-open events
 * arrive through the callback methods below. Captured and picked images both go to the single file
 * returned by getCaptureFile, which the preview writes, the crop overwrites and the upload reads,
 * so each capture replaces the previous one. processPhoto pauses the preview, shows a loading
 * animation and uploads; success sets the result and finishes, while showScanError resumes the
 * preview so the user can try again. onResume and onPause drive the preview and orientation
 * listener unless activityAction is 1, and onPause also restores a ring volume muted by the
 * volume-key shutter.
 */
package com.baidu.homework.activity;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.action.OCRReadResultAction;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.bean.TextIdentify;
import com.baidu.homework.camera.CameraCallbacks;
import com.baidu.homework.camera.CameraStat;
import com.baidu.homework.camera.CoreType;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.img.ImageLoader;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PrefUtils;
import com.baidu.homework.lib_book_bag.R;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.utils.BookBagPreference;
import com.baidu.homework.utils.BookRegisterRouter;
import com.baidu.homework.utils.GalleryPicker;
import com.baidu.homework.utils.LogUtil;
import com.baidu.homework.utils.OcrStatEvent;
import com.baidu.homework.utils.PhotoUtil;
import com.baidu.homework.view.CameraPreview;
import com.baidu.homework.view.OCRViewfinderView;
import com.baidu.homework.widget.ToastHelper;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.toast.ToastUtils;
import com.dradenor.nlog.statistics.StatTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OCRCameraLandActivity extends ZybBaseActivity implements CameraCallbacks.FocusCallback,
        CameraCallbacks.PictureTakenCallback, CameraCallbacks.CameraStatusCallback {
    /**
     * Extra key under which handleIdentify puts the recognized info into the result intent, so
     * callers read the result with this key.
     */
    public static String scanResultKey = "scan_result";
    /**
     * Hook checked at the start of most methods: when the patch proxy reports a call as supported,
     * its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String logTag = "OCRCameraLandActivity";
    /**
     * Saved in onSaveInstanceState and restored in onCreate; a value of 1 makes onResume and
     * onPause leave the camera preview and orientation listener alone. In this class it is only
     * assigned from saved state.
     */
    private int activityAction = 0;
    private static final String STATE_ACTIVITY_ACTION = "STATE_ACTIVITY_ACTION";
    CameraPreview cameraPreview = null;
    private OrientationEventListener orientationListener = null;
    /**
     * Main-looper handler used only to delay creating the orientation listener; its queue is
     * cleared in onPause and before each new delayed post.
     */
    private final Handler orientationHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 means no volume is saved. The first volume-key shutter press stores the ring volume here,
     * and onPause restores it and sets this back to -1.
     */
    private int savedRingVolume = -1;
    /**
     * Fixed capture source; getCaptureFile uses its enum name to build the file name, giving
     * "WEBVIEW_capture_photo.jpg" here.
     */
    private CoreType photoSource = CoreType.WEBVIEW;

    /**
     * Holds the latest focus outcome reported through onFocusResult.
     */
    private boolean focused = false;
    private OCRViewfinderView viewfinderView;
    private ImageView takePhotoView;
    private ImageView flashView;
    private ImageView takenPictureView;
    private LottieAnimationView loadingAnimation;
    private CommonDialog guideDialog;
    /**
     * Set by showCapturedPicture to the full decoded photo, then replaced in onPictureTaken by the
     * cropped region before that is written back to the capture file.
     */
    private Bitmap pictureBitmap;

    private final int maxDecodeRetries = 8;
    /**
     * Rotation argument passed to BitmapUtil.writeToFile when the cropped bitmap is saved.
     */
    int imageRotation = 90;
    /**
     * Read from the intent in onCreate; when false, onPictureTaken skips the region decode and the
     * whole photo is uploaded.
     */
    private boolean cropImage = true;

    private static final String CROP_IMAGE_KEY = "CROP_IMG";

    /**
     * Builds the launch intent with the crop flag; the boolean is passed to the proxy boxed as a
     * byte of 1 or 0. onCreate reads the flag back with a default of true.
     */
    public static Intent newIntent(Context context, boolean cropImage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(cropImage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 153, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, OCRCameraLandActivity.class);
        intent.putExtra(CROP_IMAGE_KEY, cropImage);
        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 154, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onSaveInstanceState(outState);
            // Stored so that a recreated activity restores the same action state in onCreate and
            // keeps onResume and onPause consistent.
            outState.putInt(STATE_ACTIVITY_ACTION, this.activityAction);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 155, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraLandActivity", "onCreate", true);
            super.onCreate(savedInstanceState);
            Intent intent = getIntent();
            // Without an intent the activity finishes at once; the closing trace call is made
            // before returning so every opening trace is paired.
            if (intent == null) {
                finish();
                ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraLandActivity", "onCreate", false);
                return;
            }
            getWindow().setFlags(1024, 1024);
            getWindow().addFlags(128);
            if (savedInstanceState != null) {
                this.activityAction = savedInstanceState.getInt(STATE_ACTIVITY_ACTION);
            }
            CameraStat.setMode(1);
            setRequestedOrientation(0);
            // A missing extra defaults to cropping.
            this.cropImage = intent.getBooleanExtra(CROP_IMAGE_KEY, true);
            setContentView(R.layout.ocr_activity_camera_layout_land);
            // The preview is built with photoSource, and its photo path is set to the same capture
            // file that onPictureTaken and processPhoto read later, so both sides must use the
            // same CoreType.
            this.cameraPreview = new CameraPreview(this, this.photoSource);
            ((RelativeLayout) findViewById(R.id.preview)).addView(this.cameraPreview, new RelativeLayout.LayoutParams(-1, -1));
            this.cameraPreview.setFocusCallback(this);
            this.cameraPreview.setPictreTakenCallback(this);
            this.cameraPreview.setCameraStatusCallback(this);
            this.cameraPreview.setPhotoPath(getCaptureFile(this.photoSource).getAbsolutePath());
            // initViews runs after the preview is created because its posted runnable and click
            // handlers reference cameraPreview.
            initViews();
            NlogStatistics.onEvent("SHOW_BOOK_OCR_CAMERA");
            ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraLandActivity", "onCreate", false);
        }
    }

    /**
     * -1 is the value OrientationEventListener reports when the angle is unknown, so it is
     * dropped; the reset calls below pass 0. Calls before the preview exists are ignored.
     */
    void handleOrientation(int orientation) {
        if (!PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 156, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && orientation != -1 && this.cameraPreview != null) {
            this.cameraPreview.onOrientationChanged(orientation);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 157, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Logs only when CameraStat statistics are enabled, unlike the direct NlogStatistics.onEvent
     * calls elsewhere, which always log.
     */
    void trackEvent(String eventKey) {
        if (!PatchProxy.proxy(new Object[]{eventKey}, this, changeQuickRedirect, false, 158, new Class[]{String.class}, Void.TYPE).isSupported && CameraStat.isStatEnabled()) {
            NlogStatistics.onEvent(eventKey);
        }
    }


    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 159, new Class[0], Void.TYPE).isSupported) {
            this.takePhotoView = (ImageView) findViewById(R.id.take_photo);
            this.flashView = (ImageView) findViewById(R.id.flash);
            this.viewfinderView = (OCRViewfinderView) findViewById(R.id.viewfinder_content);
            this.takenPictureView = (ImageView) findViewById(R.id.taked_picture_iv);
            this.loadingAnimation = (LottieAnimationView) findViewById(R.id.ocr_loading_la);
            // Posted so it runs after layout, when the preview has a measured width and height;
            // reading them directly in onCreate would give 0. The viewfinder uses these sizes to
            // place the framing rectangle that onPictureTaken maps onto the photo.
            this.viewfinderView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 188, new Class[0], Void.TYPE).isSupported) {
                        OCRCameraLandActivity.this.viewfinderView.setSurfaceViewSize(OCRCameraLandActivity.this.cameraPreview.getWidth(), OCRCameraLandActivity.this.cameraPreview.getHeight());
                    }
                }
            });
            findViewById(R.id.sample_icon_tv).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 195, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NlogStatistics.onEvent(OcrStatEvent.SAMPLE_CLICK.key);
                        OCRCameraLandActivity.this.showGuideDialog();
                    }
                }
            });
            findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 196, new Class[]{View.class}, Void.TYPE).isSupported) {
                        OCRCameraLandActivity.this.trackEvent("CAMERA_CLICK_CANCLE");
                        // The preview is told its surface is gone before the back navigation,
                        // using a null holder.
                        OCRCameraLandActivity.this.cameraPreview.surfaceDestroyed(null);
                        OCRCameraLandActivity.this.onBackPressed();
                    }
                }
            });
            findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 197, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NlogStatistics.onEvent(OcrStatEvent.GALLERY_CLICK.key);
                        // Request code 101 is the one onActivityResult handles; if no picker can
                        // be started, only a statistic is logged and the camera stays open.
                        if (!new GalleryPicker().pickImage(OCRCameraLandActivity.this, 101)) {
                            OCRCameraLandActivity.this.trackEvent("CAMERA_NO_GALLERY");
                        }
                    }
                }
            });
            this.takePhotoView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 198, new Class[]{View.class}, Void.TYPE).isSupported) {
                        OCRCameraLandActivity.this.takePicture();
                    }
                }
            });
            this.flashView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // The flash view's click does not change the flash: it logs, opens the book
                    // registration route and finishes this screen.
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 199, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NlogStatistics.onEvent("JUMP_BOOK_REGISTER_FE");
                        BookRegisterRouter.open(OCRCameraLandActivity.this);
                        OCRCameraLandActivity.this.finish();
                    }
                }
            });
            // The guide is shown automatically only the first time.
            if (!PrefUtils.getBoolean(BookBagPreference.KEY_OCR_SAMPLE_CLICK)) {
                // The flag is stored before showing, so the automatic guide appears at most once
                // even if the dialog is never dismissed.
                PrefUtils.setBoolean(BookBagPreference.KEY_OCR_SAMPLE_CLICK, true);
                showGuideDialog();
            }
        }
    }

    /**
     * Reuses one CommonDialog, dismissing it first if it is showing, but inflates a fresh layout
     * on every call. Nothing is shown once the activity is finishing.
     */
    private void showGuideDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 160, new Class[0], Void.TYPE).isSupported) {
            if (!isFinishing()) {
                if (this.guideDialog != null && this.guideDialog.isShowing()) {
                    this.guideDialog.dismissDialog();
                }
                if (this.guideDialog == null) {
                    this.guideDialog = new CommonDialog();
                }
                View layout = View.inflate(this, R.layout.dialog_ocr_guide_layout, null);
                layout.findViewById(R.id.cancel_iv).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 200, new Class[]{View.class}, Void.TYPE).isSupported && OCRCameraLandActivity.this.guideDialog != null) {
                            OCRCameraLandActivity.this.guideDialog.dismissDialog();
                        }
                    }
                });
                try {
                    ImageView guideOcrImage = (ImageView) layout.findViewById(R.id.guide_ocr_image);
                    int screenWidth = DeviceUtil.getScreenWidth();
                    int screenHeight = DeviceUtil.getScreenHeight();
                    // Only on portrait-shaped screens wider than 360dp is the guide image widened
                    // to 7/9 of the screen width; for a width of 1080 pixels that is 1080 *
                    // 0.7777778 = 840.
                    if (DeviceUtil.dp2px(this, 360.0f) < screenWidth && screenWidth < screenHeight) {
                        ViewGroup.LayoutParams lp = guideOcrImage.getLayoutParams();
                        lp.width = (int) (((float) screenWidth) * 0.7777778f);
                        lp.height = -2;
                        guideOcrImage.setLayoutParams(lp);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                this.guideDialog.with(this).view(layout).modifier(new DialogModifier() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void customModify(AlertController controller, View v) {
                        // Removes the dialog background, side margins and content padding so the
                        // custom guide layout spans the full dialog width.
                        if (!PatchProxy.proxy(new Object[]{controller, v}, this, changeQuickRedirect, false, 201, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                            v.setBackgroundColor(0);
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.findViewById(R.id.iknow_alert_dialog_panel_wrapper).getLayoutParams();
                            lp.width = -1;
                            lp.rightMargin = 0;
                            lp.leftMargin = 0;
                            v.findViewById(R.id.iknow_alert_dialog_custom_content).setPadding(0, 0, 0, 0);
                        }
                    }
                }).setCanceledOnTouchOutside(false).setCancelable(false).show();
            }
        }
    }

    private void takePicture() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 161, new Class[0], Void.TYPE).isSupported) {
            // The take-photo statistic is logged for every request, even when no preview exists.
            NlogStatistics.onEventParams(OcrStatEvent.TAKE_PHOTO.key, new String[]{"state", "1"});
            if (this.cameraPreview != null) {
                // The captured picture is not returned here; it arrives later through onShutter
                // and onPictureTaken.
                this.cameraPreview.takePicture(false);
            }
        }
    }

    private boolean isActionState() {
        return this.activityAction == 1;
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 162, new Class[0], Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraLandActivity", "onResume", true);
            super.onResume();
            // Skipped in action state; onPause uses the same check, so the preview and listener
            // are resumed and paused in pairs.
            if (!isActionState()) {
                if (this.cameraPreview != null) {
                    this.cameraPreview.onResume();
                }
                enableOrientationListener();
            }
            ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraLandActivity", "onResume", false);
        }
    }

    private void enableOrientationListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 163, new Class[0], Void.TYPE).isSupported) {
            if (this.orientationListener == null) {
                // The first call creates the listener after a one-second delay. A pending creation
                // is cancelled on pause and replaced if onResume runs again before it fires.
                // Later calls reset the orientation to 0 and re-enable the existing listener.
                this.orientationHandler.removeCallbacksAndMessages(null);
                this.orientationHandler.postDelayed(() -> createOrientationListener(), 1000L);
            } else {
                // A listener that already exists is reset to orientation 0 and re-enabled without
                // the delay.
                handleOrientation(0);
                this.orientationListener.enable();
            }
        }
    }

    private void createOrientationListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 181, new Class[0], Void.TYPE).isSupported) {
            // With no preview, no listener is created, so the next enableOrientationListener call
            // schedules the creation again.
            if (this.cameraPreview != null) {
                this.orientationListener = new OrientationEventListener(this) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onOrientationChanged(int orientation) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 202, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            OCRCameraLandActivity.this.handleOrientation(orientation);
                        }
                    }
                };
                // Resets the preview to orientation 0 before the sensor starts reporting angles.
                handleOrientation(0);
                this.orientationListener.enable();
            }
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 164, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            LogUtil.i(this.logTag, "activity on pause");
            if (!isActionState()) {
                if (this.cameraPreview != null) {
                    this.cameraPreview.onPause();
                }
                // Drops a listener creation that is still pending, so it cannot enable a listener
                // while the activity is paused.
                this.orientationHandler.removeCallbacksAndMessages(null);
                if (this.orientationListener != null) {
                    this.orientationListener.disable();
                }
            }
            // Restores the ring volume saved by the volume-key shutter; this runs even in action
            // state, so a muted ring stream does not outlive the screen.
            if (this.savedRingVolume >= 0) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, this.savedRingVolume, 0);
                }
                this.savedRingVolume = -1;
            }
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 165, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
        }
    }

    // Volume keys act as a shutter; the ring stream is muted first.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 166, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (keyCode != 25 && keyCode != 24) {
            return super.onKeyDown(keyCode, event);
        } else {
            NotificationManager n = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (n == null) {
                return super.onKeyDown(keyCode, event);
            }
            // On API 24 and above, without notification policy access, the key opens the access
            // settings screen and is consumed without taking a picture.
            if (Build.VERSION.SDK_INT >= 24 && !n.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                if (Build.VERSION.SDK_INT >= 28) {
                    intent.setFlags(268435456);
                }
                getApplicationContext().startActivity(intent);
                return true;
            } else if ((audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE)) == null) {
                return super.onKeyDown(keyCode, event);
            } else {
                // This sets the ring stream to zero with no flags. The previous volume is restored
                // in onPause.
                if (this.savedRingVolume < 0) {
                    this.savedRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                }
                audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
                takePicture();
                return true;
            }
        }
    }

    @Override
    public void onFocusResult(boolean ok, float x, float y) {
        // Records the focus result only; the tap coordinates are ignored.
        this.focused = ok;
    }

    @Override
    public void onShutter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 167, new Class[0], Void.TYPE).isSupported) {
            // Flashes the shutter cover: it is made visible and fades out, then fades back in, and
            // when that ends it is hidden. Without the cover view nothing is animated.
            final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.shutter_cover);
            if (frameLayout != null) {
                Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.camera_shutter_fade_out);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 189, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            Animation fadeIn = AnimationUtils.loadAnimation(OCRCameraLandActivity.this, R.anim.camera_shutter_fade_in);
                            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 190, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                        frameLayout.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            // The finished fade-out is cleared before the fade-in is attached, so
                            // the two animations do not overlap on the cover.
                            frameLayout.clearAnimation();
                            frameLayout.setAnimation(fadeIn);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.setAnimation(fadeOut);
            }
        }
    }

    @Override
    public void onPictureTaken() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 168, new Class[0], Void.TYPE).isSupported) {
            String filePath = getCaptureFile(this.photoSource).getAbsolutePath();
            LogUtil.d(this.logTag, "onPictureTaken() filePath = " + filePath);
            // Reads the dimensions of the saved photo; they drive both the preview decode budget
            // and the crop mapping.
            Point bitmapSize = BitmapUtil.getBitmapSize(filePath);
            LogUtil.d(this.logTag, " onPictureTaken() bitmapSize x = " + bitmapSize.x + " y = " + bitmapSize.y);
            // The full photo is shown before cropping, so the user sees the capture while it is
            // cropped and uploaded.
            showCapturedPicture(filePath, bitmapSize);
            Rect screenResolution = this.viewfinderView.getFramingRect();
            // Uses the preview's layout-param size rather than its measured size; the clamps below
            // bound it by the screen size.
            int surfaceViewHeight = this.cameraPreview.getLayoutParams().height;
            int surfaceViewWidth = this.cameraPreview.getLayoutParams().width;
            Log.i(this.logTag, "screenResolution left = " + screenResolution.left + " top = " + screenResolution.top + " right = " + screenResolution.right + " bottom = " + screenResolution.bottom);
            LogUtil.d(this.logTag, "onPictureTaken() surfaceView layoutParams surfaceViewHeight = " + surfaceViewHeight + " surfaceViewWidth" + surfaceViewWidth + " rect.top = " + screenResolution.top + " rect.bottom = " + screenResolution.bottom);
            int screenWidth = DeviceUtil.getScreenWidth();
            int screenHeight = DeviceUtil.getScreenHeight();
            int surfaceViewWidth2 = surfaceViewWidth > screenWidth ? screenWidth : surfaceViewWidth;
            if (surfaceViewHeight > screenHeight) {
                surfaceViewHeight = screenHeight;
            }
            Log.i(this.logTag, "onPictureTaken() surfaceView surfaceViewWidth = " + surfaceViewWidth2 + "， surfaceViewHeight = " + surfaceViewHeight);
            // Map the viewfinder frame onto the picture to get the crop region.
            float topRate = (((float) screenResolution.top) * 1.0f) / ((float) surfaceViewHeight);
            float bottomRate = (((float) screenResolution.bottom) * 1.0f) / ((float) surfaceViewHeight);
            float leftRate = (((float) screenResolution.left) * 1.0f) / ((float) surfaceViewWidth2);
            float rightRate = (((float) screenResolution.right) * 1.0f) / ((float) surfaceViewWidth2);
            LogUtil.d(this.logTag, "onPictureTaken() 框区域比例 topRate = " + topRate + " bottomRate = " + bottomRate + " leftRate = " + leftRate + " rightRate = " + rightRate);
            // The longer side is treated as width and the shorter as height, whatever the stored
            // orientation, to match the landscape preview. Example: surface 2000 x 1000 with frame
            // left 200, top 100, right 1800, bottom 900 gives rates 0.1, 0.1, 0.9, 0.9; on a 4000
            // x 3000 photo the crop becomes left 400, top 300, right 3600, bottom 2700.
            int pictureWidth = Math.max(bitmapSize.x, bitmapSize.y);
            int pictureHeight = Math.min(bitmapSize.x, bitmapSize.y);
            LogUtil.d(this.logTag, "onPictureTaken() 照片pictureWidth = " + pictureWidth + " pictureHeight = " + pictureHeight);
            int left = (int) (((float) pictureWidth) * leftRate);
            int right = (int) (((float) pictureWidth) * rightRate);
            int top = (int) (((float) pictureHeight) * topRate);
            int bottom = (int) (((float) pictureHeight) * bottomRate);
            LogUtil.d(this.logTag, "onPictureTaken() 裁剪区域crop left " + left + " right = " + right + " top = " + top + " bottom = " + bottom);
            Rect region = new Rect(left, top, right, bottom);
            // Any failure in decoding or writing is printed and leaves the uncropped photo in the
            // file, which is still processed.
            if (this.cropImage) {
                try {
                    BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(filePath, true);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    try {
                        // Starts at sample size 1 with up to 8 attempts; each out-of-memory error
                        // doubles the sample size on the shared options.
                        this.pictureBitmap = decodeRegionWithRetry(this.pictureBitmap, decoder, region, options, 8);
                    } finally {
                        // The decoder is recycled even when decoding throws, before the exception
                        // reaches the outer catch.
                        decoder.recycle();
                    }
                    // Overwrites the capture file with the cropped region, so processPhoto below
                    // uploads the crop.
                    BitmapUtil.writeToFile(this.pictureBitmap, getCaptureFile(this.photoSource), this.imageRotation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            processPhoto(getCaptureFile(this.photoSource));
        }
    }

    // On out-of-memory the sample size is doubled and decoding is retried.
    Bitmap decodeRegionWithRetry(Bitmap pictureBitmap2, BitmapRegionDecoder decoder, Rect rect, BitmapFactory.Options options, int maxRetry) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pictureBitmap2, decoder, rect, options, new Integer(maxRetry)}, this, changeQuickRedirect, false, 169, new Class[]{Bitmap.class, BitmapRegionDecoder.class, Rect.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (Build.VERSION.SDK_INT < 10) {
            return null;
        } else {
            while (true) {
                int maxRetry2 = maxRetry;
                maxRetry = maxRetry2 - 1;
                // maxRetry is decremented on each pass; with 8 the decode is tried at most 8
                // times, with sample sizes 1, 2, 4 up to 128, and once the count is used up a
                // plain Exception is thrown for the caller to catch.
                if (maxRetry2 > 0) {
                    try {
                        return decoder.decodeRegion(rect, options);
                    } catch (OutOfMemoryError e) {
                        options.inSampleSize *= 2;
                        decodeRegionWithRetry(pictureBitmap2, decoder, rect, options, maxRetry);
                    }
                } else {
                    throw new Exception();
                }
            }
        }
    }

    /**
     * Any exception is printed and leaves the preview image unchanged; the upload in processPhoto
     * still goes ahead.
     */
    private void showCapturedPicture(String filePath, Point bitmapSize) {
        if (!PatchProxy.proxy(new Object[]{filePath, bitmapSize}, this, changeQuickRedirect, false, 170, new Class[]{String.class, Point.class}, Void.TYPE).isSupported) {
            try {
                PhotoUtil.processPhotoFile(this, filePath);
                // The pixel budget is the photo's own width times height, for example 4000 x 3000
                // gives 12,000,000.
                this.pictureBitmap = BitmapUtil.decodeFile(new File(filePath), bitmapSize.x * bitmapSize.y);
                this.takenPictureView.setVisibility(View.VISIBLE);
                ImageLoader.with(this).load(this.pictureBitmap).override(Integer.MIN_VALUE).into(this.takenPictureView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNoSdCard() {
        // Records the missing-storage case only when statistics are enabled; the screen stays
        // open.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 171, new Class[0], Void.TYPE).isSupported && CameraStat.isStatEnabled()) {
            NlogStatistics.onEvent("CAMERA_NO_SD");
            StatTracker.getTracker("CAMERA_BACK").put("nosd", true);
        }
    }

    @Override
    public void onCameraOpenFailed(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 172, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (this.takePhotoView != null) {
                // The shutter is disabled before finishing, so no capture can be started while the
                // activity closes.
                this.takePhotoView.setEnabled(false);
            }
            finish();
            // Device info is reported even on failure, at most once per install because of the
            // preference flag.
            reportCameraDeviceInfo();
            NlogStatistics.onEventParams("CAMERA_OPEN_FAIL", new String[]{"err", msg});
        }
    }

    @Override
    public void onCameraOpened() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 173, new Class[0], Void.TYPE).isSupported) {
            // Re-enables the shutter that onCameraOpenFailed may have disabled.
            this.takePhotoView.setEnabled(true);
            this.cameraPreview.getCurrentFlashMode();
            reportCameraDeviceInfo();
            // Without autofocus, a toast tells the user that focusing is unsupported.
            if (!this.cameraPreview.isDeviceSupportAutoFocus()) {
                ToastHelper.showToast("您的设备不支持对焦\n请适当远离，保证文字尽量清晰");
            }
        }
    }

    @Override
    public void onFocusFailed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 174, new Class[0], Void.TYPE).isSupported) {
            ToastHelper.showToast("对焦失败，请调整位置后重试");
            StatTracker.getTracker("CAMERA_BACK").put("focusFailed", "true");
        }
    }

    private void processPhoto(File file) {
        if (!PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 175, new Class[]{File.class}, Void.TYPE).isSupported) {
            // A null, missing or empty file skips the upload and goes straight to the error path,
            // which resumes the preview.
            if (file == null || !file.exists() || file.length() <= 0) {
                showScanError("文件不存在");
                return;
            }
            if (this.cameraPreview != null) {
                // The preview is paused for the whole upload; showScanError resumes it on failure,
                // and on success the activity finishes.
                this.cameraPreview.onPause();
            }
            this.loadingAnimation.setVisibility(View.VISIBLE);
            // A running animation is cancelled and rewound to 0 so each upload plays it from the
            // start.
            if (this.loadingAnimation.isAnimating()) {
                this.loadingAnimation.cancelAnimation();
            }
            this.loadingAnimation.setProgress(0.0f);
            this.loadingAnimation.playAnimation();
            uploadForRecognition(file);
        }
    }

    private void uploadForRecognition(final File file) {
        if (!PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 176, new Class[]{File.class}, Void.TYPE).isSupported) {
            // Uploads the file under the form field "file"; the response is cast to TextIdentify
            // before handling.
            HttpClient.upload(this, TextIdentify.Input.buildInput(), "file", file, new HttpClient.NetCallback<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 192, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleIdentify((TextIdentify) obj);
                    }
                }

                public void handleIdentify(TextIdentify identify) {
                    // A null response goes to the error path. Otherwise identify.info is read
                    // without a null check.
                    if (!PatchProxy.proxy(new Object[]{identify}, this, changeQuickRedirect, false, 191, new Class[]{TextIdentify.class}, Void.TYPE).isSupported) {
                        if (identify == null) {
                            OCRCameraLandActivity.this.showScanError("OCR识别失败");
                            return;
                        }
                        NlogStatistics.onEventParams(OcrStatEvent.OCR_RESULT.key, new String[]{"state", "1"});
                        String account = identify.info.account;
                        LogUtil.d(OCRCameraLandActivity.this.logTag, "account " + account);
                        Intent intent = new Intent();
                        // The recognized info is put in the result intent under scanResultKey for
                        // the caller.
                        intent.putExtra(OCRCameraLandActivity.scanResultKey, identify.info);
                        OCRCameraLandActivity.this.setResult(-1, intent);
                        String currentAppType = AppContextHolder.getAppType();
                        // For the "zybbook" and "airclass" app types the info is also stored in
                        // OCRReadResultAction and the book registration route is opened before
                        // this screen finishes.
                        if ("zybbook".equals(currentAppType) || "airclass".equals(currentAppType)) {
                            OCRReadResultAction.Companion.setScanResult(identify.info);
                            BookRegisterRouter.open(OCRCameraLandActivity.this);
                        }
                        OCRCameraLandActivity.this.finish();
                    }
                }
            }, new HttpClient.ErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError err) {
                    if (!PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 193, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        // The error code's info is logged and also added to the message passed to
                        // showScanError.
                        LogUtil.e(OCRCameraLandActivity.this.logTag, " ERROR " + err.getErrorCode().getInfo());
                        OCRCameraLandActivity.this.showScanError("OCR识别失败" + err.getErrorCode().getInfo());
                    }
                }
            });
        }
    }

    private void showScanError(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 177, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Undoes processPhoto: the preview is resumed and the loading animation is hidden and
            // stopped, so the user can take another picture.
            if (this.cameraPreview != null) {
                this.cameraPreview.onResume();
            }
            if (this.loadingAnimation != null) {
                this.loadingAnimation.setVisibility(View.GONE);
                this.loadingAnimation.cancelAnimation();
                this.loadingAnimation.clearAnimation();
            }
            // The failure statistic carries the message, so file, response and network errors can
            // be told apart.
            NlogStatistics.onEventParams(OcrStatEvent.OCR_RESULT.key, new String[]{"state", "-1", "error_msg", message});
            ToastUtils.showCustomView(View.inflate(this, R.layout.ocr_scan_fail_layout, null));
            if (this.takePhotoView != null) {
                // The captured photo stays visible under the failure toast for 2 seconds, then is
                // hidden to reveal the live preview again.
                this.takePhotoView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Void.TYPE).isSupported && OCRCameraLandActivity.this.takenPictureView != null) {
                            OCRCameraLandActivity.this.takenPictureView.setVisibility(View.GONE);
                        }
                    }
                }, 2000L);
            }
        }
    }

    // Reports the camera capabilities once per install.
    private void reportCameraDeviceInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 178, new Class[0], Void.TYPE).isSupported) {
            if (!PrefUtils.getBoolean(BookBagPreference.KEY_CAMERA_DEVICE_INFO_SENDED)) {
                // The memory class is in megabytes, so this reports kilobytes; a class of 256
                // gives 262144.
                int memory = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024;
                // Flash support is inferred from whether the preview reports any current flash
                // mode.
                int hasFlash = this.cameraPreview.getCurrentFlashMode() != null ? 1 : 0;
                int hasAutoFocus = this.cameraPreview.isDeviceSupportAutoFocus() ? 1 : 0;
                int hasManulFocus = this.cameraPreview.isDeviceSupportManulFocus() ? 1 : 0;
                Camera.Size pictureSize = this.cameraPreview.getPictureSize();
                String pictureSizeStr = "";
                // Sent as an empty string when the preview has no picture size.
                if (pictureSize != null) {
                    pictureSizeStr = pictureSize.width + "-" + pictureSize.height;
                }
                NlogStatistics.onEventParams("CAMERA_DEVICE_INFO", new String[]{"memory", String.valueOf(memory), "flash", String.valueOf(hasFlash), "autofocus", String.valueOf(hasAutoFocus), "manulfocus", String.valueOf(hasManulFocus), "picsize", pictureSizeStr});
                // The flag is set only after the event is sent, so later calls in this install
                // skip the report.
                PrefUtils.setBoolean(BookBagPreference.KEY_CAMERA_DEVICE_INFO_SENDED, true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 101, the gallery pick, is handled here.
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 179, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported && requestCode == 101) {
            if (resultCode == -1) {
                // On a result code of -1 with no data or URI, the activity finishes instead of
                // uploading.
                if (data == null || data.getData() == null) {
                    finish();
                    return;
                }
                File target = getCaptureFile(this.photoSource);
                InputStream is = null;
                OutputStream os = null;
                // Copy the picked image into the capture file.
                try {
                    // FileOutputStream truncates the target; if opening the picked image then
                    // fails, the file is left empty and processPhoto shows the file error.
                    if (!target.exists()) {
                        target.createNewFile();
                    }
                    os = new FileOutputStream(target);
                    is = getContentResolver().openInputStream(data.getData());
                    FileUtils.copyStream(is, os);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                String filePath = getCaptureFile(this.photoSource).getAbsolutePath();
                // Gallery images are shown and uploaded without the viewfinder crop that
                // onPictureTaken applies.
                showCapturedPicture(filePath, BitmapUtil.getBitmapSize(filePath));
                processPhoto(target);
                return;
            }
            // A cancelled pick only logs a statistic and leaves the camera open.
            trackEvent("CAMERA_GALLERY_CANCEL");
        }
    }

    public static File getCaptureFile(CoreType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 180, new Class[]{CoreType.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // One file per CoreType in the image directory, so every capture and gallery copy for the
        // same type reuses and overwrites it.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), type.name() + "_capture_photo.jpg");
        if (!file.exists()) {
            try {
                // Creation is tried a second time on failure; if that also fails, the File is
                // still returned and later checks in processPhoto catch a missing file.
                file.createNewFile();
            } catch (IOException e) {
                try {
                    file.createNewFile();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * No action is taken for preview start, focus start or preview state changes.
     */
    @Override
    public void onPreviewStarted() {
    }

    @Override
    public void onFocusStart(float x, float y, boolean isAnim) {
    }

    @Override
    public void onPreviewStateChanged(boolean started) {
    }

    @Override
    public void onRestart() {
        // Besides the patch hook, this override only adds trace calls around the default restart.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraLandActivity", "onRestart", true);
            super.onRestart();
            ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraLandActivity", "onRestart", false);
        }
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraLandActivity", "onStart", true);
            super.onStart();
            ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraLandActivity", "onStart", false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The opening trace for window focus is recorded before the default handling runs.
        if (!PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 187, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraLandActivity", "onWindowFocusChanged", true);
            super.onWindowFocusChanged(hasFocus);
        }
    }
}
